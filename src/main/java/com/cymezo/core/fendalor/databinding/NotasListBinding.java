/*
 * Binds the notas_list layout: a BannerView, a ListView and a no_results LinearLayout, all under a
 * RelativeLayout root. Either inflate overload inflates the layout and passes the root to bind.
 * bind resolves banner_view, no_results and notas_lista in that order and throws on the first one
 * not found.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;

public final class NotasListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout noResults;

  @NonNull
  public final ListView notasLista;

  private NotasListBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
      @NonNull LinearLayout noResults, @NonNull ListView notasLista) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.noResults = noResults;
    this.notasLista = notasLista;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotasListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotasListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the result is the layout's own root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.notas_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotasListBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banner_view;
      // findChildViewById is generic, so if the view under banner_view has another type, the
      // failure is a ClassCastException at this assignment rather than a null result.
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.no_results;
      LinearLayout noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.notas_lista;
      ListView notasLista = ViewBindings.findChildViewById(rootView, id);
      if (notasLista == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null.
      return new NotasListBinding((RelativeLayout) rootView, bannerView, noResults, notasLista);
    }
    // For example, if notas_lista is absent, id is R.id.notas_lista here and the message ends with
    // id/notas_lista.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

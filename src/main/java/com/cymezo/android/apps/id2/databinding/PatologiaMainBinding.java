/*
 * Gives typed access to the views of the patologia_main layout: a banner view, the search block
 * wrapped in its own BuscadorBinding, and a list. Both inflate overloads end in bind, which can
 * also be called directly on a view tree inflated elsewhere. bind looks up each required child
 * once and throws if one is absent, so every field of a built instance holds a view.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.databinding.BuscadorBinding;

public final class PatologiaMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final BuscadorBinding buscador;

  @NonNull
  public final ListView lista;

  private PatologiaMainBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerView bannerView, @NonNull BuscadorBinding buscador,
      @NonNull ListView lista) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.buscador = buscador;
    this.lista = lista;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatologiaMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatologiaMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout parameters and the
    // returned view is the layout's own root rather than parent; attaching is done on the next
    // line instead.
    View root = inflater.inflate(R.layout.patologia_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatologiaMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up, so a break leaves the first missing one in id;
    // lookups run in field order, so with banner_view present and buscador absent the error names
    // buscador.
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.buscador;
      View buscador = ViewBindings.findChildViewById(rootView, id);
      if (buscador == null) {
        break missingId;
      }
      BuscadorBinding buscadorBinding = BuscadorBinding.bind(buscador);

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new PatologiaMainBinding((RelativeLayout) rootView, bannerView, buscadorBinding,
          lista);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

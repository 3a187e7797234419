/*
 * Binds the multimedia_list layout to one holder object: a RelativeLayout with an ad banner and
 * its container, a search box bound through BuscadorBinding, a ListView and two more
 * LinearLayouts. inflate creates the tree, and bind resolves the six children in a fixed id order.
 * bind wraps the search box in its own BuscadorBinding and stores every child as a final field. A
 * missing child stops the walk and raises an exception naming it.
 */
package com.cymezo.android.apps.id2.databinding;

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

import com.cymezo.android.apps.id2.R;

import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.databinding.BuscadorBinding;

public final class MultimediaListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  /**
   * Nested binding for the search-box layout; its own views are read through it rather than
   * through fields here.
   */
  @NonNull
  public final BuscadorBinding buscador;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final ListView lista;

  @NonNull
  public final LinearLayout noResults;

  @NonNull
  public final LinearLayout txtResultFiltro;

  private MultimediaListBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
      @NonNull BuscadorBinding buscador, @NonNull LinearLayout contentBanner,
      @NonNull ListView lista, @NonNull LinearLayout noResults,
      @NonNull LinearLayout txtResultFiltro) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.buscador = buscador;
    this.contentBanner = contentBanner;
    this.lista = lista;
    this.noResults = noResults;
    this.txtResultFiltro = txtResultFiltro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultimediaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent; the caller attaches getRoot() where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultimediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multimedia_list, parent, false);
    // Calling with attachToParent true and a null parent fails here with a NullPointerException,
    // which is why the single-argument overload passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultimediaListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each lookup first writes its id, so that when a null result breaks out, the code after the
    // block knows which child to report. When several children are missing, the earliest in this
    // order is the one named.
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, R.id.banner_view);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.buscador;
      View buscador = ViewBindings.findChildViewById(rootView, R.id.buscador);
      if (buscador == null) {
        break missingId;
      }
      // This is built before content_banner and the later ids are checked, so it runs even when a
      // later child turns out to be missing and bind throws.
      BuscadorBinding binding_buscador = BuscadorBinding.bind(buscador);

      id = R.id.content_banner;
      LinearLayout contentBanner = ViewBindings.findChildViewById(rootView, R.id.content_banner);
      if (contentBanner == null) {
        break missingId;
      }

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, R.id.lista);
      if (lista == null) {
        break missingId;
      }

      id = R.id.no_results;
      LinearLayout noResults = ViewBindings.findChildViewById(rootView, R.id.no_results);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.txt_result_filtro;
      LinearLayout txtResultFiltro = ViewBindings.findChildViewById(rootView, R.id.txt_result_filtro);
      if (txtResultFiltro == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout at the top of the layout; anything else throws
      // ClassCastException.
      return new MultimediaListBinding((RelativeLayout) rootView, bannerView, binding_buscador,
          contentBanner, lista, noResults, txtResultFiltro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

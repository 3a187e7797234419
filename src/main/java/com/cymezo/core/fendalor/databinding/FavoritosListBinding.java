/*
 * Binds the favoritos_list layout under a RelativeLayout root to its banner, filter button, banner
 * container, RecyclerView list and no-results container. inflate creates the tree and calls bind.
 * bind looks up the five ids in alphabetical order and either returns a binding with every field
 * filled or throws a NullPointerException naming the first missing view.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;

public final class FavoritosListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final AppCompatButton btnFiltrar;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final RecyclerView favoritosLista;

  @NonNull
  public final LinearLayout noResults;

  /**
   * The constructor is private and is reached only from bind, after all five lookups have returned
   * non-null.
   */
  private FavoritosListBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
      @NonNull AppCompatButton btnFiltrar, @NonNull LinearLayout contentBanner,
      @NonNull RecyclerView favoritosLista, @NonNull LinearLayout noResults) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.btnFiltrar = btnFiltrar;
    this.contentBanner = contentBanner;
    this.favoritosLista = favoritosLista;
    this.noResults = noResults;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritosListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and has no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritosListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; the explicit addView does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.favoritos_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritosListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still set.
    int id;
    // Example: if banner_view and no_results are both missing, the first check breaks with id at
    // R.id.banner_view, so only banner_view is reported.
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.btn_filtrar;
      AppCompatButton btnFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (btnFiltrar == null) {
        break missingId;
      }

      id = R.id.content_banner;
      LinearLayout contentBanner = ViewBindings.findChildViewById(rootView, id);
      if (contentBanner == null) {
        break missingId;
      }

      id = R.id.favoritos_lista;
      RecyclerView favoritosLista = ViewBindings.findChildViewById(rootView, id);
      if (favoritosLista == null) {
        break missingId;
      }

      id = R.id.no_results;
      LinearLayout noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      // This cast assumes the layout's root is a RelativeLayout; none of the lookups check it.
      return new FavoritosListBinding((RelativeLayout) rootView, bannerView, btnFiltrar,
          contentBanner, favoritosLista, noResults);
    }
    // Reached only by a break from the block above, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

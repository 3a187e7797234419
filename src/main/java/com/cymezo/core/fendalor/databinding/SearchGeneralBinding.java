/*
 * Binds the search_general layout, which has a RelativeLayout root with a BannerView, a ListView
 * and a TextView under it. inflate and bind work as a pair: inflate builds the view tree, and bind
 * resolves the three children once. bind raises a NullPointerException naming the first id it
 * cannot find.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;

public final class SearchGeneralBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ListView listSearch;

  @NonNull
  public final TextView textoInfoBusqueda;

  private SearchGeneralBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
      @NonNull ListView listSearch, @NonNull TextView textoInfoBusqueda) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.listSearch = listSearch;
    this.textoInfoBusqueda = textoInfoBusqueda;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: there is no parent, so the root gets no container layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGeneralBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order banner_view, listSearch, texto_info_busqueda. If a layout lacks
    // both the list and the text, only listSearch is reported, because the block exits at the
    // first gap.
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.listSearch;
      ListView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.texto_info_busqueda;
      TextView textoInfoBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (textoInfoBusqueda == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match getRoot's return type; a different root type
      // throws here.
      return new SearchGeneralBinding((RelativeLayout) rootView, bannerView, listSearch,
          textoInfoBusqueda);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

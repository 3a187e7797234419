/*
 * Gives typed access to the search_simple layout, whose RelativeLayout root holds a BannerView, a
 * ListView and the TextView texto_info_busqueda. Both inflate overloads end in bind. bind looks
 * each child up by ID once and stores it in a final field, so the binding never searches the tree
 * again.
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

public final class SearchSimpleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ListView listSearch;

  @NonNull
  public final TextView textoInfoBusqueda;

  private SearchSimpleBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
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
  public static SearchSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Adding is done by hand
    // below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.search_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSimpleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the ID of the first missing view,
      // and the exception names that ID.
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

      // The RelativeLayout cast runs only after all three children were found. A root of another
      // type throws ClassCastException here.
      return new SearchSimpleBinding((RelativeLayout) rootView, bannerView, listSearch,
          textoInfoBusqueda);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the tools_categoria_list layout: a RelativeLayout root with a BannerView, a LinearLayout
 * content_banner and a ListView lista. bind looks up the three children in that order. It builds
 * the binding only once all were found, so a half-filled instance never exists.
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

public final class ToolsCategoriaListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final ListView lista;

  private ToolsCategoriaListBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerView bannerView, @NonNull LinearLayout contentBanner,
      @NonNull ListView lista) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.contentBanner = contentBanner;
    this.lista = lista;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsCategoriaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsCategoriaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. That root is what bind receives.
    View root = inflater.inflate(R.layout.tools_categoria_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsCategoriaListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // banner_view is checked first, so if several views are missing the exception names
      // banner_view. Lookups reach any depth below rootView but not rootView itself.
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.content_banner;
      LinearLayout contentBanner = ViewBindings.findChildViewById(rootView, id);
      if (contentBanner == null) {
        break missingId;
      }

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      // The root cast happens last. A root that is not a RelativeLayout throws ClassCastException
      // only after the child lookups have succeeded.
      return new ToolsCategoriaListBinding((RelativeLayout) rootView, bannerView, contentBanner,
          lista);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.appskcs_view, which holds a BannerView, a LinearLayout named content_banner and a
 * ListView under a RelativeLayout root. inflate creates the tree, and bind looks up banner_view,
 * content_banner and list_apps in that order. The binding is constructed only when all three are
 * present.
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

public final class AppskcsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final ListView listApps;

  private AppskcsViewBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
      @NonNull LinearLayout contentBanner, @NonNull ListView listApps) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.contentBanner = contentBanner;
    this.listApps = listApps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppskcsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root receives no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppskcsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appskcs_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppskcsViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the first missing view. With
    // banner_view present and content_banner absent, list_apps is never searched and the message
    // names content_banner.
    missingId: {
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

      id = R.id.list_apps;
      ListView listApps = ViewBindings.findChildViewById(rootView, id);
      if (listApps == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException at this point.
      return new AppskcsViewBinding((RelativeLayout) rootView, bannerView, contentBanner, listApps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the otros_accesos_fragment layout: a BannerView and a GridView under a RelativeLayout
 * root. inflate builds the tree and calls bind, which resolves banner_view and then gridview and
 * throws a NullPointerException naming the first id not found.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;

public final class OtrosAccesosFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  /**
   * The GridView under R.id.gridview; once construction succeeds, bind guarantees it is non-null.
   */
  @NonNull
  public final GridView gridview;

  private OtrosAccesosFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerView bannerView, @NonNull GridView gridview) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.gridview = gridview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtrosAccesosFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is returned detached and its layout_*
    // attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtrosAccesosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.otros_accesos_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtrosAccesosFragmentBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banner_view;
      // If banner_view is missing, gridview is never looked up and the message names banner_view.
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      // Casts the root itself; a root that is not a RelativeLayout throws ClassCastException here,
      // after both children were found.
      return new OtrosAccesosFragmentBinding((RelativeLayout) rootView, bannerView, gridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

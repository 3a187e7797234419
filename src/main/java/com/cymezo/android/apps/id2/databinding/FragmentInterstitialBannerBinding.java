/*
 * Binds the fragment_interstitial_banner layout, whose ConstraintLayout root must hold a
 * BannerView with the id banner_view. Both inflate paths end in bind. bind returns a binding only
 * when that view is found; otherwise it throws a NullPointerException naming the id.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

import com.cymezo.core.fendalor.ads.BannerView;

public final class FragmentInterstitialBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerView bannerView;

  private FragmentInterstitialBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterstitialBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterstitialBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root, not parent. Attaching happens
    // by hand below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_interstitial_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterstitialBannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.banner_view;
      // The result is cast to BannerView at this assignment, so a view of another class with this
      // id throws ClassCastException rather than taking the missing path.
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root type fails this cast.
      return new FragmentInterstitialBannerBinding((ConstraintLayout) rootView, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

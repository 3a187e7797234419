/*
 * Binds the inhalated_dosis_fragment layout: a RelativeLayout root holding a BannerView, a
 * LinearLayout with id content_banner and a ListView. bind checks all three in that order and
 * either returns a binding with every field set or throws naming the first missing id. inflate
 * only builds the tree before calling bind.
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

public final class InhalatedDosisFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as BannerView, so the element with id banner_view must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final ListView lista;

  private InhalatedDosisFragmentBinding(@NonNull RelativeLayout rootView,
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
  public static InhalatedDosisFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InhalatedDosisFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the result is the layout root itself; attaching, when asked, is done
    // by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.inhalated_dosis_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InhalatedDosisFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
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

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new InhalatedDosisFragmentBinding((RelativeLayout) rootView, bannerView,
          contentBanner, lista);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the badge_profile layout: a FrameLayout root around one ShapeableImageView. inflate
 * creates the views and hands the root to bind. bind makes a single lookup, so the only failure
 * message it can produce names imv_profile.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class BadgeProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView imvProfile;

  private BadgeProfileBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView imvProfile) {
    this.rootView = rootView;
    this.imvProfile = imvProfile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps a single code path. A null parent
    // together with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.badge_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeProfileBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.imv_profile;
      ShapeableImageView imvProfile = ViewBindings.findChildViewById(rootView, id);
      if (imvProfile == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new BadgeProfileBinding((FrameLayout) rootView, imvProfile);
    }
    // Reached only when imv_profile is absent, because there is no other lookup that can break
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

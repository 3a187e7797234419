/*
 * Binds the touch-image layout: a root RelativeLayout, a nested toolbar binding and a
 * TouchImageView. inflate creates R.layout.activity_touchimage and passes the root to bind. bind
 * finds the toolbar and the image and throws naming the first one that is missing.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.reto.TouchImageView;
import com.cymezo.core.fendalor.databinding.ToolbarBinding;

public final class ActivityTouchimageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind assigns it by casting rather than by lookup.
   */
  @NonNull
  public final RelativeLayout relativePadre;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TouchImageView touchImage;

  private ActivityTouchimageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativePadre, @NonNull ToolbarBinding toolbar,
      @NonNull TouchImageView touchImage) {
    this.rootView = rootView;
    this.relativePadre = relativePadre;
    this.toolbar = toolbar;
    this.touchImage = touchImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouchimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouchimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_touchimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchimageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // relativePadre needs no search or null check because it is the root. A root that is not a
      // RelativeLayout throws ClassCastException here, before any child is looked up.
      RelativeLayout relativePadre = (RelativeLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only reached once the toolbar view exists, so ToolbarBinding.bind always receives a
      // non-null view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.touchImage;
      TouchImageView touchImage = ViewBindings.findChildViewById(rootView, id);
      if (touchImage == null) {
        break missingId;
      }

      return new ActivityTouchimageBinding((RelativeLayout) rootView, relativePadre,
          binding_toolbar, touchImage);
    }
    // id still holds the value set just before the failing lookup, toolbar or touchImage, so the
    // message names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

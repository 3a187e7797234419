/*
 * Binds the v3 touch-image layout, whose toolbar is wrapped by ToolbarV3Binding. inflate creates
 * R.layout.activity_touchimage_v3 and passes its root to bind. bind checks the toolbar and then
 * the image, and throws naming the first one missing.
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
import com.cymezo.core.fendalor.databinding.ToolbarV3Binding;

public final class ActivityTouchimageV3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Points at the root view itself, so this field and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativePadre;

  @NonNull
  public final ToolbarV3Binding toolbar;

  @NonNull
  public final TouchImageView touchImage;

  private ActivityTouchimageV3Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativePadre, @NonNull ToolbarV3Binding toolbar,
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
  public static ActivityTouchimageV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouchimageV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_touchimage_v3, parent, false);
    // If attachToParent is true and parent is null, this fails at addView, because the inflater is
    // never asked to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchimageV3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root first means a root of the wrong type throws ClassCastException before any
      // child lookup.
      RelativeLayout relativePadre = (RelativeLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so ToolbarV3Binding.bind is never given a missing view.
      // Its result takes the place of the raw view in the binding.
      ToolbarV3Binding binding_toolbar = ToolbarV3Binding.bind(toolbar);

      id = R.id.touchImage;
      TouchImageView touchImage = ViewBindings.findChildViewById(rootView, id);
      if (touchImage == null) {
        break missingId;
      }

      return new ActivityTouchimageV3Binding((RelativeLayout) rootView, relativePadre,
          binding_toolbar, touchImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the patologia_detalle layout under a LinearLayout root: two
 * AppCompatButtons, two FrameLayouts, a TouchImageViewMultimedia, an ImageView, two LinearLayouts,
 * a VideoView and an included toolbar. Both inflate methods end in bind. bind finds each view by
 * id, wraps the toolbar include in its own binding, and returns the filled binding or throws
 * naming the first id it could not find. Every public field is final and non-null once bind
 * returns.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.databinding.ToolbarBinding;
import com.cymezo.core.fendalor.tools.TouchImageViewMultimedia;

public final class PatologiaDetalleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonDetalleNext;

  @NonNull
  public final AppCompatButton buttonDetallePrev;

  @NonNull
  public final FrameLayout frameDetalleImg;

  @NonNull
  public final FrameLayout framecontainer;

  /**
   * Typed as TouchImageViewMultimedia, so the view with id imageDetalle must be that class or a
   * subclass, or the cast inside bind fails.
   */
  @NonNull
  public final TouchImageViewMultimedia imageDetalle;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llimageDetalle;

  /**
   * A nested binding rather than a View, so the toolbar's inner views are reached through its own
   * fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private PatologiaDetalleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonDetalleNext, @NonNull AppCompatButton buttonDetallePrev,
      @NonNull FrameLayout frameDetalleImg, @NonNull FrameLayout framecontainer,
      @NonNull TouchImageViewMultimedia imageDetalle, @NonNull ImageView imagePreview,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llimageDetalle,
      @NonNull ToolbarBinding toolbar, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.buttonDetalleNext = buttonDetalleNext;
    this.buttonDetallePrev = buttonDetallePrev;
    this.frameDetalleImg = frameDetalleImg;
    this.framecontainer = framecontainer;
    this.imageDetalle = imageDetalle;
    this.imagePreview = imagePreview;
    this.llBottom = llBottom;
    this.llimageDetalle = llimageDetalle;
    this.toolbar = toolbar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatologiaDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root is left
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatologiaDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when asked for, is done by addView below, so
    // bind always receives the layout's own root and never parent.
    View root = inflater.inflate(R.layout.patologia_detalle, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatologiaDetalleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The id is set before each search, so breaking out leaves it naming the first absent view in
    // this order. For example, if both imagePreview and videoView are missing, only imagePreview
    // is reported.
    missingId: {
      id = com.cymezo.android.apps.id2.R.id.buttonDetalleNext;
      AppCompatButton buttonDetalleNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonDetalleNext == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.buttonDetallePrev;
      AppCompatButton buttonDetallePrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonDetallePrev == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.frameDetalleImg;
      FrameLayout frameDetalleImg = ViewBindings.findChildViewById(rootView, id);
      if (frameDetalleImg == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.framecontainer;
      FrameLayout framecontainer = ViewBindings.findChildViewById(rootView, id);
      if (framecontainer == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.imageDetalle;
      TouchImageViewMultimedia imageDetalle = ViewBindings.findChildViewById(rootView, id);
      if (imageDetalle == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.llimageDetalle;
      LinearLayout llimageDetalle = ViewBindings.findChildViewById(rootView, id);
      if (llimageDetalle == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before videoView is searched, so an error inside the toolbar include
      // surfaces even when videoView is also missing.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = com.cymezo.android.apps.id2.R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the root passed to bind to be a LinearLayout itself, not
      // just to contain these views.
      return new PatologiaDetalleBinding((LinearLayout) rootView, buttonDetalleNext,
          buttonDetallePrev, frameDetalleImg, framecontainer, imageDetalle, imagePreview, llBottom,
          llimageDetalle, binding_toolbar, videoView);
    }
    // Only a break reaches here. The id becomes a full resource name for the exception text; an id
    // unknown to the resources makes getResourceName throw first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the multimedia_video_full layout to a holder class: a RelativeLayout with a VideoView
 * and a MyMediaController view. inflate produces the tree, and bind finds the controller and then
 * the video view by id. bind throws with the missing id's name if either is absent.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

import com.cymezo.android.apps.id2.ui.multimedia.video.MyMediaController;

public final class MultimediaVideoFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as MyMediaController, so the view under R.id.mc must be that class or a subclass.
   */
  @NonNull
  public final MyMediaController mc;

  @NonNull
  public final VideoView videoView;

  private MultimediaVideoFullBinding(@NonNull RelativeLayout rootView, @NonNull MyMediaController mc,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.mc = mc;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultimediaVideoFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultimediaVideoFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the layout parameters here; attaching waits for the
    // explicit addView.
    View root = inflater.inflate(R.layout.multimedia_video_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultimediaVideoFullBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.mc;
      MyMediaController mc = ViewBindings.findChildViewById(rootView, R.id.mc);
      if (mc == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, R.id.videoView);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a RelativeLayout for this cast
      // to pass.
      return new MultimediaVideoFullBinding((RelativeLayout) rootView, mc, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the video_player_auto layout, whose root is itself the PlayerView, so getRoot and
 * playerView return the same object. bind does no child lookup and only casts the root.
 */
package com.cymezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.cymezo.ui.R;

public final class VideoPlayerAutoBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  @NonNull
  public final PlayerView playerView;

  private VideoPlayerAutoBinding(@NonNull PlayerView rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent only supplies layout params to the inflater.
    View root = inflater.inflate(R.layout.video_player_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerAutoBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException naming the argument even when a caller ignores the @NonNull
    // hint.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    PlayerView playerView = (PlayerView) rootView;

    return new VideoPlayerAutoBinding((PlayerView) rootView, playerView);
  }
}

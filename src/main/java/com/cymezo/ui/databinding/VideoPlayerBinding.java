/*
 * Wraps the video_player layout, where the root view is the PlayerView, so rootView and playerView
 * hold one and the same object. Both inflate overloads funnel into bind.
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

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  @NonNull
  public final PlayerView playerView;

  private VideoPlayerBinding(@NonNull PlayerView rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so that the attach step below runs only when asked; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // Gives a named NullPointerException for a null argument instead of a bare one from the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root replaces a child lookup; a layout whose root is not a PlayerView throws
    // ClassCastException.
    PlayerView playerView = (PlayerView) rootView;

    return new VideoPlayerBinding((PlayerView) rootView, playerView);
  }
}

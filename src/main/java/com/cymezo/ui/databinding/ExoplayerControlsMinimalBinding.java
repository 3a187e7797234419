/*
 * Gives typed access to the minimal player-controls layout: its root FrameLayout and the play and
 * pause ImageButtons. inflate builds the tree from R.layout.exoplayer_controls_minimal and passes
 * it to bind, which finds both buttons and wraps them. If either button is absent, bind throws
 * instead. Callers already holding a tree can call bind directly.
 */
package com.cymezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.ui.R;

public final class ExoplayerControlsMinimalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final FrameLayout exoPlaybackControlView;

  private ExoplayerControlsMinimalBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull FrameLayout exoPlaybackControlView) {
    this.rootView = rootView;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPlaybackControlView = exoPlaybackControlView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoplayerControlsMinimalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoplayerControlsMinimalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. It is attached afterwards, and only when
    // attachToParent is true, in which case a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.exoplayer_controls_minimal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoplayerControlsMinimalBinding bind(@NonNull View rootView) {
    int id;
    // Pause is checked before play, so when both are missing the exception names exo_pause.
    missingId: {
      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      // This is a cast, not a lookup. A root of any other type fails with ClassCastException
      // rather than the missing-view message.
      FrameLayout exoPlaybackControlView = (FrameLayout) rootView;

      return new ExoplayerControlsMinimalBinding((FrameLayout) rootView, exoPause, exoPlay,
          exoPlaybackControlView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

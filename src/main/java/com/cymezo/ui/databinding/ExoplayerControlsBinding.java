/*
 * Wraps the player-controls layout so callers get its root FrameLayout, two TextViews and a
 * DefaultTimeBar as typed fields instead of repeated lookups. Either inflate overload builds the
 * tree from R.layout.exoplayer_controls and passes it to bind. A caller that already holds such a
 * tree can call bind directly. bind checks each required child and then builds the instance, whose
 * final fields are set once and refer only to that tree.
 */
package com.cymezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.ui.R;

public final class ExoplayerControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView exoDuration;

  /**
   * Holds the same object as rootView. bind does not look it up; it casts the root, so the
   * layout's root must itself be a FrameLayout.
   */
  @NonNull
  public final FrameLayout exoPlaybackControlView;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  private ExoplayerControlsBinding(@NonNull FrameLayout rootView, @NonNull TextView exoDuration,
      @NonNull FrameLayout exoPlaybackControlView, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoPlaybackControlView = exoPlaybackControlView;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoplayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoplayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching the
    // view. Attaching happens only in the next step, and only when asked; with attachToParent
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.exoplayer_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoplayerControlsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so a break out of this block leaves id naming the first
    // view that was absent.
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      FrameLayout exoPlaybackControlView = (FrameLayout) rootView;

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      return new ExoplayerControlsBinding((FrameLayout) rootView, exoDuration,
          exoPlaybackControlView, exoPosition, exoProgress);
    }
    // Turns the failed id into its resource name for the message; a tree lacking exo_position
    // arrives here with id equal to R.id.exo_position.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the mymc layout, a LinearLayout holding four ImageButtons, a SeekBar and
 * two TextViews. Callers either inflate it or bind an existing tree. bind looks up the seven
 * children in a fixed order, stops at the first absent one and throws with its resource name.
 * Otherwise it stores them in final public fields next to the root.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;


public final class MymcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ffwd;

  @NonNull
  public final ImageButton fullsc;

  /**
   * The field name is the camel-cased form of R.id.mediacontroller_progress, the id that bind uses
   * to look it up.
   */
  @NonNull
  public final SeekBar mediacontrollerProgress;

  @NonNull
  public final ImageButton pause;

  @NonNull
  public final ImageButton rew;

  @NonNull
  public final TextView time;

  /**
   * Looked up by R.id.time_current, which is distinct from the time field's R.id.time.
   */
  @NonNull
  public final TextView timeCurrent;

  private MymcBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ffwd,
      @NonNull ImageButton fullsc, @NonNull SeekBar mediacontrollerProgress,
      @NonNull ImageButton pause, @NonNull ImageButton rew, @NonNull TextView time,
      @NonNull TextView timeCurrent) {
    this.rootView = rootView;
    this.ffwd = ffwd;
    this.fullsc = fullsc;
    this.mediacontrollerProgress = mediacontrollerProgress;
    this.pause = pause;
    this.rew = rew;
    this.time = time;
    this.timeCurrent = timeCurrent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout, so callers need no cast to use layout-specific methods.
    return rootView;
  }

  @NonNull
  public static MymcBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MymcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.mymc, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent; the root is appended
      // as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MymcBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // With all seven present, nothing breaks out. If, say, pause is missing, ffwd, fullsc and the
    // SeekBar are found, id becomes R.id.pause, the break fires, and the code after the block
    // reports pause.
    missingId: {
      id = R.id.ffwd;
      ImageButton ffwd = ViewBindings.findChildViewById(rootView, R.id.ffwd);
      if (ffwd == null) {
        break missingId;
      }

      id = R.id.fullsc;
      ImageButton fullsc = ViewBindings.findChildViewById(rootView, R.id.fullsc);
      if (fullsc == null) {
        break missingId;
      }

      id = R.id.mediacontroller_progress;
      SeekBar mediacontrollerProgress = ViewBindings.findChildViewById(rootView, R.id.mediacontroller_progress);
      if (mediacontrollerProgress == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageButton pause = ViewBindings.findChildViewById(rootView, R.id.pause);
      if (pause == null) {
        break missingId;
      }

      id = R.id.rew;
      ImageButton rew = ViewBindings.findChildViewById(rootView, R.id.rew);
      if (rew == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, R.id.time);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, R.id.time_current);
      if (timeCurrent == null) {
        break missingId;
      }

      return new MymcBinding((LinearLayout) rootView, ffwd, fullsc, mediacontrollerProgress, pause,
          rew, time, timeCurrent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the badge_notificaciones layout, whose FrameLayout root holds an icon, a count text and a
 * circle container. inflate creates the views and hands the root to bind. bind resolves the three
 * children by id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class BadgeNotificacionesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconNotificaciones;

  @NonNull
  public final TextView viewAlertCountTextview;

  /**
   * Typed as a FrameLayout container, not an image, so the view with this id in the layout must be
   * a FrameLayout.
   */
  @NonNull
  public final FrameLayout viewAlertRedCircle;

  private BadgeNotificacionesBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconNotificaciones, @NonNull TextView viewAlertCountTextview,
      @NonNull FrameLayout viewAlertRedCircle) {
    this.rootView = rootView;
    this.iconNotificaciones = iconNotificaciones;
    this.viewAlertCountTextview = viewAlertCountTextview;
    this.viewAlertRedCircle = viewAlertRedCircle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeNotificacionesBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is created standalone, for the caller to add to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeNotificacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. When attachToParent is true, the parent must be
    // non-null for addView to succeed.
    View root = inflater.inflate(R.layout.badge_notificaciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeNotificacionesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.icon_notificaciones;
      ImageView iconNotificaciones = ViewBindings.findChildViewById(rootView, id);
      if (iconNotificaciones == null) {
        break missingId;
      }

      id = R.id.view_alert_count_textview;
      TextView viewAlertCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (viewAlertCountTextview == null) {
        break missingId;
      }

      // Searched last, so this id is reported only when the icon and the count text were both
      // found.
      id = R.id.view_alert_red_circle;
      FrameLayout viewAlertRedCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewAlertRedCircle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException before any
      // binding exists.
      return new BadgeNotificacionesBinding((FrameLayout) rootView, iconNotificaciones,
          viewAlertCountTextview, viewAlertRedCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

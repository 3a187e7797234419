/*
 * Binds the badge_notificaciones_fragment layout. It uses the same three child ids as the
 * FrameLayout badge binding above, but the root is a ConstraintLayout, and getRoot returns that
 * type. inflate builds the view tree and passes it to bind, which must find every child before the
 * constructor runs; otherwise it throws, naming the missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class BadgeNotificacionesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconNotificaciones;

  @NonNull
  public final TextView viewAlertCountTextview;

  @NonNull
  public final FrameLayout viewAlertRedCircle;

  /**
   * Private, so instances come only from bind after all three lookups succeed. The fields are
   * final and set once.
   */
  private BadgeNotificacionesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconNotificaciones, @NonNull TextView viewAlertCountTextview,
      @NonNull FrameLayout viewAlertRedCircle) {
    this.rootView = rootView;
    this.iconNotificaciones = iconNotificaciones;
    this.viewAlertCountTextview = viewAlertCountTextview;
    this.viewAlertRedCircle = viewAlertRedCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeNotificacionesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeNotificacionesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.badge_notificaciones_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeNotificacionesFragmentBinding bind(@NonNull View rootView) {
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

      // Checked after the icon and the count text, so when several ids are absent the earliest of
      // the three is the one reported.
      id = R.id.view_alert_red_circle;
      FrameLayout viewAlertRedCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewAlertRedCircle == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root. A tree built from the FrameLayout badge layout
      // would throw ClassCastException here even though its ids match.
      return new BadgeNotificacionesFragmentBinding((ConstraintLayout) rootView,
          iconNotificaciones, viewAlertCountTextview, viewAlertRedCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

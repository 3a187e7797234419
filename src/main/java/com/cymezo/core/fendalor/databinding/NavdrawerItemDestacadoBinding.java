/*
 * Binds the navdrawer_item_destacado layout: an icon, a label and a FrameLayout with id
 * view_alert_red_circle under a RelativeLayout root. inflate builds the tree and delegates to
 * bind. bind checks the three ids in the order icon, label, circle and stops at the first one that
 * is absent, so the error names only that first gap.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class NavdrawerItemDestacadoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView navmenuitemIcon;

  @NonNull
  public final TextView navmenuitemLabel;

  @NonNull
  public final FrameLayout viewAlertRedCircle;

  private NavdrawerItemDestacadoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView navmenuitemIcon, @NonNull TextView navmenuitemLabel,
      @NonNull FrameLayout viewAlertRedCircle) {
    this.rootView = rootView;
    this.navmenuitemIcon = navmenuitemIcon;
    this.navmenuitemLabel = navmenuitemLabel;
    this.viewAlertRedCircle = viewAlertRedCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavdrawerItemDestacadoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes have no container to be resolved against,
    // so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavdrawerItemDestacadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navdrawer_item_destacado, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavdrawerItemDestacadoBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.navmenuitem_icon;
      ImageView navmenuitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (navmenuitemIcon == null) {
        break missingId;
      }

      id = R.id.navmenuitem_label;
      TextView navmenuitemLabel = ViewBindings.findChildViewById(rootView, id);
      if (navmenuitemLabel == null) {
        break missingId;
      }

      id = R.id.view_alert_red_circle;
      FrameLayout viewAlertRedCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewAlertRedCircle == null) {
        break missingId;
      }

      // bind requires the root to be a RelativeLayout; for any other root type the cast throws
      // ClassCastException.
      return new NavdrawerItemDestacadoBinding((RelativeLayout) rootView, navmenuitemIcon,
          navmenuitemLabel, viewAlertRedCircle);
    }
    // id still holds the lookup that failed, for example R.id.view_alert_red_circle if only the
    // circle is absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the list_group layout, a RelativeLayout root, to two ImageViews and a TextView. inflate
 * creates the root and passes it to bind, which resolves active_indicator, group_indicator and
 * lblListHeader in that order. All three must be present; the first missing one is reported by
 * resource name in a NullPointerException.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class ListGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activeIndicator;

  @NonNull
  public final ImageView groupIndicator;

  @NonNull
  public final TextView lblListHeader;

  /**
   * Private, so bind is the only path and each field is known to be non-null once the object
   * exists.
   */
  private ListGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activeIndicator, @NonNull ImageView groupIndicator,
      @NonNull TextView lblListHeader) {
    this.rootView = rootView;
    this.activeIndicator = activeIndicator;
    this.groupIndicator = groupIndicator;
    this.lblListHeader = lblListHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_group, parent, false);
    // Needs a non-null parent when attachToParent is true; the no-parent overload always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.active_indicator;
      ImageView activeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activeIndicator == null) {
        break missingId;
      }

      id = R.id.group_indicator;
      ImageView groupIndicator = ViewBindings.findChildViewById(rootView, id);
      if (groupIndicator == null) {
        break missingId;
      }

      id = R.id.lblListHeader;
      TextView lblListHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblListHeader == null) {
        break missingId;
      }

      return new ListGroupBinding((RelativeLayout) rootView, activeIndicator, groupIndicator,
          lblListHeader);
    }
    // If group_indicator is missing, active_indicator was already found but is discarded, and the
    // message names group_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

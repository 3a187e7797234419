/*
 * Binds the navdrawer_section layout, a RelativeLayout holding a single section label. inflate
 * builds the tree and calls bind, which throws a NullPointerException naming navmenusection_label
 * if that child is not found.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class NavdrawerSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView navmenusectionLabel;

  private NavdrawerSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView navmenusectionLabel) {
    this.rootView = rootView;
    this.navmenusectionLabel = navmenusectionLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavdrawerSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavdrawerSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the inflated view itself rather than parent.
    // Adding it to parent happens only through the explicit branch below.
    View root = inflater.inflate(R.layout.navdrawer_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavdrawerSectionBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.navmenusection_label;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view carries the id.
      TextView navmenusectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (navmenusectionLabel == null) {
        break missingId;
      }

      return new NavdrawerSectionBinding((RelativeLayout) rootView, navmenusectionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, ending in id/navmenusection_label.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

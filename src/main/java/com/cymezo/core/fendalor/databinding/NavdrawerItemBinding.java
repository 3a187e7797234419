/*
 * Holds typed references to the icon and label inside the navdrawer_item layout. Either inflate
 * overload builds the view tree and passes it to bind. bind looks up each child by id and throws
 * if one is absent, so a returned instance has both fields non-null.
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

public final class NavdrawerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView navmenuitemIcon;

  @NonNull
  public final TextView navmenuitemLabel;

  private NavdrawerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView navmenuitemIcon, @NonNull TextView navmenuitemLabel) {
    this.rootView = rootView;
    this.navmenuitemIcon = navmenuitemIcon;
    this.navmenuitemLabel = navmenuitemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavdrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavdrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout parameters apply to the root. Attaching is left
    // to the explicit addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.navdrawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavdrawerItemBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, which skips the return and leaves id set to the
    // view that was missing.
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

      return new NavdrawerItemBinding((RelativeLayout) rootView, navmenuitemIcon, navmenuitemLabel);
    }
    // getResourceName turns the numeric id into package:type/entry form, for example
    // com.cymezo.core.fendalor:id/navmenuitem_label when the label lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

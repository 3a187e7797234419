/*
 * Binds the item_email layout, a LinearLayout root with one ImageView, to a typed holder. The
 * inflate overloads end in bind, which looks up that single id. bind either returns the holder or
 * throws a NullPointerException carrying the id's resource name.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class ItemEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the id name icon_notificaciones with the item_whatsapp binding; each lookup searches
   * only under the root it is given, so the two layouts are resolved separately.
   */
  @NonNull
  public final ImageView iconNotificaciones;

  private ItemEmailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconNotificaciones) {
    this.rootView = rootView;
    this.iconNotificaciones = iconNotificaciones;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_email, parent, false);
    // The inflater was told not to attach, so this addView is the only place the root joins
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon_notificaciones;
      ImageView iconNotificaciones = ViewBindings.findChildViewById(rootView, id);
      if (iconNotificaciones == null) {
        break missingId;
      }

      return new ItemEmailBinding((LinearLayout) rootView, iconNotificaciones);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

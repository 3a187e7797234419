/*
 * Binds the item_whatsapp layout, a LinearLayout root holding one ImageView, to a typed holder.
 * Its code matches the item_email binding apart from the layout it inflates. bind checks the
 * single id and either returns the holder or throws, naming the missing id.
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

public final class ItemWhatsappBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconNotificaciones;

  /**
   * Private, so instances come only from bind, which has already checked that the looked-up view
   * is non-null.
   */
  private ItemWhatsappBinding(@NonNull LinearLayout rootView,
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
  public static ItemWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_whatsapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhatsappBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon_notificaciones;
      ImageView iconNotificaciones = ViewBindings.findChildViewById(rootView, id);
      if (iconNotificaciones == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout; a different root type makes this cast
      // throw ClassCastException.
      return new ItemWhatsappBinding((LinearLayout) rootView, iconNotificaciones);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

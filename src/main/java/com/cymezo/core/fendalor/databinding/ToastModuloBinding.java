/*
 * Binds the toast_modulo layout, a LinearLayout root holding the TextView text_notif. bind finds
 * that one child by ID and exposes the root twice, through getRoot() and as toastLayout, so both
 * give the same object.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class ToastModuloBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textNotif;

  /**
   * Always the same instance as rootView. bind sets it from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final LinearLayout toastLayout;

  private ToastModuloBinding(@NonNull LinearLayout rootView, @NonNull TextView textNotif,
      @NonNull LinearLayout toastLayout) {
    this.rootView = rootView;
    this.textNotif = textNotif;
    this.toastLayout = toastLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastModuloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastModuloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate step, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toast_modulo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastModuloBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.text_notif;
      TextView textNotif = ViewBindings.findChildViewById(rootView, id);
      if (textNotif == null) {
        break missingId;
      }

      // The root is reused as toastLayout, so the root view itself must be a LinearLayout or this
      // cast throws ClassCastException.
      LinearLayout toastLayout = (LinearLayout) rootView;

      return new ToastModuloBinding((LinearLayout) rootView, textNotif, toastLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the tooltip_share layout, a LinearLayout root holding the AppCompat button btn_cancelar
 * and two ImageButtons, btn_email and btn_whatsapp. bind finds the three buttons in that order. It
 * reuses the root as toastLayoutRoot, so that field and getRoot() return the same view.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class TooltipShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancelar;

  /**
   * Typed as ImageButton. A different widget under btn_email makes bind throw ClassCastException
   * at the assignment.
   */
  @NonNull
  public final ImageButton btnEmail;

  @NonNull
  public final ImageButton btnWhatsapp;

  @NonNull
  public final LinearLayout toastLayoutRoot;

  private TooltipShareBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnCancelar,
      @NonNull ImageButton btnEmail, @NonNull ImageButton btnWhatsapp,
      @NonNull LinearLayout toastLayoutRoot) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnEmail = btnEmail;
    this.btnWhatsapp = btnWhatsapp;
    this.toastLayoutRoot = toastLayoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. With attachToParent true, the view is added by the
    // addView below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.tooltip_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked in the order btn_cancelar, btn_email, btn_whatsapp. When several are missing, the
      // message names the earliest one.
      id = R.id.btn_cancelar;
      AppCompatButton btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btn_email;
      ImageButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_whatsapp;
      ImageButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      // The root doubles as toastLayoutRoot. The cast throws ClassCastException if the root is not
      // a LinearLayout, after all three buttons were found.
      LinearLayout toastLayoutRoot = (LinearLayout) rootView;

      return new TooltipShareBinding((LinearLayout) rootView, btnCancelar, btnEmail, btnWhatsapp,
          toastLayoutRoot);
    }
    // Reached only by a break, with id holding the missing view's ID. No binding is returned in
    // that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

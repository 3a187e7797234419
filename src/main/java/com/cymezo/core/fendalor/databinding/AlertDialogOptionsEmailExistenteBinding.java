/*
 * Binds the alert_dialog_options_email_existente layout to typed fields: a title, four TextViews
 * named btnCancelar, btnIngresar, btnRecuperarPass and btnSoporte, and a ScrollView, under a
 * RelativeLayout root. inflate creates the tree and passes its root to bind. bind resolves the six
 * children by id and only then calls the private constructor, so every instance carries all six
 * views. Text and listeners are left to the caller, which reaches the views through the public
 * fields and places getRoot wherever the layout is displayed.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class AlertDialogOptionsEmailExistenteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final TextView btnCancelar;

  @NonNull
  public final TextView btnIngresar;

  @NonNull
  public final TextView btnRecuperarPass;

  @NonNull
  public final TextView btnSoporte;

  @NonNull
  public final ScrollView scrollviewDialog;

  /**
   * Private, so bind is the only route to an instance and the non-null annotations on the fields
   * hold.
   */
  private AlertDialogOptionsEmailExistenteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertDialogTitle, @NonNull TextView btnCancelar,
      @NonNull TextView btnIngresar, @NonNull TextView btnRecuperarPass,
      @NonNull TextView btnSoporte, @NonNull ScrollView scrollviewDialog) {
    this.rootView = rootView;
    this.alertDialogTitle = alertDialogTitle;
    this.btnCancelar = btnCancelar;
    this.btnIngresar = btnIngresar;
    this.btnRecuperarPass = btnRecuperarPass;
    this.btnSoporte = btnSoporte;
    this.scrollviewDialog = scrollviewDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogOptionsEmailExistenteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent for layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogOptionsEmailExistenteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here, so inflate always returns the layout's own root, which
    // bind casts to RelativeLayout; attaching happens separately through addView, which requires
    // parent to be non-null in that case.
    View root = inflater.inflate(R.layout.alert_dialog_options_email_existente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogOptionsEmailExistenteBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block and report its id.
    int id;
    // Checks run top to bottom, so only the first absent view is reported; e.g. with btn_ingresar
    // and btn_soporte both missing, id is R.id.btn_ingresar at the break.
    missingId: {
      id = R.id.alert_dialog_title;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.btn_cancelar;
      TextView btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btn_ingresar;
      TextView btnIngresar = ViewBindings.findChildViewById(rootView, id);
      if (btnIngresar == null) {
        break missingId;
      }

      id = R.id.btn_recuperar_pass;
      TextView btnRecuperarPass = ViewBindings.findChildViewById(rootView, id);
      if (btnRecuperarPass == null) {
        break missingId;
      }

      id = R.id.btn_soporte;
      TextView btnSoporte = ViewBindings.findChildViewById(rootView, id);
      if (btnSoporte == null) {
        break missingId;
      }

      id = R.id.scrollview_dialog;
      ScrollView scrollviewDialog = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewDialog == null) {
        break missingId;
      }

      return new AlertDialogOptionsEmailExistenteBinding((RelativeLayout) rootView, alertDialogTitle,
          btnCancelar, btnIngresar, btnRecuperarPass, btnSoporte, scrollviewDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

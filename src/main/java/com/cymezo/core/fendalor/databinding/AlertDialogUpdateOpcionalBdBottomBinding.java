/*
 * Binds the alert_dialog_update_opcional_bd_bottom layout to typed fields. inflate turns the
 * layout resource into views and passes the root to bind. bind finds six required children by id
 * and wraps the separator view in its own binding. A missing child makes bind throw rather than
 * return a partly filled object, so once the private constructor runs every field is non-null and
 * final.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class AlertDialogUpdateOpcionalBdBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertDialogText;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final ScrollView scrollviewDialog;

  /**
   * Holds the nested binding built from the separator view, not the raw view, so the separator's
   * own children are reached through this object.
   */
  @NonNull
  public final LineSeparatorBinding separador;

  private AlertDialogUpdateOpcionalBdBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertDialogText, @NonNull TextView alertDialogTitle,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOk,
      @NonNull ScrollView scrollviewDialog, @NonNull LineSeparatorBinding separador) {
    this.rootView = rootView;
    this.alertDialogText = alertDialogText;
    this.alertDialogTitle = alertDialogTitle;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.scrollviewDialog = scrollviewDialog;
    this.separador = separador;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the private root with its concrete RelativeLayout type rather than plain View, so
    // callers can use layout-specific methods without casting.
    return rootView;
  }

  @NonNull
  public static AlertDialogUpdateOpcionalBdBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogUpdateOpcionalBdBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.alert_dialog_update_opcional_bd_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogUpdateOpcionalBdBottomBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // Lookups run in field order, and the first null one breaks out with id still holding its
    // value. For example, if both btn_cancel and btn_ok are missing, the message names btn_cancel.
    missingId: {
      id = R.id.alert_dialog_text;
      TextView alertDialogText = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogText == null) {
        break missingId;
      }

      id = R.id.alert_dialog_title;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.scrollview_dialog;
      ScrollView scrollviewDialog = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewDialog == null) {
        break missingId;
      }

      id = R.id.separador;
      View separador = ViewBindings.findChildViewById(rootView, id);
      if (separador == null) {
        break missingId;
      }
      // The separator is only checked for presence above; its nested binding is built only after
      // that check passes.
      LineSeparatorBinding binding_separador = LineSeparatorBinding.bind(separador);

      // The cast throws ClassCastException when the given root is not a RelativeLayout, so bind
      // accepts only a view tree whose root has that type.
      return new AlertDialogUpdateOpcionalBdBottomBinding((RelativeLayout) rootView, alertDialogText,
          alertDialogTitle, btnCancel, btnOk, scrollviewDialog, binding_separador);
    }
    // getResourceName yields the package:type/entry form, so the message ends in text such as
    // id/separador.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

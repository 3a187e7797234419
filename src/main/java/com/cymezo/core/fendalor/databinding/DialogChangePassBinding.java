/*
 * Binds the dialog_change_pass layout: a LinearLayout root holding two AppCompat buttons, three
 * EditText fields and one TextView, each resolved by ID and exposed as a public final field.
 * inflate inflates without attaching, optionally adds the root to a parent, then delegates to
 * bind. bind is the only caller of the private constructor and throws if any of the six children
 * is absent.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class DialogChangePassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton botonCancel;

  @NonNull
  public final AppCompatButton botonOk;

  /**
   * Each EditText field is assigned once in the constructor and never reassigned, so it refers to
   * the same view for the binding's lifetime. This class only holds the references and never reads
   * or sets their text.
   */
  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final EditText reNewPassword;

  @NonNull
  public final TextView texto;

  private DialogChangePassBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton botonCancel, @NonNull AppCompatButton botonOk,
      @NonNull EditText newPassword, @NonNull EditText oldPassword,
      @NonNull EditText reNewPassword, @NonNull TextView texto) {
    this.rootView = rootView;
    this.botonCancel = botonCancel;
    this.botonOk = botonOk;
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
    this.reNewPassword = reNewPassword;
    this.texto = texto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the parent only lends layout params. With attachToParent
    // true the parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_change_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePassBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing breaks out to report its ID.
    int id;
    missingId: {
      // Lookups go in alphabetical order of ID names, so if both boton_ok and texto were absent,
      // the error would name boton_ok. id keeps the last attempted ID for the message.
      id = R.id.boton_cancel;
      AppCompatButton botonCancel = ViewBindings.findChildViewById(rootView, id);
      if (botonCancel == null) {
        break missingId;
      }

      id = R.id.boton_ok;
      AppCompatButton botonOk = ViewBindings.findChildViewById(rootView, id);
      if (botonOk == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.old_password;
      EditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.re_new_password;
      EditText reNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (reNewPassword == null) {
        break missingId;
      }

      id = R.id.texto;
      TextView texto = ViewBindings.findChildViewById(rootView, id);
      if (texto == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found, so a wrong root
      // type surfaces as a ClassCastException, not as the missing-view error.
      return new DialogChangePassBinding((LinearLayout) rootView, botonCancel, botonOk, newPassword,
          oldPassword, reNewPassword, texto);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable ID instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

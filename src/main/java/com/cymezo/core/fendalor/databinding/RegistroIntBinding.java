/*
 * Binds the views of the registro_int layout, whose root is a LinearLayout, into one object of
 * final public fields. Callers inflate through either inflate overload or wrap an existing tree
 * with bind. bind resolves each required child id in turn and stops at the first missing one,
 * throwing a NullPointerException that carries its resource name. Only when all eleven views
 * resolve does the private constructor run.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class RegistroIntBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These references are fixed when the instance is built and always point into the tree under
   * rootView.
   */
  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final EditText cedula;

  @NonNull
  public final EditText fechaNacimiento;

  @NonNull
  public final LinearLayout llInter;

  @NonNull
  public final EditText name;

  @NonNull
  public final RelativeLayout rlSelectEspec;

  @NonNull
  public final RelativeLayout rlSelectPais;

  @NonNull
  public final EditText surname;

  @NonNull
  public final TextView txtUserEspec;

  @NonNull
  public final TextView txtUserPais;

  @NonNull
  public final WebView webViewTerminosServicio;

  /**
   * Only bind calls this, after checking each view for null, so the fields can be trusted to be
   * non-null.
   */
  private RegistroIntBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnRegister,
      @NonNull EditText cedula, @NonNull EditText fechaNacimiento, @NonNull LinearLayout llInter,
      @NonNull EditText name, @NonNull RelativeLayout rlSelectEspec,
      @NonNull RelativeLayout rlSelectPais, @NonNull EditText surname,
      @NonNull TextView txtUserEspec, @NonNull TextView txtUserPais,
      @NonNull WebView webViewTerminosServicio) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cedula = cedula;
    this.fechaNacimiento = fechaNacimiento;
    this.llInter = llInter;
    this.name = name;
    this.rlSelectEspec = rlSelectEspec;
    this.rlSelectPais = rlSelectPais;
    this.surname = surname;
    this.txtUserEspec = txtUserEspec;
    this.txtUserPais = txtUserPais;
    this.webViewTerminosServicio = webViewTerminosServicio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static RegistroIntBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout params are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistroIntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view as this layout's own root. The
    // optional attach below then adds that root to the parent.
    View root = inflater.inflate(R.layout.registro_int, parent, false);
    if (attachToParent) {
      // The caller must supply a parent whenever attachToParent is true, or addView is called on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistroIntBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // Breaking out of this labelled block on the first null skips the return and falls through to
    // the throw. The order of the checks decides which id a failure reports.
    missingId: {
      id = R.id.btn_register;
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cedula;
      EditText cedula = ViewBindings.findChildViewById(rootView, id);
      if (cedula == null) {
        break missingId;
      }

      id = R.id.fecha_nacimiento;
      EditText fechaNacimiento = ViewBindings.findChildViewById(rootView, id);
      if (fechaNacimiento == null) {
        break missingId;
      }

      id = R.id.ll_inter;
      LinearLayout llInter = ViewBindings.findChildViewById(rootView, id);
      if (llInter == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rl_select_espec;
      RelativeLayout rlSelectEspec = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectEspec == null) {
        break missingId;
      }

      // rl_select_pais and txt_user_pais are required here; a layout lacking either fails binding.
      id = R.id.rl_select_pais;
      RelativeLayout rlSelectPais = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectPais == null) {
        break missingId;
      }

      id = R.id.surname;
      EditText surname = ViewBindings.findChildViewById(rootView, id);
      if (surname == null) {
        break missingId;
      }

      id = R.id.txt_user_espec;
      TextView txtUserEspec = ViewBindings.findChildViewById(rootView, id);
      if (txtUserEspec == null) {
        break missingId;
      }

      id = R.id.txt_user_pais;
      TextView txtUserPais = ViewBindings.findChildViewById(rootView, id);
      if (txtUserPais == null) {
        break missingId;
      }

      id = R.id.webViewTerminosServicio;
      WebView webViewTerminosServicio = ViewBindings.findChildViewById(rootView, id);
      if (webViewTerminosServicio == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root handed to bind is not a LinearLayout.
      return new RegistroIntBinding((LinearLayout) rootView, btnRegister, cedula, fechaNacimiento,
          llInter, name, rlSelectEspec, rlSelectPais, surname, txtUserEspec, txtUserPais,
          webViewTerminosServicio);
    }
    // For example, with every view present up to ll_inter but ll_inter missing, id still equals
    // R.id.ll_inter. getResourceName gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

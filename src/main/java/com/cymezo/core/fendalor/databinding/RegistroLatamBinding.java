/*
 * Wraps the views of the registro_latam layout, whose root is a LinearLayout, in one object of
 * final public fields. The inflate overloads build the tree and pass its root to bind. bind
 * resolves nine required children by id in a fixed order and, on the first miss, throws a
 * NullPointerException naming that id. Otherwise it builds the instance through the private
 * constructor.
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

public final class RegistroLatamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final EditText cedula;

  @NonNull
  public final EditText fechaNacimiento;

  @NonNull
  public final LinearLayout llLatam;

  @NonNull
  public final EditText name;

  @NonNull
  public final RelativeLayout rlSelectEspec;

  @NonNull
  public final EditText surname;

  @NonNull
  public final TextView txtUserEspec;

  @NonNull
  public final WebView webViewTerminosServicio;

  /**
   * Reachable only from bind, so every argument has already passed a null check.
   */
  private RegistroLatamBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnRegister,
      @NonNull EditText cedula, @NonNull EditText fechaNacimiento, @NonNull LinearLayout llLatam,
      @NonNull EditText name, @NonNull RelativeLayout rlSelectEspec, @NonNull EditText surname,
      @NonNull TextView txtUserEspec, @NonNull WebView webViewTerminosServicio) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cedula = cedula;
    this.fechaNacimiento = fechaNacimiento;
    this.llLatam = llLatam;
    this.name = name;
    this.rlSelectEspec = rlSelectEspec;
    this.surname = surname;
    this.txtUserEspec = txtUserEspec;
    this.webViewTerminosServicio = webViewTerminosServicio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that bind received, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static RegistroLatamBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistroLatamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's root; the parent, if any, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.registro_latam, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistroLatamBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // The first null lookup breaks out of this labelled block and reaches the throw. With all nine
    // views present, the return inside ends the method.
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

      // ll_latam must exist in the layout or binding stops here.
      id = R.id.ll_latam;
      LinearLayout llLatam = ViewBindings.findChildViewById(rootView, id);
      if (llLatam == null) {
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

      id = R.id.webViewTerminosServicio;
      WebView webViewTerminosServicio = ViewBindings.findChildViewById(rootView, id);
      if (webViewTerminosServicio == null) {
        break missingId;
      }

      // Throws a ClassCastException if the view passed to bind is not a LinearLayout.
      return new RegistroLatamBinding((LinearLayout) rootView, btnRegister, cedula, fechaNacimiento,
          llLatam, name, rlSelectEspec, surname, txtUserEspec, webViewTerminosServicio);
    }
    // For example, if cedula is the first view not found, id holds R.id.cedula, and its full
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the registro_brasil layout, rooted at a RelativeLayout. The
 * inflate overloads create the tree and pass its root to bind. bind checks eleven children by id
 * in a fixed order, aborting with a NullPointerException that names the first absent id. Otherwise
 * it hands them all to the private constructor. Because the fields are final and public, callers
 * read the views directly but can never swap them for other views.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class RegistroBrasilBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is non-null after construction, since bind refuses to build an
   * instance while any lookup returns null.
   */
  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final TextView codeEstado;

  @NonNull
  public final EditText fechaNacimiento;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText numColegiadoBr;

  @NonNull
  public final RelativeLayout rlSelectEspec;

  @NonNull
  public final RelativeLayout rlSelectEstado;

  @NonNull
  public final EditText surname;

  @NonNull
  public final TextView txtUserEspec;

  @NonNull
  public final TextView txtUserEstado;

  @NonNull
  public final WebView webViewTerminosServicio;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found.
   */
  private RegistroBrasilBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnRegister, @NonNull TextView codeEstado,
      @NonNull EditText fechaNacimiento, @NonNull EditText name, @NonNull EditText numColegiadoBr,
      @NonNull RelativeLayout rlSelectEspec, @NonNull RelativeLayout rlSelectEstado,
      @NonNull EditText surname, @NonNull TextView txtUserEspec, @NonNull TextView txtUserEstado,
      @NonNull WebView webViewTerminosServicio) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.codeEstado = codeEstado;
    this.fechaNacimiento = fechaNacimiento;
    this.name = name;
    this.numColegiadoBr = numColegiadoBr;
    this.rlSelectEspec = rlSelectEspec;
    this.rlSelectEstado = rlSelectEstado;
    this.surname = surname;
    this.txtUserEspec = txtUserEspec;
    this.txtUserEstado = txtUserEstado;
    this.webViewTerminosServicio = webViewTerminosServicio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The root is typed as RelativeLayout because bind casts the view it receives to that type.
    return rootView;
  }

  @NonNull
  public static RegistroBrasilBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistroBrasilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the returned view is the layout root rather than the
    // parent. Attaching happens on the next lines, when it is requested.
    View root = inflater.inflate(R.layout.registro_brasil, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistroBrasilBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // Lookups run in this order, and a break on the first null leaves this block without reaching
    // the return.
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView for the id and yields
      // null when none matches.
      id = R.id.btn_register;
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.code_estado;
      TextView codeEstado = ViewBindings.findChildViewById(rootView, id);
      if (codeEstado == null) {
        break missingId;
      }

      id = R.id.fecha_nacimiento;
      EditText fechaNacimiento = ViewBindings.findChildViewById(rootView, id);
      if (fechaNacimiento == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num_colegiado_br;
      EditText numColegiadoBr = ViewBindings.findChildViewById(rootView, id);
      if (numColegiadoBr == null) {
        break missingId;
      }

      id = R.id.rl_select_espec;
      RelativeLayout rlSelectEspec = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectEspec == null) {
        break missingId;
      }

      id = R.id.rl_select_estado;
      RelativeLayout rlSelectEstado = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectEstado == null) {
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

      id = R.id.txt_user_estado;
      TextView txtUserEstado = ViewBindings.findChildViewById(rootView, id);
      if (txtUserEstado == null) {
        break missingId;
      }

      // The WebView is required like the other views; a layout without it fails here, even when
      // all earlier views were found.
      id = R.id.webViewTerminosServicio;
      WebView webViewTerminosServicio = ViewBindings.findChildViewById(rootView, id);
      if (webViewTerminosServicio == null) {
        break missingId;
      }

      // Throws a ClassCastException if rootView is not a RelativeLayout, even after all lookups
      // succeed.
      return new RegistroBrasilBinding((RelativeLayout) rootView, btnRegister, codeEstado,
          fechaNacimiento, name, numColegiadoBr, rlSelectEspec, rlSelectEstado, surname,
          txtUserEspec, txtUserEstado, webViewTerminosServicio);
    }
    // Reached only through a break. For example, if txt_user_espec is the first missing view, id
    // holds R.id.txt_user_espec, so that entry's full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null access to the twenty widgets of the registro_spain layout, whose root is a
 * LinearLayout. Callers either inflate the layout with one of the two inflate methods or hand an
 * already inflated tree to bind. Both routes end in bind, which finds each widget by id, stops at
 * the first one that is absent, and only then calls the private constructor. Every field is final,
 * so an instance stays tied to the one view tree it was bound to and does not follow views that
 * are later replaced.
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

public final class RegistroSpainBinding implements ViewBinding {
  /**
   * Root view of the layout, filled by bind from the view it is given after a cast to
   * LinearLayout, and handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final AppCompatButton colegiado;

  @NonNull
  public final EditText fechaNacimiento;

  @NonNull
  public final LinearLayout llColegiado;

  @NonNull
  public final LinearLayout llSas;

  @NonNull
  public final LinearLayout llSpain;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText numColegiado;

  @NonNull
  public final EditText numSas1;

  @NonNull
  public final EditText numSas2;

  @NonNull
  public final EditText numSas3;

  @NonNull
  public final RelativeLayout rlSelectEspec;

  @NonNull
  public final RelativeLayout rlSelectProvinciaActual;

  @NonNull
  public final RelativeLayout rlSelectProvinciaPrimera;

  @NonNull
  public final AppCompatButton sas;

  @NonNull
  public final EditText surname;

  @NonNull
  public final TextView txtUserEspec;

  @NonNull
  public final TextView txtUserProvinciaActual;

  @NonNull
  public final TextView txtUserProvinciaPrimera;

  @NonNull
  public final WebView webViewTerminosServicio;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor just stores the references and does no checks of its own.
   */
  private RegistroSpainBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnRegister,
      @NonNull AppCompatButton colegiado, @NonNull EditText fechaNacimiento,
      @NonNull LinearLayout llColegiado, @NonNull LinearLayout llSas, @NonNull LinearLayout llSpain,
      @NonNull EditText name, @NonNull EditText numColegiado, @NonNull EditText numSas1,
      @NonNull EditText numSas2, @NonNull EditText numSas3, @NonNull RelativeLayout rlSelectEspec,
      @NonNull RelativeLayout rlSelectProvinciaActual,
      @NonNull RelativeLayout rlSelectProvinciaPrimera, @NonNull AppCompatButton sas,
      @NonNull EditText surname, @NonNull TextView txtUserEspec,
      @NonNull TextView txtUserProvinciaActual, @NonNull TextView txtUserProvinciaPrimera,
      @NonNull WebView webViewTerminosServicio) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.colegiado = colegiado;
    this.fechaNacimiento = fechaNacimiento;
    this.llColegiado = llColegiado;
    this.llSas = llSas;
    this.llSpain = llSpain;
    this.name = name;
    this.numColegiado = numColegiado;
    this.numSas1 = numSas1;
    this.numSas2 = numSas2;
    this.numSas3 = numSas3;
    this.rlSelectEspec = rlSelectEspec;
    this.rlSelectProvinciaActual = rlSelectProvinciaActual;
    this.rlSelectProvinciaPrimera = rlSelectProvinciaPrimera;
    this.sas = sas;
    this.surname = surname;
    this.txtUserEspec = txtUserEspec;
    this.txtUserProvinciaActual = txtUserProvinciaActual;
    this.txtUserProvinciaPrimera = txtUserProvinciaPrimera;
    this.webViewTerminosServicio = webViewTerminosServicio;
  }

  /**
   * Narrows the View return type declared by ViewBinding to LinearLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent. The inflater gets no parent to build layout params from, so the root's
   * layout_ attributes are not turned into params, and the root stays detached until the caller
   * adds getRoot somewhere.
   */
  @NonNull
  public static RegistroSpainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static RegistroSpainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching is wanted. Giving parent still lets the
    // inflater build the root's layout params from it, and the addView below does the attaching.
    // This way the returned view is the layout root; inflating with true would return parent
    // instead.
    View root = inflater.inflate(R.layout.registro_spain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistroSpainBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Labeled block. Each lookup that returns null breaks out with id still holding the failing
    // id, which skips the constructor and reaches the throw below. Lookups run in a fixed order,
    // so if colegiado and sas are both absent, the message names colegiado because it is checked
    // first.
    missingId: {
      id = R.id.btn_register;
      // The result is cast to the declared type on assignment. A view with a matching id but
      // another type therefore throws ClassCastException here instead of reaching the null check.
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.colegiado;
      AppCompatButton colegiado = ViewBindings.findChildViewById(rootView, id);
      if (colegiado == null) {
        break missingId;
      }

      id = R.id.fecha_nacimiento;
      EditText fechaNacimiento = ViewBindings.findChildViewById(rootView, id);
      if (fechaNacimiento == null) {
        break missingId;
      }

      id = R.id.ll_colegiado;
      LinearLayout llColegiado = ViewBindings.findChildViewById(rootView, id);
      if (llColegiado == null) {
        break missingId;
      }

      id = R.id.ll_sas;
      LinearLayout llSas = ViewBindings.findChildViewById(rootView, id);
      if (llSas == null) {
        break missingId;
      }

      id = R.id.ll_spain;
      LinearLayout llSpain = ViewBindings.findChildViewById(rootView, id);
      if (llSpain == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num_colegiado;
      EditText numColegiado = ViewBindings.findChildViewById(rootView, id);
      if (numColegiado == null) {
        break missingId;
      }

      id = R.id.num_sas_1;
      EditText numSas1 = ViewBindings.findChildViewById(rootView, id);
      if (numSas1 == null) {
        break missingId;
      }

      id = R.id.num_sas_2;
      EditText numSas2 = ViewBindings.findChildViewById(rootView, id);
      if (numSas2 == null) {
        break missingId;
      }

      id = R.id.num_sas_3;
      EditText numSas3 = ViewBindings.findChildViewById(rootView, id);
      if (numSas3 == null) {
        break missingId;
      }

      id = R.id.rl_select_espec;
      RelativeLayout rlSelectEspec = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectEspec == null) {
        break missingId;
      }

      id = R.id.rl_select_provincia_actual;
      RelativeLayout rlSelectProvinciaActual = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectProvinciaActual == null) {
        break missingId;
      }

      id = R.id.rl_select_provincia_primera;
      RelativeLayout rlSelectProvinciaPrimera = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectProvinciaPrimera == null) {
        break missingId;
      }

      id = R.id.sas;
      AppCompatButton sas = ViewBindings.findChildViewById(rootView, id);
      if (sas == null) {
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

      id = R.id.txt_user_provincia_actual;
      TextView txtUserProvinciaActual = ViewBindings.findChildViewById(rootView, id);
      if (txtUserProvinciaActual == null) {
        break missingId;
      }

      id = R.id.txt_user_provincia_primera;
      TextView txtUserProvinciaPrimera = ViewBindings.findChildViewById(rootView, id);
      if (txtUserProvinciaPrimera == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all twenty views were found.
      id = R.id.webViewTerminosServicio;
      WebView webViewTerminosServicio = ViewBindings.findChildViewById(rootView, id);
      if (webViewTerminosServicio == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind gets a root that is not a LinearLayout, even
      // when all the ids were found beneath it.
      return new RegistroSpainBinding((LinearLayout) rootView, btnRegister, colegiado,
          fechaNacimiento, llColegiado, llSas, llSpain, name, numColegiado, numSas1, numSas2,
          numSas3, rlSelectEspec, rlSelectProvinciaActual, rlSelectProvinciaPrimera, sas, surname,
          txtUserEspec, txtUserProvinciaActual, txtUserProvinciaPrimera, webViewTerminosServicio);
    }
    // Only reached through a break. getResourceName turns the int id into its package:type/entry
    // form, so a missing R.id.sas yields a name ending in id/sas. The call throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here shows a layout mismatch at bind time rather than as a null field later, which
    // is why no field of a built instance can be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

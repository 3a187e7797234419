/*
 * Binds the views of the registro_mx_step_1 layout to typed fields so callers reach them without
 * repeated lookups. Callers get an instance from inflate, which inflates the layout and hands its
 * root to bind, or from bind directly on a view that is already inflated. bind is the only caller
 * of the private constructor. It looks up fifteen child views by ID in a fixed order and either
 * returns an instance holding all of them or throws for the first one missing, so every public
 * field of a returned instance is set. The root must be a LinearLayout.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.RowContactView;

public final class RegistroMxStep1Binding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is typed as LinearLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, and bind passes only lookups
   * it has checked for null, so none of these is null on a built instance.
   */
  @NonNull
  public final AppCompatButton btnNextStep;

  @NonNull
  public final AppCompatButton btnRegistroNoPrescriptorEstudiantes;

  @NonNull
  public final AppCompatButton btnRegistroNoPrescriptorProfesionales;

  @NonNull
  public final EditText cedula;

  /**
   * The view with ID contact_view must be a RowContactView or a subclass of it, or the typed
   * assignment in bind fails.
   */
  @NonNull
  public final RowContactView contactView;

  @NonNull
  public final ImageView flecha;

  @NonNull
  public final FrameLayout frameLayoutEstudiantes;

  @NonNull
  public final FrameLayout frameLayoutProfesionales;

  @NonNull
  public final RelativeLayout goLogin;

  @NonNull
  public final RelativeLayout goLoginNoPrescriptorEstudiantes;

  @NonNull
  public final RelativeLayout goLoginNoPrescriptorProfesionales;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText surname1;

  @NonNull
  public final EditText surname2;

  @NonNull
  public final TextView txtOtrosProfesionales;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private RegistroMxStep1Binding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnNextStep,
      @NonNull AppCompatButton btnRegistroNoPrescriptorEstudiantes,
      @NonNull AppCompatButton btnRegistroNoPrescriptorProfesionales, @NonNull EditText cedula,
      @NonNull RowContactView contactView, @NonNull ImageView flecha,
      @NonNull FrameLayout frameLayoutEstudiantes, @NonNull FrameLayout frameLayoutProfesionales,
      @NonNull RelativeLayout goLogin, @NonNull RelativeLayout goLoginNoPrescriptorEstudiantes,
      @NonNull RelativeLayout goLoginNoPrescriptorProfesionales, @NonNull EditText name,
      @NonNull EditText surname1, @NonNull EditText surname2,
      @NonNull TextView txtOtrosProfesionales) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.btnRegistroNoPrescriptorEstudiantes = btnRegistroNoPrescriptorEstudiantes;
    this.btnRegistroNoPrescriptorProfesionales = btnRegistroNoPrescriptorProfesionales;
    this.cedula = cedula;
    this.contactView = contactView;
    this.flecha = flecha;
    this.frameLayoutEstudiantes = frameLayoutEstudiantes;
    this.frameLayoutProfesionales = frameLayoutProfesionales;
    this.goLogin = goLogin;
    this.goLoginNoPrescriptorEstudiantes = goLoginNoPrescriptorEstudiantes;
    this.goLoginNoPrescriptorProfesionales = goLoginNoPrescriptorProfesionales;
    this.name = name;
    this.surname1 = surname1;
    this.surname2 = surname2;
    this.txtOtrosProfesionales = txtOtrosProfesionales;
  }

  /**
   * Returns the exact view handed to bind; every bound field lies somewhere below it in the
   * hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and the caller must place getRoot() itself.
   */
  @NonNull
  public static RegistroMxStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistroMxStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, yet the parent is still passed so the inflater can build
    // the root's layout params from it; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.registro_mx_step_1, parent, false);
    // When attachToParent is true, parent must be non-null for addView to run.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws even though the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static RegistroMxStep1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Lookups stop at the first failure. For example, if btn_next_step is found but
    // btn_registro_no_prescriptor_estudiantes is not, the block exits with id set to
    // R.id.btn_registro_no_prescriptor_estudiantes and later IDs are never searched. Only one
    // missing view is reported even when several are absent.
    missingId: {
      id = R.id.btn_next_step;
      // findChildViewById searches the views below rootView, not rootView itself. The result type
      // comes from the local variable, so a view with this ID but of another class fails with
      // ClassCastException here rather than yielding null.
      AppCompatButton btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.btn_registro_no_prescriptor_estudiantes;
      AppCompatButton btnRegistroNoPrescriptorEstudiantes = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistroNoPrescriptorEstudiantes == null) {
        break missingId;
      }

      id = R.id.btn_registro_no_prescriptor_profesionales;
      AppCompatButton btnRegistroNoPrescriptorProfesionales = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistroNoPrescriptorProfesionales == null) {
        break missingId;
      }

      id = R.id.cedula;
      EditText cedula = ViewBindings.findChildViewById(rootView, id);
      if (cedula == null) {
        break missingId;
      }

      id = R.id.contact_view;
      RowContactView contactView = ViewBindings.findChildViewById(rootView, id);
      if (contactView == null) {
        break missingId;
      }

      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      id = R.id.frameLayout_estudiantes;
      FrameLayout frameLayoutEstudiantes = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutEstudiantes == null) {
        break missingId;
      }

      id = R.id.frameLayout_profesionales;
      FrameLayout frameLayoutProfesionales = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutProfesionales == null) {
        break missingId;
      }

      id = R.id.go_login;
      RelativeLayout goLogin = ViewBindings.findChildViewById(rootView, id);
      if (goLogin == null) {
        break missingId;
      }

      id = R.id.go_login_no_prescriptor_estudiantes;
      RelativeLayout goLoginNoPrescriptorEstudiantes = ViewBindings.findChildViewById(rootView, id);
      if (goLoginNoPrescriptorEstudiantes == null) {
        break missingId;
      }

      id = R.id.go_login_no_prescriptor_profesionales;
      RelativeLayout goLoginNoPrescriptorProfesionales = ViewBindings.findChildViewById(rootView, id);
      if (goLoginNoPrescriptorProfesionales == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.surname1;
      EditText surname1 = ViewBindings.findChildViewById(rootView, id);
      if (surname1 == null) {
        break missingId;
      }

      id = R.id.surname2;
      EditText surname2 = ViewBindings.findChildViewById(rootView, id);
      if (surname2 == null) {
        break missingId;
      }

      id = R.id.txtOtrosProfesionales;
      TextView txtOtrosProfesionales = ViewBindings.findChildViewById(rootView, id);
      if (txtOtrosProfesionales == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException unless
      // the layout's root is a LinearLayout.
      return new RegistroMxStep1Binding((LinearLayout) rootView, btnNextStep,
          btnRegistroNoPrescriptorEstudiantes, btnRegistroNoPrescriptorProfesionales, cedula,
          contactView, flecha, frameLayoutEstudiantes, frameLayoutProfesionales, goLogin,
          goLoginNoPrescriptorEstudiantes, goLoginNoPrescriptorProfesionales, name, surname1,
          surname2, txtOtrosProfesionales);
    }
    // Turns the numeric ID left by the failed lookup into its resource name in package:type/entry
    // form, so the message names the view. For example, it ends in id/cedula when cedula was the
    // first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

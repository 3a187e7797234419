/*
 * Binds the views of the registro_mx_step_1_no_prescriptor layout to sixteen typed, non-null
 * fields. inflate inflates that layout, optionally adds the root to a parent and passes the root
 * to bind. bind looks up each child by ID in a fixed order and builds an instance through the
 * private constructor only when all are found; otherwise it throws, naming the first missing ID.
 * The root view must be a LinearLayout, and getRoot returns it with that type.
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

public final class RegistroMxStep1NoPrescriptorBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; its LinearLayout type depends on the cast in bind succeeding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is set once in the constructor with a view that bind has found, so none is null
   * after construction.
   */
  @NonNull
  public final EditText anoPrevisto;

  @NonNull
  public final AppCompatButton btnNextStep;

  @NonNull
  public final TextView cabeceraEstudiante;

  @NonNull
  public final EditText cedula;

  @NonNull
  public final RowContactView contactView;

  /**
   * Looked up as R.id.frameLayout; the view under that ID must be a FrameLayout or the typed
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imgCarnet;

  @NonNull
  public final ImageView imgCarnet2;

  @NonNull
  public final ImageView imgHelpNoPrescriptor;

  @NonNull
  public final TextView lblImagen;

  @NonNull
  public final RelativeLayout llCabeceraOtroProfesional;

  /**
   * These LinearLayouts are reached by ID lookup beneath the root, so neither can be the root view
   * itself.
   */
  @NonNull
  public final LinearLayout llEstudiante;

  @NonNull
  public final LinearLayout llProfesional;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText surname1;

  @NonNull
  public final EditText surname2;

  /**
   * Private so that every instance passes through bind's null checks; arguments are stored
   * one-to-one into the matching fields.
   */
  private RegistroMxStep1NoPrescriptorBinding(@NonNull LinearLayout rootView,
      @NonNull EditText anoPrevisto, @NonNull AppCompatButton btnNextStep,
      @NonNull TextView cabeceraEstudiante, @NonNull EditText cedula,
      @NonNull RowContactView contactView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imgCarnet, @NonNull ImageView imgCarnet2,
      @NonNull ImageView imgHelpNoPrescriptor, @NonNull TextView lblImagen,
      @NonNull RelativeLayout llCabeceraOtroProfesional, @NonNull LinearLayout llEstudiante,
      @NonNull LinearLayout llProfesional, @NonNull EditText name, @NonNull EditText surname1,
      @NonNull EditText surname2) {
    this.rootView = rootView;
    this.anoPrevisto = anoPrevisto;
    this.btnNextStep = btnNextStep;
    this.cabeceraEstudiante = cabeceraEstudiante;
    this.cedula = cedula;
    this.contactView = contactView;
    this.frameLayout = frameLayout;
    this.imgCarnet = imgCarnet;
    this.imgCarnet2 = imgCarnet2;
    this.imgHelpNoPrescriptor = imgHelpNoPrescriptor;
    this.lblImagen = lblImagen;
    this.llCabeceraOtroProfesional = llCabeceraOtroProfesional;
    this.llEstudiante = llEstudiante;
    this.llProfesional = llProfesional;
    this.name = name;
    this.surname1 = surname1;
    this.surname2 = surname2;
  }

  /**
   * Returns the view given to bind, the top of the hierarchy that holds every bound field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistroMxStep1NoPrescriptorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root is not placed anywhere and gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistroMxStep1NoPrescriptorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given; the parent only informs the root's
    // layout params, and any attaching happens in the addView below.
    View root = inflater.inflate(R.layout.registro_mx_step_1_no_prescriptor, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs after the addView, so a failed lookup throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static RegistroMxStep1NoPrescriptorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Checks run top to bottom and stop at the first absent view. For example, if ano_previsto and
    // btn_next_step are present but cabeceraEstudiante is not, the block exits with id holding
    // R.id.cabeceraEstudiante, and cedula and the rest are never searched.
    missingId: {
      id = R.id.ano_previsto;
      // findChildViewById looks only below rootView. A view found under this ID but of the wrong
      // class fails at this assignment with ClassCastException instead of returning null.
      EditText anoPrevisto = ViewBindings.findChildViewById(rootView, id);
      if (anoPrevisto == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      AppCompatButton btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.cabeceraEstudiante;
      TextView cabeceraEstudiante = ViewBindings.findChildViewById(rootView, id);
      if (cabeceraEstudiante == null) {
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

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.img_carnet;
      ImageView imgCarnet = ViewBindings.findChildViewById(rootView, id);
      if (imgCarnet == null) {
        break missingId;
      }

      id = R.id.img_carnet_2;
      ImageView imgCarnet2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCarnet2 == null) {
        break missingId;
      }

      id = R.id.img_help_no_prescriptor;
      ImageView imgHelpNoPrescriptor = ViewBindings.findChildViewById(rootView, id);
      if (imgHelpNoPrescriptor == null) {
        break missingId;
      }

      id = R.id.lbl_imagen;
      TextView lblImagen = ViewBindings.findChildViewById(rootView, id);
      if (lblImagen == null) {
        break missingId;
      }

      id = R.id.llCabeceraOtroProfesional;
      RelativeLayout llCabeceraOtroProfesional = ViewBindings.findChildViewById(rootView, id);
      if (llCabeceraOtroProfesional == null) {
        break missingId;
      }

      id = R.id.ll_estudiante;
      LinearLayout llEstudiante = ViewBindings.findChildViewById(rootView, id);
      if (llEstudiante == null) {
        break missingId;
      }

      id = R.id.ll_profesional;
      LinearLayout llProfesional = ViewBindings.findChildViewById(rootView, id);
      if (llProfesional == null) {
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

      // Reached only after all sixteen lookups succeeded; casting rootView throws
      // ClassCastException unless the layout root is a LinearLayout.
      return new RegistroMxStep1NoPrescriptorBinding((LinearLayout) rootView, anoPrevisto,
          btnNextStep, cabeceraEstudiante, cedula, contactView, frameLayout, imgCarnet, imgCarnet2,
          imgHelpNoPrescriptor, lblImagen, llCabeceraOtroProfesional, llEstudiante, llProfesional,
          name, surname1, surname2);
    }
    // Resolves the leftover numeric id to its package:type/entry name so the exception names the
    // missing view, for example ending in id/img_carnet_2 if that was the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_select_especialidad layout, a root RelativeLayout with two AppCompatButtons, a
 * TextView, a ListView and a separador view, to public final fields. inflate hands the tree to
 * bind, which checks the five children in order. The separador is found as a plain View and then
 * passed to LineSeparatorBinding.bind, so this binding holds a nested binding rather than the view
 * itself.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

/**
 * View binding for the dialog_select_especialidad layout.
 */
public final class DialogSelectEspecialidadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnAceptar;

  @NonNull
  public final AppCompatButton btnCancelar;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ListView especialidadesList;

  /**
   * Built in bind from the child view with id separador.
   */
  @NonNull
  public final LineSeparatorBinding separador;

  private DialogSelectEspecialidadBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnAceptar, @NonNull AppCompatButton btnCancelar,
      @NonNull TextView dialogTitle, @NonNull ListView especialidadesList,
      @NonNull LineSeparatorBinding separador) {
    this.rootView = rootView;
    this.btnAceptar = btnAceptar;
    this.btnCancelar = btnCancelar;
    this.dialogTitle = dialogTitle;
    this.especialidadesList = especialidadesList;
    this.separador = separador;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectEspecialidadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false during inflation, and attaching is a later addView call, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DialogSelectEspecialidadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_especialidad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectEspecialidadBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so the error names the first missing view.
    int id;
    // The order is btn_aceptar, btn_cancelar, dialog_title, especialidadesList, separador.
    // Example: if especialidadesList is absent, id is R.id.especialidadesList at the break, and
    // the separador is neither looked up nor bound.
    missingId:
    {
      id = R.id.btn_aceptar;
      AppCompatButton btnAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnAceptar == null) {
        break missingId;
      }

      id = R.id.btn_cancelar;
      AppCompatButton btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.especialidadesList;
      ListView especialidadesList = ViewBindings.findChildViewById(rootView, id);
      if (especialidadesList == null) {
        break missingId;
      }

      id = R.id.separador;
      // The separador is looked up by id here, before the nested bind, so its absence is reported
      // by this class's exception naming the separador id.
      View separador = ViewBindings.findChildViewById(rootView, id);
      if (separador == null) {
        break missingId;
      }
      LineSeparatorBinding binding_separador = LineSeparatorBinding.bind(separador);

      // The cast to RelativeLayout happens only after every child is found, and another root type
      // throws ClassCastException here.
      return new DialogSelectEspecialidadBinding((RelativeLayout) rootView, btnAceptar, btnCancelar,
          dialogTitle, especialidadesList, binding_separador);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

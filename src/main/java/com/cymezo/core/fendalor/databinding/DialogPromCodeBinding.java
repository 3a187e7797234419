/*
 * Binds the dialog_prom_code layout, a root LinearLayout with two AppCompatButtons, an EditText
 * and two TextViews, to public final fields. Both inflate overloads lead to bind, which confirms
 * the five children in a fixed order before calling the private constructor. Any missing view
 * stops creation with an exception instead of leaving a null field.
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

/**
 * View binding for the dialog_prom_code layout.
 */
public final class DialogPromCodeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to LinearLayout, which throws
   * ClassCastException for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton botonCancel;

  @NonNull
  public final AppCompatButton botonOk;

  @NonNull
  public final EditText promCode;

  @NonNull
  public final TextView texto;

  @NonNull
  public final TextView titulo;

  private DialogPromCodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton botonCancel, @NonNull AppCompatButton botonOk,
      @NonNull EditText promCode, @NonNull TextView texto, @NonNull TextView titulo) {
    this.rootView = rootView;
    this.botonCancel = botonCancel;
    this.botonOk = botonOk;
    this.promCode = promCode;
    this.texto = texto;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root gets no parent layout params and is not
   * attached.
   */
  @NonNull
  public static DialogPromCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own, and addView does it afterwards, so attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static DialogPromCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_prom_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromCodeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so the error names the first missing view.
    int id;
    // The checks run in the order boton_cancel, boton_ok, prom_code, texto, titulo. Example: if
    // only titulo is absent, four lookups succeed, id ends as R.id.titulo, and the message names
    // titulo.
    missingId:
    {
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

      id = R.id.prom_code;
      EditText promCode = ViewBindings.findChildViewById(rootView, id);
      if (promCode == null) {
        break missingId;
      }

      id = R.id.texto;
      TextView texto = ViewBindings.findChildViewById(rootView, id);
      if (texto == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      return new DialogPromCodeBinding((LinearLayout) rootView, botonCancel, botonOk, promCode,
          texto, titulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

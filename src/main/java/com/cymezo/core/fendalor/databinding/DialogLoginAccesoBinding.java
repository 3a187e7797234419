/*
 * Binds the dialog_login_acceso layout, a root LinearLayout with two AppCompatButtons, two
 * TextViews and an EditText, to public final fields. Both inflate overloads end in bind, which
 * checks the five children in a fixed order. bind constructs the binding only when every child is
 * found, so the fields are never null on a returned instance.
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
 * View binding for the dialog_login_acceso layout.
 */
public final class DialogLoginAccesoBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so a root of another type throws
   * ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton botonCancel;

  @NonNull
  public final AppCompatButton botonOk;

  @NonNull
  public final TextView contenido;

  @NonNull
  public final EditText promCode;

  @NonNull
  public final TextView titulo;

  private DialogLoginAccesoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton botonCancel, @NonNull AppCompatButton botonOk,
      @NonNull TextView contenido, @NonNull EditText promCode, @NonNull TextView titulo) {
    this.rootView = rootView;
    this.botonCancel = botonCancel;
    this.botonOk = botonOk;
    this.contenido = contenido;
    this.promCode = promCode;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static DialogLoginAccesoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false, and attaching is done by addView afterwards, which requires a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogLoginAccesoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_login_acceso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginAccesoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so the error names the first missing view.
    int id;
    // The lookup order is boton_cancel, boton_ok, contenido, prom_code, titulo. Example: if
    // prom_code is absent from the layout, the first three succeed, id becomes R.id.prom_code, the
    // break skips titulo, and the exception names prom_code.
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

      id = R.id.contenido;
      TextView contenido = ViewBindings.findChildViewById(rootView, id);
      if (contenido == null) {
        break missingId;
      }

      id = R.id.prom_code;
      EditText promCode = ViewBindings.findChildViewById(rootView, id);
      if (promCode == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      return new DialogLoginAccesoBinding((LinearLayout) rootView, botonCancel, botonOk, contenido,
          promCode, titulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

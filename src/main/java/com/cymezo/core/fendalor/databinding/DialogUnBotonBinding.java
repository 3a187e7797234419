/*
 * Binds the dialog_un_boton layout, a root LinearLayout with one AppCompatButton and two
 * TextViews, to public final fields. Both inflate overloads end in bind, which checks the three
 * children in order. bind returns a binding only when all of them exist, so every field of a
 * returned instance is non-null.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

/**
 * View binding for the dialog_un_boton layout.
 */
public final class DialogUnBotonBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must have one at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton botonOk;

  @NonNull
  public final TextView contenido;

  @NonNull
  public final TextView titulo;

  private DialogUnBotonBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton botonOk,
      @NonNull TextView contenido, @NonNull TextView titulo) {
    this.rootView = rootView;
    this.botonOk = botonOk;
    this.contenido = contenido;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnBotonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches through addView afterwards, so with
   * attachToParent true a null parent throws on that call.
   */
  @NonNull
  public static DialogUnBotonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_un_boton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnBotonBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so the error names the first missing view.
    int id;
    // Checks boton_ok, contenido and titulo in that order. Example: if boton_ok is missing, id
    // stays R.id.boton_ok and the exception names it without checking the other two.
    missingId:
    {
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

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      return new DialogUnBotonBinding((LinearLayout) rootView, botonOk, contenido, titulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

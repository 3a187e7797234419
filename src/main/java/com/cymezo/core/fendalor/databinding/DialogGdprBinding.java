/*
 * Binds the dialog_gdpr layout, a root LinearLayout with an AppCompatButton, a WebView and a
 * TextView, to public final fields. inflate creates the view tree and hands it to bind. bind
 * checks the three children in order and either returns a fully populated binding or throws,
 * naming the first absent view.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

/**
 * View binding for the dialog_gdpr layout.
 */
public final class DialogGdprBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton botonOk;

  @NonNull
  public final WebView contenido;

  @NonNull
  public final TextView titulo;

  private DialogGdprBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton botonOk,
      @NonNull WebView contenido, @NonNull TextView titulo) {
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
  public static DialogGdprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, and attaching happens through addView after inflation, so
   * attachToParent true with a null parent throws on that call.
   */
  @NonNull
  public static DialogGdprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gdpr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGdprBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so the error names the first missing view.
    int id;
    // The checks run in the order boton_ok, contenido, titulo. If contenido is absent, id is
    // R.id.contenido at the break and titulo is never looked up.
    missingId:
    {
      id = R.id.boton_ok;
      AppCompatButton botonOk = ViewBindings.findChildViewById(rootView, id);
      if (botonOk == null) {
        break missingId;
      }

      id = R.id.contenido;
      WebView contenido = ViewBindings.findChildViewById(rootView, id);
      if (contenido == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      return new DialogGdprBinding((LinearLayout) rootView, botonOk, contenido, titulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

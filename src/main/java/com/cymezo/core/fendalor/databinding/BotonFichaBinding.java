/*
 * Binds the boton_ficha layout: a LinearLayout root holding an image and a text. inflate creates
 * the views and passes the root to bind. bind looks up imagen_ficha and then texto_ficha and
 * builds the binding only if both exist. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class BotonFichaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagenFicha;

  @NonNull
  public final TextView textoFicha;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, which check both
   * children first.
   */
  private BotonFichaBinding(@NonNull LinearLayout rootView, @NonNull ImageView imagenFicha,
      @NonNull TextView textoFicha) {
    this.rootView = rootView;
    this.imagenFicha = imagenFicha;
    this.textoFicha = textoFicha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BotonFichaBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BotonFichaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only. addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.boton_ficha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BotonFichaBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.imagen_ficha;
      ImageView imagenFicha = ViewBindings.findChildViewById(rootView, id);
      if (imagenFicha == null) {
        break missingId;
      }

      // Reached only after imagen_ficha was found, so a layout missing both views reports
      // imagen_ficha.
      id = R.id.texto_ficha;
      TextView textoFicha = ViewBindings.findChildViewById(rootView, id);
      if (textoFicha == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new BotonFichaBinding((LinearLayout) rootView, imagenFicha, textoFicha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_noticia layout: a LinearLayout root holding an ImageView and three TextViews.
 * Either inflate overload feeds bind. bind resolves the four children in a fixed order and builds
 * the binding only when every one exists. Callers then read imagen, resumen, titulo and txtFecha
 * straight from the fields.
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

public final class RowNoticiaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagen;

  @NonNull
  public final TextView resumen;

  @NonNull
  public final TextView titulo;

  /**
   * The layout id txt_fecha surfaces as the camel-cased field txtFecha.
   */
  @NonNull
  public final TextView txtFecha;

  /**
   * Private, so instances come only from bind, after all four lookups succeeded.
   */
  private RowNoticiaBinding(@NonNull LinearLayout rootView, @NonNull ImageView imagen,
      @NonNull TextView resumen, @NonNull TextView titulo, @NonNull TextView txtFecha) {
    this.rootView = rootView;
    this.imagen = imagen;
    this.resumen = resumen;
    this.titulo = titulo;
    this.txtFecha = txtFecha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNoticiaBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false return a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNoticiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params. addView follows
    // only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_noticia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNoticiaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.imagen;
      ImageView imagen = ViewBindings.findChildViewById(rootView, id);
      if (imagen == null) {
        break missingId;
      }

      id = R.id.resumen;
      TextView resumen = ViewBindings.findChildViewById(rootView, id);
      if (resumen == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      // Last of the four lookups. Reaching it means imagen, resumen and titulo were all found.
      id = R.id.txt_fecha;
      TextView txtFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtFecha == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RowNoticiaBinding((LinearLayout) rootView, imagen, resumen, titulo, txtFecha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

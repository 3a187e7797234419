/*
 * Wraps the row_docalert layout so callers get its root LinearLayout and three child views as
 * typed fields instead of looking them up by id. Both inflate overloads end in bind. bind does
 * every lookup once, so an instance exists only when all three views were found.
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

public final class RowDocalertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagen;

  @NonNull
  public final TextView publicacion;

  @NonNull
  public final TextView titulo;

  /**
   * The constructor is private, so bind is the only way to build an instance and no field can hold
   * null.
   */
  private RowDocalertBinding(@NonNull LinearLayout rootView, @NonNull ImageView imagen,
      @NonNull TextView publicacion, @NonNull TextView titulo) {
    this.rootView = rootView;
    this.imagen = imagen;
    this.publicacion = publicacion;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDocalertBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the row gets no layout params from a parent and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDocalertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still lets the parent supply layout params, while
    // adding the view stays under this method's control. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_docalert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDocalertBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.imagen;
      ImageView imagen = ViewBindings.findChildViewById(rootView, id);
      if (imagen == null) {
        break missingId;
      }

      id = R.id.publicacion;
      TextView publicacion = ViewBindings.findChildViewById(rootView, id);
      if (publicacion == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new RowDocalertBinding((LinearLayout) rootView, imagen, publicacion, titulo);
    }
    // Example: if imagen is found but publicacion is not, id still holds R.id.publicacion, and the
    // message carries that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

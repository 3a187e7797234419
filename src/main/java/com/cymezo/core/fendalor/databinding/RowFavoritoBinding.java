/*
 * Binds the row_favorito layout: a RelativeLayout root with two ImageViews and a TextView. Either
 * inflate overload leads into bind. bind checks each child in turn and builds the binding only
 * when all three are present, so callers can use flecha, icono and nombre without null checks.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class RowFavoritoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView flecha;

  @NonNull
  public final ImageView icono;

  @NonNull
  public final TextView nombre;

  /**
   * Private, so bind is the only constructor path and no field is ever null.
   */
  private RowFavoritoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView flecha,
      @NonNull ImageView icono, @NonNull TextView nombre) {
    this.rootView = rootView;
    this.flecha = flecha;
    this.icono = icono;
    this.nombre = nombre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFavoritoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the row comes back standalone without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFavoritoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets it generate layout params, and addView
    // then attaches on request. That path requires a non-null parent.
    View root = inflater.inflate(R.layout.row_favorito, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFavoritoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Example: if flecha is absent, the search stops at once, icono and nombre are never looked
      // up, and the error names flecha.
      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      id = R.id.icono;
      ImageView icono = ViewBindings.findChildViewById(rootView, id);
      if (icono == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowFavoritoBinding((RelativeLayout) rootView, flecha, icono, nombre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

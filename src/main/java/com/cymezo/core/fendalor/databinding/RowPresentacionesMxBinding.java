/*
 * Wraps the row_presentaciones_mx layout, a LinearLayout row holding two TextViews referenced as
 * nombrePresentacion and tipo. Both inflate overloads inflate the layout and hand it to bind. bind
 * resolves each required child once and fails fast if the layout lacks one, so callers can fill
 * the row through field access.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class RowPresentacionesMxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nombrePresentacion;

  @NonNull
  public final TextView tipo;

  private RowPresentacionesMxBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nombrePresentacion, @NonNull TextView tipo) {
    this.rootView = rootView;
    this.nombrePresentacion = nombrePresentacion;
    this.tipo = tipo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPresentacionesMxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPresentacionesMxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_presentaciones_mx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPresentacionesMxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nombre_presentacion;
      TextView nombrePresentacion = ViewBindings.findChildViewById(rootView, id);
      if (nombrePresentacion == null) {
        break missingId;
      }

      // Lookups run in field order and id is overwritten before each one, so after a break it
      // names the first view not found. With the name present but tipo absent, the message ends in
      // the resource name of tipo, in the form package:id/tipo.
      id = R.id.tipo;
      TextView tipo = ViewBindings.findChildViewById(rootView, id);
      if (tipo == null) {
        break missingId;
      }

      return new RowPresentacionesMxBinding((LinearLayout) rootView, nombrePresentacion, tipo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

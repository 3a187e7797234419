/*
 * Caches the four child views of the row_price layout: an ImageView referenced as iconoPrecioMenor
 * and three TextViews referenced as nombrePresentacion, precioIva and precioLab. The inflate
 * overloads create the row and delegate to bind. bind checks for each child in turn and builds the
 * binding only when all four exist; otherwise it throws, naming the missing one.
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

public final class RowPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconoPrecioMenor;

  @NonNull
  public final TextView nombrePresentacion;

  @NonNull
  public final TextView precioIva;

  @NonNull
  public final TextView precioLab;

  private RowPriceBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconoPrecioMenor,
      @NonNull TextView nombrePresentacion, @NonNull TextView precioIva,
      @NonNull TextView precioLab) {
    this.rootView = rootView;
    this.iconoPrecioMenor = iconoPrecioMenor;
    this.nombrePresentacion = nombrePresentacion;
    this.precioIva = precioIva;
    this.precioLab = precioLab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached. Use
    // the three-argument form when the row goes into a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPriceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup jumps past the return to the throw below, carrying the id of that view.
    // For example, if precio_iva is absent, the icon and the name are found first, id then holds
    // R.id.precio_iva, and precio_lab is never searched.
    missingId: {
      id = R.id.icono_precio_menor;
      ImageView iconoPrecioMenor = ViewBindings.findChildViewById(rootView, id);
      if (iconoPrecioMenor == null) {
        break missingId;
      }

      id = R.id.nombre_presentacion;
      TextView nombrePresentacion = ViewBindings.findChildViewById(rootView, id);
      if (nombrePresentacion == null) {
        break missingId;
      }

      id = R.id.precio_iva;
      TextView precioIva = ViewBindings.findChildViewById(rootView, id);
      if (precioIva == null) {
        break missingId;
      }

      id = R.id.precio_lab;
      TextView precioLab = ViewBindings.findChildViewById(rootView, id);
      if (precioLab == null) {
        break missingId;
      }

      return new RowPriceBinding((LinearLayout) rootView, iconoPrecioMenor, nombrePresentacion,
          precioIva, precioLab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

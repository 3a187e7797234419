/*
 * Gives typed access to the three TextViews of the row_price_cabecera layout, referenced as
 * medicamento, precio and precioMenor, under a LinearLayout root. Construction runs through
 * inflate and then bind, or through bind alone for a view inflated elsewhere. bind finds the
 * children one after another and throws on the first that is absent.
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

public final class RowPriceCabeceraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView medicamento;

  @NonNull
  public final TextView precio;

  @NonNull
  public final TextView precioMenor;

  private RowPriceCabeceraBinding(@NonNull LinearLayout rootView, @NonNull TextView medicamento,
      @NonNull TextView precio, @NonNull TextView precioMenor) {
    this.rootView = rootView;
    this.medicamento = medicamento;
    this.precio = precio;
    this.precioMenor = precioMenor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPriceCabeceraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent may be null and only affects the layout params given to the root.
   */
  @NonNull
  public static RowPriceCabeceraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_price_cabecera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPriceCabeceraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.medicamento;
      TextView medicamento = ViewBindings.findChildViewById(rootView, id);
      if (medicamento == null) {
        break missingId;
      }

      id = R.id.precio;
      TextView precio = ViewBindings.findChildViewById(rootView, id);
      if (precio == null) {
        break missingId;
      }

      id = R.id.precio_menor;
      TextView precioMenor = ViewBindings.findChildViewById(rootView, id);
      if (precioMenor == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so each child field holds a view that was
      // found.
      return new RowPriceCabeceraBinding((LinearLayout) rootView, medicamento, precio, precioMenor
          );
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_filtro_fav layout: a RelativeLayout root holding a CheckBox, an ImageView and a
 * TextView. Callers obtain it through inflate or bind and use the final fields afterwards. bind
 * looks each child up in order, and the first one not found aborts with a NullPointerException
 * naming its id.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class RowFiltroFavBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CheckBox, so callers reach checked-state methods without a cast.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView icono;

  @NonNull
  public final TextView texto;

  /**
   * Private, so bind is the only way in and every field is set from a successful lookup.
   */
  private RowFiltroFavBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView icono, @NonNull TextView texto) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icono = icono;
    this.texto = texto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFiltroFavBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with null parent and false, so the row is unattached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFiltroFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_filtro_fav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFiltroFavBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // If the layout has a view with id checkbox that is not a CheckBox, the assignment fails
      // with ClassCastException rather than returning null.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icono;
      ImageView icono = ViewBindings.findChildViewById(rootView, id);
      if (icono == null) {
        break missingId;
      }

      id = R.id.texto;
      TextView texto = ViewBindings.findChildViewById(rootView, id);
      if (texto == null) {
        break missingId;
      }

      // This cast expects a RelativeLayout root and throws ClassCastException for any other type.
      return new RowFiltroFavBinding((RelativeLayout) rootView, checkbox, icono, texto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the row_advertencia layout, a LinearLayout root holding two TextViews, an ImageView and a
 * nested section. The nested section is bound by LineSeparatorBinding rather than held as a raw
 * view. The inflate methods feed into bind, which checks the four ids in order, delegates the
 * nested one, and only then builds the instance.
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

public final class RowAdvertenciaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextCabecera;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final ImageView icono;

  /**
   * Binding object for the nested section, not a View. Its views are reached through it, and it is
   * created inside bind from the view found under line_cabecera.
   */
  @NonNull
  public final LineSeparatorBinding lineCabecera;

  private RowAdvertenciaBinding(@NonNull LinearLayout rootView, @NonNull TextView TextCabecera,
      @NonNull TextView TextView01, @NonNull ImageView icono,
      @NonNull LineSeparatorBinding lineCabecera) {
    this.rootView = rootView;
    this.TextCabecera = TextCabecera;
    this.TextView01 = TextView01;
    this.icono = icono;
    this.lineCabecera = lineCabecera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAdvertenciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAdvertenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_advertencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAdvertenciaBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.TextCabecera;
      TextView TextCabecera = ViewBindings.findChildViewById(rootView, id);
      if (TextCabecera == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.icono;
      ImageView icono = ViewBindings.findChildViewById(rootView, id);
      if (icono == null) {
        break missingId;
      }

      id = R.id.line_cabecera;
      // Kept as a plain View because it is not used directly, only passed to
      // LineSeparatorBinding.bind below.
      View lineCabecera = ViewBindings.findChildViewById(rootView, id);
      if (lineCabecera == null) {
        break missingId;
      }
      // Runs only after line_cabecera was found. Whatever checks LineSeparatorBinding.bind makes
      // on that subtree happen here, and anything it throws propagates out of this bind unchanged.
      LineSeparatorBinding binding_lineCabecera = LineSeparatorBinding.bind(lineCabecera);

      // The cast requires the supplied root to be a LinearLayout.
      return new RowAdvertenciaBinding((LinearLayout) rootView, TextCabecera, TextView01, icono,
          binding_lineCabecera);
    }
    // Names the first id that was missing. A failure inside the nested binding does not reach this
    // line, because it throws on its own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_pamed layout, a LinearLayout root holding two TextViews, a nested LinearLayout and
 * six ImageViews, nine child views in all. Both inflate overloads pass the inflated view to bind.
 * bind runs nine lookups in field order and builds the binding only if all succeed. Otherwise it
 * throws a NullPointerException naming the first absent id, and every lookup after that one is
 * skipped.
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

public final class RowPamedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextCabecera;

  @NonNull
  public final TextView TextView01;

  /**
   * A nested LinearLayout, typed as such so callers can use layout methods on it without a cast.
   */
  @NonNull
  public final LinearLayout capaDerecha;

  /**
   * Ids such as icono_embarazo, icono_hepatica and icono_pm surface as camel-cased fields.
   */
  @NonNull
  public final ImageView iconoEmbarazo;

  @NonNull
  public final ImageView iconoHepatica;

  @NonNull
  public final ImageView iconoLactancia;

  @NonNull
  public final ImageView iconoPm;

  @NonNull
  public final ImageView iconoRenal;

  @NonNull
  public final ImageView info;

  /**
   * Private, so bind is the sole entry point. The nine arguments must stay in the same order as
   * the fields they fill.
   */
  private RowPamedBinding(@NonNull LinearLayout rootView, @NonNull TextView TextCabecera,
      @NonNull TextView TextView01, @NonNull LinearLayout capaDerecha,
      @NonNull ImageView iconoEmbarazo, @NonNull ImageView iconoHepatica,
      @NonNull ImageView iconoLactancia, @NonNull ImageView iconoPm, @NonNull ImageView iconoRenal,
      @NonNull ImageView info) {
    this.rootView = rootView;
    this.TextCabecera = TextCabecera;
    this.TextView01 = TextView01;
    this.capaDerecha = capaDerecha;
    this.iconoEmbarazo = iconoEmbarazo;
    this.iconoHepatica = iconoHepatica;
    this.iconoLactancia = iconoLactancia;
    this.iconoPm = iconoPm;
    this.iconoRenal = iconoRenal;
    this.info = info;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPamedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the row is unattached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPamedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can generate layout params. Attaching happens separately and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_pamed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPamedBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups follow the field order. Example: if the first six views exist but icono_pm does
      // not, id is R.id.icono_pm when the block exits, so icono_renal and info are never searched.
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

      id = R.id.capa_derecha;
      // If the view found under capa_derecha is not a LinearLayout, this assignment throws
      // ClassCastException instead of reporting a missing id.
      LinearLayout capaDerecha = ViewBindings.findChildViewById(rootView, id);
      if (capaDerecha == null) {
        break missingId;
      }

      id = R.id.icono_embarazo;
      ImageView iconoEmbarazo = ViewBindings.findChildViewById(rootView, id);
      if (iconoEmbarazo == null) {
        break missingId;
      }

      id = R.id.icono_hepatica;
      ImageView iconoHepatica = ViewBindings.findChildViewById(rootView, id);
      if (iconoHepatica == null) {
        break missingId;
      }

      id = R.id.icono_lactancia;
      ImageView iconoLactancia = ViewBindings.findChildViewById(rootView, id);
      if (iconoLactancia == null) {
        break missingId;
      }

      id = R.id.icono_pm;
      ImageView iconoPm = ViewBindings.findChildViewById(rootView, id);
      if (iconoPm == null) {
        break missingId;
      }

      id = R.id.icono_renal;
      ImageView iconoRenal = ViewBindings.findChildViewById(rootView, id);
      if (iconoRenal == null) {
        break missingId;
      }

      // This is the ninth and last lookup. Passing it means every required child was found.
      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, separate from capaDerecha, or this cast throws
      // ClassCastException.
      return new RowPamedBinding((LinearLayout) rootView, TextCabecera, TextView01, capaDerecha,
          iconoEmbarazo, iconoHepatica, iconoLactancia, iconoPm, iconoRenal, info);
    }
    // getResourceName converts the numeric id left in id into its full package:type/entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

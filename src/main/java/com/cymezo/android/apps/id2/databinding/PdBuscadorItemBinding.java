/*
 * Wraps one pd_buscador_item row: an icon image and two text views under a ConstraintLayout root.
 * inflate builds the row and bind collects its three children, checking imv_icon, then
 * tv_nombre_mostrar, then tv_prueba, and throwing NullPointerException with the name of the first
 * absent id.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

public final class PdBuscadorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvIcon;

  @NonNull
  public final AppCompatTextView tvNombreMostrar;

  @NonNull
  public final AppCompatTextView tvPrueba;

  private PdBuscadorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imvIcon, @NonNull AppCompatTextView tvNombreMostrar,
      @NonNull AppCompatTextView tvPrueba) {
    this.rootView = rootView;
    this.imvIcon = imvIcon;
    this.tvNombreMostrar = tvNombreMostrar;
    this.tvPrueba = tvPrueba;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdBuscadorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdBuscadorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the row root rather than parent; parent, when given, only
    // lends its layout parameters.
    View root = inflater.inflate(R.layout.pd_buscador_item, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and no parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdBuscadorItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break skips the constructor and leaves id at the failing lookup; with imv_icon and
    // tv_nombre_mostrar found but tv_prueba absent, the message names tv_prueba.
    missingId: {
      id = R.id.imv_icon;
      AppCompatImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.tv_nombre_mostrar;
      AppCompatTextView tvNombreMostrar = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreMostrar == null) {
        break missingId;
      }

      id = R.id.tv_prueba;
      AppCompatTextView tvPrueba = ViewBindings.findChildViewById(rootView, id);
      if (tvPrueba == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new PdBuscadorItemBinding((ConstraintLayout) rootView, imvIcon, tvNombreMostrar,
          tvPrueba);
    }
    // getResourceName gives the package-qualified name for the message rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

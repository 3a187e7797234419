/*
 * Binds a row_interacciones row, under a RelativeLayout root, to typed fields. The row holds two
 * text views, three image views and two nested RelativeLayout containers. inflate creates the row
 * and passes it to bind. bind resolves the views in a fixed order and creates the binding only
 * when none is missing. After construction the fields never change, so one binding stays tied to
 * one row view.
 */
package com.cymezo.android.apps.id2.databinding;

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

import com.cymezo.android.apps.id2.R;


/**
 * Typed references to the seven views of a row_interacciones row. Field names follow the IDs used
 * in bind; for example, botonDelete is read from R.id.boton_delete.
 */
public final class RowInteraccionesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final ImageView botonDelete;

  @NonNull
  public final ImageView botonExclamacion;

  /**
   * A RelativeLayout inside the root, distinct from rootView, found under ID delete.
   */
  @NonNull
  public final RelativeLayout delete;

  @NonNull
  public final ImageView flecha;

  /**
   * Also a nested RelativeLayout, separate from both rootView and delete, found under ID warning.
   */
  @NonNull
  public final RelativeLayout warning;

  /**
   * Private, so instances come only from bind, after all seven views are checked non-null.
   */
  private RowInteraccionesBinding(@NonNull RelativeLayout rootView, @NonNull TextView TextView01,
      @NonNull TextView TextView02, @NonNull ImageView botonDelete,
      @NonNull ImageView botonExclamacion, @NonNull RelativeLayout delete, @NonNull ImageView flecha,
      @NonNull RelativeLayout warning) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.TextView02 = TextView02;
    this.botonDelete = botonDelete;
    this.botonExclamacion = botonExclamacion;
    this.delete = delete;
    this.flecha = flecha;
    this.warning = warning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the row is not attached and gets no layout parameters from a container. The
   * caller must place it in a hierarchy itself.
   */
  @NonNull
  public static RowInteraccionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInteraccionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the row root, which bind needs, instead of the
    // parent.
    View root = inflater.inflate(R.layout.row_interacciones, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInteraccionesBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id set to that view's ID. The lookups that follow it never
    // run, so only one missing view is reported per call.
    missingId: {
      id = R.id.TextView01;
      // findChildViewById searches beneath the root and returns null on no match. The root is not
      // a candidate even if it carries the ID.
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.boton_delete;
      ImageView botonDelete = ViewBindings.findChildViewById(rootView, id);
      if (botonDelete == null) {
        break missingId;
      }

      id = R.id.boton_exclamacion;
      ImageView botonExclamacion = ViewBindings.findChildViewById(rootView, id);
      if (botonExclamacion == null) {
        break missingId;
      }

      id = R.id.delete;
      RelativeLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      id = R.id.warning;
      RelativeLayout warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The cast requires the row's top element to be a RelativeLayout.
      return new RowInteraccionesBinding((RelativeLayout) rootView, TextView01, TextView02,
          botonDelete, botonExclamacion, delete, flecha, warning);
    }
    // For example, if boton_exclamacion is missing, the first three views were found and the
    // message names the boton_exclamacion resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

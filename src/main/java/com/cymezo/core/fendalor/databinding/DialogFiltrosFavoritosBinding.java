/*
 * Binds dialog_filtros_favoritos: a RelativeLayout root with two LinearLayout containers, two
 * AppCompat buttons and a ListView, each held as a public final field. inflate inflates without
 * attaching, optionally adds the root to the parent, and passes it to bind. bind checks all five
 * children in alphabetical ID order before calling the private constructor, so a returned binding
 * never has a null field.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class DialogFiltrosFavoritosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout botonera;

  @NonNull
  public final AppCompatButton btnFiltrar;

  @NonNull
  public final AppCompatButton btnLimpiar;

  /**
   * Only the reference is held; this class sets no adapter or listener on the list.
   */
  @NonNull
  public final ListView filtrosList;

  @NonNull
  public final LinearLayout filtrosTitle;

  private DialogFiltrosFavoritosBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout botonera, @NonNull AppCompatButton btnFiltrar,
      @NonNull AppCompatButton btnLimpiar, @NonNull ListView filtrosList,
      @NonNull LinearLayout filtrosTitle) {
    this.rootView = rootView;
    this.botonera = botonera;
    this.btnFiltrar = btnFiltrar;
    this.btnLimpiar = btnLimpiar;
    this.filtrosList = filtrosList;
    this.filtrosTitle = filtrosTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiltrosFavoritosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiltrosFavoritosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent serves only for layout params. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_filtros_favoritos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiltrosFavoritosBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing breaks out to report its ID.
    int id;
    missingId: {
      // The first failed lookup ends the block with id set to that ID. For example, if only
      // filtros_list is absent, the three earlier lookups succeed, filtros_title is never
      // searched, and the message names filtros_list.
      id = R.id.botonera;
      LinearLayout botonera = ViewBindings.findChildViewById(rootView, id);
      if (botonera == null) {
        break missingId;
      }

      id = R.id.btn_filtrar;
      AppCompatButton btnFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (btnFiltrar == null) {
        break missingId;
      }

      id = R.id.btn_limpiar;
      AppCompatButton btnLimpiar = ViewBindings.findChildViewById(rootView, id);
      if (btnLimpiar == null) {
        break missingId;
      }

      id = R.id.filtros_list;
      ListView filtrosList = ViewBindings.findChildViewById(rootView, id);
      if (filtrosList == null) {
        break missingId;
      }

      id = R.id.filtros_title;
      LinearLayout filtrosTitle = ViewBindings.findChildViewById(rootView, id);
      if (filtrosTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top element isn't a RelativeLayout
      // throws a ClassCastException here after all children were found.
      return new DialogFiltrosFavoritosBinding((RelativeLayout) rootView, botonera, btnFiltrar,
          btnLimpiar, filtrosList, filtrosTitle);
    }
    // The numeric ID is turned into its package:type/entry resource name so the exception message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

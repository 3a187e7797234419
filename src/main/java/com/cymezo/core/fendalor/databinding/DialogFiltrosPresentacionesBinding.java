/*
 * Binds the dialog_filtros_presentaciones layout, a root RelativeLayout with two LinearLayouts,
 * two AppCompatButtons, an ExpandableListView and a TextView, to public final fields. Both inflate
 * overloads end in bind, which looks up the six children by id in a fixed order. bind builds the
 * binding only when all six are present. The constructor is private, so bind is the one way an
 * instance is made, and every public field is non-null once a binding exists.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

/**
 * View binding for the dialog_filtros_presentaciones layout.
 */
public final class DialogFiltrosPresentacionesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the inflated root to RelativeLayout, so a layout
   * whose top element is another type throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout botonera;

  @NonNull
  public final AppCompatButton btnFiltrar;

  @NonNull
  public final AppCompatButton btnLimpiar;

  @NonNull
  public final ExpandableListView filtrosList;

  @NonNull
  public final LinearLayout filtrosTitle;

  @NonNull
  public final TextView tituloDialog;

  private DialogFiltrosPresentacionesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout botonera, @NonNull AppCompatButton btnFiltrar,
      @NonNull AppCompatButton btnLimpiar, @NonNull ExpandableListView filtrosList,
      @NonNull LinearLayout filtrosTitle, @NonNull TextView tituloDialog) {
    this.rootView = rootView;
    this.botonera = botonera;
    this.btnFiltrar = btnFiltrar;
    this.btnLimpiar = btnLimpiar;
    this.filtrosList = filtrosList;
    this.filtrosTitle = filtrosTitle;
    this.tituloDialog = tituloDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiltrosPresentacionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so its layout params apply but
   * nothing is attached yet. Attaching is done by addView afterwards, so attachToParent true needs
   * a non-null parent.
   */
  @NonNull
  public static DialogFiltrosPresentacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filtros_presentaciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiltrosPresentacionesBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so the error names the first missing view.
    int id;
    // Each lookup sets id before its null check, and the first null breaks out of this block to
    // the throw below. Example: if botonera and btn_filtrar are found but btn_limpiar is not, id
    // still holds R.id.btn_limpiar, and the message ends with that view's full resource name.
    missingId:
    {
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
      ExpandableListView filtrosList = ViewBindings.findChildViewById(rootView, id);
      if (filtrosList == null) {
        break missingId;
      }

      id = R.id.filtros_title;
      LinearLayout filtrosTitle = ViewBindings.findChildViewById(rootView, id);
      if (filtrosTitle == null) {
        break missingId;
      }

      id = R.id.titulo_dialog;
      TextView tituloDialog = ViewBindings.findChildViewById(rootView, id);
      if (tituloDialog == null) {
        break missingId;
      }

      return new DialogFiltrosPresentacionesBinding((RelativeLayout) rootView, botonera, btnFiltrar,
          btnLimpiar, filtrosList, filtrosTitle, tituloDialog);
    }
    // Reached only through a break, and the lookups after the missing view never run, so one call
    // reports at most one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

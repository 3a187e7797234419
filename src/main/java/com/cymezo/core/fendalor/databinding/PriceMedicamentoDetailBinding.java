/*
 * Binds the price_medicamento_detail layout, a LinearLayout root with ten required descendants, to
 * typed fields. The toolbar is held as a nested ToolbarBinding rather than a single view. inflate
 * builds the tree and calls bind. bind looks up each id in order and throws a NullPointerException
 * naming the first missing one. Before continuing, it hands the toolbar view to
 * ToolbarBinding.bind, so the toolbar's own children are reached through that nested object.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class PriceMedicamentoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonPDF;

  @NonNull
  public final TextView composicion;

  @NonNull
  public final TextView financiado;

  @NonNull
  public final LinearLayout llInfoAdmin;

  @NonNull
  public final LinearLayout llInfoPrecios;

  @NonNull
  public final TextView pvl;

  @NonNull
  public final TextView pvp;

  /**
   * Holds a ToolbarBinding built from the view found under R.id.toolbar, not the view itself. The
   * toolbar view is reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView usoHospitalario;

  @NonNull
  public final TextView visado;

  /**
   * Private; bind supplies each argument, with toolbar already wrapped in its own binding.
   */
  private PriceMedicamentoDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonPDF, @NonNull TextView composicion,
      @NonNull TextView financiado, @NonNull LinearLayout llInfoAdmin,
      @NonNull LinearLayout llInfoPrecios, @NonNull TextView pvl, @NonNull TextView pvp,
      @NonNull ToolbarBinding toolbar, @NonNull TextView usoHospitalario,
      @NonNull TextView visado) {
    this.rootView = rootView;
    this.buttonPDF = buttonPDF;
    this.composicion = composicion;
    this.financiado = financiado;
    this.llInfoAdmin = llInfoAdmin;
    this.llInfoPrecios = llInfoPrecios;
    this.pvl = pvl;
    this.pvp = pvp;
    this.toolbar = toolbar;
    this.usoHospitalario = usoHospitalario;
    this.visado = visado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceMedicamentoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static PriceMedicamentoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, which bind requires, rather than
    // parent.
    View root = inflater.inflate(R.layout.price_medicamento_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceMedicamentoDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each search so the error path can report it. For example, if buttonPDF is
      // found but composicion is not, the message names R.id.composicion.
      id = R.id.buttonPDF;
      AppCompatButton buttonPDF = ViewBindings.findChildViewById(rootView, id);
      if (buttonPDF == null) {
        break missingId;
      }

      id = R.id.composicion;
      TextView composicion = ViewBindings.findChildViewById(rootView, id);
      if (composicion == null) {
        break missingId;
      }

      id = R.id.financiado;
      TextView financiado = ViewBindings.findChildViewById(rootView, id);
      if (financiado == null) {
        break missingId;
      }

      id = R.id.ll_info_admin;
      LinearLayout llInfoAdmin = ViewBindings.findChildViewById(rootView, id);
      if (llInfoAdmin == null) {
        break missingId;
      }

      id = R.id.ll_info_precios;
      LinearLayout llInfoPrecios = ViewBindings.findChildViewById(rootView, id);
      if (llInfoPrecios == null) {
        break missingId;
      }

      id = R.id.pvl;
      TextView pvl = ViewBindings.findChildViewById(rootView, id);
      if (pvl == null) {
        break missingId;
      }

      id = R.id.pvp;
      TextView pvp = ViewBindings.findChildViewById(rootView, id);
      if (pvp == null) {
        break missingId;
      }

      // Looked up as a plain View, since only ToolbarBinding.bind needs its concrete type.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the lookups for uso_hospitalario and visado. Anything ToolbarBinding.bind
      // throws therefore happens ahead of those checks.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.uso_hospitalario;
      TextView usoHospitalario = ViewBindings.findChildViewById(rootView, id);
      if (usoHospitalario == null) {
        break missingId;
      }

      id = R.id.visado;
      TextView visado = ViewBindings.findChildViewById(rootView, id);
      if (visado == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new PriceMedicamentoDetailBinding((LinearLayout) rootView, buttonPDF, composicion,
          financiado, llInfoAdmin, llInfoPrecios, pvl, pvp, binding_toolbar, usoHospitalario,
          visado);
    }
    // Reached only through break, so id always holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the price_medicamento_detail_latam layout so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up each required child by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find; otherwise it builds an instance
 * through the private constructor. The toolbar child is wrapped in its own ToolbarBinding, and
 * every field is final and set only once.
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

public final class PriceMedicamentoDetailLatamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonPDF;

  @NonNull
  public final LinearLayout cabeceraInfo;

  @NonNull
  public final TextView composicion;

  @NonNull
  public final TextView ippa;

  @NonNull
  public final LinearLayout llInfoAdmin;

  @NonNull
  public final LinearLayout llIppa;

  @NonNull
  public final LinearLayout llRegistro;

  @NonNull
  public final TextView nombre;

  @NonNull
  public final TextView registro;

  /**
   * Holds the binding that ToolbarBinding.bind produces for the toolbar child, not the raw toolbar
   * view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private PriceMedicamentoDetailLatamBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonPDF, @NonNull LinearLayout cabeceraInfo,
      @NonNull TextView composicion, @NonNull TextView ippa, @NonNull LinearLayout llInfoAdmin,
      @NonNull LinearLayout llIppa, @NonNull LinearLayout llRegistro, @NonNull TextView nombre,
      @NonNull TextView registro, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonPDF = buttonPDF;
    this.cabeceraInfo = cabeceraInfo;
    this.composicion = composicion;
    this.ippa = ippa;
    this.llInfoAdmin = llInfoAdmin;
    this.llIppa = llIppa;
    this.llRegistro = llRegistro;
    this.nombre = nombre;
    this.registro = registro;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceMedicamentoDetailLatamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceMedicamentoDetailLatamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot false, so the parent only supplies layout params. With
    // true, the inflater would return the parent instead of this layout's own root, which bind
    // needs.
    View root = inflater.inflate(R.layout.price_medicamento_detail_latam, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceMedicamentoDetailLatamBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // The first null lookup breaks out of this labelled block and skips the return below. When
    // every view is present, the block returns and the throw after it is never reached.
    missingId: {
      id = R.id.buttonPDF;
      AppCompatButton buttonPDF = ViewBindings.findChildViewById(rootView, id);
      if (buttonPDF == null) {
        break missingId;
      }

      id = R.id.cabecera_info;
      LinearLayout cabeceraInfo = ViewBindings.findChildViewById(rootView, id);
      if (cabeceraInfo == null) {
        break missingId;
      }

      id = R.id.composicion;
      TextView composicion = ViewBindings.findChildViewById(rootView, id);
      if (composicion == null) {
        break missingId;
      }

      id = R.id.ippa;
      TextView ippa = ViewBindings.findChildViewById(rootView, id);
      if (ippa == null) {
        break missingId;
      }

      id = R.id.ll_info_admin;
      LinearLayout llInfoAdmin = ViewBindings.findChildViewById(rootView, id);
      if (llInfoAdmin == null) {
        break missingId;
      }

      id = R.id.ll_ippa;
      LinearLayout llIppa = ViewBindings.findChildViewById(rootView, id);
      if (llIppa == null) {
        break missingId;
      }

      id = R.id.ll_registro;
      LinearLayout llRegistro = ViewBindings.findChildViewById(rootView, id);
      if (llRegistro == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      id = R.id.registro;
      TextView registro = ViewBindings.findChildViewById(rootView, id);
      if (registro == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because only the binding built from it is kept.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast throws a ClassCastException if the view passed to bind is not a LinearLayout.
      return new PriceMedicamentoDetailLatamBinding((LinearLayout) rootView, buttonPDF,
          cabeceraInfo, composicion, ippa, llInfoAdmin, llIppa, llRegistro, nombre, registro,
          binding_toolbar);
    }
    // For example, if buttonPDF is found but cabecera_info is not, id still holds
    // R.id.cabecera_info. getResourceName then turns it into the full package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the four buttons of the interacciones_resultado_botonera layout as typed fields, so
 * callers do not look them up by id. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each button in a fixed order and either returns a binding or throws an
 * exception that names the first id it could not find. Once built, a binding only holds references
 * into that one inflated tree.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

public final class InteraccionesResultadoBotoneraBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied view to RelativeLayout, so a root of any other
   * type fails with ClassCastException before any binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton botonGrave;

  @NonNull
  public final AppCompatButton botonLeve;

  @NonNull
  public final AppCompatButton botonModerada;

  @NonNull
  public final AppCompatButton botonTodas;

  private InteraccionesResultadoBotoneraBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton botonGrave, @NonNull AppCompatButton botonLeve,
      @NonNull AppCompatButton botonModerada, @NonNull AppCompatButton botonTodas) {
    this.rootView = rootView;
    this.botonGrave = botonGrave;
    this.botonLeve = botonLeve;
    this.botonModerada = botonModerada;
    this.botonTodas = botonTodas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InteraccionesResultadoBotoneraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteraccionesResultadoBotoneraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets the inflater create layout parameters
    // for parent without adding the view. Attaching separately below means bind receives the
    // layout's own root, not parent.
    View root = inflater.inflate(R.layout.interacciones_resultado_botonera, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteraccionesResultadoBotoneraBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block and skips the constructor. Lookups run top to
    // bottom, so if several buttons are absent, only the earliest one, with boton_grave checked
    // first, is reported.
    missingId: {
      id = R.id.boton_grave;
      AppCompatButton botonGrave = ViewBindings.findChildViewById(rootView, id);
      if (botonGrave == null) {
        break missingId;
      }

      id = R.id.boton_leve;
      AppCompatButton botonLeve = ViewBindings.findChildViewById(rootView, id);
      if (botonLeve == null) {
        break missingId;
      }

      id = R.id.boton_moderada;
      AppCompatButton botonModerada = ViewBindings.findChildViewById(rootView, id);
      if (botonModerada == null) {
        break missingId;
      }

      id = R.id.boton_todas;
      AppCompatButton botonTodas = ViewBindings.findChildViewById(rootView, id);
      if (botonTodas == null) {
        break missingId;
      }

      return new InteraccionesResultadoBotoneraBinding((RelativeLayout) rootView, botonGrave,
          botonLeve, botonModerada, botonTodas);
    }
    // Turns the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

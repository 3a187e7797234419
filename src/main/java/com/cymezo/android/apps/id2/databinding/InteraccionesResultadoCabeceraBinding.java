/*
 * Binds the four filter buttons of the interacciones_resultado_cabecera layout to typed fields. It
 * uses the same ids as the botonera binding but a separate layout resource. Inflating and binding
 * follow one path: inflate builds the tree, optionally attaches it, and hands the root to bind.
 * bind then resolves every button or throws with the name of the first missing id.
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

public final class InteraccionesResultadoCabeceraBinding implements ViewBinding {
  /**
   * bind casts the view it is given to RelativeLayout, so binding a view of another type throws
   * ClassCastException.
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

  private InteraccionesResultadoCabeceraBinding(@NonNull RelativeLayout rootView,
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
  public static InteraccionesResultadoCabeceraBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root carries no container-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteraccionesResultadoCabeceraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. That way the inflater returns the
    // layout root rather than parent, and parent is still used to generate layout parameters.
    View root = inflater.inflate(R.layout.interacciones_resultado_cabecera, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteraccionesResultadoCabeceraBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup must succeed before the next runs. The first null jumps to the error path, so
    // only that id is reported, even if later buttons are also missing.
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

      // Reached only when all four buttons were found. No field of the new binding is null.
      return new InteraccionesResultadoCabeceraBinding((RelativeLayout) rootView, botonGrave,
          botonLeve, botonModerada, botonTodas);
    }
    // Converts the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

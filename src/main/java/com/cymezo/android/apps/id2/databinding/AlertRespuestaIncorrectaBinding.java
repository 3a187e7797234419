/*
 * Binds R.layout.alert_respuesta_incorrecta, whose one required child is the boton_ok button under
 * a LinearLayout root. bind throws with that button's resource name if it is absent.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

public final class AlertRespuestaIncorrectaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton botonOk;

  private AlertRespuestaIncorrectaBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton botonOk) {
    this.rootView = rootView;
    this.botonOk = botonOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertRespuestaIncorrectaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertRespuestaIncorrectaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params. The addView below attaches the root and
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.alert_respuesta_incorrecta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertRespuestaIncorrectaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any break here means boton_ok is missing, and id already holds its
      // value for the message.
      id = R.id.boton_ok;
      AppCompatButton botonOk = ViewBindings.findChildViewById(rootView, id);
      if (botonOk == null) {
        break missingId;
      }

      return new AlertRespuestaIncorrectaBinding((LinearLayout) rootView, botonOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

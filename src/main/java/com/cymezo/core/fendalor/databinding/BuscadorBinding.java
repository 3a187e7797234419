/*
 * Binds the buscador layout, whose LinearLayout root is itself exposed as the buscador field, next
 * to a hint text and an inner LinearLayout. inflate creates the views and passes the root to bind.
 * bind takes the root as is and then resolves the two children by id, throwing with the first
 * missing id's name.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class BuscadorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: both fields are set from the one root view.
   */
  @NonNull
  public final LinearLayout buscador;

  @NonNull
  public final TextView hintBuscador;

  @NonNull
  public final LinearLayout llBuscador;

  private BuscadorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buscador,
      @NonNull TextView hintBuscador, @NonNull LinearLayout llBuscador) {
    this.rootView = rootView;
    this.buscador = buscador;
    this.hintBuscador = hintBuscador;
    this.llBuscador = llBuscador;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuscadorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuscadorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by hand below. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.buscador, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuscadorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      // The root itself is used as buscador, with no id lookup, so this step cannot reach the
      // missing-id path. It throws ClassCastException instead when the root is not a LinearLayout.
      LinearLayout buscador = (LinearLayout) rootView;

      id = R.id.hint_buscador;
      TextView hintBuscador = ViewBindings.findChildViewById(rootView, id);
      if (hintBuscador == null) {
        break missingId;
      }

      // Checked after hint_buscador, so when both children are absent the message names
      // hint_buscador.
      id = R.id.ll_buscador;
      LinearLayout llBuscador = ViewBindings.findChildViewById(rootView, id);
      if (llBuscador == null) {
        break missingId;
      }

      // The root is cast again for the first constructor argument, which gets the same view as
      // buscador.
      return new BuscadorBinding((LinearLayout) rootView, buscador, hintBuscador, llBuscador);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

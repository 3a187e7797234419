/*
 * Binds the advertencias_list layout's ListView, disclaimer LinearLayout and disclaimer TextView
 * to final fields. inflate builds the view tree and delegates to bind, the single place where
 * children are resolved, and callers holding an already-inflated view can call bind directly. The
 * constructor is private, so every instance comes from bind with all three views present.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class AdvertenciasListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lista;

  @NonNull
  public final LinearLayout llDisclaimer;

  @NonNull
  public final TextView txtDisclaimer;

  private AdvertenciasListBinding(@NonNull LinearLayout rootView, @NonNull ListView lista,
      @NonNull LinearLayout llDisclaimer, @NonNull TextView txtDisclaimer) {
    this.rootView = rootView;
    this.lista = lista;
    this.llDisclaimer = llDisclaimer;
    this.txtDisclaimer = txtDisclaimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvertenciasListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: without a parent the root's layout params are not resolved against any
    // container, and attachToParent false skips addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvertenciasListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.advertencias_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvertenciasListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block and report its id.
    int id;
    // If lista is found but ll_disclaimer is not, id stays R.id.ll_disclaimer and getResourceName
    // turns it into the package:id/ll_disclaimer form used in the exception text.
    missingId: {
      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.ll_disclaimer;
      LinearLayout llDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (llDisclaimer == null) {
        break missingId;
      }

      id = R.id.txt_disclaimer;
      TextView txtDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclaimer == null) {
        break missingId;
      }

      return new AdvertenciasListBinding((LinearLayout) rootView, lista, llDisclaimer,
          txtDisclaimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

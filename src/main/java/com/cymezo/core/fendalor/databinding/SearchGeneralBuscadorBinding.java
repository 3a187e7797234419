/*
 * Binds the search_general_buscador layout, whose RelativeLayout root doubles as relBuscador and
 * contains an EditText referenced as textoBuscado. inflate creates the tree and passes it to bind.
 * bind reuses the root for relBuscador and looks up only the EditText, throwing if it is absent.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class SearchGeneralBuscadorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relBuscador;

  @NonNull
  public final EditText textoBuscado;

  private SearchGeneralBuscadorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relBuscador, @NonNull EditText textoBuscado) {
    this.rootView = rootView;
    this.relBuscador = relBuscador;
    this.textoBuscado = textoBuscado;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGeneralBuscadorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGeneralBuscadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_general_buscador, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGeneralBuscadorBinding bind(@NonNull View rootView) {
    // The root layout is also the search bar container.
    RelativeLayout relBuscador = (RelativeLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException, not with the missing-view message.
    int id;
    missingId: {
      id = R.id.texto_buscado;
      EditText textoBuscado = ViewBindings.findChildViewById(rootView, id);
      if (textoBuscado == null) {
        break missingId;
      }

      // rootView and relBuscador are the same object, so getRoot() and relBuscador return one
      // view.
      return new SearchGeneralBuscadorBinding((RelativeLayout) rootView, relBuscador, textoBuscado);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

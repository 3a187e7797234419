/*
 * Exposes four AppCompatButtons of the search_general_botonera layout, referenced as
 * botonHerramientas, botonMedicamentos, botonOtros and botonTodos, under a RelativeLayout root. A
 * caller either inflates through inflate or binds an existing view. bind looks each button up
 * once, so listeners can be set through the fields. Any absent button makes bind throw rather than
 * return a partial binding.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class SearchGeneralBotoneraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All four button fields are final and set once in the constructor, so they keep pointing at the
   * same views for the life of the binding.
   */
  @NonNull
  public final AppCompatButton botonHerramientas;

  @NonNull
  public final AppCompatButton botonMedicamentos;

  @NonNull
  public final AppCompatButton botonOtros;

  @NonNull
  public final AppCompatButton botonTodos;

  private SearchGeneralBotoneraBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton botonHerramientas, @NonNull AppCompatButton botonMedicamentos,
      @NonNull AppCompatButton botonOtros, @NonNull AppCompatButton botonTodos) {
    this.rootView = rootView;
    this.botonHerramientas = botonHerramientas;
    this.botonMedicamentos = botonMedicamentos;
    this.botonOtros = botonOtros;
    this.botonTodos = botonTodos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGeneralBotoneraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGeneralBotoneraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the caller must pass a non-null parent, since addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.search_general_botonera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGeneralBotoneraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Buttons are searched in field order. If boton_otros is missing, id is R.id.boton_otros when
    // the block exits, and boton_todos is not searched.
    missingId: {
      id = R.id.boton_herramientas;
      AppCompatButton botonHerramientas = ViewBindings.findChildViewById(rootView, id);
      if (botonHerramientas == null) {
        break missingId;
      }

      id = R.id.boton_medicamentos;
      AppCompatButton botonMedicamentos = ViewBindings.findChildViewById(rootView, id);
      if (botonMedicamentos == null) {
        break missingId;
      }

      id = R.id.boton_otros;
      AppCompatButton botonOtros = ViewBindings.findChildViewById(rootView, id);
      if (botonOtros == null) {
        break missingId;
      }

      id = R.id.boton_todos;
      AppCompatButton botonTodos = ViewBindings.findChildViewById(rootView, id);
      if (botonTodos == null) {
        break missingId;
      }

      return new SearchGeneralBotoneraBinding((RelativeLayout) rootView, botonHerramientas,
          botonMedicamentos, botonOtros, botonTodos);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

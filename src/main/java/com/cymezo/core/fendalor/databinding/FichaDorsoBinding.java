/*
 * Binds the ficha_dorso layout, a LinearLayout root holding one ListView, so that list can be
 * reached directly. inflate builds the tree, and bind checks the single required id and throws if
 * it is absent.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class FichaDorsoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lista;

  /**
   * The constructor is private; only bind builds instances.
   */
  private FichaDorsoBinding(@NonNull LinearLayout rootView, @NonNull ListView lista) {
    this.rootView = rootView;
    this.lista = lista;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FichaDorsoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FichaDorsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is called on parent directly, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ficha_dorso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FichaDorsoBinding bind(@NonNull View rootView) {
    // With only one lookup, a direct check is enough, and no labeled block is needed to carry id
    // to a shared error path.
    int id = R.id.lista;
    ListView lista = ViewBindings.findChildViewById(rootView, id);
    if (lista == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast assumes the layout's root is a LinearLayout.
    return new FichaDorsoBinding((LinearLayout) rootView, lista);
  }
}

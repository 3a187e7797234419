/*
 * Binds the arrow image and the title text of the itempatologia_ficha layout, whose root is a
 * LinearLayout. The inflate overloads build the tree and delegate to bind. bind looks up flecha,
 * then textTituloPatologiaFichaItem, and either returns a fully populated binding or throws with
 * the first id it could not find.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

public final class ItempatologiaFichaBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView flecha;

  @NonNull
  public final TextView textTituloPatologiaFichaItem;

  private ItempatologiaFichaBinding(@NonNull LinearLayout rootView, @NonNull ImageView flecha,
      @NonNull TextView textTituloPatologiaFichaItem) {
    this.rootView = rootView;
    this.flecha = flecha;
    this.textTituloPatologiaFichaItem = textTituloPatologiaFichaItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItempatologiaFichaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItempatologiaFichaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so the result is the layout root and not parent. A supplied
    // parent still determines layout parameters.
    View root = inflater.inflate(R.layout.itempatologia_ficha, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItempatologiaFichaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // flecha is checked before the title. If both are missing, only flecha is reported.
    missingId: {
      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      id = R.id.textTituloPatologiaFichaItem;
      TextView textTituloPatologiaFichaItem = ViewBindings.findChildViewById(rootView, id);
      if (textTituloPatologiaFichaItem == null) {
        break missingId;
      }

      // Reached only after both lookups succeed, so both fields are non-null.
      return new ItempatologiaFichaBinding((LinearLayout) rootView, flecha,
          textTituloPatologiaFichaItem);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

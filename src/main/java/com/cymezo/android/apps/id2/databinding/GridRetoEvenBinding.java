/*
 * Binds the grid_reto_even layout, whose root is a LinearLayout, to five typed child views.
 * inflate builds the tree and delegates to bind. bind resolves the children by id in order and
 * throws naming the first absent one, so a returned binding always holds non-null views.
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

public final class GridRetoEvenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTexto;

  @NonNull
  public final TextView nameAuthor;

  @NonNull
  public final ImageView photoReto;

  @NonNull
  public final LinearLayout semicircle;

  @NonNull
  public final TextView txtPorcentaje;

  private GridRetoEvenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTexto,
      @NonNull TextView nameAuthor, @NonNull ImageView photoReto, @NonNull LinearLayout semicircle,
      @NonNull TextView txtPorcentaje) {
    this.rootView = rootView;
    this.llTexto = llTexto;
    this.nameAuthor = nameAuthor;
    this.photoReto = photoReto;
    this.semicircle = semicircle;
    this.txtPorcentaje = txtPorcentaje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridRetoEvenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridRetoEvenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the explicit addView does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.grid_reto_even, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridRetoEvenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order matters only for the error: if both ll_texto and semicircle are missing, the
    // message names ll_texto.
    missingId: {
      id = R.id.ll_texto;
      LinearLayout llTexto = ViewBindings.findChildViewById(rootView, id);
      if (llTexto == null) {
        break missingId;
      }

      id = R.id.name_author;
      TextView nameAuthor = ViewBindings.findChildViewById(rootView, id);
      if (nameAuthor == null) {
        break missingId;
      }

      id = R.id.photo_reto;
      ImageView photoReto = ViewBindings.findChildViewById(rootView, id);
      if (photoReto == null) {
        break missingId;
      }

      id = R.id.semicircle;
      LinearLayout semicircle = ViewBindings.findChildViewById(rootView, id);
      if (semicircle == null) {
        break missingId;
      }

      id = R.id.txt_porcentaje;
      TextView txtPorcentaje = ViewBindings.findChildViewById(rootView, id);
      if (txtPorcentaje == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, for example when bind is
      // given a layout with a different root type.
      return new GridRetoEvenBinding((LinearLayout) rootView, llTexto, nameAuthor, photoReto,
          semicircle, txtPorcentaje);
    }
    // Resolves the failing id to its package:type/entry name so the exception message identifies
    // the view, then reports the mismatch as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

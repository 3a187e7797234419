/*
 * Binds the row_grid layout, a LinearLayout root holding an ImageView and a TextView. Both inflate
 * overloads pass the inflated view to bind. bind resolves the two children and returns a binding
 * only when both exist, so callers can read imageGrid and txtGrid directly.
 */
package com.cymezo.core.fendalor.databinding;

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

import com.cymezo.core.fendalor.R;

public final class RowGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Layout ids image_grid and txt_grid surface as the camel-cased fields imageGrid and txtGrid.
   */
  @NonNull
  public final ImageView imageGrid;

  @NonNull
  public final TextView txtGrid;

  /**
   * Private, so instances come only from bind after both lookups succeeded.
   */
  private RowGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageGrid,
      @NonNull TextView txtGrid) {
    this.rootView = rootView;
    this.imageGrid = imageGrid;
    this.txtGrid = txtGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached row without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it create layout params. The explicit addView runs
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGridBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.image_grid;
      ImageView imageGrid = ViewBindings.findChildViewById(rootView, id);
      if (imageGrid == null) {
        break missingId;
      }

      // Reached only after image_grid was found, so a miss here always names txt_grid.
      id = R.id.txt_grid;
      TextView txtGrid = ViewBindings.findChildViewById(rootView, id);
      if (txtGrid == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new RowGridBinding((LinearLayout) rootView, imageGrid, txtGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

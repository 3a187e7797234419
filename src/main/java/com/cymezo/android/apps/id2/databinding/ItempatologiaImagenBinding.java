/*
 * Exposes the single image view of the itempatologia_imagen layout, whose root is a LinearLayout.
 * inflate builds the tree and passes its root to bind. bind returns a binding holding that image
 * view, or throws an exception naming pat_imagen if it cannot be found.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

public final class ItempatologiaImagenBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView patImagen;

  private ItempatologiaImagenBinding(@NonNull LinearLayout rootView, @NonNull ImageView patImagen) {
    this.rootView = rootView;
    this.patImagen = patImagen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItempatologiaImagenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItempatologiaImagenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root comes back rather than parent. parent, when
    // supplied, still shapes layout parameters, and attaching happens manually.
    View root = inflater.inflate(R.layout.itempatologia_imagen, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItempatologiaImagenBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the error path can only report pat_imagen.
    missingId: {
      id = R.id.pat_imagen;
      ImageView patImagen = ViewBindings.findChildViewById(rootView, id);
      if (patImagen == null) {
        break missingId;
      }

      return new ItempatologiaImagenBinding((LinearLayout) rootView, patImagen);
    }
    // Maps the missing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

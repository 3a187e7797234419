/*
 * Exposes the single image view of the itemmultimedia_imagen layout, whose root is a LinearLayout.
 * inflate creates the tree and hands its root to bind. bind returns a binding with the image view,
 * or throws an exception naming mm_imagen if it is missing.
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

public final class ItemmultimediaImagenBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mmImagen;

  private ItemmultimediaImagenBinding(@NonNull LinearLayout rootView, @NonNull ImageView mmImagen) {
    this.rootView = rootView;
    this.mmImagen = mmImagen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemmultimediaImagenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemmultimediaImagenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned. parent, if given, still supplies
    // layout parameters, and attachment is done below.
    View root = inflater.inflate(R.layout.itemmultimedia_imagen, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemmultimediaImagenBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup means the error path can only report mm_imagen.
    missingId: {
      id = R.id.mm_imagen;
      ImageView mmImagen = ViewBindings.findChildViewById(rootView, id);
      if (mmImagen == null) {
        break missingId;
      }

      return new ItemmultimediaImagenBinding((LinearLayout) rootView, mmImagen);
    }
    // Converts the missing id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

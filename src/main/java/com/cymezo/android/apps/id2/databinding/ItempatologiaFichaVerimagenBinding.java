/*
 * Binds the image, container and title of the itempatologia_ficha_verimagen layout. The container
 * field is the layout root itself rather than a child found by id. Inflating and binding share one
 * path: inflate builds the tree and bind resolves the image and title in order. If either is
 * absent, bind throws an exception naming the first missing id.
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

public final class ItempatologiaFichaVerimagenBinding implements ViewBinding {
  /**
   * bind casts the supplied root to LinearLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagePatologiaFichaItem;

  /**
   * Holds the same object as rootView, because bind assigns the root itself to this field instead
   * of searching for a child.
   */
  @NonNull
  public final LinearLayout llPatologiaFichaImgItem;

  @NonNull
  public final TextView texttituloPatologiaFichaImgItem;

  private ItempatologiaFichaVerimagenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imagePatologiaFichaItem, @NonNull LinearLayout llPatologiaFichaImgItem,
      @NonNull TextView texttituloPatologiaFichaImgItem) {
    this.rootView = rootView;
    this.imagePatologiaFichaItem = imagePatologiaFichaItem;
    this.llPatologiaFichaImgItem = llPatologiaFichaImgItem;
    this.texttituloPatologiaFichaImgItem = texttituloPatologiaFichaImgItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItempatologiaFichaVerimagenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, without parent layout parameters or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItempatologiaFichaVerimagenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned. A given parent still supplies layout
    // parameters, and attaching is handled below.
    View root = inflater.inflate(R.layout.itempatologia_ficha_verimagen, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItempatologiaFichaVerimagenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The image is looked up first, then the title. The first null exits the block, and only its
    // id is reported.
    missingId: {
      id = R.id.imagePatologiaFichaItem;
      ImageView imagePatologiaFichaItem = ViewBindings.findChildViewById(rootView, id);
      if (imagePatologiaFichaItem == null) {
        break missingId;
      }

      // This needs no lookup or null check: the root view is reused as the container, so a
      // separate child with that id is never searched for.
      LinearLayout llPatologiaFichaImgItem = (LinearLayout) rootView;

      id = R.id.texttituloPatologiaFichaImgItem;
      TextView texttituloPatologiaFichaImgItem = ViewBindings.findChildViewById(rootView, id);
      if (texttituloPatologiaFichaImgItem == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as llPatologiaFichaImgItem, so getRoot
      // and that field return the same view.
      return new ItempatologiaFichaVerimagenBinding((LinearLayout) rootView,
          imagePatologiaFichaItem, llPatologiaFichaImgItem, texttituloPatologiaFichaImgItem);
    }
    // Resolves the id that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

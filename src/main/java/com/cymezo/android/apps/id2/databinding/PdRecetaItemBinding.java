/*
 * Exposes edit and remove images and a name text view from the pd_receta_item layout under a
 * ConstraintLayout root. inflate builds the layout and hands it to bind, which resolves imv_edit,
 * imv_remove and tv_fav_name in that order and throws NullPointerException naming the first
 * missing id, so a built instance holds all three.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

public final class PdRecetaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvEdit;

  @NonNull
  public final AppCompatImageView imvRemove;

  @NonNull
  public final AppCompatTextView tvFavName;

  private PdRecetaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imvEdit, @NonNull AppCompatImageView imvRemove,
      @NonNull AppCompatTextView tvFavName) {
    this.rootView = rootView;
    this.imvEdit = imvEdit;
    this.imvRemove = imvRemove;
    this.tvFavName = tvFavName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdRecetaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdRecetaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of parent, which is what bind needs; parent
    // only lends layout parameters.
    View root = inflater.inflate(R.layout.pd_receta_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdRecetaItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves the failing one; with both images found and
    // tv_fav_name absent, the message names tv_fav_name.
    missingId: {
      id = R.id.imv_edit;
      AppCompatImageView imvEdit = ViewBindings.findChildViewById(rootView, id);
      if (imvEdit == null) {
        break missingId;
      }

      id = R.id.imv_remove;
      AppCompatImageView imvRemove = ViewBindings.findChildViewById(rootView, id);
      if (imvRemove == null) {
        break missingId;
      }

      id = R.id.tv_fav_name;
      AppCompatTextView tvFavName = ViewBindings.findChildViewById(rootView, id);
      if (tvFavName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new PdRecetaItemBinding((ConstraintLayout) rootView, imvEdit, imvRemove, tvFavName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

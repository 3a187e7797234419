/*
 * Exposes the two action images and the name text of the pd_fav_prueba layout under a
 * ConstraintLayout root. inflate builds the layout and bind gathers imv_edit, imv_remove and
 * tv_fav_name in that order; a built instance has all three, otherwise bind throws
 * NullPointerException naming the first missing id.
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

public final class PdFavPruebaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvEdit;

  @NonNull
  public final AppCompatImageView imvRemove;

  @NonNull
  public final AppCompatTextView tvFavName;

  private PdFavPruebaBinding(@NonNull ConstraintLayout rootView,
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
  public static PdFavPruebaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdFavPruebaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root, not parent, so bind sees the layout's own root;
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.pd_fav_prueba, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; a null one fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdFavPruebaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Since id is reassigned before each lookup, if imv_edit is found but imv_remove is not, the
    // break leaves the id of imv_remove and the message names it; tv_fav_name is then never
    // searched.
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

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new PdFavPruebaBinding((ConstraintLayout) rootView, imvEdit, imvRemove, tvFavName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the edit icon, the remove icon and the name text of the item_edit_fav layout, whose root
 * is a ConstraintLayout. The inflate overloads create the tree and delegate to bind. bind resolves
 * the three views in a fixed order and throws with the first missing id if any is absent.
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

public final class ItemEditFavBinding implements ViewBinding {
  /**
   * bind casts the supplied root to ConstraintLayout, so passing any other view type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvEdit;

  @NonNull
  public final AppCompatImageView imvRemove;

  @NonNull
  public final AppCompatTextView tvFavName;

  private ItemEditFavBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imvEdit,
      @NonNull AppCompatImageView imvRemove, @NonNull AppCompatTextView tvFavName) {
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
  public static ItemEditFavBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout root instead of parent,
    // while a given parent still provides layout parameters.
    View root = inflater.inflate(R.layout.item_edit_fav, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditFavBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The order is imv_edit, imv_remove, tv_fav_name. The first lookup that returns null breaks
    // out, and that id alone is named in the exception.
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

      // Reached only when all three views exist, so the binding never holds a null field.
      return new ItemEditFavBinding((ConstraintLayout) rootView, imvEdit, imvRemove, tvFavName);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

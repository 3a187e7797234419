/*
 * Binds the info item layout: a ConstraintLayout root with an icon background frame, an icon image
 * and a name label. inflate creates the tree from R.layout.ficha_medica_info_item and passes it to
 * bind. bind checks all three children and either wraps them or throws naming the first one
 * absent.
 */
package com.cymezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class FichaMedicaInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout iconBg;

  @NonNull
  public final AppCompatImageView imvIcon;

  @NonNull
  public final MaterialTextView tvName;

  private FichaMedicaInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout iconBg, @NonNull AppCompatImageView imvIcon,
      @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.iconBg = iconBg;
    this.imvIcon = imvIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FichaMedicaInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FichaMedicaInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The view is attached in the next step when
    // attachToParent is true, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.ficha_medica_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FichaMedicaInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // icon_bg and imv_icon are found independently. The icon may sit inside the background frame
      // or beside it, since the search covers nested children, but both must exist.
      id = R.id.icon_bg;
      FrameLayout iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = R.id.imv_icon;
      AppCompatImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. Any other type makes this cast throw
      // ClassCastException after all lookups have passed.
      return new FichaMedicaInfoItemBinding((ConstraintLayout) rootView, iconBg, imvIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

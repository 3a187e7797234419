/*
 * Binds a list row layout: a ConstraintLayout root holding three images, an icon background frame
 * and a name label. inflate builds the tree from R.layout.ficha_medica_list_item and passes it to
 * bind. bind looks up the five children in a fixed order and throws at the first one absent.
 * Otherwise it returns an instance whose final fields refer to that row's views.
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

public final class FichaMedicaListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView alertaFarma;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final FrameLayout iconBg;

  @NonNull
  public final MaterialTextView tvName;

  private FichaMedicaListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView alertaFarma, @NonNull AppCompatImageView arrow,
      @NonNull AppCompatImageView icon, @NonNull FrameLayout iconBg,
      @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.alertaFarma = alertaFarma;
    this.arrow = arrow;
    this.icon = icon;
    this.iconBg = iconBg;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FichaMedicaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FichaMedicaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives correct layout parameters. Attachment
    // then depends only on attachToParent, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.ficha_medica_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FichaMedicaListItemBinding bind(@NonNull View rootView) {
    int id;
    // The checks run alerta_farma, arrow, icon, icon_bg, tv_name, and id is set before each
    // search. A row missing both arrow and tv_name therefore reports arrow.
    missingId: {
      id = R.id.alerta_farma;
      AppCompatImageView alertaFarma = ViewBindings.findChildViewById(rootView, id);
      if (alertaFarma == null) {
        break missingId;
      }

      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_bg;
      FrameLayout iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This cast happens only after all five lookups succeed. A non-ConstraintLayout root throws
      // ClassCastException instead of the missing-view message.
      return new FichaMedicaListItemBinding((ConstraintLayout) rootView, alertaFarma, arrow, icon,
          iconBg, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

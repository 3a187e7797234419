/*
 * Binds the trade-names dialog layout: a MaterialCardView root holding a close icon, a title and a
 * RecyclerView. inflate creates it from R.layout.ficha_medica_nombres_comerciales_dialog and hands
 * it to bind. bind looks up the three children in order and either wraps them with the card or
 * throws naming the first one absent.
 */
package com.cymezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.ui.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class FichaMedicaNombresComercialesDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView imvClose;

  @NonNull
  public final RecyclerView rvPa;

  @NonNull
  public final MaterialTextView tvTitle;

  private FichaMedicaNombresComercialesDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView imvClose, @NonNull RecyclerView rvPa,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.imvClose = imvClose;
    this.rvPa = rvPa;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FichaMedicaNombresComercialesDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FichaMedicaNombresComercialesDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. The card is added below if attachToParent is
    // true, and in that case parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ficha_medica_nombres_comerciales_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FichaMedicaNombresComercialesDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imv_close is checked first, so a layout missing every child reports imv_close in the
      // exception message.
      id = R.id.imv_close;
      AppCompatImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.rv_pa;
      RecyclerView rvPa = ViewBindings.findChildViewById(rootView, id);
      if (rvPa == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after all three lookups succeed. Any other root
      // type throws ClassCastException here.
      return new FichaMedicaNombresComercialesDialogBinding((MaterialCardView) rootView, imvClose,
          rvPa, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties the itempatologia_verimagenes layout to typed references: a LinearLayout root that holds
 * one ImageView and one TextView. Either inflate overload builds the view tree and passes it to
 * bind. bind finds both children by id and throws, naming the first one that is absent. Otherwise
 * it builds a holder that callers read through its public fields and getRoot.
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


public final class ItempatologiaVerimagenesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagePatologiaVerImagenes;

  @NonNull
  public final TextView textPatologiaVerImagenes;

  private ItempatologiaVerimagenesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imagePatologiaVerImagenes, @NonNull TextView textPatologiaVerImagenes) {
    this.rootView = rootView;
    this.imagePatologiaVerImagenes = imagePatologiaVerImagenes;
    this.textPatologiaVerImagenes = textPatologiaVerImagenes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItempatologiaVerimagenesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout parameters are not resolved against any
    // container, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItempatologiaVerimagenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so the parent
    // only shapes the layout parameters. Attaching happens in the next step, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.itempatologia_verimagenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItempatologiaVerimagenesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.imagePatologiaVerImagenes;
      ImageView imagePatologiaVerImagenes = ViewBindings.findChildViewById(rootView, R.id.imagePatologiaVerImagenes);
      if (imagePatologiaVerImagenes == null) {
        break missingId;
      }

      id = R.id.textPatologiaVerImagenes;
      TextView textPatologiaVerImagenes = ViewBindings.findChildViewById(rootView, R.id.textPatologiaVerImagenes);
      if (textPatologiaVerImagenes == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItempatologiaVerimagenesBinding((LinearLayout) rootView, imagePatologiaVerImagenes,
          textPatologiaVerImagenes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

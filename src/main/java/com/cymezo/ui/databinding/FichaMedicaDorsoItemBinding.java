/*
 * Binds the back-side item layout: a LinearLayoutCompat root holding a title text and a nested
 * RecyclerView. inflate builds it from R.layout.ficha_medica_dorso_item and passes it to bind.
 * bind verifies that both children exist before wrapping them together with the root.
 */
package com.cymezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class FichaMedicaDorsoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvInteractividad;

  @NonNull
  public final MaterialTextView tvTitle;

  private FichaMedicaDorsoItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvInteractividad, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.rvInteractividad = rvInteractividad;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FichaMedicaDorsoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FichaMedicaDorsoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters at this point. Adding to it happens below when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.ficha_medica_dorso_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FichaMedicaDorsoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_interactividad is checked first, so when both children are absent the message names it
      // rather than tv_title.
      id = R.id.rv_interactividad;
      RecyclerView rvInteractividad = ViewBindings.findChildViewById(rootView, id);
      if (rvInteractividad == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass. A root that is not a LinearLayoutCompat
      // throws ClassCastException here.
      return new FichaMedicaDorsoItemBinding((LinearLayoutCompat) rootView, rvInteractividad,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_buscador layout, a RelativeLayout root with an ImageView and a TextView. The
 * inflate overloads end in bind, which finds the two views in order and then calls the private
 * constructor. A missing view stops bind with an exception that names its id, so the public fields
 * are never null.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class RowBuscadorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ImageView01;

  @NonNull
  public final TextView TextView01;

  private RowBuscadorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ImageView01,
      @NonNull TextView TextView01) {
    this.rootView = rootView;
    this.ImageView01 = ImageView01;
    this.TextView01 = TextView01;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBuscadorBinding inflate(@NonNull LayoutInflater inflater) {
    // Does not attach the row and gives the inflater no parent, so the caller must add getRoot to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBuscadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // while still returning the root. addView below does the attaching, which requires parent to
    // be non-null in that case.
    View root = inflater.inflate(R.layout.row_buscador, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBuscadorBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // If ImageView01 is missing, the break leaves id at R.id.ImageView01, and TextView01 is never
    // looked up.
    missingId: {
      id = R.id.ImageView01;
      ImageView ImageView01 = ViewBindings.findChildViewById(rootView, id);
      if (ImageView01 == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      // Requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new RowBuscadorBinding((RelativeLayout) rootView, ImageView01, TextView01);
    }
    // The exception text carries the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row layout, a RelativeLayout root with a TextView and an ImageView, to final typed
 * fields. Both inflate overloads end in bind. bind finds the two views in order and throws naming
 * the first absent id, so an instance never holds a null view.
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

public final class RowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final ImageView flecha;

  private RowBinding(@NonNull RelativeLayout rootView, @NonNull TextView TextView01,
      @NonNull ImageView flecha) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.flecha = flecha;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root rather than parent. parent
    // still supplies layout params, and addView below attaches the row only on request, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Checks run in a fixed order: TextView01 first, then flecha. A null from either breaks out
    // with id holding that id, and construction is skipped.
    missingId: {
      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast fail, even when both children
      // exist.
      return new RowBinding((RelativeLayout) rootView, TextView01, flecha);
    }
    // Converts the failing int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

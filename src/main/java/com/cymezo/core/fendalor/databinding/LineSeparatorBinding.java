/*
 * Wraps the line_separator layout, a LinearLayout with no bound children, so it exposes only its
 * root. bind does no id lookups: it checks for a null view and casts it. This is how the index
 * list bindings wrap the separator they find by id.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cymezo.core.fendalor.R;

public final class LineSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LineSeparatorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.line_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineSeparatorBinding bind(@NonNull View rootView) {
    // Explicit check despite the annotation, so a null passed from Java fails here with the
    // message rootView instead of at a later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LineSeparatorBinding((LinearLayout) rootView);
  }
}

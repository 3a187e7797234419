/*
 * Wraps the line_separator_v layout, whose LinearLayout root has no bound children, so only
 * getRoot is exposed. Both inflate overloads end in bind, which does no id lookups and only
 * rejects null before casting.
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

public final class LineSeparatorVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LineSeparatorVBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineSeparatorVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineSeparatorVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.line_separator_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineSeparatorVBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view reaches this cast; a root that is not a LinearLayout throws
    // ClassCastException here instead of the missing-id error that other bindings raise.
    return new LineSeparatorVBinding((LinearLayout) rootView);
  }
}

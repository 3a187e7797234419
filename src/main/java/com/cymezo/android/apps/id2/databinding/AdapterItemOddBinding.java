/*
 * Wraps R.layout.adapter_item_odd, whose root view is a TextView. bind needs no child lookups and
 * simply casts the root, so textviewOdd and getRoot return one object.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cymezo.android.apps.id2.R;

public final class AdapterItemOddBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textviewOdd;

  private AdapterItemOddBinding(@NonNull TextView rootView, @NonNull TextView textviewOdd) {
    this.rootView = rootView;
    this.textviewOdd = textviewOdd;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemOddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemOddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_odd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemOddBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and produce a binding holding nulls. Here
    // it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a TextView throws ClassCastException here, so the layout's root must
    // stay a TextView.
    TextView textviewOdd = (TextView) rootView;

    return new AdapterItemOddBinding((TextView) rootView, textviewOdd);
  }
}

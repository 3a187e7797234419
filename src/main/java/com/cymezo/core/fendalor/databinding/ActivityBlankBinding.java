package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cymezo.core.fendalor.R;

/**
 * BINDING de xml's , para acceder a los IDs desde codigo.
 *
 * Uso:
 * En el onCreate : ActivityBlankBinding miActividadBinding = ActivityBlankBinding.inflate(getLayoutInflater()); // sustituye a setContentView()
 * En el onCreateview: ActivityBlankBinding miActividadBinding = ActivityBlankBinding.inflate(inflater, container, false); // sustituye a inflater.inflate
 *
 */
public final class ActivityBlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityBlankBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This layout has no child views to look up, so the binding holds only the root.
   */
  @NonNull
  public static ActivityBlankBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java. Without this check, a null root would yield a binding with a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBlankBinding((LinearLayout) rootView);
  }
}

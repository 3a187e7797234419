/*
 * Wraps the activity_copy_db layout, whose only bound view is its RelativeLayout root. bind
 * requires no child IDs. It rejects a null view and otherwise exposes the root both through
 * getRoot and as relativePadre.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cymezo.core.fendalor.R;

/**
 * BINDING de xml's , para acceder a los IDs desde codigo.
 *
 * Uso:
 * En el onCreate : ActivityCopyDbBinding miActividadBinding = ActivityCopyDbBinding.inflate(getLayoutInflater()); // sustituye a setContentView()
 * En el onCreateview: ActivityCopyDbBinding miActividadBinding = ActivityCopyDbBinding.inflate(inflater, container, false); // sustituye a inflater.inflate
 *
 */
public final class ActivityCopyDbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relativePadre;

  private ActivityCopyDbBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativePadre) {
    this.rootView = rootView;
    this.relativePadre = relativePadre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCopyDbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCopyDbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_copy_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCopyDbBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit null check is the only failure path besides the cast;
    // its message names the parameter rather than a resource ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the view named relativePadre, so no search is made; a root of any other
    // type throws ClassCastException.
    RelativeLayout relativePadre = (RelativeLayout) rootView;

    // Both constructor arguments are the same object.
    return new ActivityCopyDbBinding((RelativeLayout) rootView, relativePadre);
  }
}

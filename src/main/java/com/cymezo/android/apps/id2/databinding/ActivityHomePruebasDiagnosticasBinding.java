/*
 * Binds the activity_home_pruebas_diagnosticas layout to its FragmentContainerView, its root
 * RelativeLayout and an included toolbar. Only two IDs are looked up; relativePadre needs no
 * lookup because it is the root view itself. inflate creates the tree detached and calls bind,
 * which throws on the first missing ID.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.databinding.ToolbarBinding;

public final class ActivityHomePruebasDiagnosticasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * Same object as rootView, so getRoot and this field return the same view.
   */
  @NonNull
  public final RelativeLayout relativePadre;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityHomePruebasDiagnosticasBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView navHostFragment, @NonNull RelativeLayout relativePadre,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.relativePadre = relativePadre;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomePruebasDiagnosticasBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePruebasDiagnosticasBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_home_pruebas_diagnosticas, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomePruebasDiagnosticasBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so relativePadre and rootView are the same
      // object; the cast fails if the root is not a RelativeLayout.
      RelativeLayout relativePadre = (RelativeLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own views are bound by ToolbarBinding, after the existence check above.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityHomePruebasDiagnosticasBinding((RelativeLayout) rootView, navHostFragment,
          relativePadre, binding_toolbar);
    }
    // Only the nav_host_fragment or toolbar ID can reach here, since relativePadre is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

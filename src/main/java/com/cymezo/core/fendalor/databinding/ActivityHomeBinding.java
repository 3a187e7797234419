/*
 * Binds the activity_home layout: a ConstraintLayout root holding a FrameLayout container, a
 * RelativeLayout relativePadre and an included toolbar wrapped in ToolbarV3Binding. bind checks
 * the three IDs in order and throws, naming the first that is absent.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

/**
 * BINDING de xml's , para acceder a los IDs desde codigo.
 *
 * Uso:
 * En el onCreate : ActivityHomeBinding miActividadBinding = ActivityHomeBinding.inflate(getLayoutInflater()); // sustituye a setContentView()
 * En el onCreateview: ActivityHomeBinding miActividadBinding = ActivityHomeBinding.inflate(inflater, container, false); // sustituye a inflater.inflate
 *
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * This view is found by its own ID below the root, unlike in ActivityContainerBinding, where the
   * root doubles as relativePadre.
   */
  @NonNull
  public final RelativeLayout relativePadre;

  /**
   * The toolbar is a nested binding of type ToolbarV3Binding, not the ToolbarBinding used by
   * ActivityContainerBinding, ActivityDisclaimerBinding and ActivityDocalertViewpagerBinding.
   */
  @NonNull
  public final ToolbarV3Binding toolbar;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull RelativeLayout relativePadre, @NonNull ToolbarV3Binding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.relativePadre = relativePadre;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Unlike the root, this view is searched for, so the layout must give it the relative_padre
      // ID.
      id = R.id.relative_padre;
      RelativeLayout relativePadre = ViewBindings.findChildViewById(rootView, id);
      if (relativePadre == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built only after its view was found; that is the last check before
      // the holder is created.
      ToolbarV3Binding binding_toolbar = ToolbarV3Binding.bind(toolbar);

      // This cast requires a ConstraintLayout root.
      return new ActivityHomeBinding((ConstraintLayout) rootView, container, relativePadre,
          binding_toolbar);
    }
    // id still holds whichever of container, relative_padre or toolbar was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

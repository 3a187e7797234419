/*
 * Binds the activity_container layout, whose RelativeLayout root holds a FrameLayout container and
 * an included toolbar. bind checks the container and toolbar IDs under the root and throws, naming
 * the first one that is absent. The root itself is not looked up; it is reused as relativePadre,
 * so rootView and relativePadre are the same object.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

/**
 * BINDING de xml's , para acceder a los IDs desde codigo.
 *
 * Uso:
 * En el onCreate : ActivityContainerBinding miActividadBinding = ActivityContainerBinding.inflate(getLayoutInflater()); // sustituye a setContentView()
 * En el onCreateview: ActivityContainerBinding miActividadBinding = ActivityContainerBinding.inflate(inflater, container, false); // sustituye a inflater.inflate
 *
 */
public final class ActivityContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * This is the same instance as the root; see bind.
   */
  @NonNull
  public final RelativeLayout relativePadre;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull RelativeLayout relativePadre,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.relativePadre = relativePadre;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup is made here: the root view is cast and used as relativePadre. A root that is
      // not a RelativeLayout throws ClassCastException before the toolbar is checked.
      RelativeLayout relativePadre = (RelativeLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own ToolbarBinding, built only after the view was
      // found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // relativePadre is passed twice, once as the root and once as the public field.
      return new ActivityContainerBinding(relativePadre, container, relativePadre,
          binding_toolbar);
    }
    // This line is reached only by a break, with id naming either container or toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_herramientas layout, rooted in a RelativeLayout, to two AppCompatButton
 * views, a FrameLayout container, a nested RelativeLayout and an included toolbar. inflate builds
 * the layout and hands it to bind. bind looks up the five IDs in order, wraps the toolbar in a
 * ToolbarBinding and throws on the first missing ID. Because the toolbar is checked last, a
 * missing button, container or navigator is reported before a missing toolbar.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.databinding.ToolbarBinding;

public final class ActivityHerramientasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnLaunchLeftNavigator;

  @NonNull
  public final AppCompatButton btnLaunchRightNavigator;

  @NonNull
  public final FrameLayout container;

  /**
   * Found by R.id.navigator_herramientas among the root's descendants; the root itself is held
   * separately in rootView.
   */
  @NonNull
  public final RelativeLayout navigatorHerramientas;

  /**
   * Wraps the included toolbar layout; its views are reached through this nested binding rather
   * than directly.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityHerramientasBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnLaunchLeftNavigator,
      @NonNull AppCompatButton btnLaunchRightNavigator, @NonNull FrameLayout container,
      @NonNull RelativeLayout navigatorHerramientas, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnLaunchLeftNavigator = btnLaunchLeftNavigator;
    this.btnLaunchRightNavigator = btnLaunchRightNavigator;
    this.container = container;
    this.navigatorHerramientas = navigatorHerramientas;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHerramientasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHerramientasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself, which bind needs; the parent, if any,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_herramientas, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHerramientasBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so when the block is left id names exactly
      // the view that was not found.
      id = R.id.btn_launch_left_navigator;
      AppCompatButton btnLaunchLeftNavigator = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchLeftNavigator == null) {
        break missingId;
      }

      id = R.id.btn_launch_right_navigator;
      AppCompatButton btnLaunchRightNavigator = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchRightNavigator == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.navigator_herramientas;
      RelativeLayout navigatorHerramientas = ViewBindings.findChildViewById(rootView, id);
      if (navigatorHerramientas == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is known to exist, so ToolbarBinding.bind never receives
      // null from here.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityHerramientasBinding((RelativeLayout) rootView, btnLaunchLeftNavigator,
          btnLaunchRightNavigator, container, navigatorHerramientas, binding_toolbar);
    }
    // Reached only through a break; for example a missing container leaves id at R.id.container
    // and the message ends in id/container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

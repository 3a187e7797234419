/*
 * Binds the activity_menu_lateral layout, whose root is a DrawerLayout, to fields for a
 * FrameLayout, a ListView, a RelativeLayout and a toolbar. The toolbar is not kept as a plain
 * view. bind finds its view and wraps it in a nested ToolbarBinding, so the toolbar field exposes
 * that binding. inflate creates the tree and delegates to bind, which throws naming the first
 * missing ID.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class ActivityMenuLateralBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * This is the same object as rootView; bind fills it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView navigationDrawer;

  @NonNull
  public final RelativeLayout relativePadre;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityMenuLateralBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout container,
      @NonNull DrawerLayout drawerLayout, @NonNull ListView navigationDrawer,
      @NonNull RelativeLayout relativePadre, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.navigationDrawer = navigationDrawer;
    this.relativePadre = relativePadre;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuLateralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuLateralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_menu_lateral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuLateralBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is the drawer, so no miss can ever be reported
      // for this field. id still holds R.id.container at this point, and a root that isn't a
      // DrawerLayout throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_drawer;
      ListView navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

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
      // ToolbarBinding.bind runs only after the toolbar view has been found. Any exception it
      // throws propagates straight out of this method and does not go through the missingId
      // message below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityMenuLateralBinding((DrawerLayout) rootView, container, drawerLayout,
          navigationDrawer, relativePadre, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_main_grid layout to an AsymmetricGridView from the asymmetricgridview
 * library, to the root RelativeLayout and to an included toolbar. bind finds the grid first, then
 * reuses the root as relativePadre, then finds and wraps the toolbar. A missing grid or toolbar
 * throws a NullPointerException naming that view's resource.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.databinding.ToolbarBinding;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;

public final class ActivityMainGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Although named listView, it holds an AsymmetricGridView, found by R.id.listView.
   */
  @NonNull
  public final AsymmetricGridView listView;

  @NonNull
  public final RelativeLayout relativePadre;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityMainGridBinding(@NonNull RelativeLayout rootView,
      @NonNull AsymmetricGridView listView, @NonNull RelativeLayout relativePadre,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.listView = listView;
    this.relativePadre = relativePadre;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root, which bind expects; attaching is done below only
    // on request.
    View root = inflater.inflate(R.layout.activity_main_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.listView;
      AsymmetricGridView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // No lookup: the root itself is used, so this field and getRoot return the same
      // RelativeLayout.
      RelativeLayout relativePadre = (RelativeLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only once the toolbar view is known to exist.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityMainGridBinding((RelativeLayout) rootView, listView, relativePadre,
          binding_toolbar);
    }
    // With the grid present and the toolbar absent, id holds R.id.toolbar here and the message
    // ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the interacciones_resultado_action_tab layout, a RelativeLayout root holding a
 * LinearLayout with id fragment_container and an included toolbar wrapped as a ToolbarBinding. The
 * root also fills the llPadre field, so llPadre and getRoot return the same object. bind checks
 * the two child ids in order and throws naming the first missing one; inflate builds the tree and
 * delegates to bind.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.databinding.ToolbarBinding;

public final class InteraccionesResultadoActionTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentContainer;

  /**
   * The same instance as rootView; bind sets it from the root, not from an id lookup, so it needs
   * no null check.
   */
  @NonNull
  public final RelativeLayout llPadre;

  @NonNull
  public final ToolbarBinding toolbar;

  private InteraccionesResultadoActionTabBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentContainer, @NonNull RelativeLayout llPadre,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.llPadre = llPadre;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InteraccionesResultadoActionTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteraccionesResultadoActionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the explicit addView below does the attaching and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.interacciones_resultado_action_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteraccionesResultadoActionTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root view itself is the ll_padre layout.
      RelativeLayout llPadre = (RelativeLayout) rootView;

      // If the root is not a RelativeLayout, the cast for llPadre above throws ClassCastException
      // before this lookup runs.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind receives the toolbar view found above, never null; any checks it makes
      // on its own children run after fragment_container was found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new InteraccionesResultadoActionTabBinding((RelativeLayout) rootView,
          fragmentContainer, llPadre, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

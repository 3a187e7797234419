/*
 * Binds the activity_dose_detail layout, whose root is a LinearLayout, to a toolbar and a WebView.
 * The toolbar is an included layout, so bind wraps it in its own ToolbarBinding instead of
 * exposing a bare view. inflate creates the layout detached and routes through the same bind
 * checks.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.databinding.ToolbarBinding;

public final class ActivityDoseDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding; the toolbar's own children are reached through this object rather than through
   * fields here.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView webview;

  private ActivityDoseDetailBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view as the layout root; attaching, if requested,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dose_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoseDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs on the found toolbar before the WebView is looked up, so anything
      // it throws comes ahead of a missing-webview error.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityDoseDetailBinding((LinearLayout) rootView, binding_toolbar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

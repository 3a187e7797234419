/*
 * Gives typed, non-null access to the views of the activity_webview_contacto layout. Either
 * inflate overload creates the layout and hands its root to bind. bind looks up each required
 * child by id, wraps the toolbar include in a ToolbarBinding and builds the object through the
 * private constructor. getRoot returns the LinearLayout root to show as the screen content. A
 * missing child makes bind throw instead of returning a partial binding.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class ActivityWebviewContactoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMail;

  @NonNull
  public final ImageView iconWorld;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView webview;

  private ActivityWebviewContactoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnMail, @NonNull ImageView iconWorld, @NonNull ToolbarBinding toolbar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnMail = btnMail;
    this.iconWorld = iconWorld;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewContactoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewContactoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false keeps it from
    // attaching, so root is always the layout's own top view; addView then attaches it, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview_contacto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewContactoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block and report its id.
    int id;
    // Lookups run in field order and id always holds the last one tried; if btn_mail is found but
    // icon_world is not, the break leaves id at R.id.icon_world and the message names that view.
    missingId: {
      id = R.id.btn_mail;
      ImageView btnMail = ViewBindings.findChildViewById(rootView, id);
      if (btnMail == null) {
        break missingId;
      }

      id = R.id.icon_world;
      ImageView iconWorld = ViewBindings.findChildViewById(rootView, id);
      if (iconWorld == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityWebviewContactoBinding((LinearLayout) rootView, btnMail, iconWorld,
          binding_toolbar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

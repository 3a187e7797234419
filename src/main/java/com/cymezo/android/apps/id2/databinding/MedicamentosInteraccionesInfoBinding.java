/*
 * Wraps the medicamentos_interacciones_info layout in one holder: a LinearLayout that holds a
 * disclaimer TextView, a toolbar and a WebView. inflate builds the tree and passes it to bind.
 * bind checks each child by id in a fixed order, turns the toolbar view into its own
 * ToolbarBinding, and throws naming the first id it cannot find.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

import com.cymezo.core.fendalor.databinding.ToolbarBinding;

public final class MedicamentosInteraccionesInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView disclaimer;

  /**
   * Holds a nested binding rather than a plain view, so the toolbar's inner views are reached
   * through its fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView webview;

  private MedicamentosInteraccionesInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView disclaimer, @NonNull ToolbarBinding toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.disclaimer = disclaimer;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicamentosInteraccionesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicamentosInteraccionesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.medicamentos_interacciones_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicamentosInteraccionesInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, R.id.disclaimer);
      if (disclaimer == null) {
        break missingId;
      }

      // The toolbar is looked up as a plain View, because its typed wrapper is a separate binding
      // class; it is handed to ToolbarBinding.bind only after it is found.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built before the webview lookup, so anything thrown by
      // ToolbarBinding.bind surfaces ahead of a missing webview.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, R.id.webview);
      if (webview == null) {
        break missingId;
      }

      return new MedicamentosInteraccionesInfoBinding((LinearLayout) rootView, disclaimer,
          binding_toolbar, webview);
    }
    // Reached only through a break, when id holds the lookup that failed. For example, if the
    // disclaimer and toolbar are found but the webview is not, id is R.id.webview. getResourceName
    // turns that id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the patologia_webview layout: a chapter text view, a toolbar wrapped in ToolbarBinding and
 * a WebView, all under a LinearLayout root. Callers inflate through either inflate overload or
 * pass an existing tree to bind; both routes end in bind, which resolves the three children in
 * that order and throws on the first one missing. The instance only holds references, so the views
 * it exposes are the same objects that sit in the tree.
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

public final class PatologiaWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textcapituloPatologiaWebView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView webViewPatologiaWebView;

  private PatologiaWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textcapituloPatologiaWebView, @NonNull ToolbarBinding toolbar,
      @NonNull WebView webViewPatologiaWebView) {
    this.rootView = rootView;
    this.textcapituloPatologiaWebView = textcapituloPatologiaWebView;
    this.toolbar = toolbar;
    this.webViewPatologiaWebView = webViewPatologiaWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatologiaWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatologiaWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.patologia_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatologiaWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so breaking out leaves id at the first absent child;
    // if toolbar is missing, the chapter text view was already found and the message names
    // toolbar.
    missingId: {
      id = R.id.textcapituloPatologiaWebView;
      TextView textcapituloPatologiaWebView = ViewBindings.findChildViewById(rootView, id);
      if (textcapituloPatologiaWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      id = R.id.webViewPatologiaWebView;
      WebView webViewPatologiaWebView = ViewBindings.findChildViewById(rootView, id);
      if (webViewPatologiaWebView == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when bind receives a root that is not a
      // LinearLayout.
      return new PatologiaWebviewBinding((LinearLayout) rootView, textcapituloPatologiaWebView,
          toolbarBinding, webViewPatologiaWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

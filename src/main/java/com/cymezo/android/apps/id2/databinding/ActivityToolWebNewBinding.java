/*
 * Gathers the views of the tool web layout into one object with typed fields: a banner fragment
 * container, two buttons, a toolbar and three web view widgets. inflate builds
 * R.layout.activity_tool_web_new and hands the root to bind. bind looks up each required child in
 * a fixed order and throws on the first one missing, so the private constructor only ever receives
 * a complete set.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.tools.webviews.WebViewCalculadora;
import com.cymezo.android.apps.id2.ui.tools.webviews.WebViewInfo;
import com.cymezo.core.fendalor.databinding.ToolbarBinding;

public final class ActivityToolWebNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView bannerView;

  @NonNull
  public final RelativeLayout botonera;

  @NonNull
  public final AppCompatButton buttonCalc;

  @NonNull
  public final AppCompatButton buttonInfo;

  /**
   * Holds a nested ToolbarBinding rather than a bare view; the toolbar's own children are reached
   * through that binding.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebViewCalculadora webviewCalc;

  @NonNull
  public final WebViewInfo webviewInfo;

  /**
   * Typed as WebViewInfo like webviewInfo but bound to its own id, so the two fields refer to
   * different widgets.
   */
  @NonNull
  public final WebViewInfo webviewResultado;

  private ActivityToolWebNewBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView bannerView, @NonNull RelativeLayout botonera,
      @NonNull AppCompatButton buttonCalc, @NonNull AppCompatButton buttonInfo,
      @NonNull ToolbarBinding toolbar, @NonNull WebViewCalculadora webviewCalc,
      @NonNull WebViewInfo webviewInfo, @NonNull WebViewInfo webviewResultado) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.botonera = botonera;
    this.buttonCalc = buttonCalc;
    this.buttonInfo = buttonInfo;
    this.toolbar = toolbar;
    this.webviewCalc = webviewCalc;
    this.webviewInfo = webviewInfo;
    this.webviewResultado = webviewResultado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolWebNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolWebNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so parent only supplies layout params. The
    // addView below requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tool_web_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolWebNewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first, so a break leaves id on the first view that was not found.
    // If banner_view and botonera exist but buttonCalc does not, the message names buttonCalc.
    missingId: {
      id = R.id.banner_view;
      FragmentContainerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.botonera;
      RelativeLayout botonera = ViewBindings.findChildViewById(rootView, id);
      if (botonera == null) {
        break missingId;
      }

      id = R.id.buttonCalc;
      AppCompatButton buttonCalc = ViewBindings.findChildViewById(rootView, id);
      if (buttonCalc == null) {
        break missingId;
      }

      id = R.id.buttonInfo;
      AppCompatButton buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only ToolbarBinding.bind needs it. The null check comes
      // first so that call is never handed a missing toolbar.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.webview_calc;
      WebViewCalculadora webviewCalc = ViewBindings.findChildViewById(rootView, id);
      if (webviewCalc == null) {
        break missingId;
      }

      id = R.id.webview_info;
      WebViewInfo webviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (webviewInfo == null) {
        break missingId;
      }

      id = R.id.webview_resultado;
      WebViewInfo webviewResultado = ViewBindings.findChildViewById(rootView, id);
      if (webviewResultado == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a root of another
      // type throws ClassCastException here.
      return new ActivityToolWebNewBinding((LinearLayout) rootView, bannerView, botonera, buttonCalc,
          buttonInfo, binding_toolbar, webviewCalc, webviewInfo, webviewResultado);
    }
    // Turns the numeric id of the missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties the views of the correct_answer layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * can also take a tree inflated elsewhere; it finds six required descendants and stops at the
 * first absent one. The resulting object only holds references and adds no behaviour of its own.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

public final class CorrectAnswerBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton botonOk;

  @NonNull
  public final AppCompatButton btnVerMasRetos;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final LinearLayout llValoracionReto;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Held only as a reference; nothing in this class loads content into or configures the WebView.
   */
  @NonNull
  public final WebView webview;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null. The two
   * AppCompatButton arguments are positional, so swapping them here or at the call site would
   * still compile.
   */
  private CorrectAnswerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton botonOk,
      @NonNull AppCompatButton btnVerMasRetos, @NonNull ImageView imgCheck,
      @NonNull LinearLayout llValoracionReto, @NonNull RatingBar ratingBar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.botonOk = botonOk;
    this.btnVerMasRetos = btnVerMasRetos;
    this.imgCheck = imgCheck;
    this.llValoracionReto = llValoracionReto;
    this.ratingBar = ratingBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CorrectAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes produce no layout params and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorrectAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it, and attaching is done
    // separately below. A true attachToParent needs a non-null parent, since it is dereferenced.
    View root = inflater.inflate(R.layout.correct_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CorrectAnswerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.boton_ok;
      AppCompatButton botonOk = ViewBindings.findChildViewById(rootView, id);
      if (botonOk == null) {
        break missingId;
      }

      id = R.id.btnVerMasRetos;
      AppCompatButton btnVerMasRetos = ViewBindings.findChildViewById(rootView, id);
      if (btnVerMasRetos == null) {
        break missingId;
      }

      id = R.id.img_check;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.llValoracionReto;
      LinearLayout llValoracionReto = ViewBindings.findChildViewById(rootView, id);
      if (llValoracionReto == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new CorrectAnswerBinding((LinearLayout) rootView, botonOk, btnVerMasRetos, imgCheck,
          llValoracionReto, ratingBar, webview);
    }
    // Example: if img_check is absent, id still holds R.id.img_check, so the message names that
    // entry, and the ratingBar and webview lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

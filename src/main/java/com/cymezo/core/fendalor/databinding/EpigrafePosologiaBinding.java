/*
 * Binds the epigrafe_posologia layout, whose root is a LinearLayout, to its three buttons, the
 * ll_botonera container and a WebView. inflate builds the tree and calls bind. bind checks the
 * five ids in alphabetical order and throws a NullPointerException naming the first one missing;
 * otherwise it wraps the found views in a binding whose fields are all final.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class EpigrafePosologiaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnPosologia;

  @NonNull
  public final AppCompatButton btnPosologiaIh;

  @NonNull
  public final AppCompatButton btnPosologiaIr;

  @NonNull
  public final LinearLayout llBotonera;

  @NonNull
  public final WebView webview;

  /**
   * The constructor is private; bind is its only caller and passes only views it has found to be
   * non-null.
   */
  private EpigrafePosologiaBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnPosologia, @NonNull AppCompatButton btnPosologiaIh,
      @NonNull AppCompatButton btnPosologiaIr, @NonNull LinearLayout llBotonera,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnPosologia = btnPosologia;
    this.btnPosologiaIh = btnPosologiaIh;
    this.btnPosologiaIr = btnPosologiaIr;
    this.llBotonera = llBotonera;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpigrafePosologiaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so no layout params are derived and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpigrafePosologiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the addView that follows does the attaching, and it requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.epigrafe_posologia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpigrafePosologiaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still set.
    int id;
    // Example: if btn_posologia passes and btn_posologia_ih is missing, id equals
    // R.id.btn_posologia_ih when the block exits, and that name is the one reported.
    missingId: {
      id = R.id.btn_posologia;
      AppCompatButton btnPosologia = ViewBindings.findChildViewById(rootView, id);
      if (btnPosologia == null) {
        break missingId;
      }

      id = R.id.btn_posologia_ih;
      AppCompatButton btnPosologiaIh = ViewBindings.findChildViewById(rootView, id);
      if (btnPosologiaIh == null) {
        break missingId;
      }

      id = R.id.btn_posologia_ir;
      AppCompatButton btnPosologiaIr = ViewBindings.findChildViewById(rootView, id);
      if (btnPosologiaIr == null) {
        break missingId;
      }

      id = R.id.ll_botonera;
      LinearLayout llBotonera = ViewBindings.findChildViewById(rootView, id);
      if (llBotonera == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // This casts the root to LinearLayout. A root of another type fails here with
      // ClassCastException even after all five views were found.
      return new EpigrafePosologiaBinding((LinearLayout) rootView, btnPosologia, btnPosologiaIh,
          btnPosologiaIr, llBotonera, webview);
    }
    // Converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

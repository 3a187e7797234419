/*
 * Binds the five views of the interstitial_main layout: a fragment container, a continue button
 * and three text views. The inflate overloads create the tree and delegate to bind. bind resolves
 * each view in declaration order and, if any is absent, throws an exception naming the first
 * missing id. A returned binding therefore has every field set and refers to a single inflated
 * tree.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

public final class InterstitialMainBinding implements ViewBinding {
  /**
   * bind casts the given root to RelativeLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is only the container view found under banner_view. The binding holds no reference to any
   * fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView bannerView;

  @NonNull
  public final AppCompatButton buttonInterstitialContinuar;

  @NonNull
  public final TextView textInterstitialBienvenido;

  @NonNull
  public final TextView txtSubtitleFendalor;

  @NonNull
  public final TextView txtSubtitlePediatria;

  private InterstitialMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView bannerView,
      @NonNull AppCompatButton buttonInterstitialContinuar,
      @NonNull TextView textInterstitialBienvenido, @NonNull TextView txtSubtitleFendalor,
      @NonNull TextView txtSubtitlePediatria) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.buttonInterstitialContinuar = buttonInterstitialContinuar;
    this.textInterstitialBienvenido = textInterstitialBienvenido;
    this.txtSubtitleFendalor = txtSubtitleFendalor;
    this.txtSubtitlePediatria = txtSubtitlePediatria;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterstitialMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterstitialMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the return value is the layout root rather than parent.
    // parent, if present, still provides layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.interstitial_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterstitialMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first null lookup leaves this block, skipping the constructor. banner_view is checked
    // first and txtSubtitlePediatria last, so when several views are missing, the earliest in that
    // order is reported.
    missingId: {
      id = R.id.banner_view;
      FragmentContainerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The id names here mix underscore and camelCase forms. Each field name mirrors its id as
      // written in the layout.
      id = R.id.buttonInterstitialContinuar;
      AppCompatButton buttonInterstitialContinuar = ViewBindings.findChildViewById(rootView, id);
      if (buttonInterstitialContinuar == null) {
        break missingId;
      }

      id = R.id.textInterstitialBienvenido;
      TextView textInterstitialBienvenido = ViewBindings.findChildViewById(rootView, id);
      if (textInterstitialBienvenido == null) {
        break missingId;
      }

      id = R.id.txtSubtitleFendalor;
      TextView txtSubtitleFendalor = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitleFendalor == null) {
        break missingId;
      }

      id = R.id.txtSubtitlePediatria;
      TextView txtSubtitlePediatria = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitlePediatria == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded, so every field of the new binding is
      // non-null.
      return new InterstitialMainBinding((RelativeLayout) rootView, bannerView,
          buttonInterstitialContinuar, textInterstitialBienvenido, txtSubtitleFendalor,
          txtSubtitlePediatria);
    }
    // Maps the failed numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

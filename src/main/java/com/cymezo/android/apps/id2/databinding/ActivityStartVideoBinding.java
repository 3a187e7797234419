/*
 * Holds typed references to the views of the start-video layout so callers skip repeated lookups.
 * inflate builds the tree from R.layout.activity_start_video and passes its root to bind. bind
 * checks each required child in turn and calls the private constructor only when all are found, so
 * a binding never holds a partial set of views.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

public final class ActivityStartVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout botonera;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatButton btnRegistro;

  @NonNull
  public final FrameLayout homeContainer;

  @NonNull
  public final LinearLayout logo;

  @NonNull
  public final RelativeLayout relativePadre;

  private ActivityStartVideoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout botonera,
      @NonNull AppCompatButton btnLogin, @NonNull AppCompatButton btnRegistro,
      @NonNull FrameLayout homeContainer, @NonNull LinearLayout logo,
      @NonNull RelativeLayout relativePadre) {
    this.rootView = rootView;
    this.botonera = botonera;
    this.btnLogin = btnLogin;
    this.btnRegistro = btnRegistro;
    this.homeContainer = homeContainer;
    this.logo = logo;
    this.relativePadre = relativePadre;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only gives the root its layout params.
    // The addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_start_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the first missing view. With
    // botonera found but btn_login absent, the error names btn_login and the later views are not
    // searched.
    missingId: {
      id = R.id.botonera;
      LinearLayout botonera = ViewBindings.findChildViewById(rootView, id);
      if (botonera == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_registro;
      AppCompatButton btnRegistro = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistro == null) {
        break missingId;
      }

      // homeContainer is the root itself, the same object getRoot returns. A root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout homeContainer = (FrameLayout) rootView;

      id = R.id.logo;
      LinearLayout logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.relative_padre;
      RelativeLayout relativePadre = ViewBindings.findChildViewById(rootView, id);
      if (relativePadre == null) {
        break missingId;
      }

      return new ActivityStartVideoBinding((FrameLayout) rootView, botonera, btnLogin, btnRegistro,
          homeContainer, logo, relativePadre);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

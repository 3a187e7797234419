/*
 * Gives typed access to the patologia_ficha layout, whose root is a RelativeLayout rather than a
 * LinearLayout. It holds a BannerView, eight LinearLayouts, a RelativeLayout, two ImageViews, a
 * ScrollView and an included line separator. inflate creates the tree and hands it to bind. bind
 * finds each view by id in a fixed order, wraps the separator include in its own binding, and
 * either builds the binding or throws with the first missing id. Several ids here are written in
 * snake case, while their fields use camel case.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.databinding.LineSeparatorBinding;

/**
 * getRoot is narrowed to RelativeLayout, the type bind casts the root to.
 */
public final class PatologiaFichaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as BannerView, so the view with id banner_view must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout btnVerImagenes;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final LinearLayout imagenesPatolo;

  @NonNull
  public final LinearLayout imagenesScroll;

  /**
   * Holds the separator include as its own binding, built by LineSeparatorBinding.bind inside
   * bind.
   */
  @NonNull
  public final LineSeparatorBinding line;

  @NonNull
  public final LinearLayout llPatologiaFichaContainer1;

  @NonNull
  public final LinearLayout llPatologiaFichaContainer2;

  @NonNull
  public final LinearLayout llPatologiaFichaContainer3;

  @NonNull
  public final LinearLayout llPatologiaFichaContainer4;

  @NonNull
  public final RelativeLayout notasButton;

  @NonNull
  public final ImageView notasFlecha;

  @NonNull
  public final ImageView notasImg;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * Private, so instances are only built by bind once every one of the fourteen views has been
   * found.
   */
  private PatologiaFichaBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
      @NonNull LinearLayout btnVerImagenes, @NonNull LinearLayout contentBanner,
      @NonNull LinearLayout imagenesPatolo, @NonNull LinearLayout imagenesScroll,
      @NonNull LineSeparatorBinding line, @NonNull LinearLayout llPatologiaFichaContainer1,
      @NonNull LinearLayout llPatologiaFichaContainer2,
      @NonNull LinearLayout llPatologiaFichaContainer3,
      @NonNull LinearLayout llPatologiaFichaContainer4, @NonNull RelativeLayout notasButton,
      @NonNull ImageView notasFlecha, @NonNull ImageView notasImg, @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.btnVerImagenes = btnVerImagenes;
    this.contentBanner = contentBanner;
    this.imagenesPatolo = imagenesPatolo;
    this.imagenesScroll = imagenesScroll;
    this.line = line;
    this.llPatologiaFichaContainer1 = llPatologiaFichaContainer1;
    this.llPatologiaFichaContainer2 = llPatologiaFichaContainer2;
    this.llPatologiaFichaContainer3 = llPatologiaFichaContainer3;
    this.llPatologiaFichaContainer4 = llPatologiaFichaContainer4;
    this.notasButton = notasButton;
    this.notasFlecha = notasFlecha;
    this.notasImg = notasImg;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatologiaFichaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatologiaFichaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root, which bind needs.
    // Attaching happens separately below.
    View root = inflater.inflate(R.layout.patologia_ficha, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, so a lookup failure throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static PatologiaFichaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id pointing at the first view
    // not found. For example, if content_banner is missing, banner_view and btn_ver_imagenes pass
    // and id ends as R.id.content_banner.
    missingId: {
      // The field is named bannerView, but the layout id is banner_view; renaming either side
      // changes which id this lookup needs.
      id = com.cymezo.android.apps.id2.R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.btn_ver_imagenes;
      LinearLayout btnVerImagenes = ViewBindings.findChildViewById(rootView, id);
      if (btnVerImagenes == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.content_banner;
      LinearLayout contentBanner = ViewBindings.findChildViewById(rootView, id);
      if (contentBanner == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.imagenesPatolo;
      LinearLayout imagenesPatolo = ViewBindings.findChildViewById(rootView, id);
      if (imagenesPatolo == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.imagenesScroll;
      LinearLayout imagenesScroll = ViewBindings.findChildViewById(rootView, id);
      if (imagenesScroll == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.line;
      // Fetched as a plain View because it is an include. The typed wrapper is made on the next
      // line only after the null check.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }
      // The nested bind checks the separator's own children, so it can throw for them before the
      // remaining views below are searched.
      LineSeparatorBinding binding_line = LineSeparatorBinding.bind(line);

      id = com.cymezo.android.apps.id2.R.id.llPatologiaFichaContainer1;
      LinearLayout llPatologiaFichaContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (llPatologiaFichaContainer1 == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.llPatologiaFichaContainer2;
      LinearLayout llPatologiaFichaContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (llPatologiaFichaContainer2 == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.llPatologiaFichaContainer3;
      LinearLayout llPatologiaFichaContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (llPatologiaFichaContainer3 == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.llPatologiaFichaContainer4;
      LinearLayout llPatologiaFichaContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (llPatologiaFichaContainer4 == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.notas_button;
      // A RelativeLayout nested inside the root; it is looked up like the others and is separate
      // from the RelativeLayout root.
      RelativeLayout notasButton = ViewBindings.findChildViewById(rootView, id);
      if (notasButton == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.notas_flecha;
      ImageView notasFlecha = ViewBindings.findChildViewById(rootView, id);
      if (notasFlecha == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.notas_img;
      ImageView notasImg = ViewBindings.findChildViewById(rootView, id);
      if (notasImg == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.scrollView1;
      // The last lookup. The order of these checks decides which id is reported when several views
      // are missing.
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means a tree whose root has another type throws
      // ClassCastException here, even though every child was found.
      return new PatologiaFichaBinding((RelativeLayout) rootView, bannerView, btnVerImagenes,
          contentBanner, imagenesPatolo, imagenesScroll, binding_line, llPatologiaFichaContainer1,
          llPatologiaFichaContainer2, llPatologiaFichaContainer3, llPatologiaFichaContainer4,
          notasButton, notasFlecha, notasImg, scrollView1);
    }
    // Reached only by a break. getResourceName gives the full name for the message and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the docalert_detail layout to typed references for its thirteen identified views and its
 * RelativeLayout root. Each inflate overload builds the tree from R.layout.docalert_detail and
 * passes it to bind. bind looks up every required id in a fixed order and calls the constructor
 * only once all of them are found. The binding holds references to the live views rather than
 * copies, so changes made through it show on screen. If any id is absent, bind throws before an
 * instance exists, so no caller ever receives a half-filled binding.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;

/**
 * Every field is final and set once by the private constructor, and bind is the only code that
 * calls it.
 */
public final class DocalertDetailBinding implements ViewBinding {
  /**
   * This is the root view itself. bind casts the supplied view to RelativeLayout, so a root of
   * another type fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView authorDocalert;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final AppCompatButton buttonOriginalLink;

  @NonNull
  public final RelativeLayout cabecera;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final WebView contentDocalertWeb;

  @NonNull
  public final ImageView docalertImage;

  @NonNull
  public final LinearLayout llImagen;

  @NonNull
  public final LinearLayout llOpenaccessDocalert;

  @NonNull
  public final ImageView openaccessDocalert;

  @NonNull
  public final TextView sourceDocalert;

  @NonNull
  public final TextView titleDocalert;

  @NonNull
  public final TextView txtOpenaccess;

  /**
   * The constructor is private, so instances come only from bind, which has already confirmed that
   * every argument is non-null.
   */
  private DocalertDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView authorDocalert, @NonNull BannerView bannerView,
      @NonNull AppCompatButton buttonOriginalLink, @NonNull RelativeLayout cabecera,
      @NonNull LinearLayout contentBanner, @NonNull WebView contentDocalertWeb,
      @NonNull ImageView docalertImage, @NonNull LinearLayout llImagen,
      @NonNull LinearLayout llOpenaccessDocalert, @NonNull ImageView openaccessDocalert,
      @NonNull TextView sourceDocalert, @NonNull TextView titleDocalert,
      @NonNull TextView txtOpenaccess) {
    this.rootView = rootView;
    this.authorDocalert = authorDocalert;
    this.bannerView = bannerView;
    this.buttonOriginalLink = buttonOriginalLink;
    this.cabecera = cabecera;
    this.contentBanner = contentBanner;
    this.contentDocalertWeb = contentDocalertWeb;
    this.docalertImage = docalertImage;
    this.llImagen = llImagen;
    this.llOpenaccessDocalert = llOpenaccessDocalert;
    this.openaccessDocalert = openaccessDocalert;
    this.sourceDocalert = sourceDocalert;
    this.titleDocalert = titleDocalert;
    this.txtOpenaccess = txtOpenaccess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, not a new or copied one.
    return rootView;
  }

  @NonNull
  public static DocalertDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached anywhere and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocalertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent, when given, only supplies layout params and
    // the explicit addView does the attaching. Calling with attachToParent true and a null parent
    // throws NullPointerException at parent.addView.
    View root = inflater.inflate(R.layout.docalert_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if an id is missing the exception is thrown while
    // root is already added to parent.
    return bind(root);
  }

  /**
   * The ids are checked in alphabetical order of id name, and a binding is returned only if every
   * lookup is non-null.
   */
  @NonNull
  public static DocalertDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still set.
    int id;
    // The return sits at the end of the block, so only a run in which all checks pass reaches it.
    // Any break skips it, which means the code after the block runs only on failure.
    missingId: {
      // Example: if docalert_image is the only missing view, the first six checks pass, id is set
      // to R.id.docalert_image, that lookup returns null, and the break carries that id to the
      // error message.
      id = R.id.author_docalert;
      TextView authorDocalert = ViewBindings.findChildViewById(rootView, id);
      if (authorDocalert == null) {
        break missingId;
      }

      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.button_original_link;
      AppCompatButton buttonOriginalLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonOriginalLink == null) {
        break missingId;
      }

      id = R.id.cabecera;
      RelativeLayout cabecera = ViewBindings.findChildViewById(rootView, id);
      if (cabecera == null) {
        break missingId;
      }

      id = R.id.content_banner;
      LinearLayout contentBanner = ViewBindings.findChildViewById(rootView, id);
      if (contentBanner == null) {
        break missingId;
      }

      id = R.id.content_docalert_web;
      WebView contentDocalertWeb = ViewBindings.findChildViewById(rootView, id);
      if (contentDocalertWeb == null) {
        break missingId;
      }

      id = R.id.docalert_image;
      ImageView docalertImage = ViewBindings.findChildViewById(rootView, id);
      if (docalertImage == null) {
        break missingId;
      }

      id = R.id.ll_imagen;
      LinearLayout llImagen = ViewBindings.findChildViewById(rootView, id);
      if (llImagen == null) {
        break missingId;
      }

      id = R.id.ll_openaccess_docalert;
      LinearLayout llOpenaccessDocalert = ViewBindings.findChildViewById(rootView, id);
      if (llOpenaccessDocalert == null) {
        break missingId;
      }

      id = R.id.openaccess_docalert;
      ImageView openaccessDocalert = ViewBindings.findChildViewById(rootView, id);
      if (openaccessDocalert == null) {
        break missingId;
      }

      id = R.id.source_docalert;
      TextView sourceDocalert = ViewBindings.findChildViewById(rootView, id);
      if (sourceDocalert == null) {
        break missingId;
      }

      id = R.id.title_docalert;
      TextView titleDocalert = ViewBindings.findChildViewById(rootView, id);
      if (titleDocalert == null) {
        break missingId;
      }

      id = R.id.txt_openaccess;
      TextView txtOpenaccess = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenaccess == null) {
        break missingId;
      }

      // The checks above do not verify the root's type; this cast assumes the layout's root
      // element is a RelativeLayout.
      return new DocalertDetailBinding((RelativeLayout) rootView, authorDocalert, bannerView,
          buttonOriginalLink, cabecera, contentBanner, contentDocalertWeb, docalertImage, llImagen,
          llOpenaccessDocalert, openaccessDocalert, sourceDocalert, titleDocalert, txtOpenaccess);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

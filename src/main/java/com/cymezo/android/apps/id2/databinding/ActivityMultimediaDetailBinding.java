/*
 * Binds the activity_multimedia_detail layout, rooted in a RelativeLayout, to thirteen child
 * views: text views, image views, linear layouts and a BannerView. inflate builds the tree
 * detached from any parent and passes it to bind. bind looks up each ID in the alphabetical order
 * of the field names and throws a NullPointerException naming the first absent one. All thirteen
 * checks must pass before the constructor runs, so every public field of a returned binding is
 * non-null and, being final, fixed for the binding's lifetime.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.ads.BannerView;

public final class ActivityMultimediaDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autor;

  /**
   * Typed as the BannerView from the shared core module; a view of another class under banner_view
   * fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout cabContenidoRel;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView descripcion;

  @NonNull
  public final TextView fuente;

  @NonNull
  public final ImageView imagen;

  /**
   * Found by R.id.imagenesScroll, written in camel case, unlike the snake_case IDs that the other
   * fields map from.
   */
  @NonNull
  public final LinearLayout imagenesScroll;

  @NonNull
  public final ImageView imgAmpliar;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final TextView keywords;

  @NonNull
  public final TextView titulo;

  private ActivityMultimediaDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView autor, @NonNull BannerView bannerView,
      @NonNull LinearLayout cabContenidoRel, @NonNull LinearLayout contentBanner,
      @NonNull TextView copyright, @NonNull TextView descripcion, @NonNull TextView fuente,
      @NonNull ImageView imagen, @NonNull LinearLayout imagenesScroll,
      @NonNull ImageView imgAmpliar, @NonNull ImageView imgPlay, @NonNull TextView keywords,
      @NonNull TextView titulo) {
    this.rootView = rootView;
    this.autor = autor;
    this.bannerView = bannerView;
    this.cabContenidoRel = cabContenidoRel;
    this.contentBanner = contentBanner;
    this.copyright = copyright;
    this.descripcion = descripcion;
    this.fuente = fuente;
    this.imagen = imagen;
    this.imagenesScroll = imagenesScroll;
    this.imgAmpliar = imgAmpliar;
    this.imgPlay = imgPlay;
    this.keywords = keywords;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultimediaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultimediaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root rather than the parent, which
    // bind depends on.
    View root = inflater.inflate(R.layout.activity_multimedia_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultimediaDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Trace: with titulo absent and all else present, the twelve earlier lookups succeed, id
      // holds R.id.titulo when the block is left, and the message names titulo.
      id = R.id.autor;
      TextView autor = ViewBindings.findChildViewById(rootView, id);
      if (autor == null) {
        break missingId;
      }

      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // mismatched view class throws ClassCastException here rather than a missing-view error.
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.cab_contenido_rel;
      LinearLayout cabContenidoRel = ViewBindings.findChildViewById(rootView, id);
      if (cabContenidoRel == null) {
        break missingId;
      }

      id = R.id.content_banner;
      LinearLayout contentBanner = ViewBindings.findChildViewById(rootView, id);
      if (contentBanner == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.descripcion;
      TextView descripcion = ViewBindings.findChildViewById(rootView, id);
      if (descripcion == null) {
        break missingId;
      }

      id = R.id.fuente;
      TextView fuente = ViewBindings.findChildViewById(rootView, id);
      if (fuente == null) {
        break missingId;
      }

      id = R.id.imagen;
      ImageView imagen = ViewBindings.findChildViewById(rootView, id);
      if (imagen == null) {
        break missingId;
      }

      // Must match the camel-case ID in the layout exactly; renaming it there makes this lookup
      // return null and bind throw.
      id = R.id.imagenesScroll;
      LinearLayout imagenesScroll = ViewBindings.findChildViewById(rootView, id);
      if (imagenesScroll == null) {
        break missingId;
      }

      id = R.id.img_ampliar;
      ImageView imgAmpliar = ViewBindings.findChildViewById(rootView, id);
      if (imgAmpliar == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.keywords;
      TextView keywords = ViewBindings.findChildViewById(rootView, id);
      if (keywords == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new ActivityMultimediaDetailBinding((RelativeLayout) rootView, autor, bannerView,
          cabContenidoRel, contentBanner, copyright, descripcion, fuente, imagen, imagenesScroll,
          imgAmpliar, imgPlay, keywords, titulo);
    }
    // Converts the numeric ID left in id into its package:type/entry name, for example one ending
    // in id/img_play, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

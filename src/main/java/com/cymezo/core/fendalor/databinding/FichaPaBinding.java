/*
 * Binds the ficha_pa layout to thirteen typed views under a RelativeLayout root, including two
 * scroll containers, the title views and the banner. inflate builds the tree from
 * R.layout.ficha_pa and passes it to bind. bind finds each required id in alphabetical order of id
 * name and calls the constructor only after every lookup succeeds. If a view is missing, bind
 * throws a NullPointerException naming the first absent id, so callers get either all references
 * non-null or no binding at all. The fields point at the live views, so changes made through them
 * affect what is shown.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;

/**
 * Every field is final and assigned once, in the private constructor.
 */
public final class FichaPaBinding implements ViewBinding {
  /**
   * This is the root view returned by getRoot; bind fills it by casting the supplied view to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout botonera;

  @NonNull
  public final LinearLayout botonesScroll;

  @NonNull
  public final ImageView btnFuncionalidades;

  @NonNull
  public final RelativeLayout cabecera;

  @NonNull
  public final LinearLayout containerEpigrafes;

  @NonNull
  public final ImageView flecha;

  @NonNull
  public final RelativeLayout llFicha;

  @NonNull
  public final LinearLayout nombrePa;

  @NonNull
  public final ScrollView scrollFicha;

  @NonNull
  public final HorizontalScrollView scrollFunc;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private; only bind calls it, and only with views it has confirmed are
   * non-null.
   */
  private FichaPaBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
      @NonNull LinearLayout botonera, @NonNull LinearLayout botonesScroll,
      @NonNull ImageView btnFuncionalidades, @NonNull RelativeLayout cabecera,
      @NonNull LinearLayout containerEpigrafes, @NonNull ImageView flecha,
      @NonNull RelativeLayout llFicha, @NonNull LinearLayout nombrePa,
      @NonNull ScrollView scrollFicha, @NonNull HorizontalScrollView scrollFunc,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.botonera = botonera;
    this.botonesScroll = botonesScroll;
    this.btnFuncionalidades = btnFuncionalidades;
    this.cabecera = cabecera;
    this.containerEpigrafes = containerEpigrafes;
    this.flecha = flecha;
    this.llFicha = llFicha;
    this.nombrePa = nombrePa;
    this.scrollFicha = scrollFicha;
    this.scrollFunc = scrollFunc;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FichaPaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FichaPaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, supplies only layout params. The explicit addView below does the
    // attaching and throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.ficha_pa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach, so if a view is missing the exception is thrown while root
    // stays added to parent.
    return bind(root);
  }

  @NonNull
  public static FichaPaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still set.
    int id;
    // Because the order is fixed, only the earliest missing id is reported. For example, if flecha
    // and title are both absent, the seventh lookup breaks with id at R.id.flecha, and title is
    // never checked.
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.botonera;
      LinearLayout botonera = ViewBindings.findChildViewById(rootView, id);
      if (botonera == null) {
        break missingId;
      }

      id = R.id.botonesScroll;
      LinearLayout botonesScroll = ViewBindings.findChildViewById(rootView, id);
      if (botonesScroll == null) {
        break missingId;
      }

      id = R.id.btn_funcionalidades;
      ImageView btnFuncionalidades = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncionalidades == null) {
        break missingId;
      }

      id = R.id.cabecera;
      RelativeLayout cabecera = ViewBindings.findChildViewById(rootView, id);
      if (cabecera == null) {
        break missingId;
      }

      id = R.id.container_epigrafes;
      LinearLayout containerEpigrafes = ViewBindings.findChildViewById(rootView, id);
      if (containerEpigrafes == null) {
        break missingId;
      }

      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      id = R.id.ll_ficha;
      RelativeLayout llFicha = ViewBindings.findChildViewById(rootView, id);
      if (llFicha == null) {
        break missingId;
      }

      id = R.id.nombre_pa;
      LinearLayout nombrePa = ViewBindings.findChildViewById(rootView, id);
      if (nombrePa == null) {
        break missingId;
      }

      id = R.id.scroll_ficha;
      ScrollView scrollFicha = ViewBindings.findChildViewById(rootView, id);
      if (scrollFicha == null) {
        break missingId;
      }

      id = R.id.scroll_func;
      HorizontalScrollView scrollFunc = ViewBindings.findChildViewById(rootView, id);
      if (scrollFunc == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // None of the lookups above check the root's type; a root that is not a RelativeLayout fails
      // at this cast with ClassCastException.
      return new FichaPaBinding((RelativeLayout) rootView, bannerView, botonera, botonesScroll,
          btnFuncionalidades, cabecera, containerEpigrafes, flecha, llFicha, nombrePa, scrollFicha,
          scrollFunc, subtitle, title);
    }
    // Reached only through a break, with id left at the lookup that failed. getResourceName gives
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

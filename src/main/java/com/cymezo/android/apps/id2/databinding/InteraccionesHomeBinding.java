/*
 * Binds the interacciones_home layout, a RelativeLayout root with fourteen named children, among
 * them a BannerView, an AppCompatButton, a ListView and several text, image and layout views.
 * inflate builds the view tree and passes it to bind. bind resolves the children by id in a fixed
 * order and constructs the binding only when every one is present; otherwise it reports the first
 * missing id through an exception. The resulting object is immutable: every field is final and set
 * once by the private constructor.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.ads.BannerView;

public final class InteraccionesHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  /**
   * Declared as AppCompatButton, so the element with id boton_results must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton botonResults;

  @NonNull
  public final ImageView btnBorrarTodo;

  @NonNull
  public final LinearLayout buscador;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final TextView disclaimerShort;

  @NonNull
  public final TextView hintBuscador;

  @NonNull
  public final ImageView iconLupa;

  @NonNull
  public final ImageView iconPlus;

  @NonNull
  public final ListView lista;

  @NonNull
  public final LinearLayout llDisclaimer;

  /**
   * A RelativeLayout child separate from the root; both are RelativeLayouts, but only rootView is
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rlBuscador;

  @NonNull
  public final TextView textoInfo;

  @NonNull
  public final TextView txtCabecera;

  /**
   * Parameter order must match the argument order in bind; several parameters share a type, so
   * swapping two ImageViews or two TextViews would still compile but wire the wrong views.
   */
  private InteraccionesHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerView bannerView, @NonNull AppCompatButton botonResults,
      @NonNull ImageView btnBorrarTodo, @NonNull LinearLayout buscador,
      @NonNull LinearLayout contentBanner, @NonNull TextView disclaimerShort,
      @NonNull TextView hintBuscador, @NonNull ImageView iconLupa, @NonNull ImageView iconPlus,
      @NonNull ListView lista, @NonNull LinearLayout llDisclaimer, @NonNull RelativeLayout rlBuscador,
      @NonNull TextView textoInfo, @NonNull TextView txtCabecera) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.botonResults = botonResults;
    this.btnBorrarTodo = btnBorrarTodo;
    this.buscador = buscador;
    this.contentBanner = contentBanner;
    this.disclaimerShort = disclaimerShort;
    this.hintBuscador = hintBuscador;
    this.iconLupa = iconLupa;
    this.iconPlus = iconPlus;
    this.lista = lista;
    this.llDisclaimer = llDisclaimer;
    this.rlBuscador = rlBuscador;
    this.textoInfo = textoInfo;
    this.txtCabecera = txtCabecera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InteraccionesHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_ attributes on the layout's root element,
    // so the caller has to supply layout params if they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteraccionesHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params and nothing is attached here; the addView below attaches
    // when asked, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.interacciones_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteraccionesHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The fourteen lookups run in field order; the first null breaks out with id set to that view,
    // so views after it are neither checked nor reported.
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.boton_results;
      AppCompatButton botonResults = ViewBindings.findChildViewById(rootView, id);
      if (botonResults == null) {
        break missingId;
      }

      id = R.id.btn_borrar_todo;
      ImageView btnBorrarTodo = ViewBindings.findChildViewById(rootView, id);
      if (btnBorrarTodo == null) {
        break missingId;
      }

      id = R.id.buscador;
      LinearLayout buscador = ViewBindings.findChildViewById(rootView, id);
      if (buscador == null) {
        break missingId;
      }

      id = R.id.content_banner;
      LinearLayout contentBanner = ViewBindings.findChildViewById(rootView, id);
      if (contentBanner == null) {
        break missingId;
      }

      id = R.id.disclaimer_short;
      TextView disclaimerShort = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerShort == null) {
        break missingId;
      }

      id = R.id.hint_buscador;
      TextView hintBuscador = ViewBindings.findChildViewById(rootView, id);
      if (hintBuscador == null) {
        break missingId;
      }

      id = R.id.icon_lupa;
      ImageView iconLupa = ViewBindings.findChildViewById(rootView, id);
      if (iconLupa == null) {
        break missingId;
      }

      id = R.id.icon_plus;
      ImageView iconPlus = ViewBindings.findChildViewById(rootView, id);
      if (iconPlus == null) {
        break missingId;
      }

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.ll_disclaimer;
      LinearLayout llDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (llDisclaimer == null) {
        break missingId;
      }

      id = R.id.rl_buscador;
      RelativeLayout rlBuscador = ViewBindings.findChildViewById(rootView, id);
      if (rlBuscador == null) {
        break missingId;
      }

      id = R.id.texto_info;
      TextView textoInfo = ViewBindings.findChildViewById(rootView, id);
      if (textoInfo == null) {
        break missingId;
      }

      id = R.id.txt_cabecera;
      TextView txtCabecera = ViewBindings.findChildViewById(rootView, id);
      if (txtCabecera == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view whose root is not a
      // RelativeLayout.
      return new InteraccionesHomeBinding((RelativeLayout) rootView, bannerView, botonResults,
          btnBorrarTodo, buscador, contentBanner, disclaimerShort, hintBuscador, iconLupa, iconPlus,
          lista, llDisclaimer, rlBuscador, textoInfo, txtCabecera);
    }
    // Example: if only icon_plus is absent, the lookups from banner_view through icon_lupa
    // succeed, the break leaves id as R.id.icon_plus, and the message ends with that id's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

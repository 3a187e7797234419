/*
 * Binds the docalerts_tabs layout to typed references under a RelativeLayout root, including an
 * included search view that gets its own BuscadorBinding. inflate builds the tree from
 * R.layout.docalerts_tabs and passes it to bind. bind checks nine ids in alphabetical order of id
 * name, and the first one missing aborts with a NullPointerException naming it. The buscador
 * lookup is handled differently from the rest: the view found is passed to BuscadorBinding.bind,
 * and the resulting nested binding is stored in place of the view.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;

public final class DocalertsTabsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final AppCompatButton botonEspecialidades;

  @NonNull
  public final AppCompatButton botonMisAlertas;

  @NonNull
  public final LinearLayout botonera;

  /**
   * This field stores the nested binding for the buscador view rather than the view itself, so
   * that view's children are reached through this object.
   */
  @NonNull
  public final BuscadorBinding buscador;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final ListView lista;

  @NonNull
  public final LinearLayout llNoResults;

  @NonNull
  public final LinearLayout txtNoResults;

  /**
   * The constructor is private; only bind calls it, and only after every lookup has returned
   * non-null.
   */
  private DocalertsTabsBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
      @NonNull AppCompatButton botonEspecialidades, @NonNull AppCompatButton botonMisAlertas,
      @NonNull LinearLayout botonera, @NonNull BuscadorBinding buscador,
      @NonNull LinearLayout contentBanner, @NonNull ListView lista,
      @NonNull LinearLayout llNoResults, @NonNull LinearLayout txtNoResults) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.botonEspecialidades = botonEspecialidades;
    this.botonMisAlertas = botonMisAlertas;
    this.botonera = botonera;
    this.buscador = buscador;
    this.contentBanner = contentBanner;
    this.lista = lista;
    this.llNoResults = llNoResults;
    this.txtNoResults = txtNoResults;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocalertsTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocalertsTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so parent only supplies layout params. With
    // attachToParent true, parent must be non-null or parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.docalerts_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when all nine lookups succeed. Because the order is fixed, it decides which id is
   * reported when several views are absent.
   */
  @NonNull
  public static DocalertsTabsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still set.
    int id;
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.boton_especialidades;
      AppCompatButton botonEspecialidades = ViewBindings.findChildViewById(rootView, id);
      if (botonEspecialidades == null) {
        break missingId;
      }

      id = R.id.boton_mis_alertas;
      AppCompatButton botonMisAlertas = ViewBindings.findChildViewById(rootView, id);
      if (botonMisAlertas == null) {
        break missingId;
      }

      id = R.id.botonera;
      LinearLayout botonera = ViewBindings.findChildViewById(rootView, id);
      if (botonera == null) {
        break missingId;
      }

      id = R.id.buscador;
      // This view is looked up as a plain View because its children are bound by BuscadorBinding,
      // not here.
      View buscador = ViewBindings.findChildViewById(rootView, id);
      if (buscador == null) {
        break missingId;
      }
      // Any exception thrown by BuscadorBinding.bind leaves this method before content_banner and
      // the later ids are checked.
      BuscadorBinding binding_buscador = BuscadorBinding.bind(buscador);

      id = R.id.content_banner;
      LinearLayout contentBanner = ViewBindings.findChildViewById(rootView, id);
      if (contentBanner == null) {
        break missingId;
      }

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.ll_no_results;
      LinearLayout llNoResults = ViewBindings.findChildViewById(rootView, id);
      if (llNoResults == null) {
        break missingId;
      }

      id = R.id.txt_no_results;
      LinearLayout txtNoResults = ViewBindings.findChildViewById(rootView, id);
      if (txtNoResults == null) {
        break missingId;
      }

      return new DocalertsTabsBinding((RelativeLayout) rootView, bannerView, botonEspecialidades,
          botonMisAlertas, botonera, binding_buscador, contentBanner, lista, llNoResults,
          txtNoResults);
    }
    // This line is reached only through a break, so id names the first absent view. For example,
    // if the first six lookups succeed and lista is missing, the message names lista.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

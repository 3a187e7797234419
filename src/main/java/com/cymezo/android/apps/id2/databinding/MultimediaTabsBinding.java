/*
 * Holds typed references to the multimedia_tabs layout. Its RelativeLayout root contains an ad
 * banner and its container, two AppCompatButtons, a LinearLayout named botonera, a search box
 * bound through BuscadorBinding, a ListView and two more LinearLayouts. Both inflate overloads
 * feed the new tree to bind, which walks nine ids in a fixed order and wraps the search box in a
 * BuscadorBinding. bind then returns the filled holder or throws for the first id not found.
 */
package com.cymezo.android.apps.id2.databinding;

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

import com.cymezo.android.apps.id2.R;

import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.databinding.BuscadorBinding;

public final class MultimediaTabsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final AppCompatButton botonEspecialidades;

  @NonNull
  public final AppCompatButton botonMiEspec;

  @NonNull
  public final LinearLayout botonera;

  /**
   * Nested binding, not a View: the search box's child views are reached through its fields.
   */
  @NonNull
  public final BuscadorBinding buscador;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final ListView lista;

  @NonNull
  public final LinearLayout noResults;

  @NonNull
  public final LinearLayout txtResultFiltro;

  private MultimediaTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerView bannerView, @NonNull AppCompatButton botonEspecialidades,
      @NonNull AppCompatButton botonMiEspec, @NonNull LinearLayout botonera,
      @NonNull BuscadorBinding buscador, @NonNull LinearLayout contentBanner,
      @NonNull ListView lista, @NonNull LinearLayout noResults,
      @NonNull LinearLayout txtResultFiltro) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.botonEspecialidades = botonEspecialidades;
    this.botonMiEspec = botonMiEspec;
    this.botonera = botonera;
    this.buscador = buscador;
    this.contentBanner = contentBanner;
    this.lista = lista;
    this.noResults = noResults;
    this.txtResultFiltro = txtResultFiltro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultimediaTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultimediaTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with the parent only supplying layout parameters; attachment is
    // done explicitly below.
    View root = inflater.inflate(R.layout.multimedia_tabs, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultimediaTabsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The label marks the block that every failed lookup leaves by break. Normal completion
    // returns inside it, so the code after the block runs only for a missing child.
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, R.id.banner_view);
      if (bannerView == null) {
        break missingId;
      }

      // The lookup result is cast to the declared type at this assignment. A view of another class
      // under this id therefore fails with ClassCastException here, rather than at the null check.
      id = R.id.boton_especialidades;
      AppCompatButton botonEspecialidades = ViewBindings.findChildViewById(rootView, R.id.boton_especialidades);
      if (botonEspecialidades == null) {
        break missingId;
      }

      id = R.id.boton_mi_espec;
      AppCompatButton botonMiEspec = ViewBindings.findChildViewById(rootView, R.id.boton_mi_espec);
      if (botonMiEspec == null) {
        break missingId;
      }

      id = R.id.botonera;
      LinearLayout botonera = ViewBindings.findChildViewById(rootView, R.id.botonera);
      if (botonera == null) {
        break missingId;
      }

      id = R.id.buscador;
      View buscador = ViewBindings.findChildViewById(rootView, R.id.buscador);
      if (buscador == null) {
        break missingId;
      }
      // Built before the remaining four ids are checked, so it runs even if bind later throws for
      // one of them.
      BuscadorBinding binding_buscador = BuscadorBinding.bind(buscador);

      id = R.id.content_banner;
      LinearLayout contentBanner = ViewBindings.findChildViewById(rootView, R.id.content_banner);
      if (contentBanner == null) {
        break missingId;
      }

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, R.id.lista);
      if (lista == null) {
        break missingId;
      }

      id = R.id.no_results;
      LinearLayout noResults = ViewBindings.findChildViewById(rootView, R.id.no_results);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.txt_result_filtro;
      LinearLayout txtResultFiltro = ViewBindings.findChildViewById(rootView, R.id.txt_result_filtro);
      if (txtResultFiltro == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters, and buscador is passed as the
      // nested binding, not the raw view.
      return new MultimediaTabsBinding((RelativeLayout) rootView, bannerView, botonEspecialidades,
          botonMiEspec, botonera, binding_buscador, contentBanner, lista, noResults,
          txtResultFiltro);
    }
    // For example, if every id up to lista resolves but no_results is absent, id is
    // R.id.no_results here, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

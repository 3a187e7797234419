/*
 * Binds the tools_tabs layout: a RelativeLayout root with a BannerView, two AppCompat buttons, the
 * LinearLayouts botonera and content_banner, a ListView, and the view buscador. bind walks the
 * seven IDs in a fixed order and stops at the first one missing. The buscador view is not kept
 * raw; BuscadorBinding.bind wraps it in its own binding, so callers reach its children through the
 * buscador field. The inflate overloads only produce the view tree and delegate to bind.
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

public final class ToolsTabsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final AppCompatButton botonEspecialidades;

  @NonNull
  public final AppCompatButton botonTodas;

  @NonNull
  public final LinearLayout botonera;

  /**
   * Binding built from the view found under buscador, stored here instead of the view itself.
   */
  @NonNull
  public final BuscadorBinding buscador;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final ListView lista;

  private ToolsTabsBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
      @NonNull AppCompatButton botonEspecialidades, @NonNull AppCompatButton botonTodas,
      @NonNull LinearLayout botonera, @NonNull BuscadorBinding buscador,
      @NonNull LinearLayout contentBanner, @NonNull ListView lista) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.botonEspecialidades = botonEspecialidades;
    this.botonTodas = botonTodas;
    this.botonera = botonera;
    this.buscador = buscador;
    this.contentBanner = contentBanner;
    this.lista = lista;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching, so the root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.tools_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsTabsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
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

      id = R.id.boton_todas;
      AppCompatButton botonTodas = ViewBindings.findChildViewById(rootView, id);
      if (botonTodas == null) {
        break missingId;
      }

      id = R.id.botonera;
      LinearLayout botonera = ViewBindings.findChildViewById(rootView, id);
      if (botonera == null) {
        break missingId;
      }

      id = R.id.buscador;
      // Typed as a plain View, so no cast happens here. The null check must come before
      // BuscadorBinding.bind receives it.
      View buscador = ViewBindings.findChildViewById(rootView, id);
      if (buscador == null) {
        break missingId;
      }
      // Runs before content_banner and lista are looked up, so the nested binding is already built
      // when a later lookup then fails.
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

      // The RelativeLayout root cast comes after all seven lookups. A root of another type throws
      // ClassCastException here.
      return new ToolsTabsBinding((RelativeLayout) rootView, bannerView, botonEspecialidades,
          botonTodas, botonera, binding_buscador, contentBanner, lista);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the search_docalerts layout: a RelativeLayout root holding a BannerView, an
 * AppCompatButton, a ListView, a nested RelativeLayout, an EditText and a TextView. Both inflate
 * overloads inflate that layout and pass it to bind. bind looks up the six children in order and
 * either returns a binding holding all of them or throws, naming the first absent id. Afterwards
 * callers read the public final fields directly, with no further tree searches.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;

public final class SearchDocalertsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * BannerView is an app class, so the layout must declare that class for this id. A view of
   * another class there fails the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final AppCompatButton botonCancel;

  @NonNull
  public final ListView listSearch;

  @NonNull
  public final RelativeLayout relBuscador;

  @NonNull
  public final EditText textoBuscado;

  @NonNull
  public final TextView textoInfoBusqueda;

  private SearchDocalertsBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerView bannerView, @NonNull AppCompatButton botonCancel,
      @NonNull ListView listSearch, @NonNull RelativeLayout relBuscador,
      @NonNull EditText textoBuscado, @NonNull TextView textoInfoBusqueda) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.botonCancel = botonCancel;
    this.listSearch = listSearch;
    this.relBuscador = relBuscador;
    this.textoBuscado = textoBuscado;
    this.textoInfoBusqueda = textoInfoBusqueda;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDocalertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDocalertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false makes the inflater apply the root's
    // layout attributes against the parent while still returning the root. The addView below then
    // attaches it only if asked.
    View root = inflater.inflate(R.layout.search_docalerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDocalertsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.boton_cancel;
      AppCompatButton botonCancel = ViewBindings.findChildViewById(rootView, id);
      if (botonCancel == null) {
        break missingId;
      }

      id = R.id.listSearch;
      ListView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.rel_buscador;
      RelativeLayout relBuscador = ViewBindings.findChildViewById(rootView, id);
      if (relBuscador == null) {
        break missingId;
      }

      id = R.id.texto_buscado;
      EditText textoBuscado = ViewBindings.findChildViewById(rootView, id);
      if (textoBuscado == null) {
        break missingId;
      }

      id = R.id.texto_info_busqueda;
      TextView textoInfoBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (textoInfoBusqueda == null) {
        break missingId;
      }

      return new SearchDocalertsBinding((RelativeLayout) rootView, bannerView, botonCancel,
          listSearch, relBuscador, textoBuscado, textoInfoBusqueda);
    }
    // Reached only after a break, when id holds the first id whose lookup returned null. For
    // example, with banner_view and boton_cancel present but listSearch missing, the message names
    // listSearch and the remaining three lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

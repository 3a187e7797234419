/*
 * Binds the index_list_sin_buscador layout to typed fields, holding the same views as the
 * index_list binding except the buscador include. inflate creates the RelativeLayout root and
 * passes it to bind, which checks six ids in order: banner_view, bottom, btn_ver_pas, lista,
 * separador and txt_cabecera. The separador view is the root of an included layout and is wrapped
 * by LineSeparatorBinding.bind. The first id not found ends the lookup and becomes the name in a
 * thrown NullPointerException.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class IndexListSinBuscadorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final AppCompatButton btnVerPas;

  @NonNull
  public final ListView lista;

  /**
   * Holds the included separator layout as its own binding; its root view is reached through that
   * binding's getRoot.
   */
  @NonNull
  public final LineSeparatorBinding separador;

  @NonNull
  public final TextView txtCabecera;

  private IndexListSinBuscadorBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerView bannerView, @NonNull LinearLayout bottom,
      @NonNull AppCompatButton btnVerPas, @NonNull ListView lista,
      @NonNull LineSeparatorBinding separador, @NonNull TextView txtCabecera) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bottom = bottom;
    this.btnVerPas = btnVerPas;
    this.lista = lista;
    this.separador = separador;
    this.txtCabecera = txtCabecera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexListSinBuscadorBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching; the caller adds getRoot() to a
    // container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexListSinBuscadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.index_list_sin_buscador, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexListSinBuscadorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_ver_pas;
      AppCompatButton btnVerPas = ViewBindings.findChildViewById(rootView, id);
      if (btnVerPas == null) {
        break missingId;
      }

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.separador;
      // Found as a plain View, since only LineSeparatorBinding.bind casts it, to LinearLayout.
      View separador = ViewBindings.findChildViewById(rootView, id);
      if (separador == null) {
        break missingId;
      }
      LineSeparatorBinding binding_separador = LineSeparatorBinding.bind(separador);

      id = R.id.txt_cabecera;
      TextView txtCabecera = ViewBindings.findChildViewById(rootView, id);
      if (txtCabecera == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; otherwise ClassCastException
      // is thrown after all six lookups have succeeded.
      return new IndexListSinBuscadorBinding((RelativeLayout) rootView, bannerView, bottom,
          btnVerPas, lista, binding_separador, txtCabecera);
    }
    // For example, if lista is absent, id still holds R.id.lista when the block is left, so the
    // message names lista and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

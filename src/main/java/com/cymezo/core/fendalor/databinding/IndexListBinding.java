/*
 * Binds the index_list layout, a RelativeLayout root, to typed fields for a banner, a bottom
 * LinearLayout, a button, a ListView, a header TextView and two included sub-layouts. inflate
 * produces the root view and hands it to bind, which resolves the seven ids in a fixed order. The
 * two included layouts are first found as plain views and then wrapped by BuscadorBinding.bind and
 * LineSeparatorBinding.bind. Any missing id stops the lookup and raises a NullPointerException
 * naming that id.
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

public final class IndexListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final AppCompatButton btnVerPas;

  /**
   * Wraps the included buscador layout, so its views are reached through this nested binding
   * rather than as direct fields.
   */
  @NonNull
  public final BuscadorBinding buscador;

  @NonNull
  public final ListView lista;

  @NonNull
  public final LineSeparatorBinding separador;

  @NonNull
  public final TextView txtCabecera;

  private IndexListBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
      @NonNull LinearLayout bottom, @NonNull AppCompatButton btnVerPas,
      @NonNull BuscadorBinding buscador, @NonNull ListView lista,
      @NonNull LineSeparatorBinding separador, @NonNull TextView txtCabecera) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bottom = bottom;
    this.btnVerPas = btnVerPas;
    this.buscador = buscador;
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
  public static IndexListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.index_list, parent, false);
    // With attachToParent true a non-null parent is needed, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexListBinding bind(@NonNull View rootView) {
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

      id = R.id.buscador;
      // Typed as a plain View because the found view is the root of an included layout, which its
      // own binding class wraps on the next line.
      View buscador = ViewBindings.findChildViewById(rootView, id);
      if (buscador == null) {
        break missingId;
      }
      BuscadorBinding binding_buscador = BuscadorBinding.bind(buscador);

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.separador;
      View separador = ViewBindings.findChildViewById(rootView, id);
      if (separador == null) {
        break missingId;
      }
      // LineSeparatorBinding.bind only checks for null and casts, so the separator's root must be
      // a LinearLayout or this call throws ClassCastException.
      LineSeparatorBinding binding_separador = LineSeparatorBinding.bind(separador);

      id = R.id.txt_cabecera;
      TextView txtCabecera = ViewBindings.findChildViewById(rootView, id);
      if (txtCabecera == null) {
        break missingId;
      }

      // Arguments follow the constructor order; the two included parts are passed as their
      // bindings, not as the raw views found above.
      return new IndexListBinding((RelativeLayout) rootView, bannerView, bottom, btnVerPas,
          binding_buscador, lista, binding_separador, txtCabecera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

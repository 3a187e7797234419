/*
 * Binds the presentaciones_tabs layout, a RelativeLayout root with eleven required descendants, to
 * typed fields. One of these is a BannerView from the app's own ads package. inflate builds the
 * view tree and passes its root to bind. bind finds each view by id in a fixed order and stops at
 * the first one it cannot find, throwing a NullPointerException that names it. A binding is
 * therefore returned only when every field has a view.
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

public final class PresentacionesTabsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The one field typed with an app class rather than a framework widget. The lookup casts to
   * BannerView, so the view with id banner_view must be that class or a subclass of it.
   */
  @NonNull
  public final BannerView bannerView;

  /**
   * Both buttons are AppCompatButton. A plain Button under these ids would fail the cast in bind.
   */
  @NonNull
  public final AppCompatButton botonComerciales;

  @NonNull
  public final AppCompatButton botonGenericos;

  @NonNull
  public final LinearLayout botonera;

  @NonNull
  public final ListView lista;

  @NonNull
  public final RelativeLayout llFicha;

  @NonNull
  public final TextView medicamento;

  @NonNull
  public final LinearLayout noResults;

  @NonNull
  public final TextView precio;

  @NonNull
  public final TextView precioMenor;

  @NonNull
  public final LinearLayout priceCabecera;

  /**
   * Private; bind is the only caller. Arguments arrive in field order, each already checked
   * non-null.
   */
  private PresentacionesTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerView bannerView, @NonNull AppCompatButton botonComerciales,
      @NonNull AppCompatButton botonGenericos, @NonNull LinearLayout botonera,
      @NonNull ListView lista, @NonNull RelativeLayout llFicha, @NonNull TextView medicamento,
      @NonNull LinearLayout noResults, @NonNull TextView precio, @NonNull TextView precioMenor,
      @NonNull LinearLayout priceCabecera) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.botonComerciales = botonComerciales;
    this.botonGenericos = botonGenericos;
    this.botonera = botonera;
    this.lista = lista;
    this.llFicha = llFicha;
    this.medicamento = medicamento;
    this.noResults = noResults;
    this.precio = precio;
    this.precioMenor = precioMenor;
    this.priceCabecera = priceCabecera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentacionesTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it receives the root through
   * addView.
   */
  @NonNull
  public static PresentacionesTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not parent. That root is
    // what bind needs.
    View root = inflater.inflate(R.layout.presentaciones_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the exception is thrown after the root
    // has already been attached.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose tree contains all eleven ids. It need not have come
   * from inflate.
   */
  @NonNull
  public static PresentacionesTabsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each search so the error path can name it. For example, if banner_view is
      // found but boton_comerciales is not, id is R.id.boton_comerciales when break runs, and the
      // message names it.
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.boton_comerciales;
      AppCompatButton botonComerciales = ViewBindings.findChildViewById(rootView, id);
      if (botonComerciales == null) {
        break missingId;
      }

      id = R.id.boton_genericos;
      AppCompatButton botonGenericos = ViewBindings.findChildViewById(rootView, id);
      if (botonGenericos == null) {
        break missingId;
      }

      id = R.id.botonera;
      LinearLayout botonera = ViewBindings.findChildViewById(rootView, id);
      if (botonera == null) {
        break missingId;
      }

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.ll_ficha;
      RelativeLayout llFicha = ViewBindings.findChildViewById(rootView, id);
      if (llFicha == null) {
        break missingId;
      }

      id = R.id.medicamento;
      TextView medicamento = ViewBindings.findChildViewById(rootView, id);
      if (medicamento == null) {
        break missingId;
      }

      id = R.id.no_results;
      LinearLayout noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.precio;
      TextView precio = ViewBindings.findChildViewById(rootView, id);
      if (precio == null) {
        break missingId;
      }

      id = R.id.precio_menor;
      TextView precioMenor = ViewBindings.findChildViewById(rootView, id);
      if (precioMenor == null) {
        break missingId;
      }

      id = R.id.price_cabecera;
      LinearLayout priceCabecera = ViewBindings.findChildViewById(rootView, id);
      if (priceCabecera == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new PresentacionesTabsBinding((RelativeLayout) rootView, bannerView, botonComerciales,
          botonGenericos, botonera, lista, llFicha, medicamento, noResults, precio, precioMenor,
          priceCabecera);
    }
    // Reached only through break, so id is always the first id that was not found. getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

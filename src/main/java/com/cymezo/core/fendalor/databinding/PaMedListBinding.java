/*
 * Binds the pa_med_list layout, whose RelativeLayout root holds a ListView, a BannerView, four
 * ImageButtons, an AppCompatButton and several TextViews, LinearLayouts and RelativeLayouts.
 * Either inflate overload builds the tree and passes it to bind. bind looks up seventeen child ids
 * in a fixed order and throws a NullPointerException naming the first one missing. The root is
 * exposed twice, through getRoot() and through relPadre, and both refer to the same object.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;

public final class PaMedListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ancla;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ImageButton botonEmbarazo;

  @NonNull
  public final ImageButton botonInsHepatica;

  @NonNull
  public final ImageButton botonInsRenal;

  @NonNull
  public final ImageButton botonLactancia;

  @NonNull
  public final AppCompatButton buttonShow;

  @NonNull
  public final LinearLayout cabecera;

  /**
   * txtFiltrar is typed RelativeLayout, so the view under txt_filtrar must be a RelativeLayout or
   * a subclass.
   */
  @NonNull
  public final RelativeLayout filtros;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView imgNoResults;

  @NonNull
  public final ListView lista;

  @NonNull
  public final LinearLayout noResults;

  /**
   * This is the same object as rootView. bind takes it from the root directly rather than by id
   * lookup, so this field can never be missing.
   */
  @NonNull
  public final RelativeLayout relPadre;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout txtFiltrar;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtNoResults;

  /**
   * The argument order must match bind's constructor call. Swapping two arguments of the same
   * type, such as two of the four ImageButtons or the RelativeLayouts, would compile but bind the
   * wrong views.
   */
  private PaMedListBinding(@NonNull RelativeLayout rootView, @NonNull TextView ancla,
      @NonNull BannerView bannerView, @NonNull ImageButton botonEmbarazo,
      @NonNull ImageButton botonInsHepatica, @NonNull ImageButton botonInsRenal,
      @NonNull ImageButton botonLactancia, @NonNull AppCompatButton buttonShow,
      @NonNull LinearLayout cabecera, @NonNull RelativeLayout filtros,
      @NonNull LinearLayout header, @NonNull ImageView imgNoResults, @NonNull ListView lista,
      @NonNull LinearLayout noResults, @NonNull RelativeLayout relPadre,
      @NonNull RelativeLayout rl1, @NonNull RelativeLayout txtFiltrar, @NonNull TextView txtHeader,
      @NonNull TextView txtNoResults) {
    this.rootView = rootView;
    this.ancla = ancla;
    this.bannerView = bannerView;
    this.botonEmbarazo = botonEmbarazo;
    this.botonInsHepatica = botonInsHepatica;
    this.botonInsRenal = botonInsRenal;
    this.botonLactancia = botonLactancia;
    this.buttonShow = buttonShow;
    this.cabecera = cabecera;
    this.filtros = filtros;
    this.header = header;
    this.imgNoResults = imgNoResults;
    this.lista = lista;
    this.noResults = noResults;
    this.relPadre = relPadre;
    this.rl1 = rl1;
    this.txtFiltrar = txtFiltrar;
    this.txtHeader = txtHeader;
    this.txtNoResults = txtNoResults;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaMedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is returned unattached and its layout_* attributes
    // are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaMedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters; the explicit addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.pa_med_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaMedListBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the listed order, and each sets id first so that a break leaves id on the
    // view that failed. With seventeen lookups, the message names only the first missing view, for
    // example boton_ins_renal even if txt_header is also absent.
    missingId: {
      id = R.id.ancla;
      TextView ancla = ViewBindings.findChildViewById(rootView, id);
      if (ancla == null) {
        break missingId;
      }

      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The four ImageButtons are checked one after another. If a view of another type sits under
      // any of these ids, the result is a ClassCastException at the assignment, not a null.
      id = R.id.boton_embarazo;
      ImageButton botonEmbarazo = ViewBindings.findChildViewById(rootView, id);
      if (botonEmbarazo == null) {
        break missingId;
      }

      id = R.id.boton_ins_hepatica;
      ImageButton botonInsHepatica = ViewBindings.findChildViewById(rootView, id);
      if (botonInsHepatica == null) {
        break missingId;
      }

      id = R.id.boton_ins_renal;
      ImageButton botonInsRenal = ViewBindings.findChildViewById(rootView, id);
      if (botonInsRenal == null) {
        break missingId;
      }

      id = R.id.boton_lactancia;
      ImageButton botonLactancia = ViewBindings.findChildViewById(rootView, id);
      if (botonLactancia == null) {
        break missingId;
      }

      id = R.id.button_show;
      AppCompatButton buttonShow = ViewBindings.findChildViewById(rootView, id);
      if (buttonShow == null) {
        break missingId;
      }

      id = R.id.cabecera;
      LinearLayout cabecera = ViewBindings.findChildViewById(rootView, id);
      if (cabecera == null) {
        break missingId;
      }

      id = R.id.filtros;
      RelativeLayout filtros = ViewBindings.findChildViewById(rootView, id);
      if (filtros == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img_no_results;
      ImageView imgNoResults = ViewBindings.findChildViewById(rootView, id);
      if (imgNoResults == null) {
        break missingId;
      }

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.no_results;
      LinearLayout noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the root is taken by cast. This step
      // leaves id unchanged because it cannot fail through absence; it fails only when the root is
      // not a RelativeLayout, which throws ClassCastException.
      RelativeLayout relPadre = (RelativeLayout) rootView;

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.txt_filtrar;
      RelativeLayout txtFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (txtFiltrar == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txt_no_results;
      TextView txtNoResults = ViewBindings.findChildViewById(rootView, id);
      if (txtNoResults == null) {
        break missingId;
      }

      // rootView and relPadre receive the same RelativeLayout, and all seventeen looked-up
      // children are non-null by this point.
      return new PaMedListBinding((RelativeLayout) rootView, ancla, bannerView, botonEmbarazo,
          botonInsHepatica, botonInsRenal, botonLactancia, buttonShow, cabecera, filtros, header,
          imgNoResults, lista, noResults, relPadre, rl1, txtFiltrar, txtHeader, txtNoResults);
    }
    // getResourceName renders the failed id as package:type/entry, for example
    // com.cymezo.core.fendalor:id/lista when only the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

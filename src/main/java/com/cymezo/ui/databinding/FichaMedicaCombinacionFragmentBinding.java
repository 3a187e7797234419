/*
 * Binds the combination detail screen, whose root is a NestedScrollView holding a price card, an
 * icon, a name label, a LinearLayout and six RecyclerViews. inflate creates the tree from
 * R.layout.ficha_medica_combinacion_fragment and hands it to bind. bind looks up all ten children
 * in a fixed order and either returns a fully populated instance or throws on the first one
 * missing. The instance keeps no state beyond these final references, so each newly inflated tree
 * needs its own binding.
 */
package com.cymezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.ui.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class FichaMedicaCombinacionFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cardPrecios;

  @NonNull
  public final AppCompatImageView imvIcon;

  @NonNull
  public final RecyclerView rvDorso;

  @NonNull
  public final RecyclerView rvEpigrafes;

  /**
   * Typed as LinearLayout, not RecyclerView, so no RecyclerView methods are available on this
   * field.
   */
  @NonNull
  public final LinearLayout rvEpigrafesLayout;

  @NonNull
  public final RecyclerView rvInteractividad;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final RecyclerView rvNombresComerciales;

  @NonNull
  public final RecyclerView rvPrincipiosActivos;

  @NonNull
  public final MaterialTextView tvName;

  private FichaMedicaCombinacionFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cardPrecios, @NonNull AppCompatImageView imvIcon,
      @NonNull RecyclerView rvDorso, @NonNull RecyclerView rvEpigrafes,
      @NonNull LinearLayout rvEpigrafesLayout, @NonNull RecyclerView rvInteractividad,
      @NonNull RecyclerView rvMenu, @NonNull RecyclerView rvNombresComerciales,
      @NonNull RecyclerView rvPrincipiosActivos, @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.cardPrecios = cardPrecios;
    this.imvIcon = imvIcon;
    this.rvDorso = rvDorso;
    this.rvEpigrafes = rvEpigrafes;
    this.rvEpigrafesLayout = rvEpigrafesLayout;
    this.rvInteractividad = rvInteractividad;
    this.rvMenu = rvMenu;
    this.rvNombresComerciales = rvNombresComerciales;
    this.rvPrincipiosActivos = rvPrincipiosActivos;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FichaMedicaCombinacionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FichaMedicaCombinacionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root the parent's layout parameters without
    // attaching it. The attachToParent flag alone decides attachment, and when it is true a null
    // parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.ficha_medica_combinacion_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FichaMedicaCombinacionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor-parameter order, and id is set before each one. A layout with
    // everything up to rv_menu but without rv_menu therefore fails with rv_menu's name, even if
    // tv_name is also missing.
    missingId: {
      id = R.id.card_precios;
      // findChildViewById searches the children of rootView, not rootView itself, so an id carried
      // only by the root would not satisfy any of these checks.
      MaterialCardView cardPrecios = ViewBindings.findChildViewById(rootView, id);
      if (cardPrecios == null) {
        break missingId;
      }

      id = R.id.imv_icon;
      AppCompatImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.rv_dorso;
      RecyclerView rvDorso = ViewBindings.findChildViewById(rootView, id);
      if (rvDorso == null) {
        break missingId;
      }

      id = R.id.rv_epigrafes;
      RecyclerView rvEpigrafes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpigrafes == null) {
        break missingId;
      }

      id = R.id.rv_epigrafes_layout;
      LinearLayout rvEpigrafesLayout = ViewBindings.findChildViewById(rootView, id);
      if (rvEpigrafesLayout == null) {
        break missingId;
      }

      id = R.id.rv_interactividad;
      RecyclerView rvInteractividad = ViewBindings.findChildViewById(rootView, id);
      if (rvInteractividad == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.rv_nombres_comerciales;
      RecyclerView rvNombresComerciales = ViewBindings.findChildViewById(rootView, id);
      if (rvNombresComerciales == null) {
        break missingId;
      }

      id = R.id.rv_principios_activos;
      RecyclerView rvPrincipiosActivos = ViewBindings.findChildViewById(rootView, id);
      if (rvPrincipiosActivos == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. If it is not a NestedScrollView, this
      // throws ClassCastException instead of the missing-view error.
      return new FichaMedicaCombinacionFragmentBinding((NestedScrollView) rootView, cardPrecios,
          imvIcon, rvDorso, rvEpigrafes, rvEpigrafesLayout, rvInteractividad, rvMenu,
          rvNombresComerciales, rvPrincipiosActivos, tvName);
    }
    // getResourceName yields the id in package:type/entry form, so the message names the view
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the carrusel_item layout: a RelativeLayout root containing two texts, an image, three
 * LinearLayouts and a plain spacer View. inflate creates the views and passes the root to bind.
 * bind resolves all seven children by id in a fixed order and builds the binding only when every
 * one is present.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class CarruselItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Reuses the actions_container id that the banner binding also looks up. Lookups are scoped to
   * each binding's own root, so the two do not clash.
   */
  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final ImageView caImagen;

  @NonNull
  public final TextView caResumen;

  @NonNull
  public final TextView caTitulo;

  @NonNull
  public final LinearLayout capaGris;

  @NonNull
  public final LinearLayout llImagen;

  /**
   * Typed as plain View, so any view class with the spacer id satisfies the lookup.
   */
  @NonNull
  public final View spacer;

  private CarruselItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull ImageView caImagen,
      @NonNull TextView caResumen, @NonNull TextView caTitulo, @NonNull LinearLayout capaGris,
      @NonNull LinearLayout llImagen, @NonNull View spacer) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.caImagen = caImagen;
    this.caResumen = caResumen;
    this.caTitulo = caTitulo;
    this.capaGris = capaGris;
    this.llImagen = llImagen;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarruselItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, returning a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarruselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent if one is given. addView below attaches it and needs that
    // parent to be non-null.
    View root = inflater.inflate(R.layout.carrusel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarruselItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // Seven lookups run in field order. If, for example, ca_titulo and spacer are both missing, id
    // holds ca_titulo when the block breaks, and that is the name reported.
    missingId: {
      id = R.id.actions_container;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.ca_imagen;
      ImageView caImagen = ViewBindings.findChildViewById(rootView, id);
      if (caImagen == null) {
        break missingId;
      }

      id = R.id.ca_resumen;
      TextView caResumen = ViewBindings.findChildViewById(rootView, id);
      if (caResumen == null) {
        break missingId;
      }

      id = R.id.ca_titulo;
      TextView caTitulo = ViewBindings.findChildViewById(rootView, id);
      if (caTitulo == null) {
        break missingId;
      }

      id = R.id.capa_gris;
      LinearLayout capaGris = ViewBindings.findChildViewById(rootView, id);
      if (capaGris == null) {
        break missingId;
      }

      id = R.id.ll_imagen;
      LinearLayout llImagen = ViewBindings.findChildViewById(rootView, id);
      if (llImagen == null) {
        break missingId;
      }

      // Last lookup, so spacer is reported only when all six earlier views were found.
      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when all seven
      // children were found.
      return new CarruselItemBinding((RelativeLayout) rootView, actionsContainer, caImagen,
          caResumen, caTitulo, capaGris, llImagen, spacer);
    }
    // The name comes from the id kept by the failing step, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

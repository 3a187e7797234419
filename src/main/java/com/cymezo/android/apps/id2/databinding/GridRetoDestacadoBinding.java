/*
 * Binds the grid_reto_destacado layout to typed, non-null references to its RelativeLayout root
 * and eleven child views. The two inflate overloads build the view tree with LayoutInflater and
 * pass it to bind. bind looks up each child by id in a fixed order and either returns a fully
 * populated binding or throws before any instance exists. Holding the references avoids repeated
 * findViewById calls; the object keeps no other state and every field is final.
 */
package com.cymezo.android.apps.id2.databinding;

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

import com.cymezo.android.apps.id2.R;

public final class GridRetoDestacadoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bkgrSemicircle;

  @NonNull
  public final ImageView bkgrSemicirclePuntuacion;

  @NonNull
  public final TextView especAuthor;

  @NonNull
  public final TextView healthCenterAuthor;

  @NonNull
  public final LinearLayout llTexto;

  @NonNull
  public final TextView nameAuthor;

  @NonNull
  public final ImageView photoReto;

  @NonNull
  public final LinearLayout semicircle;

  @NonNull
  public final LinearLayout semicirclePuntuacion;

  @NonNull
  public final TextView txtPorcentaje;

  @NonNull
  public final TextView txtValoracion;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, and bind passes
   * only views it found and checked for null.
   */
  private GridRetoDestacadoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bkgrSemicircle,
      @NonNull ImageView bkgrSemicirclePuntuacion, @NonNull TextView especAuthor,
      @NonNull TextView healthCenterAuthor, @NonNull LinearLayout llTexto,
      @NonNull TextView nameAuthor, @NonNull ImageView photoReto, @NonNull LinearLayout semicircle,
      @NonNull LinearLayout semicirclePuntuacion, @NonNull TextView txtPorcentaje,
      @NonNull TextView txtValoracion) {
    this.rootView = rootView;
    this.bkgrSemicircle = bkgrSemicircle;
    this.bkgrSemicirclePuntuacion = bkgrSemicirclePuntuacion;
    this.especAuthor = especAuthor;
    this.healthCenterAuthor = healthCenterAuthor;
    this.llTexto = llTexto;
    this.nameAuthor = nameAuthor;
    this.photoReto = photoReto;
    this.semicircle = semicircle;
    this.semicirclePuntuacion = semicirclePuntuacion;
    this.txtPorcentaje = txtPorcentaje;
    this.txtValoracion = txtValoracion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridRetoDestacadoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater does not resolve the root element's layout_ attributes
    // against any container; use the three-argument form when the view will sit inside a known
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridRetoDestacadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // and the returned view is the layout's root rather than the parent; the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.grid_reto_destacado, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridRetoDestacadoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id; only a run in
    // which all eleven are found reaches the return.
    missingId: {
      id = R.id.bkgr_semicircle;
      ImageView bkgrSemicircle = ViewBindings.findChildViewById(rootView, id);
      if (bkgrSemicircle == null) {
        break missingId;
      }

      id = R.id.bkgr_semicirclePuntuacion;
      ImageView bkgrSemicirclePuntuacion = ViewBindings.findChildViewById(rootView, id);
      if (bkgrSemicirclePuntuacion == null) {
        break missingId;
      }

      id = R.id.espec_author;
      TextView especAuthor = ViewBindings.findChildViewById(rootView, id);
      if (especAuthor == null) {
        break missingId;
      }

      id = R.id.health_center_author;
      TextView healthCenterAuthor = ViewBindings.findChildViewById(rootView, id);
      if (healthCenterAuthor == null) {
        break missingId;
      }

      id = R.id.ll_texto;
      LinearLayout llTexto = ViewBindings.findChildViewById(rootView, id);
      if (llTexto == null) {
        break missingId;
      }

      id = R.id.name_author;
      TextView nameAuthor = ViewBindings.findChildViewById(rootView, id);
      if (nameAuthor == null) {
        break missingId;
      }

      id = R.id.photo_reto;
      ImageView photoReto = ViewBindings.findChildViewById(rootView, id);
      if (photoReto == null) {
        break missingId;
      }

      id = R.id.semicircle;
      LinearLayout semicircle = ViewBindings.findChildViewById(rootView, id);
      if (semicircle == null) {
        break missingId;
      }

      id = R.id.semicirclePuntuacion;
      LinearLayout semicirclePuntuacion = ViewBindings.findChildViewById(rootView, id);
      if (semicirclePuntuacion == null) {
        break missingId;
      }

      id = R.id.txt_porcentaje;
      TextView txtPorcentaje = ViewBindings.findChildViewById(rootView, id);
      if (txtPorcentaje == null) {
        break missingId;
      }

      id = R.id.txtValoracion;
      TextView txtValoracion = ViewBindings.findChildViewById(rootView, id);
      if (txtValoracion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind does not have a
      // RelativeLayout as its root.
      return new GridRetoDestacadoBinding((RelativeLayout) rootView, bkgrSemicircle,
          bkgrSemicirclePuntuacion, especAuthor, healthCenterAuthor, llTexto, nameAuthor,
          photoReto, semicircle, semicirclePuntuacion, txtPorcentaje, txtValoracion);
    }
    // getResourceName gives the package:type/entry form, so a missing photo_reto is reported as
    // ending in ":id/photo_reto"; only the first missing view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the grid_reto layout: a LinearLayout root with nine required children, made up of three
 * ImageViews, three LinearLayouts and three TextViews. bind looks them up in the same order the
 * private constructor takes them. It stops at the first absent id and throws a
 * NullPointerException naming it, so a returned binding has all nine fields set. Both inflate
 * methods reach bind with the freshly inflated root.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;


public final class GridRetoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bkgrSemicircle;

  @NonNull
  public final ImageView bkgrSemicirclePuntuacion;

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
   * Private; bind calls it only after each of the nine lookups has returned a non-null view.
   */
  private GridRetoBinding(@NonNull LinearLayout rootView, @NonNull ImageView bkgrSemicircle,
      @NonNull ImageView bkgrSemicirclePuntuacion, @NonNull LinearLayout llTexto,
      @NonNull TextView nameAuthor, @NonNull ImageView photoReto,
      @NonNull LinearLayout semicircle, @NonNull LinearLayout semicirclePuntuacion,
      @NonNull TextView txtPorcentaje, @NonNull TextView txtValoracion) {
    this.rootView = rootView;
    this.bkgrSemicircle = bkgrSemicircle;
    this.bkgrSemicirclePuntuacion = bkgrSemicirclePuntuacion;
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridRetoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ size attributes, so this form can
    // measure differently from the three-argument one given a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridRetoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the LinearLayout root that bind expects. Parent still
    // lends layout parameters.
    View root = inflater.inflate(R.layout.grid_reto, parent, false);
    // Passing true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridRetoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    // A break from any check jumps past the return to the error path, leaving id at the failed
    // lookup.
    missingId: {
      id = R.id.bkgr_semicircle;
      // The generic lookup casts its result to ImageView here, so a view of another class with
      // this id throws ClassCastException and does not count as missing.
      ImageView bkgrSemicircle = ViewBindings.findChildViewById(rootView, id);
      if (bkgrSemicircle == null) {
        break missingId;
      }

      // The exception would report the resource entry bkgr_semicirclePuntuacion, not the field
      // name bkgrSemicirclePuntuacion. When tracing a failure, search the layout for the id.
      id = R.id.bkgr_semicirclePuntuacion;
      ImageView bkgrSemicirclePuntuacion = ViewBindings.findChildViewById(rootView, id);
      if (bkgrSemicirclePuntuacion == null) {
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

      // Example: if only this view is missing, the eight earlier lookups succeed and id is
      // R.id.txtValoracion at the break. The message then ends with that id's resource name.
      id = R.id.txtValoracion;
      TextView txtValoracion = ViewBindings.findChildViewById(rootView, id);
      if (txtValoracion == null) {
        break missingId;
      }

      // The grid_reto root must be a LinearLayout, or this cast throws ClassCastException.
      return new GridRetoBinding((LinearLayout) rootView, bkgrSemicircle, bkgrSemicirclePuntuacion,
          llTexto, nameAuthor, photoReto, semicircle, semicirclePuntuacion, txtPorcentaje,
          txtValoracion);
    }
    // The numeric id is turned into its package:type/entry name here, so the error names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

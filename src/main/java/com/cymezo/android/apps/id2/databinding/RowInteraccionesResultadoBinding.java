/*
 * Holds typed references to the seven views of a row_interacciones_resultado row under a
 * RelativeLayout root. The row has four text views, a LinearLayout named capa1, and two image
 * views. Both inflate methods create the row and pass it to bind. bind resolves every view by ID
 * and builds the binding only if all are present; otherwise it throws with the name of the first
 * ID not found.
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


public final class RowInteraccionesResultadoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The TextView01 to TextView04 fields are named after their IDs as written. Because TextView01
   * and TextView02 also appear in row_interacciones, each binding finds the right view only by
   * searching its own root.
   */
  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final LinearLayout capa1;

  @NonNull
  public final ImageView flecha;

  @NonNull
  public final ImageView imgGravedad;

  /**
   * Private, so instances exist only after bind has checked all seven views non-null.
   */
  private RowInteraccionesResultadoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView TextView01, @NonNull TextView TextView02, @NonNull TextView TextView03,
      @NonNull TextView TextView04, @NonNull LinearLayout capa1, @NonNull ImageView flecha,
      @NonNull ImageView imgGravedad) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.TextView04 = TextView04;
    this.capa1 = capa1;
    this.flecha = flecha;
    this.imgGravedad = imgGravedad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInteraccionesResultadoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInteraccionesResultadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the row root, which bind requires, rather than
    // the parent.
    View root = inflater.inflate(R.layout.row_interacciones_resultado, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInteraccionesResultadoBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id set to the failing ID, and the remaining lookups are
    // skipped.
    missingId: {
      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.capa1;
      LinearLayout capa1 = ViewBindings.findChildViewById(rootView, id);
      if (capa1 == null) {
        break missingId;
      }

      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      id = R.id.imgGravedad;
      ImageView imgGravedad = ViewBindings.findChildViewById(rootView, id);
      if (imgGravedad == null) {
        break missingId;
      }

      // The cast requires the row's top element to be a RelativeLayout, or bind throws
      // ClassCastException.
      return new RowInteraccionesResultadoBinding((RelativeLayout) rootView, TextView01, TextView02,
          TextView03, TextView04, capa1, flecha, imgGravedad);
    }
    // For example, if imgGravedad is missing, the six earlier lookups succeeded and the message
    // names the imgGravedad resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

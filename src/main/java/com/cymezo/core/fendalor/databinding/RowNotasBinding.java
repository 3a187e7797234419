/*
 * Binds the row_notas layout: a RelativeLayout root with two TextViews and one ImageView.
 * Construction goes from either inflate overload into bind. bind resolves content_nota, flecha and
 * title_nota in that order and builds the binding only when all are present.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class RowNotasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Ids content_nota and title_nota surface as contentNota and titleNota.
   */
  @NonNull
  public final TextView contentNota;

  @NonNull
  public final ImageView flecha;

  @NonNull
  public final TextView titleNota;

  /**
   * Private, so bind is the only way to create an instance and every field is non-null.
   */
  private RowNotasBinding(@NonNull RelativeLayout rootView, @NonNull TextView contentNota,
      @NonNull ImageView flecha, @NonNull TextView titleNota) {
    this.rootView = rootView;
    this.contentNota = contentNota;
    this.flecha = flecha;
    this.titleNota = titleNota;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotasBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the row is standalone without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is separate, and attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.row_notas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotasBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Example: if content_nota is present but flecha is missing, title_nota is never searched
      // and the message names flecha.
      id = R.id.content_nota;
      TextView contentNota = ViewBindings.findChildViewById(rootView, id);
      if (contentNota == null) {
        break missingId;
      }

      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      id = R.id.title_nota;
      TextView titleNota = ViewBindings.findChildViewById(rootView, id);
      if (titleNota == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root and throws ClassCastException for any other type.
      return new RowNotasBinding((RelativeLayout) rootView, contentNota, flecha, titleNota);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_epigrafe layout: a RelativeLayout root holding one TextView and three ImageViews.
 * Callers create it through inflate or bind and then use the public fields directly. The lookups
 * in bind run in a fixed order, and the first view that is absent stops construction with a
 * NullPointerException.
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

public final class RowEpigrafeBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which returns the concrete
   * RelativeLayout type rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final ImageView advertencia;

  @NonNull
  public final ImageView aviso;

  @NonNull
  public final ImageView flecha;

  /**
   * The constructor is private, so every instance comes from bind after all four lookups
   * succeeded.
   */
  private RowEpigrafeBinding(@NonNull RelativeLayout rootView, @NonNull TextView TextView01,
      @NonNull ImageView advertencia, @NonNull ImageView aviso, @NonNull ImageView flecha) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.advertencia = advertencia;
    this.aviso = aviso;
    this.flecha = flecha;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEpigrafeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no parent layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEpigrafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent generate layout params. The
    // explicit addView then attaches only when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.row_epigrafe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEpigrafeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in field order. Example: if TextView01 and advertencia exist but aviso does
      // not, flecha is never searched and the error names aviso.
      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.advertencia;
      ImageView advertencia = ViewBindings.findChildViewById(rootView, id);
      if (advertencia == null) {
        break missingId;
      }

      id = R.id.aviso;
      ImageView aviso = ViewBindings.findChildViewById(rootView, id);
      if (aviso == null) {
        break missingId;
      }

      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowEpigrafeBinding((RelativeLayout) rootView, TextView01, advertencia, aviso,
          flecha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

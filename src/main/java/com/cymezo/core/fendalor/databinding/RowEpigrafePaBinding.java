/*
 * Binds the row_epigrafe_pa layout: a RelativeLayout root with one TextView and four ImageViews,
 * one more than the plain epigrafe row. Construction flows from either inflate overload into bind.
 * bind fetches each child by id and builds the binding only if all five are present. Callers then
 * read the views straight from the final fields.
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

public final class RowEpigrafePaBinding implements ViewBinding {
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
   * The layout id ico_pa surfaces here as the camel-cased field icoPa.
   */
  @NonNull
  public final ImageView icoPa;

  /**
   * Private, so bind is the single entry point and each field is guaranteed non-null.
   */
  private RowEpigrafePaBinding(@NonNull RelativeLayout rootView, @NonNull TextView TextView01,
      @NonNull ImageView advertencia, @NonNull ImageView aviso, @NonNull ImageView flecha,
      @NonNull ImageView icoPa) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.advertencia = advertencia;
    this.aviso = aviso;
    this.flecha = flecha;
    this.icoPa = icoPa;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEpigrafePaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the view comes back standalone without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEpigrafePaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build layout params. Attaching happens separately, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_epigrafe_pa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEpigrafePaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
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

      // This is the fifth and last lookup. Reaching it means the four views above were found, and
      // a miss here reports ico_pa.
      id = R.id.ico_pa;
      ImageView icoPa = ViewBindings.findChildViewById(rootView, id);
      if (icoPa == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other root type throws ClassCastException.
      return new RowEpigrafePaBinding((RelativeLayout) rootView, TextView01, advertencia, aviso,
          flecha, icoPa);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

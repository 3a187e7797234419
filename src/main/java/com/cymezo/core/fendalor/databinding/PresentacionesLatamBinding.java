/*
 * Binds the presentaciones_latam layout, a RelativeLayout root with five required descendants, to
 * typed fields. The inflate overloads inflate the layout and hand its root to bind. bind checks
 * each id in turn and throws a NullPointerException naming the first one it cannot find, so every
 * field of a returned binding is non-null.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class PresentacionesLatamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cabeceraLatam;

  @NonNull
  public final LinearLayout cabeceraMx;

  @NonNull
  public final ListView lista;

  @NonNull
  public final LinearLayout noResults;

  @NonNull
  public final LinearLayout priceCabecera;

  /**
   * Private, so instances come only from bind, with non-null views found under rootView.
   */
  private PresentacionesLatamBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cabeceraLatam, @NonNull LinearLayout cabeceraMx, @NonNull ListView lista,
      @NonNull LinearLayout noResults, @NonNull LinearLayout priceCabecera) {
    this.rootView = rootView;
    this.cabeceraLatam = cabeceraLatam;
    this.cabeceraMx = cabeceraMx;
    this.lista = lista;
    this.noResults = noResults;
    this.priceCabecera = priceCabecera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentacionesLatamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static PresentacionesLatamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself, which bind
    // requires. Attaching is done separately.
    View root = inflater.inflate(R.layout.presentaciones_latam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresentacionesLatamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out of this block with id still set to the missing id. The code
    // after the block uses it to build the message.
    missingId: {
      id = R.id.cabecera_latam;
      LinearLayout cabeceraLatam = ViewBindings.findChildViewById(rootView, id);
      if (cabeceraLatam == null) {
        break missingId;
      }

      id = R.id.cabecera_mx;
      LinearLayout cabeceraMx = ViewBindings.findChildViewById(rootView, id);
      if (cabeceraMx == null) {
        break missingId;
      }

      // PresentacionesTabsBinding also looks up R.id.lista, no_results and price_cabecera. Each
      // search is confined to the rootView passed in, so the two layouts do not clash.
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

      id = R.id.price_cabecera;
      LinearLayout priceCabecera = ViewBindings.findChildViewById(rootView, id);
      if (priceCabecera == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if rootView is not a RelativeLayout.
      return new PresentacionesLatamBinding((RelativeLayout) rootView, cabeceraLatam, cabeceraMx,
          lista, noResults, priceCabecera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

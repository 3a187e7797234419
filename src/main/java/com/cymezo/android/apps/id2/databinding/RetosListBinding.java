/*
 * Binds the retos_list layout, under a LinearLayout root, to typed fields. These include an ad
 * banner, a button bar, a search section, a ListView and an asymmetric grid. Besides plain child
 * views, bind wraps an included section in its own BuscadorBinding, so one field is itself a
 * binding over part of this tree. Both inflate methods funnel into bind, which resolves the views
 * in a fixed order and throws naming the first ID it cannot find. All references are final and set
 * once through the private constructor.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.cymezo.android.apps.id2.R;

import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.databinding.BuscadorBinding;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;

public final class RetosListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout botonera;

  @NonNull
  public final AppCompatButton btnEspecialidades;

  @NonNull
  public final AppCompatButton btnVerTodos;

  /**
   * A binding rather than a View: it gives typed access to the children of the section with ID
   * buscador. Its root is that section, not this binding's root.
   */
  @NonNull
  public final BuscadorBinding buscador;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final ImageView flecha;

  /**
   * Declared with the third-party AsymmetricGridView type, so the element with ID grid_retos must
   * be that widget or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AsymmetricGridView gridRetos;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout llEspecialidades;

  @NonNull
  public final RelativeLayout rlMiEspecialidad;

  @NonNull
  public final TextView txtMiEspecialidad;

  /**
   * Private, so every instance comes from bind with all twelve references checked non-null.
   */
  private RetosListBinding(@NonNull LinearLayout rootView, @NonNull BannerView bannerView,
      @NonNull LinearLayout botonera, @NonNull AppCompatButton btnEspecialidades,
      @NonNull AppCompatButton btnVerTodos, @NonNull BuscadorBinding buscador,
      @NonNull LinearLayout contentBanner, @NonNull ImageView flecha,
      @NonNull AsymmetricGridView gridRetos, @NonNull ListView listView,
      @NonNull LinearLayout llEspecialidades, @NonNull RelativeLayout rlMiEspecialidad,
      @NonNull TextView txtMiEspecialidad) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.botonera = botonera;
    this.btnEspecialidades = btnEspecialidades;
    this.btnVerTodos = btnVerTodos;
    this.buscador = buscador;
    this.contentBanner = contentBanner;
    this.flecha = flecha;
    this.gridRetos = gridRetos;
    this.listView = listView;
    this.llEspecialidades = llEspecialidades;
    this.rlMiEspecialidad = rlMiEspecialidad;
    this.txtMiEspecialidad = txtMiEspecialidad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetosListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetosListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.retos_list, parent, false);
    // Needs a non-null parent; a null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetosListBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still set to the failed ID, so the error path below can
    // name the first missing view.
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.botonera;
      LinearLayout botonera = ViewBindings.findChildViewById(rootView, id);
      if (botonera == null) {
        break missingId;
      }

      id = R.id.btnEspecialidades;
      AppCompatButton btnEspecialidades = ViewBindings.findChildViewById(rootView, id);
      if (btnEspecialidades == null) {
        break missingId;
      }

      id = R.id.btnVerTodos;
      AppCompatButton btnVerTodos = ViewBindings.findChildViewById(rootView, id);
      if (btnVerTodos == null) {
        break missingId;
      }

      id = R.id.buscador;
      // The buscador element is fetched as a plain View, because the only thing done with it is
      // handing it to BuscadorBinding.bind.
      View buscador = ViewBindings.findChildViewById(rootView, id);
      if (buscador == null) {
        break missingId;
      }
      // Runs as soon as buscador is found, before the remaining lookups. If a later view such as
      // grid_retos is missing, this nested binding is built and then discarded when the block
      // breaks.
      BuscadorBinding binding_buscador = BuscadorBinding.bind(buscador);

      id = R.id.content_banner;
      LinearLayout contentBanner = ViewBindings.findChildViewById(rootView, id);
      if (contentBanner == null) {
        break missingId;
      }

      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      id = R.id.grid_retos;
      AsymmetricGridView gridRetos = ViewBindings.findChildViewById(rootView, id);
      if (gridRetos == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.llEspecialidades;
      LinearLayout llEspecialidades = ViewBindings.findChildViewById(rootView, id);
      if (llEspecialidades == null) {
        break missingId;
      }

      id = R.id.rlMiEspecialidad;
      RelativeLayout rlMiEspecialidad = ViewBindings.findChildViewById(rootView, id);
      if (rlMiEspecialidad == null) {
        break missingId;
      }

      id = R.id.txtMiEspecialidad;
      TextView txtMiEspecialidad = ViewBindings.findChildViewById(rootView, id);
      if (txtMiEspecialidad == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. The nested binding, not
      // the raw buscador view, is what gets stored.
      return new RetosListBinding((LinearLayout) rootView, bannerView, botonera, btnEspecialidades,
          btnVerTodos, binding_buscador, contentBanner, flecha, gridRetos, listView,
          llEspecialidades, rlMiEspecialidad, txtMiEspecialidad);
    }
    // Reached only through a break. For example, if listView is absent, the eight earlier lookups
    // succeeded and the message names the listView resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

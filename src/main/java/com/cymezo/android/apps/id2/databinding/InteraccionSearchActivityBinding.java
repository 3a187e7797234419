/*
 * Binds the interaccion_search_activity layout to a ListView, a TextView and an included toolbar.
 * The toolbar is not held as a plain view: bind finds its root and wraps it in a ToolbarBinding,
 * so callers reach the toolbar's own children through that nested binding. A missing id stops bind
 * with an exception naming it, and inflate only builds the tree before calling bind.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.databinding.ToolbarBinding;

public final class InteraccionSearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listSearch;

  @NonNull
  public final TextView textoInfoBusqueda;

  /**
   * Nested binding for the included layout, built from the view with id toolbar rather than from
   * this layout's root.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private InteraccionSearchActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listSearch, @NonNull TextView textoInfoBusqueda,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.listSearch = listSearch;
    this.textoInfoBusqueda = textoInfoBusqueda;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InteraccionSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteraccionSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.interaccion_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteraccionSearchActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.listSearch;
      ListView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.texto_info_busqueda;
      TextView textoInfoBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (textoInfoBusqueda == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // are resolved by ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, so ToolbarBinding.bind never receives null;
      // any checks it makes on its own children happen after listSearch and texto_info_busqueda
      // have passed.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new InteraccionSearchActivityBinding((LinearLayout) rootView, listSearch,
          textoInfoBusqueda, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

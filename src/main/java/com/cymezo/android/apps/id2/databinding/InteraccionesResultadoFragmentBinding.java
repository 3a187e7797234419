/*
 * Gives typed access to the disclaimer text, the result list and the info text of the
 * interacciones_resultado_fragment layout. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated root to bind. bind resolves the three views in
 * order and fails with a message naming the first one it cannot find.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

public final class InteraccionesResultadoFragmentBinding implements ViewBinding {
  /**
   * bind casts the supplied root to RelativeLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView disclaimer;

  /**
   * This is the ListView found under list_search. The binding only exposes it; nothing here sets
   * an adapter.
   */
  @NonNull
  public final ListView listSearch;

  @NonNull
  public final TextView textoInfo;

  private InteraccionesResultadoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView disclaimer, @NonNull ListView listSearch, @NonNull TextView textoInfo) {
    this.rootView = rootView;
    this.disclaimer = disclaimer;
    this.listSearch = listSearch;
    this.textoInfo = textoInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InteraccionesResultadoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, without parent layout parameters or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteraccionesResultadoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout root. parent, when given,
    // still supplies layout parameters, and attaching is done manually below.
    View root = inflater.inflate(R.layout.interacciones_resultado_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteraccionesResultadoFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order disclaimer, list_search, texto_info. The first one that returns
    // null exits this block, so earlier ids are reported ahead of later ones.
    missingId: {
      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.list_search;
      ListView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.texto_info;
      TextView textoInfo = ViewBindings.findChildViewById(rootView, id);
      if (textoInfo == null) {
        break missingId;
      }

      return new InteraccionesResultadoFragmentBinding((RelativeLayout) rootView, disclaimer,
          listSearch, textoInfo);
    }
    // Resolves the id that failed into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the tooltip_help_filtros layout, a LinearLayout root holding one AppCompat button,
 * btn_exit. bind looks up only that button. The root itself is exposed both through getRoot() and
 * as toastLayoutRoot.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class TooltipHelpFiltrosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnExit;

  /**
   * Same instance as rootView, taken from the root in bind rather than found among its children.
   */
  @NonNull
  public final LinearLayout toastLayoutRoot;

  private TooltipHelpFiltrosBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnExit, @NonNull LinearLayout toastLayoutRoot) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.toastLayoutRoot = toastLayoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipHelpFiltrosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a container, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipHelpFiltrosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tooltip_help_filtros, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipHelpFiltrosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_exit;
      // btn_exit is the only lookup, so it is the only ID the exception can ever report.
      AppCompatButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      // This cast and the one on the next line both require a LinearLayout root. Otherwise
      // ClassCastException is thrown after the button was found.
      LinearLayout toastLayoutRoot = (LinearLayout) rootView;

      return new TooltipHelpFiltrosBinding((LinearLayout) rootView, btnExit, toastLayoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the alert_dialog_bottom layout, whose RelativeLayout root holds a title and a text
 * TextView, a ScrollView and an included separator. inflate creates the tree and passes its root
 * to bind. bind resolves the children in order, builds a LineSeparatorBinding from the separador
 * include, and only then constructs the instance. If any of the four ids has no matching
 * descendant, bind throws a NullPointerException naming it, so no instance has a null field.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class AlertDialogBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertDialogText;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final ScrollView scrollviewDialog;

  /**
   * Nested binding for the separator include, so its views are reached through this object rather
   * than through the raw view.
   */
  @NonNull
  public final LineSeparatorBinding separador;

  private AlertDialogBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertDialogText, @NonNull TextView alertDialogTitle,
      @NonNull ScrollView scrollviewDialog, @NonNull LineSeparatorBinding separador) {
    this.rootView = rootView;
    this.alertDialogText = alertDialogText;
    this.alertDialogTitle = alertDialogTitle;
    this.scrollviewDialog = scrollviewDialog;
    this.separador = separador;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root parent-based layout params yet
    // returns the dialog's own RelativeLayout, which bind then casts; attaching is left to the
    // addView call below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.alert_dialog_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogBottomBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block and report its id.
    int id;
    missingId: {
      id = R.id.alert_dialog_text;
      TextView alertDialogText = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogText == null) {
        break missingId;
      }

      id = R.id.alert_dialog_title;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.scrollview_dialog;
      ScrollView scrollviewDialog = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewDialog == null) {
        break missingId;
      }

      id = R.id.separador;
      View separador = ViewBindings.findChildViewById(rootView, id);
      if (separador == null) {
        break missingId;
      }
      // Found by id as a plain View, then handed to LineSeparatorBinding.bind; any exception it
      // raises propagates out of this method.
      LineSeparatorBinding binding_separador = LineSeparatorBinding.bind(separador);

      return new AlertDialogBottomBinding((RelativeLayout) rootView, alertDialogText,
          alertDialogTitle, scrollviewDialog, binding_separador);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

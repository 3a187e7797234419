/*
 * Binds the alert_dialog_tipo_registro layout: a title, three TextViews named btnEst, btnMed and
 * btnPro, and a ScrollView, under a RelativeLayout root. Both inflate overloads end in bind, which
 * checks the five children in order and throws on the first absent one, so a constructed binding
 * always has every field set. getRoot returns the root for display.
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

public final class AlertDialogTipoRegistroBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind; a root of another type fails with ClassCastException, and
   * only after all children were found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final TextView btnEst;

  @NonNull
  public final TextView btnMed;

  @NonNull
  public final TextView btnPro;

  @NonNull
  public final ScrollView scrollviewDialog;

  private AlertDialogTipoRegistroBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertDialogTitle, @NonNull TextView btnEst, @NonNull TextView btnMed,
      @NonNull TextView btnPro, @NonNull ScrollView scrollviewDialog) {
    this.rootView = rootView;
    this.alertDialogTitle = alertDialogTitle;
    this.btnEst = btnEst;
    this.btnMed = btnMed;
    this.btnPro = btnPro;
    this.scrollviewDialog = scrollviewDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogTipoRegistroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogTipoRegistroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means root is the layout's top view, not parent; the optional
    // attach is done explicitly afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_dialog_tipo_registro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogTipoRegistroBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block and report its id.
    int id;
    // If alert_dialog_title is present but btn_est is not, the break leaves id equal to
    // R.id.btn_est and the exception message ends with that id's resource name.
    missingId: {
      id = R.id.alert_dialog_title;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.btn_est;
      TextView btnEst = ViewBindings.findChildViewById(rootView, id);
      if (btnEst == null) {
        break missingId;
      }

      id = R.id.btn_med;
      TextView btnMed = ViewBindings.findChildViewById(rootView, id);
      if (btnMed == null) {
        break missingId;
      }

      id = R.id.btn_pro;
      TextView btnPro = ViewBindings.findChildViewById(rootView, id);
      if (btnPro == null) {
        break missingId;
      }

      id = R.id.scrollview_dialog;
      ScrollView scrollviewDialog = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewDialog == null) {
        break missingId;
      }

      return new AlertDialogTipoRegistroBinding((RelativeLayout) rootView, alertDialogTitle, btnEst,
          btnMed, btnPro, scrollviewDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the alert_dialog_paises layout: a title TextView, five TextViews named btnBr, btnCo,
 * btnEs, btnInt and btnMx, and a ScrollView, all under a RelativeLayout root. inflate builds the
 * tree and hands its root to bind. bind finds each child by id in a fixed order and constructs the
 * instance only after all seven are found. Callers then read the views from the public fields and
 * use getRoot as the view to display.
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

public final class AlertDialogPaisesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final TextView btnBr;

  @NonNull
  public final TextView btnCo;

  @NonNull
  public final TextView btnEs;

  @NonNull
  public final TextView btnInt;

  @NonNull
  public final TextView btnMx;

  @NonNull
  public final ScrollView scrollviewDialog;

  private AlertDialogPaisesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertDialogTitle, @NonNull TextView btnBr, @NonNull TextView btnCo,
      @NonNull TextView btnEs, @NonNull TextView btnInt, @NonNull TextView btnMx,
      @NonNull ScrollView scrollviewDialog) {
    this.rootView = rootView;
    this.alertDialogTitle = alertDialogTitle;
    this.btnBr = btnBr;
    this.btnCo = btnCo;
    this.btnEs = btnEs;
    this.btnInt = btnInt;
    this.btnMx = btnMx;
    this.scrollviewDialog = scrollviewDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogPaisesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogPaisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned view is the layout root rather than parent, and
    // that lets bind cast it to RelativeLayout. When attaching is asked for, addView does it, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.alert_dialog_paises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogPaisesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block and report its id.
    int id;
    // id tracks the lookup in progress, and a failed lookup breaks out with id still set; e.g.
    // btn_es missing after btn_br and btn_co are found leaves id at R.id.btn_es.
    missingId: {
      id = R.id.alert_dialog_title;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.btn_br;
      TextView btnBr = ViewBindings.findChildViewById(rootView, id);
      if (btnBr == null) {
        break missingId;
      }

      id = R.id.btn_co;
      TextView btnCo = ViewBindings.findChildViewById(rootView, id);
      if (btnCo == null) {
        break missingId;
      }

      id = R.id.btn_es;
      TextView btnEs = ViewBindings.findChildViewById(rootView, id);
      if (btnEs == null) {
        break missingId;
      }

      id = R.id.btn_int;
      TextView btnInt = ViewBindings.findChildViewById(rootView, id);
      if (btnInt == null) {
        break missingId;
      }

      id = R.id.btn_mx;
      TextView btnMx = ViewBindings.findChildViewById(rootView, id);
      if (btnMx == null) {
        break missingId;
      }

      id = R.id.scrollview_dialog;
      ScrollView scrollviewDialog = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewDialog == null) {
        break missingId;
      }

      return new AlertDialogPaisesBinding((RelativeLayout) rootView, alertDialogTitle, btnBr, btnCo,
          btnEs, btnInt, btnMx, scrollviewDialog);
    }
    // getResourceName resolves the id to its full resource name, so the message identifies the
    // view by name rather than by number; an id unknown to the resources would raise
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_select_photo layout to its RelativeLayout root and four views: three
 * TextViews and a ScrollView. bind checks alert_dialog_title, btn_camara, btn_galeria and
 * scrollview_dialog in that order and returns a binding only if all four exist. inflate first
 * inflates the layout and then calls bind. The binding itself only stores references and adds no
 * behaviour.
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

public final class ActivitySelectPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final TextView btnCamara;

  @NonNull
  public final TextView btnGaleria;

  @NonNull
  public final ScrollView scrollviewDialog;

  private ActivitySelectPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertDialogTitle, @NonNull TextView btnCamara, @NonNull TextView btnGaleria,
      @NonNull ScrollView scrollviewDialog) {
    this.rootView = rootView;
    this.alertDialogTitle = alertDialogTitle;
    this.btnCamara = btnCamara;
    this.btnGaleria = btnGaleria;
    this.scrollviewDialog = scrollviewDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater even when not attaching so that the root can take parent's
   * layout params. If the inflater attached it, inflate would return parent rather than the layout
   * root, and bind would receive the wrong view.
   */
  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPhotoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be named in the exception.
    int id;
    // For example, if btn_galeria is missing, the first two lookups succeed and id becomes
    // R.id.btn_galeria. The break then skips the scrollview_dialog check, and the exception names
    // btn_galeria.
    missingId: {
      id = R.id.alert_dialog_title;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.btn_camara;
      TextView btnCamara = ViewBindings.findChildViewById(rootView, id);
      if (btnCamara == null) {
        break missingId;
      }

      id = R.id.btn_galeria;
      TextView btnGaleria = ViewBindings.findChildViewById(rootView, id);
      if (btnGaleria == null) {
        break missingId;
      }

      id = R.id.scrollview_dialog;
      ScrollView scrollviewDialog = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewDialog == null) {
        break missingId;
      }

      // This is the only place an instance is constructed, so every instance holds four non-null
      // views.
      return new ActivitySelectPhotoBinding((RelativeLayout) rootView, alertDialogTitle, btnCamara,
          btnGaleria, scrollviewDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

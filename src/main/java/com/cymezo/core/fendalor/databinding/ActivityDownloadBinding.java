/*
 * Binds the activity_download layout: a LinearLayout progress row, a ProgressBar and four
 * TextViews, one of them with the ID logout, all under a LinearLayout root. bind searches the six
 * IDs in turn under the root. It either returns a holder with all six set or throws, naming the
 * first one missing; inflate always ends in bind.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

/**
 * BINDING de xml's , para acceder a los IDs desde codigo.
 *
 * Uso:
 * En el onCreate : ActivityDownloadBinding miActividadBinding = ActivityDownloadBinding.inflate(getLayoutInflater()); // sustituye a setContentView()
 * En el onCreateview: ActivityDownloadBinding miActividadBinding = ActivityDownloadBinding.inflate(inflater, container, false); // sustituye a inflater.inflate
 *
 */
public final class ActivityDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llProgress;

  /**
   * This field is declared as a TextView; bind throws ClassCastException if the view under this ID
   * is another type.
   */
  @NonNull
  public final TextView logout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView txtInfoElemento;

  @NonNull
  public final TextView txtInfoElementoTitle;

  @NonNull
  public final TextView txtProgressDw;

  private ActivityDownloadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llProgress,
      @NonNull TextView logout, @NonNull ProgressBar progressbar,
      @NonNull TextView txtInfoElemento, @NonNull TextView txtInfoElementoTitle,
      @NonNull TextView txtProgressDw) {
    this.rootView = rootView;
    this.llProgress = llProgress;
    this.logout = logout;
    this.progressbar = progressbar;
    this.txtInfoElemento = txtInfoElemento;
    this.txtInfoElementoTitle = txtInfoElementoTitle;
    this.txtProgressDw = txtProgressDw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    // Attaching with a null parent fails at addView; the one-argument overload avoids this by
    // passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early on the first missing view, leaving id set to it. For instance, a
    // layout lacking progressbar reports that ID after ll_progress and logout were found, and the
    // three txt_ IDs are not searched.
    missingId: {
      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.txt_info_elemento;
      TextView txtInfoElemento = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoElemento == null) {
        break missingId;
      }

      // txt_info_elemento and txt_info_elemento_title are distinct IDs, each checked on its own.
      id = R.id.txt_info_elemento_title;
      TextView txtInfoElementoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoElementoTitle == null) {
        break missingId;
      }

      id = R.id.txt_progress_dw;
      TextView txtProgressDw = ViewBindings.findChildViewById(rootView, id);
      if (txtProgressDw == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout. The four TextView arguments share a
      // type, so their order here must match the constructor's.
      return new ActivityDownloadBinding((LinearLayout) rootView, llProgress, logout, progressbar,
          txtInfoElemento, txtInfoElementoTitle, txtProgressDw);
    }
    // The saved numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

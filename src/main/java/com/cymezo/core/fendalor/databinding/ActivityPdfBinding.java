/*
 * Binds the activity_pdf layout: a LinearLayout root holding a PDFView from the barteksc pdfviewer
 * library, an androidx Toolbar, a ProgressBar and three TextViews. The toolbar's views are exposed
 * as separate fields of this binding rather than through a nested one. Callers get an instance
 * from inflate, which builds the tree, or from bind on an existing tree. Either way all six views
 * are resolved before construction, or a NullPointerException names the first one absent.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView numPag;

  @NonNull
  public final PDFView pdfview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarHome;

  @NonNull
  public final ProgressBar toolbarProgressBar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityPdfBinding(@NonNull LinearLayout rootView, @NonNull TextView numPag,
      @NonNull PDFView pdfview, @NonNull Toolbar toolbar, @NonNull TextView toolbarHome,
      @NonNull ProgressBar toolbarProgressBar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.numPag = numPag;
    this.pdfview = pdfview;
    this.toolbar = toolbar;
    this.toolbarHome = toolbarHome;
    this.toolbarProgressBar = toolbarProgressBar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false the root stays detached, and the caller must add getRoot() to a
   * parent itself.
   */
  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be named in the exception.
    int id;
    // findChildViewById searches the tree below the root, so each field takes a single lookup from
    // rootView, however deep the view sits. The order of the lookups below decides which ID the
    // message names when several are missing.
    missingId: {
      id = R.id.num_pag;
      TextView numPag = ViewBindings.findChildViewById(rootView, id);
      if (numPag == null) {
        break missingId;
      }

      id = R.id.pdfview;
      PDFView pdfview = ViewBindings.findChildViewById(rootView, id);
      if (pdfview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_home;
      TextView toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }

      id = R.id.toolbar_progress_bar;
      ProgressBar toolbarProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast even though every view was found.
      return new ActivityPdfBinding((LinearLayout) rootView, numPag, pdfview, toolbar, toolbarHome,
          toolbarProgressBar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

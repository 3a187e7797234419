/*
 * Holds typed references to the views of the activity_biblioteca_detail layout, so callers can use
 * them without repeated ID lookups. An instance comes either from inflate, which builds the layout
 * and then delegates to bind, or from bind on a view that is already inflated. bind checks seven
 * required child IDs in a fixed order and throws on the first one that is absent, so a returned
 * binding never holds a null view. The root must be a LinearLayout, since bind casts it without
 * checking.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

public final class ActivityBibliotecaDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout llCompartir;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarHome;

  @NonNull
  public final ProgressBar toolbarProgressBar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView txtCompartir;

  private ActivityBibliotecaDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull LinearLayout llCompartir,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarHome,
      @NonNull ProgressBar toolbarProgressBar, @NonNull TextView toolbarTitle,
      @NonNull TextView txtCompartir) {
    this.rootView = rootView;
    this.container = container;
    this.llCompartir = llCompartir;
    this.toolbar = toolbar;
    this.toolbarHome = toolbarHome;
    this.toolbarProgressBar = toolbarProgressBar;
    this.toolbarTitle = toolbarTitle;
    this.txtCompartir = txtCompartir;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBibliotecaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBibliotecaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters and the
    // call returns the layout root rather than the parent; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_biblioteca_detail, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws here, so attaching requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBibliotecaDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checks stop at the first failure in this order: if both toolbar and txt_compartir were
      // missing, only toolbar would be reported.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ll_compartir;
      LinearLayout llCompartir = ViewBindings.findChildViewById(rootView, id);
      if (llCompartir == null) {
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

      id = R.id.txt_compartir;
      TextView txtCompartir = ViewBindings.findChildViewById(rootView, id);
      if (txtCompartir == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayout; by then
      // every child lookup has already passed.
      return new ActivityBibliotecaDetailBinding((LinearLayout) rootView, container, llCompartir,
          toolbar, toolbarHome, toolbarProgressBar, toolbarTitle, txtCompartir);
    }
    // getResourceName turns the numeric ID into the package:type/entry form, for example one
    // ending in id/ll_compartir, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_docalert_viewpager_detail layout under a RelativeLayout root.
 * It holds title, author and source texts, an image and its container, a web view for content, an
 * open-access icon, label and row, a link button and a header RelativeLayout. bind looks up eleven
 * required IDs one after another under the root, stopping at the first absent one and throwing
 * with its name. It builds the holder only when all are found, so a returned binding never has a
 * null field.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

/**
 * BINDING de xml's , para acceder a los IDs desde codigo.
 *
 * Uso:
 * En el onCreate : ActivityDocalertViewpagerDetailBinding miActividadBinding = ActivityDocalertViewpagerDetailBinding.inflate(getLayoutInflater()); // sustituye a setContentView()
 * En el onCreateview: ActivityDocalertViewpagerDetailBinding miActividadBinding = ActivityDocalertViewpagerDetailBinding.inflate(inflater, container, false); // sustituye a inflater.inflate
 *
 */
public final class ActivityDocalertViewpagerDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView authorDocalert;

  @NonNull
  public final AppCompatButton buttonOriginalLink;

  /**
   * This RelativeLayout is found by ID below the root and is distinct from rootView itself.
   */
  @NonNull
  public final RelativeLayout cabecera;

  @NonNull
  public final WebView contentDocalertWeb;

  @NonNull
  public final ImageView docalertImage;

  /**
   * bind requires both this wrapper and docalertImage, so the layout must keep both.
   */
  @NonNull
  public final LinearLayout llImagen;

  /**
   * This is the open-access row; openaccessDocalert and txtOpenaccess are separate required views,
   * so the layout must keep all three.
   */
  @NonNull
  public final LinearLayout llOpenaccessDocalert;

  @NonNull
  public final ImageView openaccessDocalert;

  @NonNull
  public final TextView sourceDocalert;

  @NonNull
  public final TextView titleDocalert;

  @NonNull
  public final TextView txtOpenaccess;

  private ActivityDocalertViewpagerDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView authorDocalert, @NonNull AppCompatButton buttonOriginalLink,
      @NonNull RelativeLayout cabecera, @NonNull WebView contentDocalertWeb,
      @NonNull ImageView docalertImage, @NonNull LinearLayout llImagen,
      @NonNull LinearLayout llOpenaccessDocalert, @NonNull ImageView openaccessDocalert,
      @NonNull TextView sourceDocalert, @NonNull TextView titleDocalert,
      @NonNull TextView txtOpenaccess) {
    this.rootView = rootView;
    this.authorDocalert = authorDocalert;
    this.buttonOriginalLink = buttonOriginalLink;
    this.cabecera = cabecera;
    this.contentDocalertWeb = contentDocalertWeb;
    this.docalertImage = docalertImage;
    this.llImagen = llImagen;
    this.llOpenaccessDocalert = llOpenaccessDocalert;
    this.openaccessDocalert = openaccessDocalert;
    this.sourceDocalert = sourceDocalert;
    this.titleDocalert = titleDocalert;
    this.txtOpenaccess = txtOpenaccess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocalertViewpagerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocalertViewpagerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so a given parent only supplies layout params; attaching
    // happens below.
    View root = inflater.inflate(R.layout.activity_docalert_viewpager_detail, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocalertViewpagerDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID first, then searches; a null result breaks out with that ID still
    // set. For example, a layout without content_docalert_web passes the first three checks and
    // fails at the fourth, and the remaining seven IDs are never searched.
    missingId: {
      id = R.id.author_docalert;
      TextView authorDocalert = ViewBindings.findChildViewById(rootView, id);
      if (authorDocalert == null) {
        break missingId;
      }

      id = R.id.button_original_link;
      AppCompatButton buttonOriginalLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonOriginalLink == null) {
        break missingId;
      }

      id = R.id.cabecera;
      RelativeLayout cabecera = ViewBindings.findChildViewById(rootView, id);
      if (cabecera == null) {
        break missingId;
      }

      id = R.id.content_docalert_web;
      // The generic result is assigned to WebView, so a view of another type under this ID throws
      // ClassCastException rather than taking the break.
      WebView contentDocalertWeb = ViewBindings.findChildViewById(rootView, id);
      if (contentDocalertWeb == null) {
        break missingId;
      }

      id = R.id.docalert_image;
      ImageView docalertImage = ViewBindings.findChildViewById(rootView, id);
      if (docalertImage == null) {
        break missingId;
      }

      id = R.id.ll_imagen;
      LinearLayout llImagen = ViewBindings.findChildViewById(rootView, id);
      if (llImagen == null) {
        break missingId;
      }

      id = R.id.ll_openaccess_docalert;
      LinearLayout llOpenaccessDocalert = ViewBindings.findChildViewById(rootView, id);
      if (llOpenaccessDocalert == null) {
        break missingId;
      }

      id = R.id.openaccess_docalert;
      ImageView openaccessDocalert = ViewBindings.findChildViewById(rootView, id);
      if (openaccessDocalert == null) {
        break missingId;
      }

      id = R.id.source_docalert;
      TextView sourceDocalert = ViewBindings.findChildViewById(rootView, id);
      if (sourceDocalert == null) {
        break missingId;
      }

      id = R.id.title_docalert;
      TextView titleDocalert = ViewBindings.findChildViewById(rootView, id);
      if (titleDocalert == null) {
        break missingId;
      }

      // This is the last check; reaching the next line means all eleven views exist.
      id = R.id.txt_openaccess;
      TextView txtOpenaccess = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenaccess == null) {
        break missingId;
      }

      // The arguments follow the constructor's order. Several share a type (TextView, ImageView,
      // LinearLayout), so swapping two would still compile but bind the wrong views.
      return new ActivityDocalertViewpagerDetailBinding((RelativeLayout) rootView, authorDocalert,
          buttonOriginalLink, cabecera, contentDocalertWeb, docalertImage, llImagen,
          llOpenaccessDocalert, openaccessDocalert, sourceDocalert, titleDocalert, txtOpenaccess);
    }
    // This line is reached only by a break; the thrown message carries the resource name of the
    // one missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

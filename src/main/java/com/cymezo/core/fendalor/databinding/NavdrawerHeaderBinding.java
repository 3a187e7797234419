/*
 * Binds the navdrawer_header layout, a LinearLayout root, to five child views: a LinearLayout, two
 * TextViews and two ImageViews. The inflate overloads create the root and pass it to bind, which
 * resolves btn_inivitar, header_dr_name, header_dr_photo, header_dr_speciality and
 * header_edit_perfil in that order. The holder is built only when all five are found. Otherwise a
 * NullPointerException names the first id that was absent.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class NavdrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnInivitar;

  @NonNull
  public final TextView headerDrName;

  @NonNull
  public final ImageView headerDrPhoto;

  @NonNull
  public final TextView headerDrSpeciality;

  @NonNull
  public final ImageView headerEditPerfil;

  /**
   * Private constructor, so instances come only from bind after all five lookups succeed.
   */
  private NavdrawerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnInivitar, @NonNull TextView headerDrName,
      @NonNull ImageView headerDrPhoto, @NonNull TextView headerDrSpeciality,
      @NonNull ImageView headerEditPerfil) {
    this.rootView = rootView;
    this.btnInivitar = btnInivitar;
    this.headerDrName = headerDrName;
    this.headerDrPhoto = headerDrPhoto;
    this.headerDrSpeciality = headerDrSpeciality;
    this.headerEditPerfil = headerEditPerfil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavdrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavdrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navdrawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavdrawerHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_inivitar;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so the root's own id is never matched.
      LinearLayout btnInivitar = ViewBindings.findChildViewById(rootView, id);
      if (btnInivitar == null) {
        break missingId;
      }

      id = R.id.header_dr_name;
      TextView headerDrName = ViewBindings.findChildViewById(rootView, id);
      if (headerDrName == null) {
        break missingId;
      }

      id = R.id.header_dr_photo;
      ImageView headerDrPhoto = ViewBindings.findChildViewById(rootView, id);
      if (headerDrPhoto == null) {
        break missingId;
      }

      id = R.id.header_dr_speciality;
      TextView headerDrSpeciality = ViewBindings.findChildViewById(rootView, id);
      if (headerDrSpeciality == null) {
        break missingId;
      }

      id = R.id.header_edit_perfil;
      ImageView headerEditPerfil = ViewBindings.findChildViewById(rootView, id);
      if (headerEditPerfil == null) {
        break missingId;
      }

      // Argument order follows the constructor: the root, then the five views in the order they
      // were looked up.
      return new NavdrawerHeaderBinding((LinearLayout) rootView, btnInivitar, headerDrName,
          headerDrPhoto, headerDrSpeciality, headerEditPerfil);
    }
    // For example, if header_dr_photo is absent, the first two views were found, id holds
    // R.id.header_dr_photo, and the last two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the perfil_usuario layout, whose root is a LinearLayout with
 * twenty-four required descendants, so callers use fields instead of id lookups. Both inflate
 * overloads inflate the layout and pass its root to bind. Every instance comes from bind, which
 * calls the private constructor. bind looks up each view in a fixed order. At the first id it
 * cannot find, it throws a NullPointerException naming that id, so a returned binding never holds
 * a null field. All fields are final and are set once, at bind time.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class PerfilUsuarioBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, exposed through getRoot. bind fills it by casting the
   * view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDeleteAccount;

  @NonNull
  public final ImageView btnEditCode;

  @NonNull
  public final ImageView btnEditEspecPpal;

  @NonNull
  public final ImageView btnEditEspecSecun;

  @NonNull
  public final ImageView btnEditIntereses;

  /**
   * Declared as ImageButton, unlike the ImageView used for the other btnEdit fields. If the view
   * type changes in the layout, this field type and its lookup in bind must change together.
   */
  @NonNull
  public final ImageButton btnEditName;

  @NonNull
  public final ImageView btnEditPass;

  @NonNull
  public final ImageButton btnEditPhoto;

  /**
   * Typed as LinearLayout despite its btn prefix. bind retrieves it with that type, so the view
   * with id btn_invitar must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout btnInvitar;

  @NonNull
  public final TextView especPpal;

  @NonNull
  public final TextView especSecun;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final RelativeLayout llDeleteAccount;

  @NonNull
  public final RelativeLayout llEditCode;

  @NonNull
  public final RelativeLayout llEditEspecPpal;

  @NonNull
  public final RelativeLayout llEditEspecSecun;

  @NonNull
  public final RelativeLayout llEditIntereses;

  @NonNull
  public final RelativeLayout llEditPass;

  @NonNull
  public final TextView txtIntereses;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userEspecPpal;

  @NonNull
  public final TextView userEspecSecun;

  @NonNull
  public final TextView userIntereses;

  @NonNull
  public final TextView userName;

  /**
   * Private, so every instance goes through bind. bind passes only non-null views found under the
   * same root, in field order.
   */
  private PerfilUsuarioBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDeleteAccount,
      @NonNull ImageView btnEditCode, @NonNull ImageView btnEditEspecPpal,
      @NonNull ImageView btnEditEspecSecun, @NonNull ImageView btnEditIntereses,
      @NonNull ImageButton btnEditName, @NonNull ImageView btnEditPass,
      @NonNull ImageButton btnEditPhoto, @NonNull LinearLayout btnInvitar,
      @NonNull TextView especPpal, @NonNull TextView especSecun, @NonNull ImageView imgPhoto,
      @NonNull RelativeLayout llDeleteAccount, @NonNull RelativeLayout llEditCode,
      @NonNull RelativeLayout llEditEspecPpal, @NonNull RelativeLayout llEditEspecSecun,
      @NonNull RelativeLayout llEditIntereses, @NonNull RelativeLayout llEditPass,
      @NonNull TextView txtIntereses, @NonNull TextView userEmail, @NonNull TextView userEspecPpal,
      @NonNull TextView userEspecSecun, @NonNull TextView userIntereses,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnEditCode = btnEditCode;
    this.btnEditEspecPpal = btnEditEspecPpal;
    this.btnEditEspecSecun = btnEditEspecSecun;
    this.btnEditIntereses = btnEditIntereses;
    this.btnEditName = btnEditName;
    this.btnEditPass = btnEditPass;
    this.btnEditPhoto = btnEditPhoto;
    this.btnInvitar = btnInvitar;
    this.especPpal = especPpal;
    this.especSecun = especSecun;
    this.imgPhoto = imgPhoto;
    this.llDeleteAccount = llDeleteAccount;
    this.llEditCode = llEditCode;
    this.llEditEspecPpal = llEditEspecPpal;
    this.llEditEspecSecun = llEditEspecSecun;
    this.llEditIntereses = llEditIntereses;
    this.llEditPass = llEditPass;
    this.txtIntereses = txtIntereses;
    this.userEmail = userEmail;
    this.userEspecPpal = userEspecPpal;
    this.userEspecSecun = userEspecSecun;
    this.userIntereses = userIntereses;
    this.userName = userName;
  }

  /**
   * Returns the exact view given to bind. Every public field is a view found beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, and the root is not
   * attached anywhere.
   */
  @NonNull
  public static PerfilUsuarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static PerfilUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // while still returning the layout's own root, which bind needs. Any attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.perfil_usuario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the exception is thrown after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches perfil_usuario, not only one made by inflate. rootView
   * must be a LinearLayout, or the cast before the constructor call throws ClassCastException.
   */
  @NonNull
  public static PerfilUsuarioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to one shared error path through break. At that
    // point id holds the id that failed.
    missingId: {
      // id is set before each search so the code after the block can report it. For example, if
      // btn_delete_account is found but btn_edit_code is not, id equals R.id.btn_edit_code when
      // break runs, and the message names it. Only the first missing id in this order is reported.
      id = R.id.btn_delete_account;
      ImageView btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_edit_code;
      ImageView btnEditCode = ViewBindings.findChildViewById(rootView, id);
      if (btnEditCode == null) {
        break missingId;
      }

      id = R.id.btn_edit_espec_ppal;
      ImageView btnEditEspecPpal = ViewBindings.findChildViewById(rootView, id);
      if (btnEditEspecPpal == null) {
        break missingId;
      }

      id = R.id.btn_edit_espec_secun;
      ImageView btnEditEspecSecun = ViewBindings.findChildViewById(rootView, id);
      if (btnEditEspecSecun == null) {
        break missingId;
      }

      id = R.id.btn_edit_intereses;
      ImageView btnEditIntereses = ViewBindings.findChildViewById(rootView, id);
      if (btnEditIntereses == null) {
        break missingId;
      }

      id = R.id.btn_edit_name;
      // findChildViewById is generic, so the result is cast to ImageButton on assignment. A view
      // of another type under this id throws ClassCastException here, before the null check.
      ImageButton btnEditName = ViewBindings.findChildViewById(rootView, id);
      if (btnEditName == null) {
        break missingId;
      }

      id = R.id.btn_edit_pass;
      ImageView btnEditPass = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPass == null) {
        break missingId;
      }

      id = R.id.btn_edit_photo;
      ImageButton btnEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPhoto == null) {
        break missingId;
      }

      id = R.id.btn_invitar;
      LinearLayout btnInvitar = ViewBindings.findChildViewById(rootView, id);
      if (btnInvitar == null) {
        break missingId;
      }

      id = R.id.espec_ppal;
      TextView especPpal = ViewBindings.findChildViewById(rootView, id);
      if (especPpal == null) {
        break missingId;
      }

      id = R.id.espec_secun;
      TextView especSecun = ViewBindings.findChildViewById(rootView, id);
      if (especSecun == null) {
        break missingId;
      }

      id = R.id.img_photo;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.ll_delete_account;
      RelativeLayout llDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteAccount == null) {
        break missingId;
      }

      id = R.id.ll_edit_code;
      RelativeLayout llEditCode = ViewBindings.findChildViewById(rootView, id);
      if (llEditCode == null) {
        break missingId;
      }

      id = R.id.ll_edit_espec_ppal;
      RelativeLayout llEditEspecPpal = ViewBindings.findChildViewById(rootView, id);
      if (llEditEspecPpal == null) {
        break missingId;
      }

      id = R.id.ll_edit_espec_secun;
      RelativeLayout llEditEspecSecun = ViewBindings.findChildViewById(rootView, id);
      if (llEditEspecSecun == null) {
        break missingId;
      }

      id = R.id.ll_edit_intereses;
      RelativeLayout llEditIntereses = ViewBindings.findChildViewById(rootView, id);
      if (llEditIntereses == null) {
        break missingId;
      }

      id = R.id.ll_edit_pass;
      RelativeLayout llEditPass = ViewBindings.findChildViewById(rootView, id);
      if (llEditPass == null) {
        break missingId;
      }

      id = R.id.txt_intereses;
      TextView txtIntereses = ViewBindings.findChildViewById(rootView, id);
      if (txtIntereses == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_espec_ppal;
      TextView userEspecPpal = ViewBindings.findChildViewById(rootView, id);
      if (userEspecPpal == null) {
        break missingId;
      }

      id = R.id.user_espec_secun;
      TextView userEspecSecun = ViewBindings.findChildViewById(rootView, id);
      if (userEspecSecun == null) {
        break missingId;
      }

      id = R.id.user_intereses;
      TextView userIntereses = ViewBindings.findChildViewById(rootView, id);
      if (userIntereses == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups have found a view.
      return new PerfilUsuarioBinding((LinearLayout) rootView, btnDeleteAccount, btnEditCode,
          btnEditEspecPpal, btnEditEspecSecun, btnEditIntereses, btnEditName, btnEditPass,
          btnEditPhoto, btnInvitar, especPpal, especSecun, imgPhoto, llDeleteAccount, llEditCode,
          llEditEspecPpal, llEditEspecSecun, llEditIntereses, llEditPass, txtIntereses, userEmail,
          userEspecPpal, userEspecSecun, userIntereses, userName);
    }
    // getResourceName turns the numeric id into its readable resource name for the message. This
    // line is reached only through break, so id always holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

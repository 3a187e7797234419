/*
 * Binds the activity_setup layout, a LinearLayout root with eleven named views: two
 * AppCompatButtons, five ImageViews, two LinearLayouts, a ProgressBar and a TextView. bind
 * resolves each view once and keeps it in a final field, so callers read the views through this
 * object instead of repeating lookups. inflate creates the tree from the layout resource and
 * passes its root to bind. bind fails with a NullPointerException on the first absent ID.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class ActivitySetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnReintentar;

  @NonNull
  public final AppCompatButton btnSalir;

  @NonNull
  public final ImageView iconEspecUser;

  @NonNull
  public final ImageView iconImgHerramienta;

  @NonNull
  public final ImageView iconImgUser;

  @NonNull
  public final ImageView iconInfoUser;

  @NonNull
  public final ImageView iconPerfilUser;

  @NonNull
  public final LinearLayout llBotones;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView txtInfoDw;

  /**
   * The constructor is private, so bind is the only path to an instance, and all eleven arguments
   * have passed its null checks.
   */
  private ActivitySetupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnReintentar, @NonNull AppCompatButton btnSalir,
      @NonNull ImageView iconEspecUser, @NonNull ImageView iconImgHerramienta,
      @NonNull ImageView iconImgUser, @NonNull ImageView iconInfoUser,
      @NonNull ImageView iconPerfilUser, @NonNull LinearLayout llBotones,
      @NonNull LinearLayout llProgress, @NonNull ProgressBar progressbar,
      @NonNull TextView txtInfoDw) {
    this.rootView = rootView;
    this.btnReintentar = btnReintentar;
    this.btnSalir = btnSalir;
    this.iconEspecUser = iconEspecUser;
    this.iconImgHerramienta = iconImgHerramienta;
    this.iconImgUser = iconImgUser;
    this.iconInfoUser = iconInfoUser;
    this.iconPerfilUser = iconPerfilUser;
    this.llBotones = llBotones;
    this.llProgress = llProgress;
    this.progressbar = progressbar;
    this.txtInfoDw = txtInfoDw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This single-argument form inflates with no parent, so the root gets no parent-derived layout
   * params and stays detached.
   */
  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. Otherwise inflate would return parent,
    // while bind needs the activity_setup root itself.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be named in the exception.
    int id;
    // With eleven checks in sequence, the reported ID is always the earliest missing one in this
    // order. If both icon_img_user and progressbar are absent, the message names icon_img_user and
    // progressbar is never searched.
    missingId: {
      id = R.id.btn_reintentar;
      AppCompatButton btnReintentar = ViewBindings.findChildViewById(rootView, id);
      if (btnReintentar == null) {
        break missingId;
      }

      id = R.id.btn_salir;
      AppCompatButton btnSalir = ViewBindings.findChildViewById(rootView, id);
      if (btnSalir == null) {
        break missingId;
      }

      id = R.id.icon_espec_user;
      ImageView iconEspecUser = ViewBindings.findChildViewById(rootView, id);
      if (iconEspecUser == null) {
        break missingId;
      }

      id = R.id.icon_img_herramienta;
      ImageView iconImgHerramienta = ViewBindings.findChildViewById(rootView, id);
      if (iconImgHerramienta == null) {
        break missingId;
      }

      id = R.id.icon_img_user;
      ImageView iconImgUser = ViewBindings.findChildViewById(rootView, id);
      if (iconImgUser == null) {
        break missingId;
      }

      id = R.id.icon_info_user;
      ImageView iconInfoUser = ViewBindings.findChildViewById(rootView, id);
      if (iconInfoUser == null) {
        break missingId;
      }

      id = R.id.icon_perfil_user;
      ImageView iconPerfilUser = ViewBindings.findChildViewById(rootView, id);
      if (iconPerfilUser == null) {
        break missingId;
      }

      id = R.id.ll_botones;
      LinearLayout llBotones = ViewBindings.findChildViewById(rootView, id);
      if (llBotones == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      // The lookup matches by ID only, so a view of another class under this ID fails with
      // ClassCastException at the assignment instead of being reported as missing.
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.txt_info_dw;
      TextView txtInfoDw = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoDw == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. Several parameters share a type, so
      // a swap would still compile.
      return new ActivitySetupBinding((LinearLayout) rootView, btnReintentar, btnSalir,
          iconEspecUser, iconImgHerramienta, iconImgUser, iconInfoUser, iconPerfilUser, llBotones,
          llProgress, progressbar, txtInfoDw);
    }
    // The label and this local both use the name missingId without conflict, because Java keeps
    // labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

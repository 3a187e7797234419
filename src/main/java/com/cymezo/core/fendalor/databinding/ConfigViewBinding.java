/*
 * Binds the config_view layout: bind resolves thirty children of a RelativeLayout root by ID and
 * stores them as public final fields, with the root kept behind getRoot. inflate inflates the
 * layout, optionally adds it to a parent, then passes the root to bind, so every route to an
 * instance goes through the same checks. The constructor is private, so a binding exists only when
 * all thirty views were found, and callers can use any field without null checks.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;

public final class ConfigViewBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout. bind casts the inflated root to this type, so the
   * layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout acercaDe;

  /**
   * Declared with the app's own BannerView class, so the view under banner_view must be that class
   * or a subclass of it.
   */
  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout bbddsModulos;

  @NonNull
  public final AppCompatButton btnLogout;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final AppCompatButton btnUpdateb;

  @NonNull
  public final RelativeLayout editores;

  @NonNull
  public final ImageView flecha;

  @NonNull
  public final ImageView flechacinco;

  @NonNull
  public final ImageView flechacuatro;

  @NonNull
  public final ImageView flechados;

  @NonNull
  public final ImageView flechatres;

  @NonNull
  public final RelativeLayout irPerfil;

  @NonNull
  public final LinearLayout llBbddAcne;

  @NonNull
  public final LinearLayout llBbddVacunas;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llPush;

  @NonNull
  public final RelativeLayout lyV3;

  @NonNull
  public final LinearLayout suscripcion;

  /**
   * This is the platform Switch, while switchTheme below is the AppCompat SwitchCompat. Neither
   * class extends the other, so each ID must carry the matching widget class in the layout, or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final Switch switchPush;

  @NonNull
  public final SwitchCompat switchTheme;

  @NonNull
  public final RelativeLayout terminos;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView txtBbdd;

  @NonNull
  public final TextView txtBbddAcne;

  @NonNull
  public final TextView txtBbddVacunas;

  @NonNull
  public final TextView txtSuscripcion;

  @NonNull
  public final TextView txtUpdateDate;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final TextView txtVersionHerr;

  /**
   * Takes the root and all thirty children in the same order as the fields. Only bind calls it,
   * and only after every argument has passed its null check.
   */
  private ConfigViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout acercaDe,
      @NonNull BannerView bannerView, @NonNull LinearLayout bbddsModulos,
      @NonNull AppCompatButton btnLogout, @NonNull AppCompatButton btnUpdate,
      @NonNull AppCompatButton btnUpdateb, @NonNull RelativeLayout editores,
      @NonNull ImageView flecha, @NonNull ImageView flechacinco, @NonNull ImageView flechacuatro,
      @NonNull ImageView flechados, @NonNull ImageView flechatres,
      @NonNull RelativeLayout irPerfil, @NonNull LinearLayout llBbddAcne,
      @NonNull LinearLayout llBbddVacunas, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llPush, @NonNull RelativeLayout lyV3,
      @NonNull LinearLayout suscripcion, @NonNull Switch switchPush,
      @NonNull SwitchCompat switchTheme, @NonNull RelativeLayout terminos, @NonNull TextView tv3,
      @NonNull TextView txtBbdd, @NonNull TextView txtBbddAcne, @NonNull TextView txtBbddVacunas,
      @NonNull TextView txtSuscripcion, @NonNull TextView txtUpdateDate,
      @NonNull TextView txtVersion, @NonNull TextView txtVersionHerr) {
    this.rootView = rootView;
    this.acercaDe = acercaDe;
    this.bannerView = bannerView;
    this.bbddsModulos = bbddsModulos;
    this.btnLogout = btnLogout;
    this.btnUpdate = btnUpdate;
    this.btnUpdateb = btnUpdateb;
    this.editores = editores;
    this.flecha = flecha;
    this.flechacinco = flechacinco;
    this.flechacuatro = flechacuatro;
    this.flechados = flechados;
    this.flechatres = flechatres;
    this.irPerfil = irPerfil;
    this.llBbddAcne = llBbddAcne;
    this.llBbddVacunas = llBbddVacunas;
    this.llInfo = llInfo;
    this.llPush = llPush;
    this.lyV3 = lyV3;
    this.suscripcion = suscripcion;
    this.switchPush = switchPush;
    this.switchTheme = switchTheme;
    this.terminos = terminos;
    this.tv3 = tv3;
    this.txtBbdd = txtBbdd;
    this.txtBbddAcne = txtBbddAcne;
    this.txtBbddVacunas = txtBbddVacunas;
    this.txtSuscripcion = txtSuscripcion;
    this.txtUpdateDate = txtUpdateDate;
    this.txtVersion = txtVersion;
    this.txtVersionHerr = txtVersionHerr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a parent, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params, and addView below
    // does the attaching when asked. Passing attachToParent true with a null parent therefore
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.config_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same checks as a direct bind call, so a layout that lacks any of the IDs fails at
    // inflation time rather than on later field use.
    return bind(root);
  }

  @NonNull
  public static ConfigViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing breaks out to report its ID.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed. For example, if acerca_de through btn_update are found but btn_updateb is
    // absent, id equals R.id.btn_updateb when the break runs, and the message below names that
    // resource.
    missingId: {
      // Lookups run in alphabetical order of ID names. When several views are missing, the one
      // reported is the first in that order, not the first in the layout.
      id = R.id.acerca_de;
      // findChildViewById is generic in its return type, so assigning the result to a
      // RelativeLayout local casts the found view. A view of another class under this ID throws a
      // ClassCastException instead of taking the missing-ID path.
      RelativeLayout acercaDe = ViewBindings.findChildViewById(rootView, id);
      if (acercaDe == null) {
        break missingId;
      }

      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bbdds_modulos;
      LinearLayout bbddsModulos = ViewBindings.findChildViewById(rootView, id);
      if (bbddsModulos == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      AppCompatButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_update;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.btn_updateb;
      AppCompatButton btnUpdateb = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateb == null) {
        break missingId;
      }

      id = R.id.editores;
      RelativeLayout editores = ViewBindings.findChildViewById(rootView, id);
      if (editores == null) {
        break missingId;
      }

      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      id = R.id.flechacinco;
      ImageView flechacinco = ViewBindings.findChildViewById(rootView, id);
      if (flechacinco == null) {
        break missingId;
      }

      id = R.id.flechacuatro;
      ImageView flechacuatro = ViewBindings.findChildViewById(rootView, id);
      if (flechacuatro == null) {
        break missingId;
      }

      id = R.id.flechados;
      ImageView flechados = ViewBindings.findChildViewById(rootView, id);
      if (flechados == null) {
        break missingId;
      }

      id = R.id.flechatres;
      ImageView flechatres = ViewBindings.findChildViewById(rootView, id);
      if (flechatres == null) {
        break missingId;
      }

      id = R.id.ir_perfil;
      RelativeLayout irPerfil = ViewBindings.findChildViewById(rootView, id);
      if (irPerfil == null) {
        break missingId;
      }

      id = R.id.ll_bbdd_acne;
      LinearLayout llBbddAcne = ViewBindings.findChildViewById(rootView, id);
      if (llBbddAcne == null) {
        break missingId;
      }

      id = R.id.ll_bbdd_vacunas;
      LinearLayout llBbddVacunas = ViewBindings.findChildViewById(rootView, id);
      if (llBbddVacunas == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_push;
      LinearLayout llPush = ViewBindings.findChildViewById(rootView, id);
      if (llPush == null) {
        break missingId;
      }

      id = R.id.ly_v3;
      RelativeLayout lyV3 = ViewBindings.findChildViewById(rootView, id);
      if (lyV3 == null) {
        break missingId;
      }

      id = R.id.suscripcion;
      LinearLayout suscripcion = ViewBindings.findChildViewById(rootView, id);
      if (suscripcion == null) {
        break missingId;
      }

      id = R.id.switch_push;
      // The lookup matches by ID alone. Only the cast on assignment checks that the view is a
      // platform Switch rather than a SwitchCompat.
      Switch switchPush = ViewBindings.findChildViewById(rootView, id);
      if (switchPush == null) {
        break missingId;
      }

      id = R.id.switch_theme;
      SwitchCompat switchTheme = ViewBindings.findChildViewById(rootView, id);
      if (switchTheme == null) {
        break missingId;
      }

      id = R.id.terminos;
      RelativeLayout terminos = ViewBindings.findChildViewById(rootView, id);
      if (terminos == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.txt_bbdd;
      TextView txtBbdd = ViewBindings.findChildViewById(rootView, id);
      if (txtBbdd == null) {
        break missingId;
      }

      id = R.id.txt_bbdd_acne;
      TextView txtBbddAcne = ViewBindings.findChildViewById(rootView, id);
      if (txtBbddAcne == null) {
        break missingId;
      }

      id = R.id.txt_bbdd_vacunas;
      TextView txtBbddVacunas = ViewBindings.findChildViewById(rootView, id);
      if (txtBbddVacunas == null) {
        break missingId;
      }

      id = R.id.txt_suscripcion;
      TextView txtSuscripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtSuscripcion == null) {
        break missingId;
      }

      id = R.id.txt_update_date;
      TextView txtUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateDate == null) {
        break missingId;
      }

      id = R.id.txt_version;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      id = R.id.txt_version_herr;
      TextView txtVersionHerr = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionHerr == null) {
        break missingId;
      }

      // The root is cast here rather than looked up. It throws a ClassCastException if the layout
      // root isn't a RelativeLayout, even after every child was found.
      return new ConfigViewBinding((RelativeLayout) rootView, acercaDe, bannerView, bbddsModulos,
          btnLogout, btnUpdate, btnUpdateb, editores, flecha, flechacinco, flechacuatro, flechados,
          flechatres, irPerfil, llBbddAcne, llBbddVacunas, llInfo, llPush, lyV3, suscripcion,
          switchPush, switchTheme, terminos, tv3, txtBbdd, txtBbddAcne, txtBbddVacunas,
          txtSuscripcion, txtUpdateDate, txtVersion, txtVersionHerr);
    }
    // getResourceName gives the full name in package:type/entry form, for example ending in
    // id/txt_version_herr when only that last lookup failed. A NullPointerException is thrown even
    // though no null was dereferenced, so callers see missing views as that exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the registro_mx_step_2 layout to twelve typed fields that are final and
 * non-null. inflate inflates the layout, adds the root to a parent only on request, then calls
 * bind. bind finds each child by ID in a fixed order and uses the private constructor once every
 * lookup has succeeded; otherwise it throws for the first missing ID. The root view must be a
 * LinearLayout.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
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
import com.cymezo.core.fendalor.common.RowContactView;

public final class RegistroMxStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field here, assigned once from a lookup that bind has already checked against null.
   */
  @NonNull
  public final AutoCompleteTextView autocompleteMail;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final RowContactView contactView;

  @NonNull
  public final EditText fechaNacimiento;

  @NonNull
  public final RelativeLayout helpPassTooltip;

  @NonNull
  public final ImageView iconHelpPass;

  @NonNull
  public final LinearLayout llLatam;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText repassword;

  @NonNull
  public final RelativeLayout rlSelectEspec;

  @NonNull
  public final TextView txtUserEspec;

  /**
   * Held like any other bound view; nothing in this class loads content into it.
   */
  @NonNull
  public final WebView webViewTerminosServicio;

  /**
   * Private, so instances exist only after bind has found all twelve views.
   */
  private RegistroMxStep2Binding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView autocompleteMail, @NonNull AppCompatButton btnRegister,
      @NonNull RowContactView contactView, @NonNull EditText fechaNacimiento,
      @NonNull RelativeLayout helpPassTooltip, @NonNull ImageView iconHelpPass,
      @NonNull LinearLayout llLatam, @NonNull EditText password, @NonNull EditText repassword,
      @NonNull RelativeLayout rlSelectEspec, @NonNull TextView txtUserEspec,
      @NonNull WebView webViewTerminosServicio) {
    this.rootView = rootView;
    this.autocompleteMail = autocompleteMail;
    this.btnRegister = btnRegister;
    this.contactView = contactView;
    this.fechaNacimiento = fechaNacimiento;
    this.helpPassTooltip = helpPassTooltip;
    this.iconHelpPass = iconHelpPass;
    this.llLatam = llLatam;
    this.password = password;
    this.repassword = repassword;
    this.rlSelectEspec = rlSelectEspec;
    this.txtUserEspec = txtUserEspec;
    this.webViewTerminosServicio = webViewTerminosServicio;
  }

  /**
   * Returns the view passed to bind, under which each bound field was found.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistroMxStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistroMxStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; a given parent is used only for the root's layout params,
    // and attaching is done by the addView below.
    View root = inflater.inflate(R.layout.registro_mx_step_2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // Because bind follows the addView, a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static RegistroMxStep2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // The first absent view ends the search. For example, with autocomplete_mail, btn_register and
    // contact_view present but fecha_nacimiento missing, the block exits with id holding
    // R.id.fecha_nacimiento, and password and the later IDs are never checked.
    missingId: {
      id = R.id.autocomplete_mail;
      // findChildViewById searches only beneath rootView; a view with this ID but of another class
      // causes ClassCastException at this assignment.
      AutoCompleteTextView autocompleteMail = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteMail == null) {
        break missingId;
      }

      id = R.id.btn_register;
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.contact_view;
      RowContactView contactView = ViewBindings.findChildViewById(rootView, id);
      if (contactView == null) {
        break missingId;
      }

      id = R.id.fecha_nacimiento;
      EditText fechaNacimiento = ViewBindings.findChildViewById(rootView, id);
      if (fechaNacimiento == null) {
        break missingId;
      }

      id = R.id.help_pass_tooltip;
      RelativeLayout helpPassTooltip = ViewBindings.findChildViewById(rootView, id);
      if (helpPassTooltip == null) {
        break missingId;
      }

      id = R.id.icon_help_pass;
      ImageView iconHelpPass = ViewBindings.findChildViewById(rootView, id);
      if (iconHelpPass == null) {
        break missingId;
      }

      id = R.id.ll_latam;
      LinearLayout llLatam = ViewBindings.findChildViewById(rootView, id);
      if (llLatam == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.repassword;
      EditText repassword = ViewBindings.findChildViewById(rootView, id);
      if (repassword == null) {
        break missingId;
      }

      id = R.id.rl_select_espec;
      RelativeLayout rlSelectEspec = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectEspec == null) {
        break missingId;
      }

      id = R.id.txt_user_espec;
      TextView txtUserEspec = ViewBindings.findChildViewById(rootView, id);
      if (txtUserEspec == null) {
        break missingId;
      }

      id = R.id.webViewTerminosServicio;
      WebView webViewTerminosServicio = ViewBindings.findChildViewById(rootView, id);
      if (webViewTerminosServicio == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException unless
      // the root is a LinearLayout.
      return new RegistroMxStep2Binding((LinearLayout) rootView, autocompleteMail, btnRegister,
          contactView, fechaNacimiento, helpPassTooltip, iconHelpPass, llLatam, password,
          repassword, rlSelectEspec, txtUserEspec, webViewTerminosServicio);
    }
    // Converts the failed numeric id to its package:type/entry name so the exception message names
    // the view, for example ending in id/repassword if that was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

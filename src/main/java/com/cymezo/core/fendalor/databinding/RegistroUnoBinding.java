/*
 * Binds the views of the registro_uno layout, a LinearLayout root with seven required widgets, to
 * final typed fields. Both inflate overloads funnel into bind, and that is the only path to the
 * private constructor. bind looks up autocompleteMail through repassword in a fixed order and
 * throws on the first one that is missing. As a result, an instance exists only when the whole
 * layout matched.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class RegistroUnoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView autocompleteMail;

  @NonNull
  public final AppCompatButton btnNextStep;

  @NonNull
  public final ImageView flecha;

  @NonNull
  public final RelativeLayout goLogin;

  @NonNull
  public final RelativeLayout helpPassTooltip;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText repassword;

  /**
   * Reached only from bind after all seven lookups succeeded; it only assigns the fields.
   */
  private RegistroUnoBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView autocompleteMail, @NonNull AppCompatButton btnNextStep,
      @NonNull ImageView flecha, @NonNull RelativeLayout goLogin,
      @NonNull RelativeLayout helpPassTooltip, @NonNull EditText password,
      @NonNull EditText repassword) {
    this.rootView = rootView;
    this.autocompleteMail = autocompleteMail;
    this.btnNextStep = btnNextStep;
    this.flecha = flecha;
    this.goLogin = goLogin;
    this.helpPassTooltip = helpPassTooltip;
    this.password = password;
    this.repassword = repassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistroUnoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params; the caller places
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistroUnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root instead of parent. When
    // attaching is requested, addView below does it, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.registro_uno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistroUnoBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block with id set to the view that failed, skipping
    // construction. For example, if password is missing, id holds R.id.password, and the later
    // repassword check never runs.
    missingId: {
      id = R.id.autocomplete_mail;
      // The typed assignment casts the found view. A view with the right id but a different class
      // fails with ClassCastException, not with the missing-view exception.
      AutoCompleteTextView autocompleteMail = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteMail == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      AppCompatButton btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      id = R.id.go_login;
      RelativeLayout goLogin = ViewBindings.findChildViewById(rootView, id);
      if (goLogin == null) {
        break missingId;
      }

      id = R.id.help_pass_tooltip;
      RelativeLayout helpPassTooltip = ViewBindings.findChildViewById(rootView, id);
      if (helpPassTooltip == null) {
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

      // rootView must itself be a LinearLayout, or this cast throws even though every child was
      // found.
      return new RegistroUnoBinding((LinearLayout) rootView, autocompleteMail, btnNextStep, flecha,
          goLogin, helpPassTooltip, password, repassword);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // id that broke the layout contract.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

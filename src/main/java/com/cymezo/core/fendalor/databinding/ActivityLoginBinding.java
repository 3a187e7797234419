/*
 * Gives typed access to the seven views of the activity_login layout that sit under its
 * LinearLayout root. inflate builds the layout and hands the tree to bind. bind looks each view up
 * by ID in a fixed order and constructs the binding only once all seven are found. Every field is
 * final and set once in the constructor, and getRoot returns the same root that bind received.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final ImageView btnMail;

  @NonNull
  public final LinearLayout btnRememberPass;

  @NonNull
  public final ImageView iconWorld;

  @NonNull
  public final TextInputEditText inputPass;

  @NonNull
  public final EditText inputUser;

  @NonNull
  public final TextView txtYaRegistrado;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnLogin,
      @NonNull ImageView btnMail, @NonNull LinearLayout btnRememberPass,
      @NonNull ImageView iconWorld, @NonNull TextInputEditText inputPass,
      @NonNull EditText inputUser, @NonNull TextView txtYaRegistrado) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnMail = btnMail;
    this.btnRememberPass = btnRememberPass;
    this.iconWorld = iconWorld;
    this.inputPass = inputPass;
    this.inputUser = inputUser;
    this.txtYaRegistrado = txtYaRegistrado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach because with attaching it would return parent instead of
   * the layout root, and bind needs the layout root. Attaching is then done separately by addView.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order and stop at the first miss. If btn_mail and input_pass are
    // both absent, id still holds R.id.btn_mail when the block is left, so only btn_mail is
    // reported.
    missingId: {
      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_mail;
      ImageView btnMail = ViewBindings.findChildViewById(rootView, id);
      if (btnMail == null) {
        break missingId;
      }

      id = R.id.btn_remember_pass;
      LinearLayout btnRememberPass = ViewBindings.findChildViewById(rootView, id);
      if (btnRememberPass == null) {
        break missingId;
      }

      id = R.id.icon_world;
      ImageView iconWorld = ViewBindings.findChildViewById(rootView, id);
      if (iconWorld == null) {
        break missingId;
      }

      id = R.id.input_pass;
      TextInputEditText inputPass = ViewBindings.findChildViewById(rootView, id);
      if (inputPass == null) {
        break missingId;
      }

      id = R.id.input_user;
      EditText inputUser = ViewBindings.findChildViewById(rootView, id);
      if (inputUser == null) {
        break missingId;
      }

      id = R.id.txtYaRegistrado;
      TextView txtYaRegistrado = ViewBindings.findChildViewById(rootView, id);
      if (txtYaRegistrado == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views. The unchecked cast requires
      // the layout root to be a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, btnMail, btnRememberPass,
          iconWorld, inputPass, inputUser, txtYaRegistrado);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

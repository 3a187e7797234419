/*
 * Binds the dialog_rem_pass layout, a root LinearLayout with an AppCompatButton, a TextView and an
 * EditText, to public final fields. inflate produces the view tree, and bind checks the three
 * children in order. bind returns a binding only when all are present and otherwise throws with
 * the first missing id.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

/**
 * View binding for the dialog_rem_pass layout.
 */
public final class DialogRemPassBinding implements ViewBinding {
  /**
   * Set only through the private constructor, which bind calls after casting the root to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnEnviar;

  @NonNull
  public final TextView txtmail;

  @NonNull
  public final EditText usermail;

  private DialogRemPassBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnEnviar,
      @NonNull TextView txtmail, @NonNull EditText usermail) {
    this.rootView = rootView;
    this.btnEnviar = btnEnviar;
    this.txtmail = txtmail;
    this.usermail = usermail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params, with attachToRoot false. addView
   * then attaches when asked, which needs a non-null parent.
   */
  @NonNull
  public static DialogRemPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rem_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemPassBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so the error names the first missing view.
    int id;
    // The order is btnEnviar, txtmail, usermail. If btnEnviar is missing, id is R.id.btnEnviar and
    // neither later view is looked up.
    missingId:
    {
      id = R.id.btnEnviar;
      AppCompatButton btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.txtmail;
      TextView txtmail = ViewBindings.findChildViewById(rootView, id);
      if (txtmail == null) {
        break missingId;
      }

      id = R.id.usermail;
      EditText usermail = ViewBindings.findChildViewById(rootView, id);
      if (usermail == null) {
        break missingId;
      }

      return new DialogRemPassBinding((LinearLayout) rootView, btnEnviar, txtmail, usermail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

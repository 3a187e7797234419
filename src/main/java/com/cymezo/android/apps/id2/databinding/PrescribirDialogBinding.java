/*
 * Wraps the prescribir_dialog layout in typed references to its two buttons and two text inputs
 * under a LinearLayout root. Both inflate methods build the view tree and pass its root to bind.
 * bind looks up each child by ID and creates an instance only after all four are found, so every
 * field of a returned binding is non-null and points into that one tree.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

import com.google.android.material.textfield.TextInputEditText;

public final class PrescribirDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final TextInputEditText etMail;

  @NonNull
  public final TextInputEditText etWs;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PrescribirDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOk,
      @NonNull TextInputEditText etMail, @NonNull TextInputEditText etWs) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etMail = etMail;
    this.etWs = etWs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrescribirDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrescribirDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be resolved. Attaching is left
    // to the next step, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.prescribir_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrescribirDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block while id still holds the ID that failed, so only the
    // first missing view is reported. For example, an absent et_mail leaves id equal to
    // R.id.et_mail, and btn_cancel and btn_ok have already been found.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_mail;
      TextInputEditText etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.et_ws;
      TextInputEditText etWs = ViewBindings.findChildViewById(rootView, id);
      if (etWs == null) {
        break missingId;
      }

      // The cast means bind throws ClassCastException when handed a root that is not a
      // LinearLayout.
      return new PrescribirDialogBinding((LinearLayout) rootView, btnCancel, btnOk, etMail, etWs);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

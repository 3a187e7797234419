/*
 * Gives typed access to the activity_aviso_bbdd layout under a RelativeLayout root: a title and a
 * text, an OK button, a scroll view and an included separator. inflate builds the view tree and
 * hands it to bind. bind finds each required child by ID in a fixed order and stops at the first
 * one that is absent, throwing with its name; otherwise it returns a holder with every field set.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
 * En el onCreate : ActivityAvisoBbddBinding miActividadBinding = ActivityAvisoBbddBinding.inflate(getLayoutInflater()); // sustituye a setContentView()
 * En el onCreateview: ActivityAvisoBbddBinding miActividadBinding = ActivityAvisoBbddBinding.inflate(inflater, container, false); // sustituye a inflater.inflate
 *
 */
public final class ActivityAvisoBbddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertDialogText;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final ScrollView scrollviewDialog;

  /**
   * Holds a nested binding made from the view with ID separador, not the raw view itself.
   */
  @NonNull
  public final LineSeparatorBinding separador;

  private ActivityAvisoBbddBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertDialogText, @NonNull TextView alertDialogTitle,
      @NonNull AppCompatButton btnOk, @NonNull ScrollView scrollviewDialog,
      @NonNull LineSeparatorBinding separador) {
    this.rootView = rootView;
    this.alertDialogText = alertDialogText;
    this.alertDialogTitle = alertDialogTitle;
    this.btnOk = btnOk;
    this.scrollviewDialog = scrollviewDialog;
    this.separador = separador;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvisoBbddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvisoBbddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; a non-null parent still supplies the layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_aviso_bbdd, parent, false);
    // A true flag with a null parent would fail at addView, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvisoBbddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, if a break follows, the error path reports exactly
      // that ID. For example, a layout lacking btn_ok fails with btn_ok's name, and the scroll
      // view and separator are never searched.
      id = R.id.alert_dialog_text;
      TextView alertDialogText = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogText == null) {
        break missingId;
      }

      id = R.id.alert_dialog_title;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.scrollview_dialog;
      ScrollView scrollviewDialog = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewDialog == null) {
        break missingId;
      }

      id = R.id.separador;
      // This view is typed as a plain View because it is wrapped by LineSeparatorBinding below
      // rather than stored directly.
      View separador = ViewBindings.findChildViewById(rootView, id);
      if (separador == null) {
        break missingId;
      }
      LineSeparatorBinding binding_separador = LineSeparatorBinding.bind(separador);

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityAvisoBbddBinding((RelativeLayout) rootView, alertDialogText,
          alertDialogTitle, btnOk, scrollviewDialog, binding_separador);
    }
    // This line is reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_send_biblioteca layout to a LinearLayout root and five required child views,
 * one of them a CountryCodePicker. inflate builds the tree and passes its root to bind, which
 * resolves the children in a fixed order and throws as soon as one is absent. Once built, the
 * binding's public fields are read directly and nothing is looked up again.
 */
package com.cymezo.android.apps.id2.databinding;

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

import com.cymezo.android.apps.id2.R;
import com.hbb20.CountryCodePicker;

public final class DialogSendBibliotecaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton botonCancel;

  @NonNull
  public final AppCompatButton botonOk;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText mail;

  @NonNull
  public final TextView titulo;

  /**
   * Parameter order must match the call in bind; botonCancel and botonOk share a type, so a swap
   * would compile and wire the wrong buttons.
   */
  private DialogSendBibliotecaBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton botonCancel, @NonNull AppCompatButton botonOk,
      @NonNull CountryCodePicker ccp, @NonNull EditText mail, @NonNull TextView titulo) {
    this.rootView = rootView;
    this.botonCancel = botonCancel;
    this.botonOk = botonOk;
    this.ccp = ccp;
    this.mail = mail;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendBibliotecaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendBibliotecaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view manually keeps root as the inflated
    // layout itself; inflating with true would instead return the parent.
    View root = inflater.inflate(R.layout.dialog_send_biblioteca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendBibliotecaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.boton_cancel;
      AppCompatButton botonCancel = ViewBindings.findChildViewById(rootView, id);
      if (botonCancel == null) {
        break missingId;
      }

      id = R.id.boton_ok;
      AppCompatButton botonOk = ViewBindings.findChildViewById(rootView, id);
      if (botonOk == null) {
        break missingId;
      }

      id = R.id.ccp;
      // The lookup is generic and its result is cast on assignment. If the layout's ccp is not a
      // CountryCodePicker, ClassCastException is thrown before the null check.
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.mail;
      EditText mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      return new DialogSendBibliotecaBinding((LinearLayout) rootView, botonCancel, botonOk, ccp,
          mail, titulo);
    }
    // getResourceName returns the full resource name, so a missing mail view yields a message
    // ending in id/mail, and titulo is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

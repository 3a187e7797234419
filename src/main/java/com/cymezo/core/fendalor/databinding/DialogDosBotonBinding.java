/*
 * Binds the dialog_dos_boton layout, a LinearLayout root with two AppCompat buttons and two text
 * views, and exposes each as a public final field. Instances come only from bind, called directly
 * or through inflate, and bind builds one only when all four children are present.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class DialogDosBotonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton botonCancel;

  @NonNull
  public final AppCompatButton botonOk;

  @NonNull
  public final TextView contenido;

  @NonNull
  public final TextView titulo;

  private DialogDosBotonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton botonCancel, @NonNull AppCompatButton botonOk,
      @NonNull TextView contenido, @NonNull TextView titulo) {
    this.rootView = rootView;
    this.botonCancel = botonCancel;
    this.botonOk = botonOk;
    this.contenido = contenido;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDosBotonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDosBotonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only provides layout params. attachToParent
    // true requires a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.dialog_dos_boton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDosBotonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing breaks out to report its ID.
    int id;
    missingId: {
      // DialogChangePassBinding looks up these same button IDs. The search here runs beneath this
      // binding's own root, so the shared names resolve to this layout's views.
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

      id = R.id.contenido;
      TextView contenido = ViewBindings.findChildViewById(rootView, id);
      if (contenido == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      // The root cast runs last, after the four children are found, and throws a
      // ClassCastException if the layout's top element isn't a LinearLayout.
      return new DialogDosBotonBinding((LinearLayout) rootView, botonCancel, botonOk, contenido,
          titulo);
    }
    // For example, if only titulo is missing, the first three lookups succeed, id holds
    // R.id.titulo at the break, and the message ends with id/titulo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

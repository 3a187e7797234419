/*
 * Binds the dialog_primer_location layout, a root LinearLayout with two AppCompatButtons and two
 * TextViews, to public final fields. inflate builds the view tree and passes it to bind. bind is
 * the only path to the private constructor, so a binding exists only after all four children have
 * been found.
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

/**
 * View binding for the dialog_primer_location layout.
 */
public final class DialogPrimerLocationBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnLuego;

  @NonNull
  public final AppCompatButton btnPermitir;

  @NonNull
  public final TextView contenido;

  @NonNull
  public final TextView titulo;

  private DialogPrimerLocationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnLuego, @NonNull AppCompatButton btnPermitir,
      @NonNull TextView contenido, @NonNull TextView titulo) {
    this.rootView = rootView;
    this.btnLuego = btnLuego;
    this.btnPermitir = btnPermitir;
    this.contenido = contenido;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrimerLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation, and attaching is a separate addView
   * step, so attachToParent true with a null parent throws on that call.
   */
  @NonNull
  public static DialogPrimerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_primer_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrimerLocationBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so the error names the first missing view.
    int id;
    // The ids btnLuego, btnPermitir, contenido and titulo are checked in that order. Example: if
    // both buttons exist but contenido does not, the break leaves id at R.id.contenido and titulo
    // is never checked.
    missingId:
    {
      id = R.id.btnLuego;
      AppCompatButton btnLuego = ViewBindings.findChildViewById(rootView, id);
      if (btnLuego == null) {
        break missingId;
      }

      id = R.id.btnPermitir;
      AppCompatButton btnPermitir = ViewBindings.findChildViewById(rootView, id);
      if (btnPermitir == null) {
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

      return new DialogPrimerLocationBinding((LinearLayout) rootView, btnLuego, btnPermitir,
          contenido, titulo);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

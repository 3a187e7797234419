/*
 * Binds the notas_visor layout: two AppCompatButtons and two TextViews under a RelativeLayout
 * root. inflate creates the view tree and hands it to bind, which resolves btn_edit_note,
 * btn_show_note, txt_contenido and txt_fecha in that order. The first one not found is named in a
 * NullPointerException, so a returned binding has all four fields non-null.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class NotasVisorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both button fields are AppCompatButton, so the views under btn_edit_note and btn_show_note
   * must be that type or a subclass.
   */
  @NonNull
  public final AppCompatButton btnEditNote;

  @NonNull
  public final AppCompatButton btnShowNote;

  @NonNull
  public final TextView txtContenido;

  @NonNull
  public final TextView txtFecha;

  private NotasVisorBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnEditNote, @NonNull AppCompatButton btnShowNote,
      @NonNull TextView txtContenido, @NonNull TextView txtFecha) {
    this.rootView = rootView;
    this.btnEditNote = btnEditNote;
    this.btnShowNote = btnShowNote;
    this.txtContenido = txtContenido;
    this.txtFecha = txtFecha;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotasVisorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotasVisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notas_visor, parent, false);
    if (attachToParent) {
      // The root is inflated unattached and added here, so the return value is the inflated root
      // in both cases.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotasVisorBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block lets each null check jump straight to the error path with a single break,
    // while id records which lookup failed.
    missingId: {
      id = R.id.btn_edit_note;
      AppCompatButton btnEditNote = ViewBindings.findChildViewById(rootView, id);
      if (btnEditNote == null) {
        break missingId;
      }

      id = R.id.btn_show_note;
      AppCompatButton btnShowNote = ViewBindings.findChildViewById(rootView, id);
      if (btnShowNote == null) {
        break missingId;
      }

      id = R.id.txt_contenido;
      TextView txtContenido = ViewBindings.findChildViewById(rootView, id);
      if (txtContenido == null) {
        break missingId;
      }

      id = R.id.txt_fecha;
      TextView txtFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtFecha == null) {
        break missingId;
      }

      return new NotasVisorBinding((RelativeLayout) rootView, btnEditNote, btnShowNote,
          txtContenido, txtFecha);
    }
    // For example, a layout that lacks txt_fecha but holds the other three views reaches here with
    // id set to R.id.txt_fecha, after three successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

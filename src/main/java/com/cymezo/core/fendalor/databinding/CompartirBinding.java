/*
 * Binds the compartir layout: a LinearLayout root containing five LinearLayout button containers,
 * an image and a text. inflate creates the views and passes the root to bind. bind looks up all
 * seven by camelCase ids that match the field names, in the order declared. It builds the binding
 * only when each lookup succeeds and otherwise throws, naming the first missing id.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class CompartirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The button fields are LinearLayout containers, not Button widgets, so the views with these ids
   * must be LinearLayouts.
   */
  @NonNull
  public final LinearLayout btnEmail;

  @NonNull
  public final LinearLayout btnFacebook;

  @NonNull
  public final LinearLayout btnMensaje;

  @NonNull
  public final LinearLayout btnTwitter;

  @NonNull
  public final LinearLayout btnWhatsapp;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textInvitar;

  /**
   * Private, so instances come only from bind, after all seven lookups succeed. The fields are
   * final and set once.
   */
  private CompartirBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnEmail,
      @NonNull LinearLayout btnFacebook, @NonNull LinearLayout btnMensaje,
      @NonNull LinearLayout btnTwitter, @NonNull LinearLayout btnWhatsapp,
      @NonNull ImageView imageView, @NonNull TextView textInvitar) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnFacebook = btnFacebook;
    this.btnMensaje = btnMensaje;
    this.btnTwitter = btnTwitter;
    this.btnWhatsapp = btnWhatsapp;
    this.imageView = imageView;
    this.textInvitar = textInvitar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompartirBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompartirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attachment is done by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.compartir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompartirBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // The order of lookups decides the reported id. A layout missing both btnEmail and textInvitar
    // reports btnEmail, because it is checked first.
    missingId: {
      id = R.id.btnEmail;
      LinearLayout btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnFacebook;
      LinearLayout btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnMensaje;
      LinearLayout btnMensaje = ViewBindings.findChildViewById(rootView, id);
      if (btnMensaje == null) {
        break missingId;
      }

      id = R.id.btnTwitter;
      LinearLayout btnTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnTwitter == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      LinearLayout btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Last lookup, so textInvitar is reported only when the other six views were all found.
      id = R.id.textInvitar;
      TextView textInvitar = ViewBindings.findChildViewById(rootView, id);
      if (textInvitar == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout, after all seven children
      // were already resolved.
      return new CompartirBinding((LinearLayout) rootView, btnEmail, btnFacebook, btnMensaje,
          btnTwitter, btnWhatsapp, imageView, textInvitar);
    }
    // Resolves the kept id to its resource name, in package:type/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

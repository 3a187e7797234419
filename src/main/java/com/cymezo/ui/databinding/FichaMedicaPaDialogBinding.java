/*
 * Wraps the views of the ficha_medica_pa_dialog layout in typed fields: a card root holding a
 * close image, a RecyclerView and a title text. Both inflate overloads pass the inflated view to
 * bind, which can also be called on a view that is already inflated. bind looks up each child by
 * ID and fails at once if any is absent. All fields are final and set once, so one binding always
 * refers to one inflated tree.
 */
package com.cymezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.ui.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class FichaMedicaPaDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView imvClose;

  @NonNull
  public final RecyclerView rvPa;

  @NonNull
  public final MaterialTextView tvTitle;

  private FichaMedicaPaDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView imvClose, @NonNull RecyclerView rvPa,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.imvClose = imvClose;
    this.rvPa = rvPa;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FichaMedicaPaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout params from the XML are not resolved against any container and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FichaMedicaPaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the inflater still uses parent to build layout
    // params and the view is added by hand afterwards; attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.ficha_medica_pa_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FichaMedicaPaDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out to one shared error path, with id still holding the ID that
    // was not found; if rv_pa is absent, id equals R.id.rv_pa when the block is left, and tv_title
    // is never looked up.
    missingId: {
      id = R.id.imv_close;
      AppCompatImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.rv_pa;
      RecyclerView rvPa = ViewBindings.findChildViewById(rootView, id);
      if (rvPa == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; any other root type throws
      // ClassCastException.
      return new FichaMedicaPaDialogBinding((MaterialCardView) rootView, imvClose, rvPa, tvTitle);
    }
    // Turns the numeric ID into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

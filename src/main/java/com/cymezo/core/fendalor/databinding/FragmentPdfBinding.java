/*
 * Ties the fragment_pdf layout to typed references: a LinearLayout root holding a TextView and a
 * PDFView. Callers either use one of the two inflate overloads, which end in bind, or pass an
 * already inflated view straight to bind. bind looks up each child by id in a fixed order and
 * builds the binding only when all of them are present. Otherwise it throws, naming the first
 * missing id.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class FragmentPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView numPag;

  @NonNull
  public final PDFView pdfview;

  private FragmentPdfBinding(@NonNull LinearLayout rootView, @NonNull TextView numPag,
      @NonNull PDFView pdfview) {
    this.rootView = rootView;
    this.numPag = numPag;
    this.pdfview = pdfview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false keeps
    // the root detached so that only the explicit addView below attaches it, and only once.
    View root = inflater.inflate(R.layout.fragment_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.num_pag;
      TextView numPag = ViewBindings.findChildViewById(rootView, id);
      if (numPag == null) {
        break missingId;
      }

      id = R.id.pdfview;
      PDFView pdfview = ViewBindings.findChildViewById(rootView, id);
      if (pdfview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPdfBinding((LinearLayout) rootView, numPag, pdfview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the single text view of the intro_frases layout, whose root is a LinearLayout. inflate
 * builds the tree and passes its root to bind. bind either returns a binding holding that text
 * view or throws an exception naming txt_frase when it is absent.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

public final class IntroFrasesBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtFrase;

  private IntroFrasesBinding(@NonNull LinearLayout rootView, @NonNull TextView txtFrase) {
    this.rootView = rootView;
    this.txtFrase = txtFrase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFrasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFrasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned. A non-null parent still shapes its
    // layout parameters, and attachment happens manually.
    View root = inflater.inflate(R.layout.intro_frases, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFrasesBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error path can report only txt_frase.
    missingId: {
      id = R.id.txt_frase;
      TextView txtFrase = ViewBindings.findChildViewById(rootView, id);
      if (txtFrase == null) {
        break missingId;
      }

      return new IntroFrasesBinding((LinearLayout) rootView, txtFrase);
    }
    // Turns the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

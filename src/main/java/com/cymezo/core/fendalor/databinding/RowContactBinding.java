/*
 * Binds the row_contact layout, a LinearLayout root with a single ImageView, btnMail. Both inflate
 * overloads end in bind, which makes one lookup and either builds the binding or throws naming
 * btn_mail.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class RowContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMail;

  private RowContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnMail) {
    this.rootView = rootView;
    this.btnMail = btnMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached, so the caller must place getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root is returned. When attachToParent is true, addView
    // below attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.row_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContactBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // With a single lookup, a break here always means btn_mail was not found beneath rootView.
    missingId: {
      id = R.id.btn_mail;
      // A view with id btn_mail that is not an ImageView throws ClassCastException on this
      // assignment instead of reaching the null check.
      ImageView btnMail = ViewBindings.findChildViewById(rootView, id);
      if (btnMail == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout.
      return new RowContactBinding((LinearLayout) rootView, btnMail);
    }
    // getResourceName gives the package:type/entry form of btn_mail for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

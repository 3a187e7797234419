/*
 * Binds the tabs_fendalor layout, whose only looked-up child is the TextView with ID imageView1.
 * The inflate overloads inflate that layout and pass the result to bind.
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

/**
 * Holds the single text view of the tabs_fendalor layout. The root must be a LinearLayout or bind
 * fails with a ClassCastException.
 */
public final class TabsFendalorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageView1;

  private TabsFendalorBinding(@NonNull LinearLayout rootView, @NonNull TextView imageView1) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsFendalorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsFendalorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the returned root is in no parent, and the caller must add
    // getRoot() itself. With true, parent must be non-null.
    View root = inflater.inflate(R.layout.tabs_fendalor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsFendalorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The view found under imageView1 is typed as a TextView. Any other widget there makes this
      // assignment throw ClassCastException.
      id = R.id.imageView1;
      TextView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      return new TabsFendalorBinding((LinearLayout) rootView, imageView1);
    }
    // Only reached when the lookup failed. getResourceName turns the stored numeric ID back into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

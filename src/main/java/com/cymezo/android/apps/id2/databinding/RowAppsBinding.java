/*
 * Gives typed access to the three views of a row_apps row, two text views and an image under a
 * RelativeLayout root. inflate builds the row and passes it to bind, and bind finds each child by
 * ID. Construction happens only if all three are present; otherwise bind throws naming the first
 * missing one.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;


public final class RowAppsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentApp;

  @NonNull
  public final ImageView iconoApp;

  @NonNull
  public final TextView titleApp;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private RowAppsBinding(@NonNull RelativeLayout rootView, @NonNull TextView contentApp,
      @NonNull ImageView iconoApp, @NonNull TextView titleApp) {
    this.rootView = rootView;
    this.contentApp = contentApp;
    this.iconoApp = iconoApp;
    this.titleApp = titleApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the row itself. With a non-null parent, the row
    // still receives that parent's layout parameters.
    View root = inflater.inflate(R.layout.row_apps, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAppsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id unchanged. If icono_app is missing, content_app was found
    // and the message names icono_app; title_app is never searched.
    missingId: {
      id = R.id.content_app;
      TextView contentApp = ViewBindings.findChildViewById(rootView, id);
      if (contentApp == null) {
        break missingId;
      }

      id = R.id.icono_app;
      ImageView iconoApp = ViewBindings.findChildViewById(rootView, id);
      if (iconoApp == null) {
        break missingId;
      }

      id = R.id.title_app;
      TextView titleApp = ViewBindings.findChildViewById(rootView, id);
      if (titleApp == null) {
        break missingId;
      }

      // The cast requires the row's top element to be a RelativeLayout, or bind throws
      // ClassCastException.
      return new RowAppsBinding((RelativeLayout) rootView, contentApp, iconoApp, titleApp);
    }
    // getResourceName converts the failed numeric ID into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_notificaciones layout: a FrameLayout root and one required RecyclerView with
 * the id recyclerNotifications. inflate builds the tree and passes its root to bind. bind searches
 * under that root for the id, throws a NullPointerException naming it when absent, and otherwise
 * wraps both views. The binding only holds references; it sets no adapter or layout manager on the
 * list.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;


public final class FragmentNotificacionesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerNotifications;

  private FragmentNotificacionesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerNotifications) {
    this.rootView = rootView;
    this.recyclerNotifications = recyclerNotifications;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificacionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the FrameLayout root itself. The root still gets layout
    // parameters from parent when one is given.
    View root = inflater.inflate(R.layout.fragment_notificaciones, parent, false);
    // Reached only when attachToParent is true, which requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificacionesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.recyclerNotifications;
      // Typed as RecyclerView, so a view of another class with this id throws ClassCastException
      // here instead of reaching the missing-view exception.
      RecyclerView recyclerNotifications = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNotifications == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout for this cast to succeed.
      return new FragmentNotificacionesBinding((FrameLayout) rootView, recyclerNotifications);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

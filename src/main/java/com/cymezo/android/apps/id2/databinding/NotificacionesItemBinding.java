/*
 * Binds the notificaciones_item layout, whose root is a ConstraintLayout, to typed fields. The
 * fields are a LinearLayout of actions, a FrameLayout, one AppCompatImageView and three
 * AppCompatTextViews. A caller either inflates the layout, optionally into a parent, or passes an
 * existing tree to bind. bind resolves the six ids in a fixed order and throws naming the first
 * that is absent; otherwise it returns a holder whose fields are final.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;


public final class NotificacionesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final FrameLayout icUnread;

  @NonNull
  public final AppCompatTextView notiContent;

  @NonNull
  public final AppCompatTextView notiDate;

  @NonNull
  public final AppCompatImageView notiImage;

  @NonNull
  public final AppCompatTextView notiTitle;

  private NotificacionesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull FrameLayout icUnread,
      @NonNull AppCompatTextView notiContent, @NonNull AppCompatTextView notiDate,
      @NonNull AppCompatImageView notiImage, @NonNull AppCompatTextView notiTitle) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.icUnread = icUnread;
    this.notiContent = notiContent;
    this.notiDate = notiDate;
    this.notiImage = notiImage;
    this.notiTitle = notiTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call; this is the view to add to a container when the layout
    // was inflated unattached.
    return rootView;
  }

  @NonNull
  public static NotificacionesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificacionesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root get layout parameters suited to that parent
    // without the inflater adding it. The following check decides whether to add it.
    View root = inflater.inflate(R.layout.notificaciones_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificacionesItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each lookup's id is stored before the search so that the failure path can name it; each
    // search covers the views below the root.
    missingId: {
      id = R.id.actions_container;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, R.id.actions_container);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.ic_unread;
      FrameLayout icUnread = ViewBindings.findChildViewById(rootView, R.id.ic_unread);
      if (icUnread == null) {
        break missingId;
      }

      id = R.id.noti_content;
      // All three text fields share the AppCompatTextView type, so any view under these ids that
      // is not one fails at its assignment with ClassCastException.
      AppCompatTextView notiContent = ViewBindings.findChildViewById(rootView, R.id.noti_content);
      if (notiContent == null) {
        break missingId;
      }

      id = R.id.noti_date;
      AppCompatTextView notiDate = ViewBindings.findChildViewById(rootView, R.id.noti_date);
      if (notiDate == null) {
        break missingId;
      }

      id = R.id.noti_image;
      AppCompatImageView notiImage = ViewBindings.findChildViewById(rootView, R.id.noti_image);
      if (notiImage == null) {
        break missingId;
      }

      id = R.id.noti_title;
      AppCompatTextView notiTitle = ViewBindings.findChildViewById(rootView, R.id.noti_title);
      if (notiTitle == null) {
        break missingId;
      }

      return new NotificacionesItemBinding((ConstraintLayout) rootView, actionsContainer, icUnread,
          notiContent, notiDate, notiImage, notiTitle);
    }
    // For example, if only noti_image is absent, the four ids before it resolve and id is
    // R.id.noti_image. The exception message joins the fixed prefix with that id's resource name,
    // and noti_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

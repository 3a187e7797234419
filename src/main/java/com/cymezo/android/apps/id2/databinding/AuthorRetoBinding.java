/*
 * Binds R.layout.author_reto: three TextViews, an ImageView, the cabecera_links LinearLayout and a
 * ListView under a LinearLayout root. inflate creates the tree and hands the root to bind, which
 * looks up the six required children in a fixed order. The private constructor runs only when all
 * six exist, so every public field is non-null.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

public final class AuthorRetoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authorCharge;

  @NonNull
  public final TextView authorHealthCenter;

  @NonNull
  public final ImageView authorImage;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final LinearLayout cabeceraLinks;

  @NonNull
  public final ListView lista;

  /**
   * Private so that bind is the only way to build a binding, which keeps every field tied to a
   * found view.
   */
  private AuthorRetoBinding(@NonNull LinearLayout rootView, @NonNull TextView authorCharge,
      @NonNull TextView authorHealthCenter, @NonNull ImageView authorImage,
      @NonNull TextView authorName, @NonNull LinearLayout cabeceraLinks,
      @NonNull ListView lista) {
    this.rootView = rootView;
    this.authorCharge = authorCharge;
    this.authorHealthCenter = authorHealthCenter;
    this.authorImage = authorImage;
    this.authorName = authorName;
    this.cabeceraLinks = cabeceraLinks;
    this.lista = lista;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorRetoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorRetoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the inflater uses parent only for layout params.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.author_reto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorRetoBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves id on the first missing view.
    // If author_charge and author_health_center are found but author_image is not, the message
    // names author_image and the last three are never searched.
    missingId: {
      id = R.id.author_charge;
      TextView authorCharge = ViewBindings.findChildViewById(rootView, id);
      if (authorCharge == null) {
        break missingId;
      }

      id = R.id.author_health_center;
      TextView authorHealthCenter = ViewBindings.findChildViewById(rootView, id);
      if (authorHealthCenter == null) {
        break missingId;
      }

      id = R.id.author_image;
      ImageView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.cabecera_links;
      LinearLayout cabeceraLinks = ViewBindings.findChildViewById(rootView, id);
      if (cabeceraLinks == null) {
        break missingId;
      }

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      // Casting the root waits until every child is found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new AuthorRetoBinding((LinearLayout) rootView, authorCharge, authorHealthCenter,
          authorImage, authorName, cabeceraLinks, lista);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

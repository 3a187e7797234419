/*
 * Gives typed access to the views of the patologia_autores layout: three LinearLayout containers,
 * six TextViews and an included toolbar, all under a LinearLayout root. Callers either inflate the
 * layout through one of the two inflate methods, both of which end in bind, or call bind on a view
 * tree they already hold. bind looks up each required view by id in a fixed order. It then returns
 * a binding holding all of them, or throws naming the first id it could not find. The fields are
 * final, so a binding stays tied to the one tree it was built from.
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
import com.cymezo.core.fendalor.databinding.ToolbarBinding;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the root through
 * getRoot.
 */
public final class PatologiaAutoresBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPatologiaAutoresContainerAutores;

  @NonNull
  public final LinearLayout llPatologiaAutoresContainerCopyright;

  @NonNull
  public final LinearLayout llPatologiaAutoresContainerReferencias;

  @NonNull
  public final TextView textTituloPatologiaAutoresAutores;

  @NonNull
  public final TextView textTituloPatologiaAutoresCopyright;

  @NonNull
  public final TextView textTituloPatologiaAutoresReferencias;

  @NonNull
  public final TextView textautoresPatologiaAutores;

  @NonNull
  public final TextView textautoresPatologiaCopyright;

  @NonNull
  public final TextView textautoresPatologiaReferencias;

  /**
   * Holds a nested binding for the included toolbar rather than a raw View, so the toolbar's own
   * child views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private PatologiaAutoresBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPatologiaAutoresContainerAutores,
      @NonNull LinearLayout llPatologiaAutoresContainerCopyright,
      @NonNull LinearLayout llPatologiaAutoresContainerReferencias,
      @NonNull TextView textTituloPatologiaAutoresAutores,
      @NonNull TextView textTituloPatologiaAutoresCopyright,
      @NonNull TextView textTituloPatologiaAutoresReferencias,
      @NonNull TextView textautoresPatologiaAutores,
      @NonNull TextView textautoresPatologiaCopyright,
      @NonNull TextView textautoresPatologiaReferencias, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.llPatologiaAutoresContainerAutores = llPatologiaAutoresContainerAutores;
    this.llPatologiaAutoresContainerCopyright = llPatologiaAutoresContainerCopyright;
    this.llPatologiaAutoresContainerReferencias = llPatologiaAutoresContainerReferencias;
    this.textTituloPatologiaAutoresAutores = textTituloPatologiaAutoresAutores;
    this.textTituloPatologiaAutoresCopyright = textTituloPatologiaAutoresCopyright;
    this.textTituloPatologiaAutoresReferencias = textTituloPatologiaAutoresReferencias;
    this.textautoresPatologiaAutores = textautoresPatologiaAutores;
    this.textautoresPatologiaCopyright = textautoresPatologiaCopyright;
    this.textautoresPatologiaReferencias = textautoresPatologiaReferencias;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatologiaAutoresBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatologiaAutoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. Passing parent still
    // lets the inflater build layout params for the root that match the parent's type.
    View root = inflater.inflate(R.layout.patologia_autores, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view throws only after the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static PatologiaAutoresBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = com.cymezo.android.apps.id2.R.id.llPatologiaAutoresContainerAutores;
      // findChildViewById searches the views beneath rootView for this id. The result is cast to
      // the declared type, so a view of another class under this id throws ClassCastException
      // instead of returning null.
      LinearLayout llPatologiaAutoresContainerAutores = ViewBindings.findChildViewById(rootView, id);
      if (llPatologiaAutoresContainerAutores == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.llPatologiaAutoresContainerCopyright;
      LinearLayout llPatologiaAutoresContainerCopyright = ViewBindings.findChildViewById(rootView, id);
      if (llPatologiaAutoresContainerCopyright == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.llPatologiaAutoresContainerReferencias;
      LinearLayout llPatologiaAutoresContainerReferencias = ViewBindings.findChildViewById(rootView, id);
      if (llPatologiaAutoresContainerReferencias == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.textTituloPatologiaAutoresAutores;
      TextView textTituloPatologiaAutoresAutores = ViewBindings.findChildViewById(rootView, id);
      if (textTituloPatologiaAutoresAutores == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.textTituloPatologiaAutoresCopyright;
      TextView textTituloPatologiaAutoresCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textTituloPatologiaAutoresCopyright == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.textTituloPatologiaAutoresReferencias;
      TextView textTituloPatologiaAutoresReferencias = ViewBindings.findChildViewById(rootView, id);
      if (textTituloPatologiaAutoresReferencias == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.textautoresPatologiaAutores;
      TextView textautoresPatologiaAutores = ViewBindings.findChildViewById(rootView, id);
      if (textautoresPatologiaAutores == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.textautoresPatologiaCopyright;
      TextView textautoresPatologiaCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textautoresPatologiaCopyright == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.textautoresPatologiaReferencias;
      TextView textautoresPatologiaReferencias = ViewBindings.findChildViewById(rootView, id);
      if (textautoresPatologiaReferencias == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.toolbar;
      // The include is found as a plain View and handed to ToolbarBinding.bind, which checks the
      // toolbar's own children and can throw for them on its own.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Casting the root to LinearLayout means rootView itself must be a LinearLayout; any other
      // type throws ClassCastException here, after every lookup has passed.
      return new PatologiaAutoresBinding((LinearLayout) rootView,
          llPatologiaAutoresContainerAutores, llPatologiaAutoresContainerCopyright,
          llPatologiaAutoresContainerReferencias, textTituloPatologiaAutoresAutores,
          textTituloPatologiaAutoresCopyright, textTituloPatologiaAutoresReferencias,
          textautoresPatologiaAutores, textautoresPatologiaCopyright,
          textautoresPatologiaReferencias, binding_toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

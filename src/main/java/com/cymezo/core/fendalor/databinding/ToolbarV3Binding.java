/*
 * Binds the toolbar_v3 layout, whose root is a Material Components MaterialToolbar holding two
 * MaterialTextViews, toolbar_title and toolbar_title_alternative. bind first casts the root and
 * reuses it as the toolbar field. It then looks up the two titles by ID and fails on the first one
 * absent.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ToolbarV3Binding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * Refers to the same view as rootView; no separate toolbar child is looked up.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final MaterialTextView toolbarTitleAlternative;

  private ToolbarV3Binding(@NonNull MaterialToolbar rootView, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView toolbarTitle, @NonNull MaterialTextView toolbarTitleAlternative) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleAlternative = toolbarTitleAlternative;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used as the source of layout params, but the inflater never attaches the view.
    // Attachment, when asked for, is the addView below.
    View root = inflater.inflate(R.layout.toolbar_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarV3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    MaterialToolbar toolbar = (MaterialToolbar) rootView;

    // The MaterialToolbar cast above sits outside the labelled block. A wrong root type therefore
    // throws ClassCastException rather than the missing-view NullPointerException.
    int id;
    missingId: {
      id = R.id.toolbar_title;
      MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Each child must be a MaterialTextView. A plain TextView under this ID makes the assignment
      // throw ClassCastException.
      id = R.id.toolbar_title_alternative;
      MaterialTextView toolbarTitleAlternative = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleAlternative == null) {
        break missingId;
      }

      return new ToolbarV3Binding((MaterialToolbar) rootView, toolbar, toolbarTitle,
          toolbarTitleAlternative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

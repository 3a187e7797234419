/*
 * Binds the patologia_verimagenes layout, exposing its list and its toolbar as a nested
 * ToolbarBinding behind a LinearLayout root. inflate creates the view tree and hands it to bind,
 * which finds the list first and then the toolbar and throws, naming the first one it cannot find.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.databinding.ToolbarBinding;

public final class PatologiaVerimagenesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final ToolbarBinding toolbar;

  private PatologiaVerimagenesBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatologiaVerimagenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatologiaVerimagenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root instead of parent, which bind needs;
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.patologia_verimagenes, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatologiaVerimagenesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar child is wrapped by its own binding before this instance is built, so any
      // exception from that call surfaces before the constructor runs.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      return new PatologiaVerimagenesBinding((LinearLayout) rootView, list, toolbarBinding);
    }
    // Reached only through a break; getResourceName turns the missing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

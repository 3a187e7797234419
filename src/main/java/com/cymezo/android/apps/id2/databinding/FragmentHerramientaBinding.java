/*
 * Holds typed references to the root RelativeLayout and the two WebViewCalculadora children of the
 * fragment_herramienta layout. Both inflate methods build the view tree and pass its root to bind.
 * bind finds each child by id and only then calls the private constructor, so a returned binding
 * never has a null field. The first missing child ends binding with a NullPointerException that
 * names its id.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

import com.cymezo.android.apps.id2.ui.tools.webviews.WebViewCalculadora;

public final class FragmentHerramientaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebViewCalculadora webViewCalc;

  @NonNull
  public final WebViewCalculadora webViewIC;

  /**
   * Private, so bind is the only caller; it stores the views it is given and checks nothing
   * itself.
   */
  private FragmentHerramientaBinding(@NonNull RelativeLayout rootView,
      @NonNull WebViewCalculadora webViewCalc, @NonNull WebViewCalculadora webViewIC) {
    this.rootView = rootView;
    this.webViewCalc = webViewCalc;
    this.webViewIC = webViewIC;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHerramientaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHerramientaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the call returns the layout's own root rather than
    // parent. Parent still supplies layout parameters, and the manual addView below attaches the
    // root when asked.
    View root = inflater.inflate(R.layout.fragment_herramienta, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHerramientaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.webViewCalc;
      WebViewCalculadora webViewCalc = ViewBindings.findChildViewById(rootView, id);
      if (webViewCalc == null) {
        break missingId;
      }

      id = R.id.webViewIC;
      WebViewCalculadora webViewIC = ViewBindings.findChildViewById(rootView, id);
      if (webViewIC == null) {
        break missingId;
      }

      // The root of fragment_herramienta must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new FragmentHerramientaBinding((RelativeLayout) rootView, webViewCalc, webViewIC);
    }
    // Only a break reaches this line, so id holds the first lookup that returned null. For
    // example, if webViewCalc is found but webViewIC is not, the message carries the resource name
    // of R.id.webViewIC.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

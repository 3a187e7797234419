/*
 * Binds the activity_docalert_viewpager layout, exposing a ViewPager and an included toolbar under
 * a LinearLayout root. bind looks up the pager, then the toolbar, which it wraps in
 * ToolbarBinding. It throws, naming the first ID not found, and both inflate overloads go through
 * it.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cymezo.core.fendalor.R;

/**
 * BINDING de xml's , para acceder a los IDs desde codigo.
 *
 * Uso:
 * En el onCreate : ActivityDocalertViewpagerBinding miActividadBinding = ActivityDocalertViewpagerBinding.inflate(getLayoutInflater()); // sustituye a setContentView()
 * En el onCreateview: ActivityDocalertViewpagerBinding miActividadBinding = ActivityDocalertViewpagerBinding.inflate(inflater, container, false); // sustituye a inflater.inflate
 *
 */
public final class ActivityDocalertViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityDocalertViewpagerBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager pager, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocalertViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocalertViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_docalert_viewpager, parent, false);
    // Callers that attach the root must pass a non-null parent; the one-argument overload never
    // attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocalertViewpagerBinding bind(@NonNull View rootView) {
    int id;
    // The pager is checked first, so a layout missing both views reports only the pager ID.
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped only after its view is known to exist.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // This cast requires the layout's root to be a LinearLayout; the pager and toolbar are
      // searched for among its children, not the root itself.
      return new ActivityDocalertViewpagerBinding((LinearLayout) rootView, pager, binding_toolbar);
    }
    // getResourceName gives the readable name of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

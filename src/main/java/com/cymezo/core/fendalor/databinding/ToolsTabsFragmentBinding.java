/*
 * Binds the tools_tabs_fragment layout: a LinearLayout root holding the buscador view, a
 * ViewPager, and a TabHost whose parts use the framework IDs tabhost, tabs and tabcontent. bind
 * resolves buscador first and wraps it in a BuscadorBinding. It then finds the pager and the three
 * tab views, and builds the binding only when all were found.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cymezo.core.fendalor.R;

public final class ToolsTabsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BuscadorBinding buscador;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Uses the platform ID android.R.id.tabhost, not an app ID, like the tabs and tabcontent fields.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private ToolsTabsFragmentBinding(@NonNull LinearLayout rootView, @NonNull BuscadorBinding buscador,
      @NonNull ViewPager pager, @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost,
      @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.buscador = buscador;
    this.pager = pager;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsTabsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.tools_tabs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsTabsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buscador;
      View buscador = ViewBindings.findChildViewById(rootView, id);
      if (buscador == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so it exists even when a later
      // view such as pager is missing.
      BuscadorBinding binding_buscador = BuscadorBinding.bind(buscador);

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // TabHost looks up its tabs and tabcontent children by these same android.R IDs during
      // setup. Changing them in the layout would break both this lookup and the tab host.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new ToolsTabsFragmentBinding((LinearLayout) rootView, binding_buscador, pager,
          tabcontent, tabhost, tabs);
    }
    // getResourceName returns the name with its package. A missing framework view therefore shows
    // up under the android package in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated config_module_db_row layout and keeps typed references to its two text views
 * and its root LinearLayout, so callers reach them without repeated lookups. An instance comes
 * from inflate, which inflates the layout and hands the root to bind, or from calling bind
 * directly on a view that is already inflated. Either way bind checks every required child and
 * fails on the first one missing.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

public final class ConfigModuleDbRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ddbbVersion;

  @NonNull
  public final LinearLayout llConfigModuleDb;

  @NonNull
  public final TextView moduleDescription;

  private ConfigModuleDbRowBinding(@NonNull LinearLayout rootView, @NonNull TextView ddbbVersion,
      @NonNull LinearLayout llConfigModuleDb, @NonNull TextView moduleDescription) {
    this.rootView = rootView;
    this.ddbbVersion = ddbbVersion;
    this.llConfigModuleDb = llConfigModuleDb;
    this.moduleDescription = moduleDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigModuleDbRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigModuleDbRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so when attachToParent is true the parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.config_module_db_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigModuleDbRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ddbb_version;
      TextView ddbbVersion = ViewBindings.findChildViewById(rootView, id);
      if (ddbbVersion == null) {
        break missingId;
      }

      // There is no lookup here because llConfigModuleDb is the root view itself, so this field
      // and getRoot() return the same object. If the layout's root is any other type, the cast
      // throws a ClassCastException.
      LinearLayout llConfigModuleDb = (LinearLayout) rootView;

      id = R.id.module_description;
      TextView moduleDescription = ViewBindings.findChildViewById(rootView, id);
      if (moduleDescription == null) {
        break missingId;
      }

      return new ConfigModuleDbRowBinding((LinearLayout) rootView, ddbbVersion, llConfigModuleDb,
          moduleDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

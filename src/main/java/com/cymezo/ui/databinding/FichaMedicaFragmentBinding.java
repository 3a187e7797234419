/*
 * Binds the detail screen layout, a NestedScrollView containing an icon, a name label and five
 * RecyclerViews. inflate builds the tree from R.layout.ficha_medica_fragment and delegates to
 * bind. bind looks up the seven children one after another and stops at the first that is absent,
 * throwing NullPointerException with that view's resource name. When all seven are found, it
 * returns an instance whose final fields point into that one tree.
 */
package com.cymezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class FichaMedicaFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView imvIcon;

  @NonNull
  public final RecyclerView rvDorso;

  @NonNull
  public final RecyclerView rvEpigrafes;

  @NonNull
  public final RecyclerView rvInteractividad;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final RecyclerView rvPa;

  @NonNull
  public final MaterialTextView tvName;

  private FichaMedicaFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView imvIcon, @NonNull RecyclerView rvDorso,
      @NonNull RecyclerView rvEpigrafes, @NonNull RecyclerView rvInteractividad,
      @NonNull RecyclerView rvMenu, @NonNull RecyclerView rvPa, @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.imvIcon = imvIcon;
    this.rvDorso = rvDorso;
    this.rvEpigrafes = rvEpigrafes;
    this.rvInteractividad = rvInteractividad;
    this.rvMenu = rvMenu;
    this.rvPa = rvPa;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FichaMedicaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FichaMedicaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created against the parent for its layout parameters but not attached yet. The
    // following step adds it only if attachToParent is true, and it requires parent to be non-null
    // in that case.
    View root = inflater.inflate(R.layout.ficha_medica_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FichaMedicaFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its search, so leaving this block by break keeps id on the failing
    // view. For example, a layout missing only rv_pa passes the first five checks and reports
    // rv_pa.
    missingId: {
      id = R.id.imv_icon;
      AppCompatImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.rv_dorso;
      RecyclerView rvDorso = ViewBindings.findChildViewById(rootView, id);
      if (rvDorso == null) {
        break missingId;
      }

      id = R.id.rv_epigrafes;
      RecyclerView rvEpigrafes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpigrafes == null) {
        break missingId;
      }

      id = R.id.rv_interactividad;
      RecyclerView rvInteractividad = ViewBindings.findChildViewById(rootView, id);
      if (rvInteractividad == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.rv_pa;
      RecyclerView rvPa = ViewBindings.findChildViewById(rootView, id);
      if (rvPa == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast runs only after every lookup passes. A root of another type throws
      // ClassCastException rather than the missing-view error.
      return new FichaMedicaFragmentBinding((NestedScrollView) rootView, imvIcon, rvDorso,
          rvEpigrafes, rvInteractividad, rvMenu, rvPa, tvName);
    }
    // Converts the failed numeric id into its resource name so the exception message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the patologia_fichа_sub layout under a LinearLayout root: four
 * LinearLayout containers, a ScrollView, a TextView, and two includes, a line separator and a
 * toolbar. Each include is held as its own binding. inflate builds the tree and passes it to bind,
 * which searches each id beneath the root in a fixed order. bind either returns the binding or
 * throws, naming the first id not found.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.databinding.LineSeparatorBinding;
import com.cymezo.core.fendalor.databinding.ToolbarBinding;

public final class PatologiaFichaSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the separator include, made by LineSeparatorBinding.bind once the include's
   * root is found.
   */
  @NonNull
  public final LineSeparatorBinding line;

  @NonNull
  public final LinearLayout llPatologiaFichaSubContainer1;

  @NonNull
  public final LinearLayout llPatologiaFichaSubContainer2;

  @NonNull
  public final LinearLayout llPatologiaFichaSubContainer3;

  @NonNull
  public final LinearLayout llPatologiaFichaSubContainer4;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textcapituloPatologiaFichaSub;

  /**
   * Nested binding for the toolbar include; its inner views are reached through this object, not
   * through fields here.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, with every argument already checked for null.
   */
  private PatologiaFichaSubBinding(@NonNull LinearLayout rootView,
      @NonNull LineSeparatorBinding line, @NonNull LinearLayout llPatologiaFichaSubContainer1,
      @NonNull LinearLayout llPatologiaFichaSubContainer2,
      @NonNull LinearLayout llPatologiaFichaSubContainer3,
      @NonNull LinearLayout llPatologiaFichaSubContainer4, @NonNull ScrollView scrollView1,
      @NonNull TextView textcapituloPatologiaFichaSub, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.line = line;
    this.llPatologiaFichaSubContainer1 = llPatologiaFichaSubContainer1;
    this.llPatologiaFichaSubContainer2 = llPatologiaFichaSubContainer2;
    this.llPatologiaFichaSubContainer3 = llPatologiaFichaSubContainer3;
    this.llPatologiaFichaSubContainer4 = llPatologiaFichaSubContainer4;
    this.scrollView1 = scrollView1;
    this.textcapituloPatologiaFichaSub = textcapituloPatologiaFichaSub;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatologiaFichaSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatologiaFichaSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is this layout's own root, as bind
    // expects. Attaching is a separate step.
    View root = inflater.inflate(R.layout.patologia_ficha_sub, parent, false);
    // A true attachToParent with a null parent fails at addView, because parent is used without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatologiaFichaSubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The id is set before each search, so a break leaves it naming the first view not found. The
    // ids line, scrollView1 and toolbar are also used by other layouts; because the search only
    // looks beneath rootView, views with the same id in other trees do not match.
    missingId: {
      id = com.cymezo.android.apps.id2.R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }
      // Bound right after its own null check, before the containers are searched, so an error
      // inside the separator is reported ahead of any missing container.
      LineSeparatorBinding binding_line = LineSeparatorBinding.bind(line);

      id = com.cymezo.android.apps.id2.R.id.llPatologiaFichaSubContainer1;
      LinearLayout llPatologiaFichaSubContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (llPatologiaFichaSubContainer1 == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.llPatologiaFichaSubContainer2;
      LinearLayout llPatologiaFichaSubContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (llPatologiaFichaSubContainer2 == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.llPatologiaFichaSubContainer3;
      LinearLayout llPatologiaFichaSubContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (llPatologiaFichaSubContainer3 == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.llPatologiaFichaSubContainer4;
      LinearLayout llPatologiaFichaSubContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (llPatologiaFichaSubContainer4 == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.textcapituloPatologiaFichaSub;
      TextView textcapituloPatologiaFichaSub = ViewBindings.findChildViewById(rootView, id);
      if (textcapituloPatologiaFichaSub == null) {
        break missingId;
      }

      id = com.cymezo.android.apps.id2.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound last, so it is checked only after all the other views have been
      // found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Casting the root to LinearLayout means a root of another type throws ClassCastException
      // here, after all the lookups have passed.
      return new PatologiaFichaSubBinding((LinearLayout) rootView, binding_line,
          llPatologiaFichaSubContainer1, llPatologiaFichaSubContainer2,
          llPatologiaFichaSubContainer3, llPatologiaFichaSubContainer4, scrollView1,
          textcapituloPatologiaFichaSub, binding_toolbar);
    }
    // Reached only through a break. The numeric id is turned into its full resource name for the
    // exception text; an unknown id makes getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the aboutus_view layout so its LinearLayout root and its one ListView can be reached as
 * typed fields. Both inflate overloads end in bind. bind looks up the list by ID under the root
 * and builds the holder only if it finds it; otherwise it throws, naming the missing ID.
 */
package com.cymezo.core.fendalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.core.fendalor.R;

/**
 * BINDING de xml's , para acceder a los IDs desde codigo.
 *
 * Uso:
 * En el onCreate : AboutusViewBinding miActividadBinding = AboutusViewBinding.inflate(getLayoutInflater()); // sustituye a setContentView()
 * En el onCreateview: AboutusViewBinding miActividadBinding = AboutusViewBinding.inflate(inflater, container, false); // sustituye a inflater.inflate
 *
 */
public final class AboutusViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  private AboutusViewBinding(@NonNull LinearLayout rootView, @NonNull ListView listview) {
    this.rootView = rootView;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attach set to false, the inflater sizes the root with the parent's layout
    // params but does not add it; adding is done separately below.
    View root = inflater.inflate(R.layout.aboutus_view, parent, false);
    // A true flag needs a non-null parent, or addView fails; the one-argument overload passes null
    // with false, so it never gets here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutusViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path while id still holds
    // the ID that was not found.
    missingId: {
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AboutusViewBinding((LinearLayout) rootView, listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

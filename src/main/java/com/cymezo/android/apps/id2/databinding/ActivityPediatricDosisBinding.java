/*
 * Binds the activity_pediatric_dosis layout to three AppCompatButton views, a LinearLayout named
 * botonera, a disclaimer TextView, three LinearLayout containers and an included toolbar. inflate
 * creates the tree without attaching it unless asked, then defers to bind. bind checks nine IDs in
 * a fixed order and wraps the toolbar view in a ToolbarBinding. Only then does it cast the root to
 * RelativeLayout and build the binding, so a partly bound object is never returned.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.databinding.ToolbarBinding;

public final class ActivityPediatricDosisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A view under boton_especiales whose class is not AppCompatButton or a subclass fails the
   * assignment in bind with ClassCastException; the other two buttons follow the same rule.
   */
  @NonNull
  public final AppCompatButton botonEspeciales;

  @NonNull
  public final AppCompatButton botonInhaladas;

  @NonNull
  public final AppCompatButton botonPediatricas;

  @NonNull
  public final LinearLayout botonera;

  @NonNull
  public final TextView disclaimer;

  /**
   * fragment_container, fragment_container_espec and fragment_container_inha are three distinct
   * IDs, so each field refers to its own view, and a missing one fails only its own lookup.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final LinearLayout fragmentContainerEspec;

  @NonNull
  public final LinearLayout fragmentContainerInha;

  /**
   * Nested binding for the included toolbar; its children are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityPediatricDosisBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton botonEspeciales, @NonNull AppCompatButton botonInhaladas,
      @NonNull AppCompatButton botonPediatricas, @NonNull LinearLayout botonera,
      @NonNull TextView disclaimer, @NonNull LinearLayout fragmentContainer,
      @NonNull LinearLayout fragmentContainerEspec, @NonNull LinearLayout fragmentContainerInha,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.botonEspeciales = botonEspeciales;
    this.botonInhaladas = botonInhaladas;
    this.botonPediatricas = botonPediatricas;
    this.botonera = botonera;
    this.disclaimer = disclaimer;
    this.fragmentContainer = fragmentContainer;
    this.fragmentContainerEspec = fragmentContainerEspec;
    this.fragmentContainerInha = fragmentContainerInha;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPediatricDosisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPediatricDosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout root rather than the parent, and bind
    // expects that root.
    View root = inflater.inflate(R.layout.activity_pediatric_dosis, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPediatricDosisBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Trace: if boton_inhaladas and disclaimer are both missing, the first check passes, the
      // second breaks out with id at R.id.boton_inhaladas, and the disclaimer is never looked up
      // or reported.
      id = R.id.boton_especiales;
      AppCompatButton botonEspeciales = ViewBindings.findChildViewById(rootView, id);
      if (botonEspeciales == null) {
        break missingId;
      }

      id = R.id.boton_inhaladas;
      AppCompatButton botonInhaladas = ViewBindings.findChildViewById(rootView, id);
      if (botonInhaladas == null) {
        break missingId;
      }

      id = R.id.boton_pediatricas;
      AppCompatButton botonPediatricas = ViewBindings.findChildViewById(rootView, id);
      if (botonPediatricas == null) {
        break missingId;
      }

      id = R.id.botonera;
      LinearLayout botonera = ViewBindings.findChildViewById(rootView, id);
      if (botonera == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container_espec;
      LinearLayout fragmentContainerEspec = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerEspec == null) {
        break missingId;
      }

      id = R.id.fragment_container_inha;
      LinearLayout fragmentContainerInha = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerInha == null) {
        break missingId;
      }

      // Checked last, so every other missing view is reported before a missing toolbar.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs only on a toolbar view that was found, before the root is cast.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root cast here throws ClassCastException if the layout root is not a RelativeLayout,
      // after all nine lookups have passed.
      return new ActivityPediatricDosisBinding((RelativeLayout) rootView, botonEspeciales,
          botonInhaladas, botonPediatricas, botonera, disclaimer, fragmentContainer,
          fragmentContainerEspec, fragmentContainerInha, binding_toolbar);
    }
    // id still holds the ID of the failed lookup, so getResourceName yields its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

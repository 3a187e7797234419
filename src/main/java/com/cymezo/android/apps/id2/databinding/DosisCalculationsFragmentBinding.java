/*
 * Connects the dosis_calculations_fragment layout to a binding object holding its RelativeLayout
 * root and 37 required descendant views. These include seek bars, spinners, an EditText with a
 * ListView, image views, text views and a BannerView. inflate creates the tree, and bind walks the
 * ids one by one in a fixed order, stopping at the first absent one with a NullPointerException
 * that names it. Every field is final and checked before construction, so code holding this
 * binding can use any view without null checks.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.ads.BannerView;

public final class DosisCalculationsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name keeps the id's spelling, since R.id.TextView01 is already capitalised;
   * snake_case ids such as age_seekbar become fields such as ageSeekbar.
   */
  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final SeekBar ageSeekbar;

  @NonNull
  public final ImageView aviso;

  /**
   * Typed as the BannerView class from com.cymezo.core.fendalor.ads, so the layout's banner_view
   * must inflate to that class or a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final AppCompatButton botonFicha;

  /**
   * buscador and rlBuscador are separate ids with different types, LinearLayout and
   * RelativeLayout, so each is found by its own lookup.
   */
  @NonNull
  public final LinearLayout buscador;

  /**
   * The button_* ids are bound as LinearLayout, not as a Button type, so only LinearLayout and
   * View methods are available on them through this field.
   */
  @NonNull
  public final LinearLayout buttonCalculos;

  @NonNull
  public final LinearLayout buttonCaution;

  @NonNull
  public final LinearLayout buttonComment;

  @NonNull
  public final LinearLayout buttonFuentes;

  @NonNull
  public final LinearLayout buttonSpecial;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final TextView datosPaciente;

  @NonNull
  public final TextView disclaimerDosis;

  @NonNull
  public final LinearLayout extraInfo;

  /**
   * The four flecha views are found one by one, flecha01 before flecha02, which decides which id
   * an error names when several are gone.
   */
  @NonNull
  public final ImageView flecha01;

  @NonNull
  public final ImageView flecha02;

  @NonNull
  public final ImageView flecha03;

  @NonNull
  public final ImageView flecha04;

  @NonNull
  public final ImageView iconLupa;

  @NonNull
  public final ImageView imgBotonCancel;

  @NonNull
  public final TextView infoAge;

  @NonNull
  public final TextView infoWeight;

  /**
   * The id listSearch has no underscores, so the field name matches it exactly.
   */
  @NonNull
  public final ListView listSearch;

  @NonNull
  public final RelativeLayout rlBuscador;

  /**
   * Both spinners are plain Spinner references; the binding sets no adapter or selection on them.
   */
  @NonNull
  public final Spinner spinnerPas;

  @NonNull
  public final Spinner spinnerPres;

  @NonNull
  public final EditText textoBuscado;

  @NonNull
  public final TextView textoResultado;

  @NonNull
  public final TextView textviewDose;

  @NonNull
  public final TextView textviewSeekbarAge;

  @NonNull
  public final TextView textviewSeekbarWeight;

  @NonNull
  public final TextView verMas;

  /**
   * Last required view checked; reaching it in bind means all 36 earlier lookups succeeded.
   */
  @NonNull
  public final SeekBar weightSeekbar;

  /**
   * Parameters are positional and passed by bind in the same order as the fields. Many share the
   * TextView, ImageView or LinearLayout types, so a reordering mistake compiles and silently binds
   * the wrong view.
   */
  private DosisCalculationsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView TextView01, @NonNull TextView TextView02, @NonNull TextView TextView03,
      @NonNull TextView TextView04, @NonNull SeekBar ageSeekbar, @NonNull ImageView aviso,
      @NonNull BannerView bannerView, @NonNull AppCompatButton botonFicha,
      @NonNull LinearLayout buscador, @NonNull LinearLayout buttonCalculos,
      @NonNull LinearLayout buttonCaution, @NonNull LinearLayout buttonComment,
      @NonNull LinearLayout buttonFuentes, @NonNull LinearLayout buttonSpecial,
      @NonNull LinearLayout contentBanner, @NonNull TextView datosPaciente,
      @NonNull TextView disclaimerDosis, @NonNull LinearLayout extraInfo,
      @NonNull ImageView flecha01, @NonNull ImageView flecha02, @NonNull ImageView flecha03,
      @NonNull ImageView flecha04, @NonNull ImageView iconLupa, @NonNull ImageView imgBotonCancel,
      @NonNull TextView infoAge, @NonNull TextView infoWeight, @NonNull ListView listSearch,
      @NonNull RelativeLayout rlBuscador, @NonNull Spinner spinnerPas, @NonNull Spinner spinnerPres,
      @NonNull EditText textoBuscado, @NonNull TextView textoResultado, @NonNull TextView textviewDose,
      @NonNull TextView textviewSeekbarAge, @NonNull TextView textviewSeekbarWeight,
      @NonNull TextView verMas, @NonNull SeekBar weightSeekbar) {
    // Assignments only store references; no view is altered here.
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.TextView04 = TextView04;
    this.ageSeekbar = ageSeekbar;
    this.aviso = aviso;
    this.bannerView = bannerView;
    this.botonFicha = botonFicha;
    this.buscador = buscador;
    this.buttonCalculos = buttonCalculos;
    this.buttonCaution = buttonCaution;
    this.buttonComment = buttonComment;
    this.buttonFuentes = buttonFuentes;
    this.buttonSpecial = buttonSpecial;
    this.contentBanner = contentBanner;
    this.datosPaciente = datosPaciente;
    this.disclaimerDosis = disclaimerDosis;
    this.extraInfo = extraInfo;
    this.flecha01 = flecha01;
    this.flecha02 = flecha02;
    this.flecha03 = flecha03;
    this.flecha04 = flecha04;
    this.iconLupa = iconLupa;
    this.imgBotonCancel = imgBotonCancel;
    this.infoAge = infoAge;
    this.infoWeight = infoWeight;
    this.listSearch = listSearch;
    this.rlBuscador = rlBuscador;
    this.spinnerPas = spinnerPas;
    this.spinnerPres = spinnerPres;
    this.textoBuscado = textoBuscado;
    this.textoResultado = textoResultado;
    this.textviewDose = textviewDose;
    this.textviewSeekbarAge = textviewSeekbarAge;
    this.textviewSeekbarWeight = textviewSeekbarWeight;
    this.verMas = verMas;
    this.weightSeekbar = weightSeekbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DosisCalculationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root's layout_ attributes have no container to build
    // layout params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DosisCalculationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for the root from
    // the parent's type. Attaching afterwards with addView keeps the returned root equal to the
    // inflated layout, and a true flag with a null parent fails on addView.
    View root = inflater.inflate(R.layout.dosis_calculations_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the view is already in the parent when a missing id triggers
    // the exception.
    return bind(root);
  }

  @NonNull
  public static DosisCalculationsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup so that, on a break, id still names the view that was
    // not found.
    missingId: {
      // The checks follow the constructor's order. With both TextView02 and weight_seekbar absent,
      // the exception names TextView02, and nothing after it is looked up.
      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.age_seekbar;
      SeekBar ageSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (ageSeekbar == null) {
        break missingId;
      }

      id = R.id.aviso;
      ImageView aviso = ViewBindings.findChildViewById(rootView, id);
      if (aviso == null) {
        break missingId;
      }

      id = R.id.banner_view;
      // The generic lookup is cast on assignment, so a banner_view of another class throws
      // ClassCastException instead of reaching this null check.
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.boton_ficha;
      AppCompatButton botonFicha = ViewBindings.findChildViewById(rootView, id);
      if (botonFicha == null) {
        break missingId;
      }

      id = R.id.buscador;
      LinearLayout buscador = ViewBindings.findChildViewById(rootView, id);
      if (buscador == null) {
        break missingId;
      }

      id = R.id.button_calculos;
      LinearLayout buttonCalculos = ViewBindings.findChildViewById(rootView, id);
      if (buttonCalculos == null) {
        break missingId;
      }

      id = R.id.button_caution;
      LinearLayout buttonCaution = ViewBindings.findChildViewById(rootView, id);
      if (buttonCaution == null) {
        break missingId;
      }

      id = R.id.button_comment;
      LinearLayout buttonComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonComment == null) {
        break missingId;
      }

      id = R.id.button_fuentes;
      LinearLayout buttonFuentes = ViewBindings.findChildViewById(rootView, id);
      if (buttonFuentes == null) {
        break missingId;
      }

      id = R.id.button_special;
      LinearLayout buttonSpecial = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpecial == null) {
        break missingId;
      }

      id = R.id.content_banner;
      LinearLayout contentBanner = ViewBindings.findChildViewById(rootView, id);
      if (contentBanner == null) {
        break missingId;
      }

      id = R.id.datos_paciente;
      TextView datosPaciente = ViewBindings.findChildViewById(rootView, id);
      if (datosPaciente == null) {
        break missingId;
      }

      id = R.id.disclaimer_dosis;
      TextView disclaimerDosis = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerDosis == null) {
        break missingId;
      }

      id = R.id.extra_info;
      LinearLayout extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      id = R.id.flecha01;
      ImageView flecha01 = ViewBindings.findChildViewById(rootView, id);
      if (flecha01 == null) {
        break missingId;
      }

      id = R.id.flecha02;
      ImageView flecha02 = ViewBindings.findChildViewById(rootView, id);
      if (flecha02 == null) {
        break missingId;
      }

      id = R.id.flecha03;
      ImageView flecha03 = ViewBindings.findChildViewById(rootView, id);
      if (flecha03 == null) {
        break missingId;
      }

      id = R.id.flecha04;
      ImageView flecha04 = ViewBindings.findChildViewById(rootView, id);
      if (flecha04 == null) {
        break missingId;
      }

      id = R.id.icon_lupa;
      ImageView iconLupa = ViewBindings.findChildViewById(rootView, id);
      if (iconLupa == null) {
        break missingId;
      }

      id = R.id.img_boton_cancel;
      ImageView imgBotonCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgBotonCancel == null) {
        break missingId;
      }

      id = R.id.info_age;
      TextView infoAge = ViewBindings.findChildViewById(rootView, id);
      if (infoAge == null) {
        break missingId;
      }

      id = R.id.info_weight;
      TextView infoWeight = ViewBindings.findChildViewById(rootView, id);
      if (infoWeight == null) {
        break missingId;
      }

      id = R.id.listSearch;
      ListView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.rl_buscador;
      // rl_buscador is searched among rootView's descendants, so this nested RelativeLayout is
      // found separately from the RelativeLayout root.
      RelativeLayout rlBuscador = ViewBindings.findChildViewById(rootView, id);
      if (rlBuscador == null) {
        break missingId;
      }

      id = R.id.spinner_pas;
      Spinner spinnerPas = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPas == null) {
        break missingId;
      }

      id = R.id.spinner_pres;
      Spinner spinnerPres = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPres == null) {
        break missingId;
      }

      id = R.id.texto_buscado;
      EditText textoBuscado = ViewBindings.findChildViewById(rootView, id);
      if (textoBuscado == null) {
        break missingId;
      }

      id = R.id.texto_resultado;
      TextView textoResultado = ViewBindings.findChildViewById(rootView, id);
      if (textoResultado == null) {
        break missingId;
      }

      id = R.id.textview_dose;
      TextView textviewDose = ViewBindings.findChildViewById(rootView, id);
      if (textviewDose == null) {
        break missingId;
      }

      id = R.id.textview_seekbar_age;
      TextView textviewSeekbarAge = ViewBindings.findChildViewById(rootView, id);
      if (textviewSeekbarAge == null) {
        break missingId;
      }

      id = R.id.textview_seekbar_weight;
      TextView textviewSeekbarWeight = ViewBindings.findChildViewById(rootView, id);
      if (textviewSeekbarWeight == null) {
        break missingId;
      }

      id = R.id.ver_mas;
      TextView verMas = ViewBindings.findChildViewById(rootView, id);
      if (verMas == null) {
        break missingId;
      }

      id = R.id.weight_seekbar;
      SeekBar weightSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (weightSeekbar == null) {
        break missingId;
      }

      // Reached only when all 37 lookups returned non-null. The cast needs the layout's root
      // element to be a RelativeLayout, otherwise ClassCastException is thrown here.
      return new DosisCalculationsFragmentBinding((RelativeLayout) rootView, TextView01,
          TextView02, TextView03, TextView04, ageSeekbar, aviso, bannerView, botonFicha, buscador,
          buttonCalculos, buttonCaution, buttonComment, buttonFuentes, buttonSpecial, contentBanner,
          datosPaciente, disclaimerDosis, extraInfo, flecha01, flecha02, flecha03, flecha04,
          iconLupa, imgBotonCancel, infoAge, infoWeight, listSearch, rlBuscador, spinnerPas,
          spinnerPres, textoBuscado, textoResultado, textviewDose, textviewSeekbarAge,
          textviewSeekbarWeight, verMas, weightSeekbar);
    }
    // Builds the message from the resource name of whichever id broke out of the block, for
    // example a name ending in id/texto_resultado when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Classifies a sistolica/diastolica pair entered in two STWCompound inputs into one of six bands.
 * Once the riesgo or procesos section has been opened, it combines that band with counts of
 * checked yes/no switches to pick a riesgo text, a recomendación text and a background drawable.
 * onCreateView picks one SECCIONES value and builds one of four screens: the calculator, a
 * title-plus-paragraphs info page, an embedded asset HTML page, or the info menu whose buttons
 * navigate by tag. Each collapsible section is a header Button followed directly by its content
 * view in the same parent. The header's activated flag is its open state, and a TRUE tag on the
 * riesgo or procesos header is what lets the risk step run.
 */
package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.controles.STWCompound;
import com.taldedor.android.threeways.stwidoctus.controles.STWSwitchSiNoCustom;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWConstantes;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * The control fields below are looked up only when the CALCULADORA section is inflated;
 * calcularIfDatos and the collapsible-section helpers read them and assume that has happened.
 */
public class STWFragmentHTADGCO extends STWFragmentBase {

    private Button desplegableClasificacion;
    private Button desplegableRiesgo;
    private Button desplegableProcesos;
    private STWSwitchSiNoCustom switchVaron;
    private STWSwitchSiNoCustom switchMujer;
    private STWSwitchSiNoCustom switchTabaquismo;
    private STWSwitchSiNoCustom switchAntecedentes;
    private STWSwitchSiNoCustom switchDislipemia;
    private STWSwitchSiNoCustom switchDiabetes;
    private STWSwitchSiNoCustom switchMicroalbuminuria;
    private STWSwitchSiNoCustom switchHipertrofia;
    private STWSwitchSiNoCustom switchEngrosamiento;
    private STWSwitchSiNoCustom switchEnfermedadCardio;
    private STWSwitchSiNoCustom switchCardiopatia;
    private STWSwitchSiNoCustom switchEnfermedadRenal;
    private STWSwitchSiNoCustom switchVasculopatia;
    private STWSwitchSiNoCustom switchRetinopatia;
    private STWCompound compoundSistolica;
    private STWCompound compoundDiastolica;
    private TextView tx_clasificacion;
    private TextView tx_riesgo;
    private TextView tx_recomendacion;

    private static final String TAG = "STWFragmentHTADGCO";
    private static final boolean D = false;

    public STWFragmentHTADGCO() {
        super(CALCULADORA.HTADGCO);
    }

    /**
     * The section travels as an ordinal, so reordering SECCIONES changes which section a saved
     * argument maps to; a null section leaves the fragment with no arguments at all.
     */
    public static STWFragmentHTADGCO newInstance(SECCIONES seccion) {
        STWFragmentHTADGCO fragment = new STWFragmentHTADGCO();

        if (seccion != null) {
            Bundle args = new Bundle();
            args.putInt("stw_arg_seccion_mostrando", seccion.ordinal());
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Clears whatever the container already holds before a new view is inflated for it;
        // container must not be null here.
        container.removeAllViews();
        SECCIONES seccion;
        try {
            // A stored ordinal outside SECCIONES.values() (negative or too large) throws
            // ArrayIndexOutOfBoundsException, caught as IndexOutOfBoundsException, and the
            // calculator section is used instead.
            seccion = SECCIONES.values()[getSeccionActual()];
        } catch (IndexOutOfBoundsException e) {
            SentryLogcatAdapter.e(TAG,
                    "Secci\ufffdn solicitada no encontrada en el enum de secciones. Se recupera la secci\ufffdn por defecto");
            seccion = SECCIONES.CALCULADORA;
        }

        //preparar las variables de configuración del contenido cargado
        int[] parrafos = new int[0];
        // tituloId stays null and parrafos stays empty unless an info section sets them; the
        // title-and-paragraphs fill after the switch runs only when tituloId is non-null.
        Integer tituloId = null;
        View view = null;

        switch (seccion) {

            // CALCULADORA - Aquí se generará el layout de la calculadora
            case CALCULADORA:
                callbackNavigation.setOrientacionForzada(false);

                view = inflater.inflate(R.layout.stw_calculadora_htadgco, container, false);

                // tx_resultadoPlaceholder, which calcularIfDatos writes, is not assigned anywhere
                // in this class, so this call has to come before any calculation.
                asignarControlesResultados(view);
                tx_clasificacion = (TextView) view.findViewById(R.id.htadgco_result_1);
                tx_riesgo = (TextView) view.findViewById(R.id.htadgco_result_2);
                tx_recomendacion = (TextView) view.findViewById(R.id.htadgco_result_3);

                desplegableClasificacion = (Button) view.findViewById(R.id.stw_htadgco_desplegable1);
                desplegableRiesgo = (Button) view.findViewById(R.id.stw_htadgco_desplegable2);
                desplegableProcesos = (Button) view.findViewById(R.id.stw_htadgco_desplegable3);

                switchVaron = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_riesgo_varon);
                // Every switch and compound is added to controles; the loop after the dropdown
                // setup walks this list and attaches the focus-loss listener only to the
                // STWCompound entries.
                controles.add(switchVaron);
                switchMujer = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_riesgo_mujer);
                controles.add(switchMujer);

                switchTabaquismo = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_riesgo_tabaquismo);
                controles.add(switchTabaquismo);
                switchAntecedentes = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_riesgo_antecedentes);
                controles.add(switchAntecedentes);

                switchDislipemia = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_riesgo_dislipemia);
                controles.add(switchDislipemia);

                switchDiabetes = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_proc_diabetes);
                controles.add(switchDiabetes);
                switchMicroalbuminuria = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_proc_microalbuminuria);
                controles.add(switchMicroalbuminuria);

                switchHipertrofia = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_proc_hipertrofia);
                controles.add(switchHipertrofia);
                switchEngrosamiento = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_proc_engrosamiento);
                controles.add(switchEngrosamiento);
                switchEnfermedadCardio = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_proc_enfermedad_cardio);
                controles.add(switchEnfermedadCardio);
                switchCardiopatia = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_proc_cardiopatia);
                controles.add(switchCardiopatia);

                switchEnfermedadRenal = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_proc_enfermedad_renal);
                controles.add(switchEnfermedadRenal);
                switchVasculopatia = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_proc_vasculopatia);
                controles.add(switchVasculopatia);
                switchRetinopatia = (STWSwitchSiNoCustom) view.findViewById(R.id.stw_switch_proc_retinopatia);
                controles.add(switchRetinopatia);


                compoundSistolica = (STWCompound) view.findViewById(R.id.stw_htadgco_compound_sistolica);
                compoundSistolica.setFragmentCallback(this);
                // Warning limits come from STWConstantes, with the min limit for sistolica passed
                // first and the max limit third; the two null arguments fill the other two slots.
                compoundSistolica.setValoresWarning(STWConstantes.getCte_warning_min_tas(), null,
                        STWConstantes.getCte_warning_max_tas(), null);
                controles.add(compoundSistolica);

                compoundDiastolica = (STWCompound) view.findViewById(R.id.stw_htadgco_compound_diastolica);
                compoundDiastolica.setFragmentCallback(this);
                compoundDiastolica.setValoresWarning(STWConstantes.getCte_warning_min_tad(), null,
                        STWConstantes.getCte_warning_max_tad(), null);
                controles.add(compoundDiastolica);

                // Varon and Mujer each add one to the riesgos count in calcularIfDatos, so
                // clearing the opposite switch before recalculating keeps the sex contribution at
                // one.
                switchVaron.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Si se marca Hombre, hay que desmarcar Mujer
                        if (isChecked) {
                            switchMujer.setChecked(false);
                        }
                        calcularIfDatos();
                    }
                });

                switchMujer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Si se marca Mujer, hay que desmarcar Hombre
                        if (isChecked) {
                            switchVaron.setChecked(false);
                        }
                        calcularIfDatos();
                    }
                });

                // The remaining switches share the inherited listenerCheckedChange instead of an
                // inline listener, since they have no interaction with each other.
                switchTabaquismo.setOnCheckedChangeListener(listenerCheckedChange);
                switchAntecedentes.setOnCheckedChangeListener(listenerCheckedChange);
                switchDislipemia.setOnCheckedChangeListener(listenerCheckedChange);

                switchDiabetes.setOnCheckedChangeListener(listenerCheckedChange);
                switchMicroalbuminuria.setOnCheckedChangeListener(listenerCheckedChange);
                switchHipertrofia.setOnCheckedChangeListener(listenerCheckedChange);
                switchEngrosamiento.setOnCheckedChangeListener(listenerCheckedChange);
                switchEnfermedadCardio.setOnCheckedChangeListener(listenerCheckedChange);
                switchCardiopatia.setOnCheckedChangeListener(listenerCheckedChange);

                switchEnfermedadRenal.setOnCheckedChangeListener(listenerCheckedChange);
                switchVasculopatia.setOnCheckedChangeListener(listenerCheckedChange);
                switchRetinopatia.setOnCheckedChangeListener(listenerCheckedChange);

                // All three headers share one listener; toggleDesplegar tells them apart by
                // comparing the clicked button with the riesgo and procesos fields.
                desplegableClasificacion.setOnClickListener(listenerToggleDesplegables);
                desplegableRiesgo.setOnClickListener(listenerToggleDesplegables);
                desplegableProcesos.setOnClickListener(listenerToggleDesplegables);

                //establecer por defecto el desplegable 1 abierto y el resto cerrados
                desplegableClasificacion.setActivated(true);
                // activated must be set before the show/hide calls below, because
                // mostrarGrupoDesplegable opens the content group only when its header is
                // activated.
                desplegableRiesgo.setActivated(false);
                desplegableProcesos.setActivated(false);

                // Riesgo and procesos start fully hidden, header included; calcularIfDatos shows
                // them once a band from 1 to 5 is found or while either pressure is still empty.
                mostrarGrupoDesplegable(desplegableClasificacion);
                ocultarGrupoDesplegable(desplegableRiesgo);
                ocultarGrupoDesplegable(desplegableProcesos);

                //Establecer el callback del cambio de foco entre controles que pueden tener elementos secuenciales
                for (STWControl control : controles) if (control instanceof STWCompound)
                    ((STWCompound) control).setFocoPerdidoListener(cambioDeFocoEnCompoundsListener);
                break;

            // DEFINICION - primera opción del menu mas info
            case INFO_DEFINICION:
                // Info pages inflate the same stw_masinfo_item layout; their title and paragraphs
                // are filled after the switch from tituloId and parrafos.
                callbackNavigation.setOrientacionForzada(false);

                view = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                tituloId = R.string.stw_masinfo_definicion;
                parrafos = new int[]{
                        R.string.stw_htadgco_info_definicion_p1};
                break;

            // PARA QUE SE USA - segunda opción del menu de mas info
            case INFO_PARA_QUE_SE_USA:
                callbackNavigation.setOrientacionForzada(false);

                view = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                tituloId = R.string.stw_masinfo_paraque;
                parrafos = new int[]{
                        R.string.stw_htadgco_info_paraque_p1,
                        R.string.stw_htadgco_info_paraque_p2};
                break;

            // EN QUE SE BASA - tercera opción del menu de mas info
            case INFO_EN_QUE_SE_BASA:
                // This is the only section that passes true to setOrientacionForzada; every other
                // section passes false.
                callbackNavigation.setOrientacionForzada(true);

                view = inflater.inflate(R.layout.stw_webview_embedded, container, false);
                WebView htmlContent = (WebView) view.findViewById(R.id.webview);
                htmlContent.setWebChromeClient(new WebChromeClient());
                WebSettings webSettings = htmlContent.getSettings();
                // Overview mode plus a wide viewport loads the page zoomed out to fit the screen
                // width, and the zoom settings let the user pinch or use the built-in controls to
                // read it.
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);

                // Clearing the cache, disk files included, before loading means the bundled asset
                // page is read afresh each time this section is created.
                htmlContent.clearCache(true);
                htmlContent.loadUrl("file:///android_asset/html/htadgco/STW_hta_dgco_enquesebasa.html");
                break;

            // BIBLIOGRAFIA - cuarta opción del menu de mas info
            case INFO_BIBLIOGRAFIA:
                callbackNavigation.setOrientacionForzada(false);

                view = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                tituloId = R.string.stw_masinfo_bibliografia;
                parrafos = new int[]{
                        R.string.stw_htadgco_info_bibliografia_p1,
                        R.string.stw_htadgco_info_bibliografia_p2};
                break;


            // MENU MAS INFO
            case INFO_MENU:

                callbackNavigation.setOrientacionForzada(false);
                view = inflater.inflate(R.layout.stw_masinfo_menu, container, false);
                Button btnDefinicion = (Button) view.findViewById(R.id.btn_masinfo_defiinicio);
                Button btnParaQue = (Button) view.findViewById(R.id.btn_masinfo_paraque);
                Button btnEnQue = (Button) view.findViewById(R.id.btn_masinfo_enque);
                Button btnIntepretacion = (Button) view.findViewById(R.id.btn_masinfo_intepretacion);
                Button btnBibliografia = (Button) view.findViewById(R.id.btn_masinfo_bibliografia);
                //ocultar el boton de interpretación
                LinearLayout layoutInterpretacion = (LinearLayout) btnIntepretacion.getParent();
                layoutInterpretacion.setVisibility(View.GONE);

                View.OnClickListener listenerMasInfo = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Each menu button's tag must hold a SECCIONES ordinal as a decimal
                            // string; for example, tag "2" navigates to SECCIONES.values()[2]. A
                            // null tag makes Integer.valueOf throw NumberFormatException, and a
                            // non-numeric or out-of-range tag is caught too, so such a click does
                            // nothing.
                            Integer seccionDestinoOrdinal = Integer.valueOf((String) v.getTag());
                            if (seccionDestinoOrdinal != null) {
                                SECCIONES seccionDestino = SECCIONES.values()[seccionDestinoOrdinal];
                                callbackNavigation.navegarA(getCalculadora(), seccionDestino);
                            }
                        } catch (NullPointerException | NumberFormatException | IndexOutOfBoundsException ex) {
                        }
                    }
                };
                //añadir a los botones listener
                btnDefinicion.setOnClickListener(listenerMasInfo);
                btnParaQue.setOnClickListener(listenerMasInfo);
                btnEnQue.setOnClickListener(listenerMasInfo);
                btnBibliografia.setOnClickListener(listenerMasInfo);


                break;

            default:
                break;
        }


        asignarControlesNavigator(view, seccion);

        // The navigator views are checked for null before use; the left and right anchors get this
        // calculator's own labels on every section.
        if (navigatorMid != null)
            navigatorMid.setVisibility(View.GONE); // no se dispone de un boton del medio para este fragment
        if (navigatorLeft != null)
            navigatorLeft.setText(R.string.stw_htadgco_anchor_left_navigator);
        if (navigatorRight != null)
            navigatorRight.setText(R.string.stw_htadgco_anchor_right_navigator);


        //si se ha encontrado un título, lo mostramos como consecuencia de no ser null
        if (tituloId != null) {
            // These lookups assume the inflated view is stw_masinfo_item, which holds for every
            // case that sets tituloId.
            TextView tituloMasinfoItem = (TextView) view.findViewById(R.id.masinfo_item_title);
            LinearLayout contenedorParrafos = (LinearLayout) view.findViewById(R.id.masinfo_paragraph_container);
            tituloMasinfoItem.setText(tituloId);
            for (int p : parrafos) {
                // Inflated against contenedorParrafos for its layout parameters but not attached.
                // addView attaches it after the links are applied.
                TextView parrafo = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, contenedorParrafos, false);

                // Each string resource id goes to AddLiksToTextViews together with its TextView,
                // and paragraphs are appended in array order.
                AddLiksToTextViews(parrafo,p);
                contenedorParrafos.addView(parrafo);
            }
        }

        if (savedInstanceState == null) {
            Log.i(TAG, "Fragment recreado con savedInstance no nula");
        }
        //establecer la fuente por defecto a toda la jerarquía del fragmento
        STWFontManager.setTipoFuente(view, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);


        //un apaño para qe si se acaba de abrir el fragment coja los valores con los que haya iniciado la calculadora
        if (seccion.equals(SECCIONES.CALCULADORA)) {
            // The controls that calcularIfDatos reads exist only in the calculator layout, so the
            // initial calculation with the controls' starting values runs just for that section.
            calcularIfDatos();
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void calcularIfDatos() {

        // The placeholder is reset to the more-data text first, so any early return or invalid
        // input leaves that text rather than an old result.
        tx_resultadoPlaceholder.setText(getString(R.string.stw_resultado_mas_datos));
        // When focus sits in an EditText whose direct parent is an STWCompound and that compound's
        // validarWarnings() returns true, nothing is calculated. getActivity() must be non-null
        // here.
        View foco = getActivity().getCurrentFocus();
        if (foco != null && foco instanceof EditText && foco.getParent() instanceof STWCompound) {
            STWCompound compound = ((STWCompound) foco.getParent());
            if (compound.validarWarnings() == true)
                return;
        }

        // The missing-data display is the default; showVisualizacionResultados at the end runs
        // only when at least one result text was produced.
        super.showVisualizacionFaltanDatos();

        // getDatoFloat can return null for an empty input, which the first branch below handles.
        Float sistolica = compoundSistolica.getDatoFloat();
        Float diastolica = compoundDiastolica.getDatoFloat();

        String textoClasificacion = null;
        String textoRiesgo = null;
        String textoRecomendacion = null;

        //según el valor de las siguientes variables se mostrara o no el riesgo
        boolean isClasiNormal_o_normalAlta = false;
        // classificacodeColor is the band index: 0 for the lowest and below-minimum bands, 1 to 5
        // for the higher ones. bgResultColor, from 0 to 5, later picks the riesgo background
        // drawable.
        int classificacodeColor = 0;
        int bgResultColor = 0;


        if (sistolica == null || diastolica == null) {

            // With either pressure empty, the riesgo and procesos headers are shown so factors can
            // be filled in first; no text is set, so the result rows are left untouched.
            mostrarGrupoDesplegable(desplegableRiesgo);
            mostrarGrupoDesplegable(desplegableProcesos);


        }//validar que tad sea menor que tas
        else if (diastolica > sistolica) {

            // A diastolica above sistolica gets only a warning in the placeholder; equal values
            // pass on to the bands.
            tx_resultadoPlaceholder.setText(getString(R.string.stw_htadgco_warning_tas_tad));

        } else if (sistolica < STWConstantes.getCte_hta_sistolica_min_normal() || diastolica < STWConstantes.getCte_hta_diastolica_min_normal()) {

            // Dropping below either STWConstantes minimum is enough for clasi0, even when the
            // other value is high.
            textoClasificacion = getString(R.string.stw_htadgco_res_clasi0);
            classificacodeColor = 0;
            isClasiNormal_o_normalAlta = false;

        } else if (sistolica >= 180 || diastolica >= 110) {

            // Bands are tested from highest to lowest and each uses OR, so the higher-banded
            // reading decides. For 150/105: this test fails, then diastolica 105 falls in 100–110
            // and gives band 4, although sistolica 150 alone would be band 3.
            textoClasificacion = getString(R.string.stw_htadgco_res_clasi6);
            classificacodeColor = 5;
            isClasiNormal_o_normalAlta = true;

        } else if ((sistolica >= 160 && sistolica < 180) || (diastolica >= 100 && diastolica < 110)) {

            textoClasificacion = getString(R.string.stw_htadgco_res_clasi5);
            classificacodeColor = 4;
            isClasiNormal_o_normalAlta = true;

        } else if ((sistolica >= 140 && sistolica < 160) || (diastolica >= 90 && diastolica < 100)) {

            // Example: 145/85 fails the 180/110 and 160/100 tests, and sistolica 145 in 140–160
            // gives clasi4 with band 3.
            textoClasificacion = getString(R.string.stw_htadgco_res_clasi4);
            classificacodeColor = 3;
            isClasiNormal_o_normalAlta = true;

        } else if ((sistolica >= 130 && sistolica < 140) || (diastolica >= 85 && diastolica < 90)) {

            textoClasificacion = getString(R.string.stw_htadgco_res_clasi3);
            classificacodeColor = 2;
            isClasiNormal_o_normalAlta = true;

        } else if ((sistolica >= 120 && sistolica < 130) || (diastolica >= 80 && diastolica < 85)) {

            textoClasificacion = getString(R.string.stw_htadgco_res_clasi2);
            classificacodeColor = 1;
            isClasiNormal_o_normalAlta = true;

        } else {
            // Reached when both readings are below 120 and 80 and at or above the STWConstantes
            // minimums, for example 115/75; band 0 never goes on to the risk step.
            textoClasificacion = getString(R.string.stw_htadgco_res_clasi1);
            classificacodeColor = 0;
            isClasiNormal_o_normalAlta = false;
        }

        //si se toma la clasificación como correcta se continua por calcular el riesgo
        if (isClasiNormal_o_normalAlta) {

            // For bands 1 to 5 both headers are shown. Risk is computed only once either header's
            // tag is TRUE, which toggleDesplegar sets the first time the user opens it; collapsing
            // never clears the tag.
            mostrarGrupoDesplegable(desplegableRiesgo);
            mostrarGrupoDesplegable(desplegableProcesos);

            if ((desplegableRiesgo.getTag() != null && desplegableRiesgo.getTag() instanceof Boolean && (Boolean) desplegableRiesgo.getTag())
                    || (desplegableProcesos.getTag() != null && desplegableProcesos.getTag() instanceof Boolean && (Boolean) desplegableProcesos.getTag())
                    ) {

                //Clasificación Definitiva
                String textoClasiDef = textoClasificacion;
                String textoRiesgoDef = null;
                String textoRecomDef = null;

                //calcula el numero de factores/procesos marcados (para poder deducir el riesgo)
                int riesgos = 0;
                // Five switches count as riesgos; because Varon and Mujer clear each other, at
                // most four can be checked through the UI.
                if (switchVaron.isChecked()) riesgos++;
                if (switchMujer.isChecked()) riesgos++;
                if (switchTabaquismo.isChecked()) riesgos++;
                if (switchAntecedentes.isChecked()) riesgos++;
                if (switchDislipemia.isChecked()) riesgos++;

                // Any of these five switches moves the result to the last row of the table below,
                // whatever else is checked.
                int daniosSubClinicos = 0;
                if (switchEnfermedadCardio.isChecked()) daniosSubClinicos++;
                if (switchCardiopatia.isChecked()) daniosSubClinicos++;
                if (switchEnfermedadRenal.isChecked()) daniosSubClinicos++;
                if (switchVasculopatia.isChecked()) daniosSubClinicos++;
                if (switchRetinopatia.isChecked()) daniosSubClinicos++;

                // These three, like Diabetes, are not counted in riesgos, but any of them moves
                // the result out of the first two rows.
                int factoresRiesgoIndirectos = 0;
                if (switchHipertrofia.isChecked()) factoresRiesgoIndirectos++;
                if (switchEngrosamiento.isChecked()) factoresRiesgoIndirectos++;
                if (switchMicroalbuminuria.isChecked()) factoresRiesgoIndirectos++;


                // The four conditions cover every combination. Any damage gives the last row. With
                // no damage: nothing checked gives row one; one or two riesgos alone give row two;
                // otherwise row three. Since the band is 1 to 5 here, riesgo and recomendación are
                // always set.
                if (daniosSubClinicos == 0 && riesgos == 0 && !switchDiabetes.isChecked() && factoresRiesgoIndirectos == 0) {
                    switch (classificacodeColor) {
                        case 1:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo1);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom1);
                            bgResultColor = 1;
                            break;
                        case 2:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo1);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom1);
                            bgResultColor = 1;
                            break;
                        case 3:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo2);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom2);
                            bgResultColor = 2;
                            break;
                        case 4:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo3);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom2);
                            bgResultColor = 3;
                            break;
                        case 5:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo4);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom3);
                            bgResultColor = 4;
                            break;
                    }
                } else if ((riesgos == 1 || riesgos == 2) && daniosSubClinicos == 0 && factoresRiesgoIndirectos == 0 && !switchDiabetes.isChecked()) {

                    // Example: 145/85 (band 3) with Varon and Tabaquismo checked gives riesgos 2,
                    // so this row's case 3 yields riesgo3, recom3 and background 3.
                    switch (classificacodeColor) {
                        case 1:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo2);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom2);
                            bgResultColor = 1;
                            break;
                        case 2:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo2);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom2);
                            bgResultColor = 1;
                            break;
                        case 3:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo3);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom3);
                            bgResultColor = 3;
                            break;
                        case 4:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo3);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom3);
                            bgResultColor = 3;
                            break;
                        case 5:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo5);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom5);
                            bgResultColor = 5;
                            break;
                    }

                } else if (daniosSubClinicos == 0 && (riesgos >= 3 || switchDiabetes.isChecked() || factoresRiesgoIndirectos > 0)) {

                    // Example: 125/80 is band 1 (sistolica 120–130, diastolica below 85); with
                    // Diabetes checked this row gives riesgo3, recom2 and background 3.
                    switch (classificacodeColor) {
                        case 1:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo3);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom2);
                            bgResultColor = 3;
                            break;
                        case 2:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo4);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom4);
                            bgResultColor = 4;
                            break;
                        case 3:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo4);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom4);
                            bgResultColor = 4;
                            break;
                        case 4:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo4);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom4);
                            bgResultColor = 4;
                            break;
                        case 5:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo5);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom5);
                            bgResultColor = 5;
                            break;
                    }
                } else if (daniosSubClinicos > 0) {

                    switch (classificacodeColor) {
                        case 1:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo4);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom4);
                            bgResultColor = 4;
                            break;
                        case 2:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo5);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom5);
                            bgResultColor = 5;
                            break;
                        case 3:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo5);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom5);
                            bgResultColor = 5;
                            break;
                        case 4:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo5);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom5);
                            bgResultColor = 5;
                            break;
                        case 5:
                            textoRiesgoDef = getString(R.string.stw_htadgco_res_riesgo5);
                            textoRecomDef = getString(R.string.stw_htadgco_res_recom5);
                            bgResultColor = 5;
                            break;
                    }
                }
                // The classification text passes through unchanged; only riesgo and recomendación
                // come from the table.
                textoClasificacion = textoClasiDef;
                textoRiesgo = textoRiesgoDef;
                textoRecomendacion = textoRecomDef;

            }//endif desplegableprocesos para validar que esta desplegado

        } else if (sistolica != null && diastolica != null) {
            //replegamos los dos siguientes apartados
            ocultarGrupoDesplegable(desplegableRiesgo);
            // Reached for band 0 and for the diastolica-above-sistolica warning, where both values
            // are non-null; the two later sections vanish entirely but keep their activated state.
            ocultarGrupoDesplegable(desplegableProcesos);
        }


        //mostrar resultados
        if (textoClasificacion != null || textoRiesgo != null || textoRecomendacion != null) {

            // Each result row's parent group is hidden or shown rather than the TextView itself.
            // For band 0, or before riesgo or procesos is first opened, only the classification
            // row appears.
            if (textoClasificacion == null)
                ((ViewGroup) tx_clasificacion.getParent()).setVisibility(View.GONE);
            else {
                tx_clasificacion.setText(textoClasificacion);
                ((ViewGroup) tx_clasificacion.getParent()).setVisibility(View.VISIBLE);
            }

            if (textoRiesgo == null)
                ((ViewGroup) tx_riesgo.getParent()).setVisibility(View.GONE);
            else {

                tx_riesgo.setText(textoRiesgo);
                ((ViewGroup) tx_riesgo.getParent()).setVisibility(View.VISIBLE);

                // Background values 1 and 2 share one drawable; 0 and any unexpected value fall
                // back to the plain results background.
                switch (bgResultColor) {
                    case 0:
                        tx_riesgo.setBackgroundResource(R.drawable.bg_results_hta);
                        break;
                    case 1:
                        tx_riesgo.setBackgroundResource(R.drawable.bg_results_hta_riesgos1y2);
                        break;
                    case 2:
                        tx_riesgo.setBackgroundResource(R.drawable.bg_results_hta_riesgos1y2);
                        break;
                    case 3:
                        tx_riesgo.setBackgroundResource(R.drawable.bg_results_hta_riesgo3);
                        break;
                    case 4:
                        tx_riesgo.setBackgroundResource(R.drawable.bg_results_hta_riesgo4);
                        break;
                    case 5:
                        tx_riesgo.setBackgroundResource(R.drawable.bg_results_hta_riesgo5);
                        break;
                    default:
                        tx_riesgo.setBackgroundResource(R.drawable.bg_results_hta);
                        break;
                }

            }


            if (textoRecomendacion == null)
                ((ViewGroup) tx_recomendacion.getParent()).setVisibility(View.GONE);
            else {
                tx_recomendacion.setText(textoRecomendacion);
                ((ViewGroup) tx_recomendacion.getParent()).setVisibility(View.VISIBLE);
            }

            super.showVisualizacionResultados();
        }


    }

    /**
     * As an instance field initializer, this listener exists before onCreateView attaches it to
     * the headers; clicks on non-Button views are ignored.
     */
    View.OnClickListener listenerToggleDesplegables = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof Button) {
                Button boton = (Button) v;
                toggleDesplegar(boton);
            }
        }
    };

    /**
     * Oculta la cabecera de un desplegable y su grupo de contenidos
     */
    private void ocultarGrupoDesplegable(Button cabecera) {
        // The activated flag is left as is, so a later mostrarGrupoDesplegable restores the
        // section to whatever open state it had before it was hidden.
        cabecera.setVisibility(View.GONE);
        View grupo = findGrupoDesplegableDeCabecera(cabecera);
        grupo.setVisibility(View.GONE);
    }

    /**
     * Muestra la cabecera de un desplegable.
     * El statu de su grupo de contenidos se determinara en funcion de la propiedad activated
     */
    private void mostrarGrupoDesplegable(Button cabecera) {
        // Unlike toggleDesplegar, this changes visibility at once with no animation.
        cabecera.setVisibility(View.VISIBLE);
        View grupo = findGrupoDesplegableDeCabecera(cabecera);
        if (cabecera.isActivated())
            grupo.setVisibility(View.VISIBLE);
        else
            grupo.setVisibility(View.GONE);
    }


    private void toggleDesplegar(Button cabecera) {
        if (cabecera.isActivated()) {
            replegarDeCabecera(cabecera);
        } else {
            // The tag is set as soon as expansion starts, not when the animation ends, and it
            // applies only to the riesgo and procesos headers.
            desplegarDeCabecera(cabecera);

            //si es alguno de los tabs riesgo o procesos hay que informar el tag=true, para expresar que ya
            //se ha desplegado y que se puede calcular el riesgo
            if (cabecera.equals(desplegableRiesgo) || cabecera.equals(desplegableProcesos))
                cabecera.setTag(Boolean.TRUE);
        }

    }

    private View findGrupoDesplegableDeCabecera(Button cabecera) {
        //devuelve el componente que se desplegara con esta cabecera
        ViewGroup arbol = (ViewGroup) cabecera.getParent();
        //El contenido debe encontrarse justo debajo del boton dentro del linearLayout padre
        //este método asume que es asi y nada mas devolver el componente desplegado para la cabecera relacionada.
        int idx = arbol.indexOfChild(cabecera);

        // The content is taken to be the header's next sibling; a header at index 0 maps to child
        // 1. If the header is the last child, getChildAt returns null.
        return arbol.getChildAt(idx + 1);
    }

    private void desplegarDeCabecera(Button cabecera) {
        if (!cabecera.isActivated()) {

            final View grupo = findGrupoDesplegableDeCabecera(cabecera);
            // activated turns true before the animation runs, so a second click during the slide
            // goes to the collapse path.
            cabecera.setActivated(true);
            final Animation animacion = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);

            if (animacion != null) {
                animacion.reset();
                if (grupo != null) {
                    animacion.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The group becomes visible only when the slide-down starts, so it
                            // appears together with the animation.
                            grupo.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Clearing and resetting at the end lets the same views animate again
                            // on the next toggle.
                            grupo.clearAnimation();
                            animacion.reset();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    grupo.startAnimation(animacion);
                }
            }

        }
    }

    private void replegarDeCabecera(Button cabecera) {
        if (cabecera.isActivated()) {

            final View grupo = findGrupoDesplegableDeCabecera(cabecera);
            // Unlike expanding, activated stays true until the slide-up finishes, and the group
            // stays visible while the animation plays.
            final Animation animacion = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);

            if (animacion != null) {

                animacion.reset();
                animacion.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The closed state and GONE visibility are applied only after the slide-up
                        // completes; hiding earlier would cut the animation short.
                        cabecera.setActivated(false);
                        grupo.setVisibility(View.GONE);
                        grupo.clearAnimation();
                        animacion.reset();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                grupo.startAnimation(animacion);

            }

        }
    }


}

/*
 * Fragment for one calculator that, depending on the section index it reads when its view is
 * created, shows one of four kinds of screen: a picker of antiretroviral drugs with their side
 * effects grouped in three lists, a menu of information buttons, text pages built from string
 * resources, or an HTML page bundled in the app's assets shown in a WebView. newInstance stores a
 * SECCIONES ordinal in the fragment arguments, and onCreateView turns the current section index
 * back into a constant, inflates the matching layout and wires its controls, navigator labels and
 * font. In the calculator section the combo joins the inherited control list, and calcularIfDatos
 * maps its selected position to an ARVS_EFECTOS_SECUNDARIOS constant and fills the three lists.
 * Menu buttons navigate by a section index held in their view tag.
 */
package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.controles.STWCombo;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.ARVS_EFECTOS_SECUNDARIOS;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Calculadora de efectos secundarios.
 */
public class STWFragmentEfSecundarios extends STWFragmentBase {

    /**
     * Log tag for the Android log and the Sentry logcat adapter calls below.
     */
    private static final String TAG = "STWFragmentEfSec";
    private static final boolean D = false;


    // ******** Controles ********

    // Sección calculadora
    /**
     * Campo select para elegir el ARV sobre el que consultar los efectos secundarios.
     */
    private STWCombo comboSelectARV;

    /**
     * These four views, like comboSelectARV, are only assigned in the CALCULADORA branch of
     * onCreateView, so calcularIfDatos needs the calculator layout to have been created first; on
     * any other section they stay null.
     */
    private TextView tx_graves;
    private TextView tx_frecuentes;
    private TextView tx_otros;
    /**
     * The disclaimer is hidden at the start of every calculation and shown again only once all
     * three lists have been filled, so it never appears next to the missing-data state.
     */
    private TextView tx_disclaimer;


    /**
     * Public no-argument constructor, which Android needs in order to recreate the fragment by
     * reflection; it ties the instance to the EFSECUNDARIOS calculator in the base class.
     */
    @SuppressWarnings("unused")
    public STWFragmentEfSecundarios() {
        super(CALCULADORA.EFSECUNDARIOS);
    }

    /**
     * Factoria del fragment.
     *
     * @param seccionAMostrar Si hay una sección que mostrar al cargar el fragment, se puede
     *                        especificar.
     * @return La nueva instancia del fragment.
     */
    public static STWFragmentEfSecundarios newInstance(SECCIONES seccionAMostrar) {
        // Passing null leaves the fragment without arguments, so the section then comes from
        // whatever getSeccionActual returns when no argument is set.
        STWFragmentEfSecundarios fragment = new STWFragmentEfSecundarios();

        if (seccionAMostrar != null) {
            Bundle args = new Bundle();
            // Only the ordinal is stored, so the value depends on the declaration order of
            // SECCIONES; reordering that enum changes which section a stored index opens.
            args.putInt("stw_arg_seccion_mostrando", seccionAMostrar.ordinal());
            fragment.setArguments(args);
        }

        return fragment;
    }


    // ************************************************************************
    // Ciclo de vida
    // ************************************************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Defaults for the sections that set none: an empty paragraph list and a null title, which
        // together skip the paragraph block further down.
        View view = null;
        int[] parrafosContenido = new int[]{};
        Integer titulo = null;

        // Leemos de qué sección debemos mostrar la vista
        container.removeAllViews();

        // Por seguridad, como se cargan las secciones en el menu principal de efectos secundarios
        // se lee la posición de la sección seleccionada por el usuario, lo que sirve para mostrar
        // la vista, pero por si algún extraño motivo (alteración forzada de la variable de
        // estado interna o similar), se controla la excepción de índice fuera de los límites y
        // se carga la vista de la calculadora por defecto.
        SECCIONES seccionMostrando;
        // SECCIONES.values() with a negative or too large index throws
        // ArrayIndexOutOfBoundsException, a subclass of the exception caught here; for example,
        // with N constants, index N falls back to the calculator.
        try {
            seccionMostrando = SECCIONES.values()[getSeccionActual()];

        } catch (IndexOutOfBoundsException e) {
            // The error is logged and the calculator view is shown instead of failing, so a bad
            // stored index still gives a working screen.
            SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
            seccionMostrando = SECCIONES.CALCULADORA;
        }

        // Every case first sets the forced orientation flag and inflates its own layout; only the
        // text-page cases also set titulo and parrafosContenido.
        switch (seccionMostrando) {
            case CALCULADORA: {
                callbackNavigation.setOrientacionForzada(false);
                // Inflated with attachToRoot false because the fragment returns the view and the
                // system attaches it to the container.
                view = inflater.inflate(R.layout.stw_calculadora_efsecundarios, container, false);

                // Recuperamos las referencias de los controles a gestionar
                asignarControlesResultados(view);

                // Result views are looked up in the view just inflated, not in the activity,
                // because they exist only in this layout.
                tx_graves = view.findViewById(R.id.stw_efsecundarios_graves);
                tx_frecuentes = view.findViewById(R.id.stw_efsecundarios_frecuentes);
                tx_otros = view.findViewById(R.id.stw_efsecundarios_otros);
                tx_disclaimer = view.findViewById(R.id.stw_efsec_disclaimer);

                comboSelectARV = view.findViewById(R.id.stw_efsecundarios_select_arv);
                // Registering the combo in the inherited control list and giving it the inherited
                // change listener links it to the base class handling of controls.
                controles.add(comboSelectARV);
                comboSelectARV.setOnItemSelectedListener(listenerSTWComboChangeListener);

                break;
            }

            case INFO_MENU: {
                callbackNavigation.setOrientacionForzada(false);
                // The menu layout holds five buttons that share a single listener; what each
                // button opens comes only from its tag.
                view = inflater.inflate(R.layout.stw_masinfo_menu, container, false);

                Button btnDefinicion = view.findViewById(R.id.btn_masinfo_defiinicio);
                Button btnParaQue = view.findViewById(R.id.btn_masinfo_paraque);
                Button btnEnQue = view.findViewById(R.id.btn_masinfo_enque);
                Button btnInterpretacion = view.findViewById(R.id.btn_masinfo_intepretacion);
                Button btnBibliografia = view.findViewById(R.id.btn_masinfo_bibliografia);

                // Definimos el listener GLOBAL que cargará la sección seleccionada en cada caso
                View.OnClickListener cambiarSeccionListener = v -> {
                    try {
                        // The tag must be a String holding a SECCIONES index; for example, a tag
                        // of "3" opens SECCIONES.values()[3]. A missing tag reaches
                        // Integer.valueOf as null and throws NumberFormatException, and an index
                        // out of range throws as well; both are caught below and nothing happens.
                        Integer itemId = Integer.valueOf((String) v.getTag());

                        if (itemId != null) {
                            SECCIONES seccionACargar = SECCIONES.values()[itemId];

                            // Navigation goes through the activity callback with this fragment's
                            // calculator and the chosen section, so the new section is shown by a
                            // fresh fragment view.
                            callbackNavigation.navegarA(getCalculadora(), seccionACargar);
                        }

                    } catch (NullPointerException | NumberFormatException |
                             IndexOutOfBoundsException e) {
                        // Etiqueta ausente o no válida: no se navega
                    }
                };

                // Asignamos el listener a los botones del menú
                btnDefinicion.setOnClickListener(cambiarSeccionListener);
                // Every button gets the same listener instance, so adding a button only needs a
                // valid section index as its tag and one more line like these.
                btnParaQue.setOnClickListener(cambiarSeccionListener);
                btnEnQue.setOnClickListener(cambiarSeccionListener);
                btnInterpretacion.setOnClickListener(cambiarSeccionListener);
                btnBibliografia.setOnClickListener(cambiarSeccionListener);

                break;
            }


            case INFO_DEFINICION: {
                callbackNavigation.setOrientacionForzada(false);
                view = inflater.inflate(R.layout.stw_masinfo_item, container, false);

                // Resource ids listed in the order the paragraphs will be stacked in the page
                // container.
                parrafosContenido = new int[] {
                        R.string.stw_efsecundarios_info_definicion_p1
                };

                // A non-null title is what makes the block after the switch build the text page,
                // so every section using stw_masinfo_item must set it.
                titulo = R.string.stw_masinfo_definicion;

                break;
            }


            case INFO_PARA_QUE_SE_USA: {
                callbackNavigation.setOrientacionForzada(false);
                view = inflater.inflate(R.layout.stw_masinfo_item, container, false);

                parrafosContenido = new int[] {
                        R.string.stw_efsecundarios_info_paraque_p1
                };

                titulo = R.string.stw_masinfo_paraque;

                break;
            }


            case INFO_EN_QUE_SE_BASA: {
                // This is the only section that sets the forced orientation flag to true; the web
                // page branch also leaves titulo null, so no paragraphs are added.
                callbackNavigation.setOrientacionForzada(true);
                view = inflater.inflate(R.layout.stw_webview_embedded, container, false);

                // Layout overview mode together with the wide viewport makes the WebView scale the
                // page out to fit the screen width on first load.
                final WebView mWebView = view.findViewById(R.id.webview);

                mWebView.setWebChromeClient(new WebChromeClient());

                WebSettings settings = mWebView.getSettings();
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);

                // añadimos posibilidad de hacer zoom sobre la web
                settings.setSupportZoom(true);
                // Activar controles de zoom
                settings.setBuiltInZoomControls(true);

                // Elmininamos la cache para que SI O SI recargue pagina
                mWebView.clearCache(true);

                // Ruta información html
                mWebView.loadUrl("file:///android_asset/html/efsecundarios/efectos_secundarios_enquesebasa.html");

                break;
            }


            case INFO_INTERPRETACION: {
                callbackNavigation.setOrientacionForzada(false);
                view = inflater.inflate(R.layout.stw_masinfo_item, container, false);

                // This page is the only one with four paragraphs; they appear top to bottom in
                // this order.
                parrafosContenido = new int[] {
                        R.string.stw_efsecundarios_info_interpretacion_p1,
                        R.string.stw_efsecundarios_info_interpretacion_p2,
                        R.string.stw_efsecundarios_info_interpretacion_p3,
                        R.string.stw_efsecundarios_info_interpretacion_p4
                };

                titulo = R.string.stw_masinfo_interpretacion;

                break;
            }


            case INFO_BIBLIOGRAFIA: {
                callbackNavigation.setOrientacionForzada(false);
                view = inflater.inflate(R.layout.stw_masinfo_item, container, false);

                parrafosContenido = new int[] {
                        R.string.stw_efsecundarios_info_bibliografia_p1
                };

                titulo = R.string.stw_masinfo_bibliografia;

                break;
            }
        }


        // Asignamos al navigator los controles y su comportamiento de cara a la navegación pertinente
        asignarControlesNavigator(view, seccionMostrando);

        // Hacemos los ajustes requeridos en los controles del navigator
        if (navigatorMid != null)
            navigatorMid.setVisibility(View.GONE);
        // Each navigator view is changed only when it is set, so a layout without one of these
        // views still builds; the middle control is hidden and only the left and right labels are
        // shown.
        if (navigatorLeft != null)
            navigatorLeft.setText(R.string.stw_efsecundarios_anchor_left_navigator);
        if (navigatorRight != null)
            navigatorRight.setText(R.string.stw_efsecundarios_anchor_right_navigator);


        // Reached only by the definition, purpose, interpretation and bibliography sections, the
        // ones that set a title.
        if (titulo != null) {
            TextView txTitle = view.findViewById(R.id.masinfo_item_title);
            LinearLayout contenido = view.findViewById(R.id.masinfo_paragraph_container);

            // Definimos el título y los párrafos, si los hay, de la vista
            txTitle.setText(titulo);

            // For an empty array the loop does nothing and the page shows just the title.
            for (int parrafo : parrafosContenido) {
                // Each paragraph is inflated with the container as parent, so it gets that
                // container's layout parameters, but not attached, because addView below attaches
                // it after its text is set.
                TextView txParrafo =
                        (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, contenido,
                                false);

                // The paragraph text is set from the string resource id by the helper, which by
                // its use here receives the empty TextView and fills it before it is shown.
                AddLiksToTextViews(txParrafo, parrafo);

                // Views are appended in loop order, matching the array order above.
                contenido.addView(txParrafo);
            }
        }

        if (savedInstanceState == null) {
            Log.i(TAG, "Fragment recreado con savedInstance no nula");
        }


        // Gestión de tipo de fuente personalizada para la aplicación
        STWFontManager.setTipoFuente(view, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);


        // The returned view is the one inflated in the chosen branch, with navigator, title,
        // paragraphs and font already applied.
        return view;
    }


    // ************************************************************************
    // Gestión de interacción, cálculos y salida
    // ************************************************************************

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // No hay selects en esta vista
    }

    /**
     * Builds the three side-effect lists for the drug selected in the combo and shows them; on any
     * missing or invalid selection it leaves the missing-data display in place.
     */
    @Override
    public void calcularIfDatos() {
        // Resetting to the missing-data display first means every early return below leaves the
        // screen in that state and never keeps results from an earlier drug.
        super.showVisualizacionFaltanDatos();
        tx_disclaimer.setVisibility(View.INVISIBLE);

        // Results are built only when the combo reports a selected value; otherwise the else
        // branch logs and returns.
        if (comboSelectARV.hasDato()) {
            ARVS_EFECTOS_SECUNDARIOS arvACargar;

            try {
                // The combo position is used directly as an index into ARVS_EFECTOS_SECUNDARIOS,
                // so the combo entries must follow that enum's declaration order; position 0 maps
                // to the first constant.
                int indexSelectARV = comboSelectARV.getPosicionSeleccionada();
                arvACargar = ARVS_EFECTOS_SECUNDARIOS.values()[indexSelectARV];

            } catch (IndexOutOfBoundsException e) {
                // Logs the position that did not fit the enum and keeps the missing-data display.
                SentryLogcatAdapter.e(TAG, "Seleccionado un ARV que está fuera de los límites de la enumeración: "
                        + comboSelectARV.getPosicionSeleccionada() + ". Salimos con mensaje de faltan datos.");
                return;
            }

            // One buffer per severity group, filled as HTML: each entry starts with "- " and
            // entries are joined with "<br>- ", so Html.fromHtml later shows one entry per line.
            StringBuilder efGraves = new StringBuilder();
            StringBuilder efFrecuentes = new StringBuilder();
            StringBuilder efOtros = new StringBuilder();

            // A constant with no case here leaves all three buffers empty, so its three result
            // views would show empty text.
            switch (arvACargar) {
                case NEVIRAPINA:
                    // Two serious effects give "- A<br>- B", which shows as two lines: "- A" and
                    // then "- B".
                    efGraves.append("- ").append(getString(R.string.stw_efsecundarios_graves_reaccion)).append("<br>- ").append(getString(R.string.stw_efsecundarios_graves_exantema));
                    // A group with nothing to show holds the single "no tiene" string without a
                    // leading dash.
                    efFrecuentes.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_hepatitis_sensi));
                    break;

                case EFAVIRENZ:
                    efGraves.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efFrecuentes.append("- ").append(getString(R.string.stw_efsecundarios_frecuentes_mareo)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_alteraciones)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_dislipemia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_disminucion));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_exantema)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_hepatitis)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_depresion)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_genecomastia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_teratogenesis));
                    break;

                case ETRAVIRINA:
                    efGraves.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efFrecuentes.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_exantema));
                    break;

                case RILPIVIRINA:
                    efGraves.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efFrecuentes.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_exantema)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_hepatitis)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_depresion)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_alteraciones)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_cefalea));
                    break;

                case EMTRICITABINA:
                    // This drug and LAMIVUDINA below fill all three groups with the "no tiene"
                    // string only.
                    efGraves.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efFrecuentes.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efOtros.append(getString(R.string.stw_efsecundarios_no_tiene));
                    break;

                case LAMIVUDINA:
                    efGraves.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efFrecuentes.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efOtros.append(getString(R.string.stw_efsecundarios_no_tiene));
                    break;

                case ZIDOVUDINA:
                    // Drugs may share the same string resources across cases, so editing one of
                    // those strings changes the list of every drug that uses it.
                    efGraves.append("- ").append(getString(R.string.stw_efsecundarios_graves_hiperlactatemia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_graves_rabdomiolisis));
                    efFrecuentes.append("- ").append(getString(R.string.stw_efsecundarios_frecuentes_lipoatrofia));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_pigmentacion)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_nauseas)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_esteatosis)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_miopatia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_dislipemia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_anemia));
                    break;

                case ESTAVUDINA:
                    efGraves.append("- ").append(getString(R.string.stw_efsecundarios_graves_hiperlactatemia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_graves_pancreatitis));
                    efFrecuentes.append("- ").append(getString(R.string.stw_efsecundarios_frecuentes_esteatosis)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_lipoatrofia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_neuropatia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_dislipemia));
                    efOtros.append(getString(R.string.stw_efsecundarios_no_tiene));
                    break;

                case INDINAVIR:
                    efGraves.append("- ").append(getString(R.string.stw_efsecundarios_graves_cardiopatia));
                    efFrecuentes.append("- ").append(getString(R.string.stw_efsecundarios_frecuentes_nefrolitiasis)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_xerodermia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_dislipemia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_aumento));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_onicodistrofia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_ictericia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_diabetes));
                    break;

                case SAQUINAVIR:
                    efGraves.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efFrecuentes.append("- ").append(getString(R.string.stw_efsecundarios_frecuentes_nauseas)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_diarrea)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_dislipemia));
                    efOtros.append(getString(R.string.stw_efsecundarios_no_tiene));
                    break;

                case NELFINAVIR:
                    efGraves.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efFrecuentes.append("- ").append(getString(R.string.stw_efsecundarios_frecuentes_nauseas)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_diarrea));
                    efOtros.append(getString(R.string.stw_efsecundarios_no_tiene));
                    break;

                case ATAZANAVIR:
                    efGraves.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efFrecuentes.append("- ").append(getString(R.string.stw_efsecundarios_frecuentes_nauseas)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_diarrea));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_ictericia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_colelitiasis)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_disminucion)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_nefrolitiasis)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_dislipemia));
                    break;

                case FOSAMPRENAVIR:
                    efGraves.append("- ").append(getString(R.string.stw_efsecundarios_graves_cardiopatia));
                    efFrecuentes.append("- ").append(getString(R.string.stw_efsecundarios_frecuentes_nauseas)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_diarrea)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_dislipemia));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_exantema));
                    break;

                case LOPINAVIR_RITONAVIR:
                    efGraves.append("- ").append(getString(R.string.stw_efsecundarios_graves_cardiopatia));
                    efFrecuentes.append("- ").append(getString(R.string.stw_efsecundarios_frecuentes_nauseas)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_diarrea)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_dislipemia));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_disminucion));
                    break;

                case RALTEGRAVIR:
                    efGraves.append("- ").append(getString(R.string.stw_efsecundarios_graves_rabdomiolisis));
                    efFrecuentes.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_nauseas)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_miopatia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_cefalea));
                    break;

                case DARUNAVIR:
                    efGraves.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efFrecuentes.append("- ").append(getString(R.string.stw_efsecundarios_frecuentes_nauseas)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_diarrea));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_exantema)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_nefrolitiasis)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_dislipemia));
                    break;

                case TENOFOVIR_DISOPROXIL_FUMARATO:
                    efGraves.append("- ").append(getString(R.string.stw_efsecundarios_graves_fanconi)).append("<br>- ").append(getString(R.string.stw_efsecundarios_graves_fracturas));
                    efFrecuentes.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_disminucion_osea)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_osteomalacia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_disminucion));
                    break;

                case ABACAVIR:
                    efGraves.append("- ").append(getString(R.string.stw_efsecundarios_graves_reacciones)).append("<br>- ").append(getString(R.string.stw_efsecundarios_graves_cardiopatia));
                    efFrecuentes.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_sintomas));
                    break;

                case TIPRANAVIR:
                    efGraves.append("- ").append(getString(R.string.stw_efsecundarios_graves_hepatitis)).append("<br>- ").append(getString(R.string.stw_efsecundarios_graves_hemorragia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_graves_dislipemia));
                    efFrecuentes.append("- ").append(getString(R.string.stw_efsecundarios_frecuentes_nauseas)).append("<br>- ").append(getString(R.string.stw_efsecundarios_frecuentes_diarrea));
                    efOtros.append(getString(R.string.stw_efsecundarios_no_tiene));
                    break;

                case ENFUVIRTIDE:
                    efGraves.append("- ").append(getString(R.string.stw_efsecundarios_graves_nodulos));
                    efFrecuentes.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_hipersensibilidad));
                    break;

                case MARAVIROC:
                    efGraves.append("- ").append(getString(R.string.stw_efsecundarios_graves_cardiopatia));
                    efFrecuentes.append(getString(R.string.stw_efsecundarios_no_tiene));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_hepatitis)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_incremento));
                    break;

                case DIDANOSINA:
                    efGraves.append("- ").append(getString(R.string.stw_efsecundarios_graves_hiperlactatemia)).append("<br>- ").append(getString(R.string.stw_efsecundarios_graves_pancreatitis)).append("<br>- ").append(getString(R.string.stw_efsecundarios_graves_cardiopatia));
                    efFrecuentes.append("- ").append(getString(R.string.stw_efsecundarios_frecuentes_neuropatia));
                    efOtros.append("- ").append(getString(R.string.stw_efsecundarios_otros_esteatosis)).append("<br>- ").append(getString(R.string.stw_efsecundarios_otros_fibrosis));
                    break;
            }

            // Switches to the results display and shows the disclaimer only after a drug has been
            // mapped and its lists built.
            super.showVisualizacionResultados();
            tx_disclaimer.setVisibility(View.VISIBLE);
            // Html.fromHtml turns each <br> into a line break; the resource text passes through
            // the same parsing, so any HTML-like characters in those strings are read as markup.
            tx_graves.setText(Html.fromHtml(efGraves.toString()));
            tx_frecuentes.setText(Html.fromHtml(efFrecuentes.toString()));
            tx_otros.setText(Html.fromHtml(efOtros.toString()));

        } else {
            // No selection: the missing-data display set at the start stays visible, and the
            // position is logged.
            SentryLogcatAdapter.e(TAG, "No hay dato de ARV seleccionado: " + comboSelectARV.getPosicionSeleccionada() + ". Salimos con mensaje de faltan datos.");
            return;
        }
    }
}

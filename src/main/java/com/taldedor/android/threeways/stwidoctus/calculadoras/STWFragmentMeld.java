/*
 * Implements the MELD calculator screen as a fragment that, depending on the current section,
 * shows the input form, one of several text info pages, a local HTML interpretation page or a menu
 * that links to those pages. onCreateView inflates the layout for the section and wires inputs and
 * navigation; for the calculator section it ends by running calcularIfDatos, which also runs on
 * switch changes and when a compound loses focus. calcularIfDatos reads age, bilirubin, INR and
 * creatinine, applies either the under-18 exception value or the logarithmic formula, maps the
 * rounded score to a risk percentage, and keeps the formula score for getReturnValue.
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
import com.taldedor.android.threeways.stwidoctus.tools.STWReturnValue;

import io.sentry.android.core.SentryLogcatAdapter;

public class STWFragmentMeld extends STWFragmentBase implements
        STWReturnValue {
    private final static String TAG = "STWFragmentMeld";
    private final static boolean D = false;

    /**
     * Container for the exception switches; calcularIfDatos shows it only for ages 12 to 17 and
     * hides it otherwise.
     */
    private LinearLayout grupo_meld_excepcion;
    private TextView tx_resultado_1, tx_resultado_2, tx_interpretacion;
    private STWCompound compoundBilirrubina, compoundINR, compoundCreatinina, compoundEdad;
    private STWSwitchSiNoCustom switchDializado, switchTrastornos, switchAcidemia,
            switchHepatoblastoma;

    /**
     * Used only by the trastornos, acidemia and hepatoblastoma switches. It recalculates first, so
     * the result already reflects the new switch state, and then shows the alert only when a
     * switch is turned on, never when it is turned off.
     */
    protected CompoundButton.OnCheckedChangeListener listenerCheckedChangeMeld = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            calcularIfDatos();

            // mostrar una alerta cada vez que se activa algún switch de excepción
            if (isChecked) {
                String msg = getString(R.string.stw_meld_menores);
                showAlertDialog(null, msg);
            }
        }
    };

    /**
     * Score exposed through getReturnValue. It is reset to null at the start of every calculation
     * and set again only by the formula branch, so it is null while data is missing, while the
     * focused field has warnings, and when an exception switch forces the score to 30.
     */
    private Integer datoCalculadoToReturn = null;

    public STWFragmentMeld() {
        super(CALCULADORA.MELD);
    }

    /**
     * Stores the section as its enum ordinal, so onCreateView can turn it back into a constant by
     * index into SECCIONES.values(). Reordering the enum constants would therefore change which
     * page an ordinal opens. With a null section, no arguments are set at all.
     */
    public static STWFragmentMeld newInstance(SECCIONES seccionNueva) {
        STWFragmentMeld fragment = new STWFragmentMeld();
        if (seccionNueva != null) {
            Bundle args = new Bundle();
            args.putInt("stw_arg_seccion_mostrando", seccionNueva.ordinal());

            // set arguments of the fragment
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // remove all views
        container.removeAllViews();

        // recuperar la vista que tiene que mostrarse actualmente
        SECCIONES seccion;
        // An ordinal outside the enum range, negative included, throws here; the screen then falls
        // back to the calculator instead of failing.
        try {
            seccion = SECCIONES.values()[getSeccionActual()];
        } catch (IndexOutOfBoundsException e) {
            SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
            seccion = SECCIONES.CALCULADORA;
        }

        View vistaMeld = null;
        Integer titleResr = null;
        // Stays empty, and titleResr stays null, for every section except the four text info
        // pages; that null check later decides whether the title and paragraphs are filled in.
        int[] paragrafsRes = new int[]{};

        switch (seccion) {
            case CALCULADORA: {
                // enable device rotation/orientation
                callbackNavigation.setOrientacionForzada(false);

                // inflate the view
                vistaMeld = inflater.inflate(R.layout.stw_calculadora_meld, container, false);

                // instanciar los controles para los resultados
                asignarControlesResultados(vistaMeld);

                // instanciar los controles para esta calculadora
                // grupo con los switch de excepción y resto de controles
                grupo_meld_excepcion = (LinearLayout) vistaMeld.findViewById(R.id.grupo_meld_excepcion);
                // textviews resultados
                tx_resultado_1 = (TextView) vistaMeld.findViewById(R.id.stw_result_1);
                tx_resultado_2 = (TextView) vistaMeld.findViewById(R.id.stw_result_2);
                tx_interpretacion = (TextView) vistaMeld.findViewById(R.id.stw_result_interpretacion);
                // switch de datos
                switchDializado = (STWSwitchSiNoCustom) vistaMeld.findViewById(R.id.stw_switch_meld_dializado);
                switchTrastornos = (STWSwitchSiNoCustom) vistaMeld.findViewById(R.id.stw_switch_meld_trastornos);
                switchAcidemia = (STWSwitchSiNoCustom) vistaMeld.findViewById(R.id.stw_switch_meld_acidemia);
                switchHepatoblastoma = (STWSwitchSiNoCustom) vistaMeld.findViewById(R.id.stw_switch_meld_hepatoblastoma);
                // compounds
                compoundBilirrubina = (STWCompound) vistaMeld.findViewById(R.id.stw_meld_compound_bilirrubina);
                // Each compound gets its warning bounds before it is added to controles, so
                // validation is already configured when the listeners below start calling
                // calcularIfDatos.
                compoundBilirrubina.setValoresWarning(
                        STWConstantes.getCte_warning_min_bilirrubina(), null,
                        STWConstantes.getCte_warning_max_bilirrubina(), null);
                compoundEdad = (STWCompound) vistaMeld.findViewById(R.id.stw_meld_compound_edad);
                // 12 matches the lowest age at which calcularIfDatos shows the exception switches.
                compoundEdad.setValoresWarning(12, null, null, null);
                compoundINR = (STWCompound) vistaMeld.findViewById(R.id.stw_meld_compound_inr);
                compoundINR.setValoresWarning(
                        STWConstantes.getCte_warning_min_inr(), null,
                        STWConstantes.getCte_warning_max_inr(), null);
                compoundCreatinina = (STWCompound) vistaMeld.findViewById(R.id.stw_meld_compound_creatinina);
                compoundCreatinina.setValoresWarning(
                        STWConstantes.getCte_warning_min_creatinina(), null,
                        STWConstantes.getCte_warning_max_creatinina(), null);

                // añadir cada control a la lista de controles de esta calculadora
                controles.add(switchDializado);
                controles.add(switchTrastornos);
                controles.add(switchAcidemia);
                controles.add(switchHepatoblastoma);

                controles.add(compoundBilirrubina);
                controles.add(compoundEdad);
                controles.add(compoundINR);
                controles.add(compoundCreatinina);

                // Asignar los Listeners
                for (STWControl control : controles) {
                    // Compounds recalculate when they lose focus rather than on every keystroke.
                    // switchDializado keeps the base listener, while the three exception switches
                    // get listenerCheckedChangeMeld so they also raise the alert.
                    if (control instanceof STWCompound) {
                        // add listener to compute calcularIfDatos() when this compound loses focus
                        ((STWCompound) control).setFragmentCallback(this);
                        ((STWCompound) control).setFocoPerdidoListener(cambioDeFocoEnCompoundsListener);
                    } else if (control instanceof STWSwitchSiNoCustom) {
                        // calcular en el modo normal menos en los switches de excepciones, donde hay que calcular y mostrar un popup
                        if (control.equals(switchTrastornos) ||
                                control.equals(switchHepatoblastoma) ||
                                control.equals(switchAcidemia)) {
                            ((STWSwitchSiNoCustom) control).setOnCheckedChangeListener(listenerCheckedChangeMeld);
                        } else {
                            ((STWSwitchSiNoCustom) control).setOnCheckedChangeListener(listenerCheckedChange);
                        }
                    }
                }

                // Tapping the interpretation text opens the INFO_INTERPRETACION section for this
                // same calculator.
                tx_interpretacion.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callbackNavigation.navegarA(getCalculadora(), SECCIONES.INFO_INTERPRETACION);
                    }
                });


                break;
            }
            case INFO_DEFINICION:{
                // enable device rotation/orientation
                callbackNavigation.setOrientacionForzada(false);

                // inflate the view
                vistaMeld = inflater.inflate(R.layout.stw_masinfo_item, container, false);

                titleResr = R.string.stw_masinfo_definicion;
                paragrafsRes = new int[]{
                        R.string.stw_meld_info_definicion_p1,
                        R.string.stw_meld_info_definicion_p2
                };
                break;
            }
            case INFO_PARA_QUE_SE_USA:
                // enable device rotation/orientation
                callbackNavigation.setOrientacionForzada(false);

                // inflate the view
                vistaMeld = inflater.inflate(R.layout.stw_masinfo_item, container, false);

                titleResr = R.string.stw_masinfo_paraque;
                paragrafsRes = new int[]{
                        R.string.stw_meld_info_paraque_p1,
                        R.string.stw_meld_info_paraque_p2,
                        R.string.stw_meld_info_paraque_p3,
                        R.string.stw_meld_info_paraque_p4,
                        R.string.stw_meld_info_paraque_p5,
                        R.string.stw_meld_info_paraque_p6,
                        R.string.stw_meld_info_paraque_p7,
                };
                break;
            case INFO_EN_QUE_SE_BASA:
                // enable device rotation/orientation
                callbackNavigation.setOrientacionForzada(false);

                // inflate the view
                vistaMeld = inflater.inflate(R.layout.stw_masinfo_item, container, false);

                titleResr = R.string.stw_masinfo_enquesebasa;
                paragrafsRes = new int[]{
                        R.string.stw_meld_info_enque_p1
                };
                break;
            // This is the only section that forces a fixed orientation; every other case passes
            // false so rotation is allowed again when the user leaves this page.
            case INFO_INTERPRETACION: {
                //fuerza landscape para que el webview se vea mejor
                callbackNavigation.setOrientacionForzada(true);

                // inflate the mview
                vistaMeld = inflater.inflate(R.layout.stw_webview_embedded, container, false);
                WebView wv = (WebView) vistaMeld.findViewById(R.id.webview);
                wv.setWebChromeClient(new WebChromeClient());

                WebSettings wvSettings = wv.getSettings();

                // Overview mode together with a wide viewport fits the whole page to the screen
                // width, and the zoom settings let the user enlarge it again.
                wvSettings.setLoadWithOverviewMode(true);
                wvSettings.setUseWideViewPort(true);

                wvSettings.setSupportZoom(true);
                wvSettings.setBuiltInZoomControls(true);
                wv.loadUrl("file:///android_asset/html/meld/MELD_resultados.html");
                break;
            }
            case INFO_BIBLIOGRAFIA:
                // enable device rotation/orientation
                callbackNavigation.setOrientacionForzada(false);

                // inflate the view
                vistaMeld = inflater.inflate(R.layout.stw_masinfo_item, container, false);

                titleResr = R.string.stw_masinfo_bibliografia;
                paragrafsRes = new int[]{
                        R.string.stw_meld_info_bibliografia_p1
                };
                break;
            // Each button carries its target section as a string tag holding a SECCIONES ordinal,
            // which the shared listener below parses.
            case INFO_MENU: {
                // enable device rotation/orientation
                callbackNavigation.setOrientacionForzada(false);

                // inflate the view
                vistaMeld = inflater.inflate(R.layout.stw_masinfo_menu, container, false);

                Button btnDefinicion = (Button) vistaMeld.findViewById(R.id.btn_masinfo_defiinicio);
                Button btnParaQue = (Button) vistaMeld.findViewById(R.id.btn_masinfo_paraque);
                Button btnEnQue = (Button) vistaMeld.findViewById(R.id.btn_masinfo_enque);
                Button btnInterpretacion = (Button) vistaMeld.findViewById(R.id.btn_masinfo_intepretacion);
                Button btnBibliografia = (Button) vistaMeld.findViewById(R.id.btn_masinfo_bibliografia);
                // listener
                View.OnClickListener listenerMasInfo = new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            String section = (String) view.getTag();

                            // A null or non-numeric tag throws NumberFormatException and an
                            // ordinal outside the enum throws IndexOutOfBoundsException; the catch
                            // below absorbs both, so a bad tag simply leaves the screen where it
                            // is.
                            Integer id = Integer.valueOf(section);
                            if (id != null) {
                                SECCIONES nuevaSeccion = SECCIONES.values()[id];
                                callbackNavigation.navegarA(getCalculadora(), nuevaSeccion);
                            }
                        } catch (NullPointerException | NumberFormatException | IndexOutOfBoundsException e) {
                            // tag no válido: no se navega
                        }
                    }
                };
                btnDefinicion.setOnClickListener(listenerMasInfo);
                btnParaQue.setOnClickListener(listenerMasInfo);
                btnEnQue.setOnClickListener(listenerMasInfo);
                btnInterpretacion.setOnClickListener(listenerMasInfo);
                btnBibliografia.setOnClickListener(listenerMasInfo);

                break;
            }
            default:
                break;
        }

        // Runs for every section, so the navigator controls are looked up in whichever layout was
        // inflated above.
        asignarControlesNavigator(vistaMeld, seccion);

        // asignar textos a los títulos de los controles navigator
        // mid
        if (navigatorMid != null) {
            // The middle navigator is hidden on this calculator; only left and right get labels.
            navigatorMid.setVisibility(View.GONE);
        }

        // left
        if (navigatorLeft != null) {
            navigatorLeft.setText(R.string.stw_meld_anchor_left_navigator);
        }
        // right
        if (navigatorRight != null) {
            navigatorRight.setText(R.string.stw_meld_anchor_right_navigator);
        }

        // populate the informative section
        if (titleResr != null) {
            TextView titleTextView = (TextView) vistaMeld.findViewById(R.id.masinfo_item_title);
            LinearLayout paragraphContainer = (LinearLayout) vistaMeld.findViewById(R.id.masinfo_paragraph_container);

            titleTextView.setText(titleResr);

            int numParagraphs = paragrafsRes.length;
            for (int i = 0; i < numParagraphs; i++) {
                int paragraphRes = paragrafsRes[i];
                TextView paragraphTextView = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, paragraphContainer, false);

                AddLiksToTextViews(paragraphTextView, paragraphRes);
                paragraphContainer.addView(paragraphTextView);
            }
        }

        if (savedInstanceState == null) {
            Log.i(TAG, "Fragment recreado con savedInstance no nula");
        }

        // establecer la fuente por defecto
        STWFontManager.setTipoFuente(vistaMeld, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);

        // Recomputing as soon as the view is built lets inputs that already hold values show their
        // result without waiting for a focus change.
        if (seccion.equals(SECCIONES.CALCULADORA)) {
            // recalcular si hay algún dato de entrada modificado
            calcularIfDatos();

        }
        return vistaMeld;
    }


    @Override
    public void calcularIfDatos() {
        // Cleared before the warning check, so an aborted calculation never leaves a stale score
        // behind for getReturnValue.
        datoCalculadoToReturn = null;

        // si hay algún control en warning, no se debe calcular nada
        View focusedView = getActivity().getCurrentFocus();
        // Skips all work while the focused field is an EditText inside an STWCompound whose
        // validarWarnings returns true; on that path the previous result texts and visibility are
        // left unchanged.
        if (focusedView != null &&
                focusedView instanceof EditText &&
                focusedView.getParent() instanceof STWCompound &&
                ((STWCompound) focusedView.getParent()).validarWarnings()) {
            return;
        }

        // The missing-data view is shown first, and showVisualizacionResultados at the end
        // replaces it only when age and all three lab values are present and non-zero.
        super.showVisualizacionFaltanDatos();


        Integer datoEdad = compoundEdad.getDatoInt();

        Float datoCreatinina = compoundCreatinina.getDatoFloat();
        Float datoBilirrubina = compoundBilirrubina.getDatoFloat();
        Float datoInr = compoundINR.getDatoFloat();

        int resdadoRedondeado;

        // se comprueba que haya edad y no sea 0
        if (datoEdad != null && !datoEdad.equals(0)) {

            boolean tratorTrasorno = false;
            boolean esAcidemia = false;
            boolean esHepatoblastoma = false;

            // mostrar u ocultar los switch de excepción si el paciente es menor de 18 años
            if (datoEdad < 18 && datoEdad > 11) {
                grupo_meld_excepcion.setVisibility(View.VISIBLE);

                tratorTrasorno = switchTrastornos.isChecked();
                esAcidemia = switchAcidemia.isChecked();
                esHepatoblastoma = switchHepatoblastoma.isChecked();

            } else {

                grupo_meld_excepcion.setVisibility(View.GONE);
            }

            // se comprueba que el resto de datos existan y no sean 0
            if (datoCreatinina != null && !datoCreatinina.equals(0f) && datoBilirrubina != null && !datoBilirrubina.equals(0f) && datoInr != null
                    && !datoInr.equals(0f)) {

                // Any active exception sets the score to 30 and skips the formula. Because
                // datoCalculadoToReturn is not set on this path, the screen shows 30 with a 52.6 %
                // risk while getReturnValue returns null.
                if (tratorTrasorno || esAcidemia || esHepatoblastoma) {
                    // excepción en menores de 18 años: el MELD se establece a 30
                    resdadoRedondeado = 30;
                } else {
                    // tomar si el paciente está dializado
                    boolean hombre = switchDializado.isChecked();

                    // valores mínimos de 1
                    datoEdad = (datoEdad < 1) ? 1 : datoEdad;
                    // Raising values below 1 to 1 makes each logarithm zero or positive, so the
                    // formula can never drop below 6.43. The lowest possible score is therefore 7,
                    // which always falls into a risk band.
                    datoCreatinina = (datoCreatinina < 1) ? 1 : datoCreatinina;
                    datoBilirrubina = (datoBilirrubina < 1) ? 1 : datoBilirrubina;
                    datoInr = (datoInr < 1) ? 1 : datoInr;

                    // The dialysis override is applied after clamping, so creatinine becomes
                    // exactly 4.0 whatever was entered.
                    if (hombre) {
                        // paciente dializado: creatinina fijada a 4.0 mg/dL
                        datoCreatinina = 4.0f;
                    }

                    // cálculo tradicional
                    float resultado = (float) (3.78 * Math.log(datoBilirrubina) + 11.2 * Math.log(datoInr) + 9.57 * Math.log(datoCreatinina) + 6.43);

                    // truncar a dos decimales y redondear hacia arriba
                    float resultadoPorCientoR = (int) (resultado * 100) / 100f;
                    // Truncating before the ceiling removes float noise beyond two decimals.
                    // 15.336 becomes 1533 / 100 = 15.33 and then rounds up to 16, while a raw
                    // 15.004 becomes 15.00 and stays 15 instead of rising to 16.
                    resdadoRedondeado = (int) Math.ceil(resultadoPorCientoR);

                    // valor calculado a devolver
                    datoCalculadoToReturn = Integer.valueOf(resdadoRedondeado);
                }

                // establecer el texto de los resultados
                StringBuilder valorResult = new StringBuilder();
                StringBuilder riesgoResult = new StringBuilder();

                valorResult
                        .append(getString(R.string.stw_meld_results_puntuacion))
                        .append(": <b>")
                        .append(resdadoRedondeado)
                        .append("</b>");

                riesgoResult
                        .append(getString(R.string.stw_meld_results_riesgo))
                        .append(": ");

                Float riesgo = null;
                // Bands are inclusive at the top: 0–9 gives 1.9, 10–19 gives 6, 20–29 gives 19.6,
                // 30–39 gives 52.6 and 40–1000 gives 71.3. The example score of 16 shows 6 %, and
                // the exception score of 30 shows 52.6 %. A score outside every band leaves only
                // the label with no percentage.
                if (resdadoRedondeado >= 0 && resdadoRedondeado <= 9) {
                    riesgo = 1.9f;
                } else if (resdadoRedondeado > 9 && resdadoRedondeado <= 19) {
                    riesgo = 6f;
                } else if (resdadoRedondeado > 19 && resdadoRedondeado <= 29) {
                    riesgo = 19.6f;
                } else if (resdadoRedondeado > 29 && resdadoRedondeado <= 39) {
                    riesgo = 52.6f;
                } else if (resdadoRedondeado > 39 && resdadoRedondeado <= 1000) {
                    riesgo = 71.3f;
                }
                if (riesgo != null) {
                    riesgoResult
                            .append("<b>")
                            .append(riesgo)
                            .append(" %")
                            .append("</b>");
                }

                // Html.fromHtml renders the <b> tags added above, so only the numbers appear in
                // bold.
                tx_resultado_1.setText(Html.fromHtml(valorResult.toString()));
                tx_resultado_2.setText(Html.fromHtml(riesgoResult.toString()));

                // visualizar resultados
                super.showVisualizacionResultados();
            }
        }

    }

    /**
     * Results delivered to this fragment are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Returns the last formula score, or null in every case where datoCalculadoToReturn was not
     * set.
     */
    @Override
    public Number getReturnValue() {
        return datoCalculadoToReturn;
    }

}

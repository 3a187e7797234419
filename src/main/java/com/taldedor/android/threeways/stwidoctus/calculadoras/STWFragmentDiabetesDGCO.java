/*
 * Diabetes calculator screen that shows one of several sections: an info menu, the calculator
 * form, text info pages or an embedded HTML page. onCreateView turns the section ordinal from
 * getSeccionActual into a SECCIONES value, inflates that section's layout and sets its orientation
 * flag, then wires the shared navigator buttons and fills any title and paragraphs. In the
 * calculator section the glucose, tolerance and hemoglobin compounds are added to the inherited
 * controles list and get the focus-lost listener. calcularIfDatos reads the three values and runs
 * them through nested thresholds to pick a result string and an optional note, switching the base
 * class between its missing-data and results views.
 */
package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.controles.STWCompound;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWConstantes;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

public class STWFragmentDiabetesDGCO extends STWFragmentBase {
    private static final boolean D = false;
    private final static String TAG = "STWFragmentDiabetesDGCO";

    private STWCompound compoundGlucosa;
    private STWCompound compoundTolerancia;
    private STWCompound compoundHemoglobina;
    private TextView tx_resultado;
    private ImageButton btnMasDatos;

    /**
     * Passes this calculator's enum value to the base constructor.
     */
    public STWFragmentDiabetesDGCO() {
        super(CALCULADORA.DIABETESDGCO);
    }

    /**
     * The section is stored as its enum ordinal under "stw_arg_seccion_mostrando"; with a null
     * section no Bundle is attached at all, so which section is shown is left to the base class.
     */
    public static STWFragmentDiabetesDGCO newInstance(SECCIONES seccionActual) {
        STWFragmentDiabetesDGCO fragment = new STWFragmentDiabetesDGCO();

        if (seccionActual != null) {
            Bundle args = new Bundle();
            args.putInt("stw_arg_seccion_mostrando", seccionActual.ordinal());
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Construye la vista correspondiente a la sección actual del fragment
     **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Empties the container before inflating, so views from a section shown earlier do not
        // remain next to the new one.
        container.removeAllViews();

        SECCIONES currentSection;
        // An ordinal outside the enum, negative ones included since ArrayIndexOutOfBoundsException
        // is a subclass of the caught type, is logged and replaced by CALCULADORA.
        try {
            currentSection = SECCIONES.values()[getSeccionActual()];
        } catch (IndexOutOfBoundsException ex) {
            SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
            currentSection = SECCIONES.CALCULADORA;
        }

        //Procesos específicos de cada sección a nivel de interfaz de usuario
        View rootView = null;
        // itemTitle stays null unless a section uses the shared stw_masinfo_item layout; only a
        // non-null title triggers the paragraph filling after the switch, and itemParagraphs
        // defaults to empty.
        Integer itemTitle = null;
        int[] itemParagraphs = new int[0];
        // Every case sets the forced-orientation flag, and only INFO_EN_QUE_SE_BASA passes true.
        switch (currentSection) {
            case INFO_MENU:
                callbackNavigation.setOrientacionForzada(false);

                rootView = inflater.inflate(R.layout.stw_masinfo_menu, container, false);

                Button btn_definicion = (Button) rootView.findViewById(R.id.btn_masinfo_defiinicio);
                Button btn_paraQue = (Button) rootView.findViewById(R.id.btn_masinfo_paraque);
                Button btn_enQue = (Button) rootView.findViewById(R.id.btn_masinfo_enque);
                Button btn_interpretacion = (Button) rootView.findViewById(R.id.btn_masinfo_intepretacion);
                Button btn_bibliografia = (Button) rootView.findViewById(R.id.btn_masinfo_bibliografia);

                // One listener serves all five menu buttons: each button's tag holds the target
                // section's ordinal as text, e.g. tag "3" navigates to SECCIONES.values()[3] for
                // this calculator.
                View.OnClickListener btnListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            SECCIONES seccion = null;
                            Integer seccionRef = Integer.valueOf((String) v.getTag());
                            if (seccionRef != null)
                                seccion = SECCIONES.values()[seccionRef];

                            if (seccion != null)
                                callbackNavigation.navegarA(getCalculadora(), seccion);
                        } catch (NullPointerException | NumberFormatException | IndexOutOfBoundsException ex) {
                            //Tag no válido: se ignora la pulsación
                        }
                    }
                };

                btn_definicion.setOnClickListener(btnListener);
                btn_paraQue.setOnClickListener(btnListener);
                btn_enQue.setOnClickListener(btnListener);
                btn_interpretacion.setOnClickListener(btnListener);
                btn_bibliografia.setOnClickListener(btnListener);
                break;
            case CALCULADORA:
                callbackNavigation.setOrientacionForzada(false);

                rootView = inflater.inflate(R.layout.stw_calculadora_diabetesdgco, container, false);

                asignarControlesResultados(rootView);
                tx_resultado = (TextView) rootView.findViewById(R.id.stw_result_content);
                btnMasDatos = (ImageButton) rootView.findViewById(R.id.stw_btn_mas_datos);

                // Each compound gets this fragment as its callback and warning limits from
                // STWConstantes, with the two null arguments left unset, and is added to controles
                // so the loop below can reach it.
                compoundGlucosa = (STWCompound) rootView.findViewById(R.id.stw_diabetesdgco_compound_glucosa);
                compoundGlucosa.setFragmentCallback(this);
                compoundGlucosa.setValoresWarning(STWConstantes.getCte_warning_min_glucosa_basal(), null,
                        STWConstantes.getCte_warning_max_glucosa_basal(), null);
                controles.add(compoundGlucosa);

                compoundTolerancia = (STWCompound) rootView.findViewById(R.id.stw_diabetesdgco_compound_tolerancia);
                compoundTolerancia.setFragmentCallback(this);
                compoundTolerancia.setValoresWarning(STWConstantes.getCte_warning_min_tolerancia_glucosa_2h(), null,
                        STWConstantes.getCte_warning_max_tolerancia_glucosa_2h(), null);
                controles.add(compoundTolerancia);

                compoundHemoglobina = (STWCompound) rootView.findViewById(R.id.stw_diabetesdgco_compound_hemoglobina);
                compoundHemoglobina.setFragmentCallback(this);
                compoundHemoglobina.setValoresWarning(STWConstantes.getCte_warning_min_hemoglobina_glicosilada(), null,
                        STWConstantes.getCte_warning_max_hemoglobina_glicosilada(), null);
                controles.add(compoundHemoglobina);

                //Eventos de Compounds cuando pierden el foco
                for (STWControl control : controles) {
                    if (control instanceof STWCompound)
                        ((STWCompound) control).setFocoPerdidoListener(cambioDeFocoEnCompoundsListener);
                }
                break;
            case INFO_DEFINICION:
                callbackNavigation.setOrientacionForzada(false);

                rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                itemTitle = R.string.stw_masinfo_definicion;
                itemParagraphs = new int[]{R.string.stw_diabetesdgco_info_definicion_p1};
                break;
            case INFO_PARA_QUE_SE_USA:
                callbackNavigation.setOrientacionForzada(false);

                rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                itemTitle = R.string.stw_masinfo_paraque;
                itemParagraphs = new int[]{R.string.stw_diabetesdgco_info_paraque_p1};
                break;
            case INFO_EN_QUE_SE_BASA:
                // The only section that forces orientation; it shows a wide HTML page instead of
                // text paragraphs.
                callbackNavigation.setOrientacionForzada(true);

                rootView = inflater.inflate(R.layout.stw_webview_embedded, container, false);

                WebView webView_normas = (WebView) rootView.findViewById(R.id.webview);
                // Overview mode with a wide viewport fits the page to the screen width, built-in
                // zoom lets the user enlarge it, and clearCache(true) drops cached content, disk
                // files included, before the asset page loads.
                webView_normas.setWebChromeClient(new WebChromeClient());
                WebSettings webSettings = webView_normas.getSettings();
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webView_normas.clearCache(true);
                webView_normas.loadUrl("file:///android_asset/html/diabetesdgco/STW_dgco_enquesebasa.html");
                break;
            case INFO_INTERPRETACION:
                callbackNavigation.setOrientacionForzada(false);

                rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                itemTitle = R.string.stw_masinfo_interpretacion;
                itemParagraphs = new int[]{R.string.stw_diabetesdgco_info_interpretacion_p1,
                        R.string.stw_diabetesdgco_info_interpretacion_p2,
                        R.string.stw_diabetesdgco_info_interpretacion_p3,
                        R.string.stw_diabetesdgco_info_interpretacion_p4,
                        R.string.stw_diabetesdgco_info_interpretacion_p5,
                        R.string.stw_diabetesdgco_info_interpretacion_p6};
                break;
            case INFO_BIBLIOGRAFIA:
                callbackNavigation.setOrientacionForzada(false);

                rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                itemTitle = R.string.stw_masinfo_bibliografia;
                itemParagraphs = new int[]{R.string.stw_diabetesdgco_info_bibliografia_p1,
                        R.string.stw_diabetesdgco_info_bibliografia_p2,
                        R.string.stw_diabetesdgco_info_bibliografia_p3};
                break;
        }

        //Configurar botones de navegación
        asignarControlesNavigator(rootView, currentSection);
        if (navigatorMid != null)
            navigatorMid.setVisibility(View.GONE);
        if (navigatorLeft != null)
            navigatorLeft.setText(R.string.stw_diabetesdgco_anchor_left_navigator);
        if (navigatorRight != null)
            navigatorRight.setText(R.string.stw_diabetesdgco_anchor_right_navigator);

        // Only sections that inflated stw_masinfo_item set itemTitle, so the title and paragraph
        // container lookups run only on that layout.
        if (itemTitle != null) {
            TextView itemTitleObj = (TextView) rootView.findViewById(R.id.masinfo_item_title);
            LinearLayout parentParagraphs = (LinearLayout) rootView.findViewById(R.id.masinfo_paragraph_container);

            itemTitleObj.setText(itemTitle);

            // Each paragraph TextView is inflated with the container as parent but not attached,
            // then added explicitly; AddLiksToTextViews fills it from the resource id.
            // INFO_INTERPRETACION adds six paragraphs this way, INFO_BIBLIOGRAFIA three.
            for (int itemParagraphId : itemParagraphs) {
                TextView TextViewPr = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, parentParagraphs, false);
                AddLiksToTextViews(TextViewPr, itemParagraphId);
                parentParagraphs.addView(TextViewPr);
            }
        }

        // Runs after the paragraphs have been added to rootView, so they are part of the view tree
        // passed to setTipoFuente.
        STWFontManager.setTipoFuente(rootView, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);

        // The result is computed here only on a fresh creation of the calculator section; a
        // restored fragment skips the calculation in this method.
        if (savedInstanceState == null) {
            Log.i(TAG, "Fragment recreado con savedInstance nula");
            if (currentSection.equals(SECCIONES.CALCULADORA)) {
                calcularIfDatos();
            }
        } else
            Log.i(TAG, "Fragment recreado desde una configuración anterior");


        return rootView;
    }

    @Override
    public void calcularIfDatos() {
        // If focus sits in an EditText inside an STWCompound whose validarWarnings returns true,
        // the method returns before anything else, leaving the current display untouched.
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null && currentFocus instanceof EditText
                && (currentFocus.getParent() instanceof STWCompound) && ((STWCompound) currentFocus.getParent()).validarWarnings()) {
            return;
        }

        //Borrar resultado cuando faltan datos
        super.showVisualizacionFaltanDatos();

        StringBuilder result = new StringBuilder();
        final StringBuilder notas = new StringBuilder();

        // A null value is handled as not entered; each comparison below unboxes the Float, and hb
        // is checked against 6.5 as a double and 5.7F as a float.
        Float glucosa = compoundGlucosa.getDatoFloat();
        Float tolerancia = compoundTolerancia.getDatoFloat();
        Float hb = compoundHemoglobina.getDatoFloat();

        // A glucose of 126 or more gives the diabetes result and the note whatever the other two
        // values are.
        if (glucosa != null && glucosa >= 126) {
            result.append(getString(R.string.stw_diabetesdgco_result_diabetes));
            notas.append(getString(R.string.stw_diabetesdgco_result_nota));
        } else if (glucosa != null && (glucosa >= 100 && glucosa < 126)) {
            notas.append(getString(R.string.stw_diabetesdgco_result_nota));

            if (tolerancia == null) {
                if (hb == null) {
                    result.append(getString(R.string.stw_diabetesdgco_result_glucemia));
                } else if (hb >= 6.5) {
                    result.append(getString(R.string.stw_diabetesdgco_result_diabetes));
                } else if (hb < 6.5) {
                    result.append(getString(R.string.stw_diabetesdgco_result_glucemia2));
                }
            } else if (tolerancia < 140) {
                if (hb == null) {
                    result.append(getString(R.string.stw_diabetesdgco_result_glucemia4));
                } else if (hb >= 6.5) {
                    result.append(getString(R.string.stw_diabetesdgco_result_diabetes));
                } else if (hb < 6.5) {
                    result.append(getString(R.string.stw_diabetesdgco_result_glucemia3));
                }
            } else if (tolerancia >= 140 && tolerancia < 200) {
                if (hb == null) {
                    result.append(getString(R.string.stw_diabetesdgco_result_intolerancia2));
                } else if (hb >= 6.5) {
                    result.append(getString(R.string.stw_diabetesdgco_result_diabetes));
                } else if (hb < 6.5) {
                    result.append(getString(R.string.stw_diabetesdgco_result_intolerancia));
                }
            } else if (tolerancia >= 200) {
                result.append(getString(R.string.stw_diabetesdgco_result_diabetes));
            }
        } else if (glucosa != null && glucosa < 100) {
            if (tolerancia == null) {
                if (hb == null) {
                    result.append(getString(R.string.stw_diabetesdgco_result_glucemia5));
                } else if (hb >= 6.5) {
                    result.append(getString(R.string.stw_diabetesdgco_result_diabetes));
                } else if (hb < 6.5 && hb >= 5.7F) {
                    result.append(getString(R.string.stw_diabetesdgco_result_prediabetes2));
                } else if (hb < 5.7F) {
                    result.append(getString(R.string.stw_diabetesdgco_result_glucemia5));
                }
            } else if (tolerancia < 140) {
                if (hb == null) {
                    result.append(getString(R.string.stw_diabetesdgco_result_normalidad2));
                } else if (hb >= 6.5) {
                    result.append(getString(R.string.stw_diabetesdgco_result_diabetes));
                    notas.append(getString(R.string.stw_diabetesdgco_result_nota));
                } else if (hb < 6.5 && hb >= 5.7F) {
                    result.append(getString(R.string.stw_diabetesdgco_result_prediabetes));
                } else if (hb < 5.7F) {
                    result.append(getString(R.string.stw_diabetesdgco_result_normalidad));
                }
            } else if (tolerancia >= 140 && tolerancia < 200) {
                // Tolerance from 140 to under 200 with no hb leaves the missing-data view and
                // shows no result.
                if (hb == null) {
                    SentryLogcatAdapter.e(TAG, "Salimos con mensaje de faltan datos.");
                    return;
                } else if (hb >= 6.5) {
                    result.append(getString(R.string.stw_diabetesdgco_result_diabetes));
                } else if (hb < 6.5) {
                    result.append(getString(R.string.stw_diabetesdgco_result_intolerancia));
                }
            } else if (tolerancia >= 200) {
                result.append(getString(R.string.stw_diabetesdgco_result_diabetes));
            }
        } else {
            // Without a glucose value any tolerance value ends the calculation, so only hb alone
            // yields a result: e.g. hb 6.0 gives prediabetes3 and hb 5.0 gives hba1c_normal.
            if (tolerancia != null) {
                SentryLogcatAdapter.e(TAG, "Salimos con mensaje de faltan datos.");
                return;
            }
            if (result.length() == 0) {
                if (hb == null) {
                    SentryLogcatAdapter.e(TAG, "Salimos con mensaje de faltan datos.");
                    return;
                } else if (hb >= 6.5) {
                    result.append(getString(R.string.stw_diabetesdgco_result_diabetes));
                } else if (hb < 6.5 && hb >= 5.7F) {
                    result.append(getString(R.string.stw_diabetesdgco_result_prediabetes3));
                } else if (hb < 5.7F) {
                    result.append(getString(R.string.stw_diabetesdgco_result_hba1c_normal));
                }
            }
        }

        // Reached only when no early return fired, so the results view is shown before the text is
        // set.
        super.showVisualizacionResultados();
        tx_resultado.setText(result.toString());

        //Generar notas si las hubiere
        if (notas.length() > 0) {
            btnMasDatos.setVisibility(View.VISIBLE);
            btnMasDatos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    STWFragmentDiabetesDGCO.super.showAlertDialog(null, notas.toString());
                }
            });
        } else {
            btnMasDatos.setVisibility(View.GONE);
            btnMasDatos.setOnClickListener(null);
        }
    }

    /**
     * Results from started activities are ignored by this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

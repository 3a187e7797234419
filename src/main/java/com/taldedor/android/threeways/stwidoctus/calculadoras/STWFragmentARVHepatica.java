/*
 * Builds and drives a calculator screen that advises how to adjust an antiretroviral drug for
 * liver impairment, plus its information pages. onCreateView inflates one of several sections
 * chosen by a SECCIONES ordinal: the calculator form, an information menu, four single-text pages
 * or an embedded HTML page. Only the calculator section fills the control and result fields, and
 * both calcularIfDatos and onActivityResult then rely on them. calcularIfDatos maps the selected
 * drug, and for some drugs a Child-Pugh score, to up to three outputs: a first result line, an
 * optional second line and optional notes behind a button. A score picked in an external
 * calculator returns through onActivityResult and is written into the score control after a short
 * delay.
 */
package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.controles.STWCombo;
import com.taldedor.android.threeways.stwidoctus.controles.STWCompound;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.ARVS_HEPA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWConstantes;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Para la calculadora de ajuste de dosis de antirretrovirales en insuficiencia hepática
 * según la puntuación Child-Pugh
 */
public class STWFragmentARVHepatica extends STWFragmentBase {
    /**
     * Tag shared by the Sentry and Log calls below, so every message from this screen can be
     * filtered by one name.
     */
    private static final String TAG = "STWFragmentARVHepatica";
    private static final boolean D = false;

    /**
     * Drug selector; its selected position is used directly as an index into ARVS_HEPA.values(),
     * so the item order in the combo must match the enum declaration order.
     */
    private STWCombo comboSelectARV;
    /**
     * Child-Pugh score input, read as an Integer in calcularIfDatos and written by the delayed
     * task in onActivityResult; it stays null unless the calculator section was inflated.
     */
    private STWCompound compoundChildPugh;
    /**
     * Container of the score input; calcularIfDatos hides it for drugs whose advice does not
     * depend on the score and shows it again for score-dependent drugs or when data is missing.
     */
    private RelativeLayout grupoChildPugh;
    /**
     * First result line, always overwritten with the text built in calcularIfDatos once a drug is
     * selected.
     */
    private TextView tx_resultado;
    /**
     * Second result line, shown only when the calculation produced second-line text and hidden
     * with empty text otherwise.
     */
    private TextView tx_resultado_second_line;
    /**
     * Notes button, made visible with a fresh listener only when the calculation produced notes,
     * and hidden with its listener removed otherwise.
     */
    private ImageButton btnMasDatos;
    /**
     * Button that opens the external Child-Pugh calculator through the listener inherited from the
     * base class.
     */
    private ImageButton btnLaunchCalculadoraExterna;

    /**
     * Debido a la manera que tiene Android de instanciarlos, la implementación
     * debe de tener un constructor por defecto público
     */
    public STWFragmentARVHepatica() {
        // Passes CALCULADORA.ARVHEPA to the base class, which identifies this screen; the platform
        // calls this no-argument form when it recreates the fragment, so any setup must not depend
        // on other constructors.
        super(CALCULADORA.ARVHEPA);
    }
    
    /**
     * Crea una nueva instancia de STWFragmentARVHepatica mostrando la sección indicada
     * 
     * @param seccion Sección a mostrar del formulario
     * 
     * @return Nueva instancia heredando argumentos
     */
    public static STWFragmentARVHepatica newInstance(SECCIONES seccion) {
        // The section is passed as its ordinal in an int argument, so reordering SECCIONES changes
        // which section a stored value opens; with a null section no arguments are set at all.
        STWFragmentARVHepatica f = new STWFragmentARVHepatica();
        // Pasamos argumentos al fragment si los hubiera
        if (seccion != null) {
            // Pasar la sección a mostrar
            Bundle args = new Bundle();
            args.putInt("stw_arg_seccion_mostrando", seccion.ordinal());
            f.setArguments(args);
        }
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
        // Borramos todas las vistas del container
        container.removeAllViews();
        // Obtenemos un enum de secciones con la sección actual
        SECCIONES seccionActual;
        // An ordinal outside SECCIONES, for example 99 or -1, throws here and falls back to the
        // calculator form after logging, instead of failing the whole view creation.
        try {
            seccionActual = SECCIONES.values()[getSeccionActual()];
        } catch (IndexOutOfBoundsException ex) {
            // Estamos intentando mostrar una sección que no existe para este
            // calculador en el Enum de secciones. Sacamos un log y recuperamos la seccion por defecto
            SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
            seccionActual = SECCIONES.CALCULADORA;
        }

        // Si la sección es > 0 estamos mostrando otra cosa diferente al
        // formulario de la calculadora
        View vistaActual = null;
        // idTitulo stays null except in the four single-text information sections, and the shared
        // title and paragraph block after the switch runs only when it has been set.
        Integer idTitulo = null;
        // Starts empty so that sections without paragraphs add nothing in the paragraph loop.
        int[] articulos = new int[]{};
        // Each case chooses a layout and whether orientation is forced; only the HTML section
        // forces it, and every other case releases it so returning from that page unlocks rotation
        // again.
        switch (seccionActual) {
            case CALCULADORA:
                callbackNavigation.setOrientacionForzada(false);
                // Inflamos la vista raíz de la calculadora a mostrar
                vistaActual = inflater.inflate(R.layout.stw_calculadora_arvhepa, container, false);
                // Asignamos las vistas de los controles de resultados 
                // predeterminados
				asignarControlesResultados(vistaActual);
                // Recuperamos las demás vistas comunes
				grupoChildPugh = (RelativeLayout) vistaActual.findViewById(R.id.stw_arvhepa_grupo_child_pugh);
                // These fields are assigned only in this case, and calcularIfDatos and
                // onActivityResult assume they are set.
                tx_resultado = (TextView) vistaActual.findViewById(R.id.stw_result_content);
                tx_resultado_second_line = (TextView) vistaActual.findViewById(R.id.stw_result_content_second_line);
                btnMasDatos = (ImageButton) vistaActual.findViewById(R.id.stw_btn_mas_datos);
                btnLaunchCalculadoraExterna = (ImageButton) vistaActual.findViewById(R.id.stw_arvhepa_btn_launch_calc);
                // Obtenemos las referencias a los controles aquí
                comboSelectARV = (STWCombo) vistaActual.findViewById(R.id.stw_arvhepa_select_arv);
                // Registers the combo in the base class list of controls; the loop below and any
                // base logic that walks the list see it through this list.
                controles.add(comboSelectARV);
                compoundChildPugh = (STWCompound) vistaActual.findViewById(R.id.stw_arvhepa_compound_child_pugh);
                // Gives the compound a reference back to this fragment as its callback.
                compoundChildPugh.setFragmentCallback(this);
                // Sets the minimum and maximum warning thresholds for the score from STWConstantes
                // and leaves the second and fourth arguments null.
                compoundChildPugh.setValoresWarning(
                        STWConstantes.getCte_warning_min_child_pugh(),
                        null,
                        STWConstantes.getCte_warning_max_child_pugh(),
                        null);
                // The score control joins the same list, so the focus loop below can find it.
                controles.add(compoundChildPugh);
                // Asignamos los listeners
                comboSelectARV.setOnItemSelectedListener(listenerSTWComboChangeListener);
                // The external calculator's result is accepted in onActivityResult only for
                // REQUEST_CODE_PICK_CHILD_PUGH_CALC_VALUE with RESULT_OK.
                btnLaunchCalculadoraExterna.setOnClickListener(listenerLaunchCalculadoraChildPugh);
                // Asignamos el listener de pérdida de foco a los compounds de esta sección
                for (STWControl control : controles) {
                    // Only list entries of type STWCompound receive the focus-lost listener, so
                    // leaving the score field is handled uniformly while other controls are
                    // skipped.
                    if (control instanceof STWCompound) {
                        ((STWCompound)control).setFocoPerdidoListener(cambioDeFocoEnCompoundsListener);
                    }
                }
                break;
            case INFO_MENU:
                callbackNavigation.setOrientacionForzada(false);
                // Si deseamos mostrar más datos, mostramos el menú de información
                vistaActual = inflater.inflate(R.layout.stw_masinfo_menu, container, false);
                // Obtenemos referencias a los botones
                Button btn_definicion = (Button) vistaActual.findViewById(R.id.btn_masinfo_defiinicio);
                Button btn_paraque = (Button) vistaActual.findViewById(R.id.btn_masinfo_paraque);
                Button btn_enque = (Button) vistaActual.findViewById(R.id.btn_masinfo_enque);
                Button btn_interpretacion = (Button) vistaActual.findViewById(R.id.btn_masinfo_intepretacion);
                Button btn_bibliografia = (Button) vistaActual.findViewById(R.id.btn_masinfo_bibliografia);
                // Listener par todos los botones
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Integer sectionToGo = null;
                            // A missing or non-numeric tag throws NumberFormatException, and an
                            // ordinal beyond the enum throws IndexOutOfBoundsException; the
                            // catches below swallow both, so the click does nothing.
                            sectionToGo = Integer.valueOf((String) v.getTag());
                            if (sectionToGo != null) {
                                SECCIONES sectionToNavigate = SECCIONES.values()[sectionToGo];
                                // Navigation goes through the activity callback with this
                                // fragment's calculator and the chosen section, which later comes
                                // back to onCreateView as the section argument.
                                callbackNavigation.navegarA(getCalculadora(), sectionToNavigate);
                            }
                        } catch (NullPointerException e) { // Error recuperando el tag del view
                        } catch (NumberFormatException e) { // Error en el parseo del tag a integer y por tanto a SECCIONES
                        } catch (IndexOutOfBoundsException e) { // No existe el ordinal recuperado
                        }
                    }
                };
                // Y se los asignamos
                btn_definicion.setOnClickListener(listener);
                btn_paraque.setOnClickListener(listener);
                btn_enque.setOnClickListener(listener);
                btn_interpretacion.setOnClickListener(listener);
                btn_bibliografia.setOnClickListener(listener);
                break;
            case INFO_DEFINICION:
                callbackNavigation.setOrientacionForzada(false);
                // The four single-text sections share this layout; they differ only in the title
                // and paragraph resources filled in after the switch.
                vistaActual = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                idTitulo = R.string.stw_masinfo_definicion;
                articulos = new int[]{R.string.stw_arvhepa_info_definicion_p1};
                break;
            case INFO_PARA_QUE_SE_USA:
                callbackNavigation.setOrientacionForzada(false);
                vistaActual = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                idTitulo = R.string.stw_masinfo_paraque;
                articulos = new int[]{R.string.stw_arvhepa_info_paraque_p1};
                break;
            case INFO_EN_QUE_SE_BASA:
                // Si deseamos ver en que se basa esta calculadora, mostramos el contenido html correspondiente
                callbackNavigation.setOrientacionForzada(true);
                vistaActual = inflater.inflate(R.layout.stw_webview_embedded, container, false);
                WebView webView = (WebView) vistaActual.findViewById(R.id.webview);
                webView.setWebChromeClient(new WebChromeClient());
                WebSettings webSettings = webView.getSettings();
                // Overview mode with a wide viewport makes the page lay out at a desktop width and
                // start zoomed out to fit the screen.
                webSettings.setLoadWithOverviewMode(true); // hacemos como que el webview es un navegador de escritorio
                webSettings.setUseWideViewPort(true);
                // y permitimos el uso de los controles de zoom
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                // Clearing the cache, including disk files, makes the packaged asset load fresh
                // each time this section opens.
                webView.clearCache(true);
                // Loads a page packaged in the app assets rather than a remote address.
                webView.loadUrl("file:///android_asset/html/arvhepa/STW_ih_enquesebasa.html");
                break;
            case INFO_INTERPRETACION:
                callbackNavigation.setOrientacionForzada(false);
                vistaActual = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                idTitulo = R.string.stw_masinfo_interpretacion;
                articulos = new int[]{R.string.stw_arvhepa_info_interpretacion_p1};
                break;
            case INFO_BIBLIOGRAFIA:
                callbackNavigation.setOrientacionForzada(false);
                vistaActual = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                idTitulo = R.string.stw_masinfo_bibliografia;
                articulos = new int[]{R.string.stw_arvhepa_info_bibliografia_p1};
                break;
        }
        // Asignamos las vistas de los botones de navegación al navigator
        asignarControlesNavigator(vistaActual, seccionActual);
        // Ocultamos el anchor central
        if (navigatorMid != null)
            navigatorMid.setVisibility(View.GONE);
        // Todas las secciones tienen estos nombres de navegación
        if (navigatorLeft != null)  // Navigators pueden ser nulos
            navigatorLeft.setText(R.string.stw_arvhepa_anchor_left_navigator);
        // Null checks are needed because a section layout may lack a navigation button.
        if (navigatorRight != null)
            navigatorRight.setText(R.string.stw_arvhepa_anchor_right_navigator);

        // Las vistas de info ponemos la misma plantilla, sólo hay que cambiar el texto
        // así que lo hacemos una vez para todos los casos y detectamos el idtitulo que pudo o no rellenarse
        if (idTitulo != null) {
            // Reached only for the single-text sections, whose shared layout provides the title
            // view and the paragraph container.
            TextView tituloVista = (TextView) vistaActual.findViewById(R.id.masinfo_item_title);
            LinearLayout container_paragraphs = (LinearLayout) vistaActual.findViewById(R.id.masinfo_paragraph_container);
            tituloVista.setText(idTitulo.intValue());

            // Bucle que inyecta dinámicamente los articulos
            for (int articulo : articulos) {
                // Each paragraph is inflated without attaching it so it takes the container's
                // layout parameters, and it is then added explicitly after its text and links are
                // set.
                TextView paragraph = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, container_paragraphs, false);
                // Inherited from the base class; it puts the text of the resource id into the
                // paragraph view.
                AddLiksToTextViews(paragraph, articulo);
                container_paragraphs.addView(paragraph);
            }
        }
        if (inState == null) {
            Log.i(TAG, "Fragment recreado con savedInstance no nula");
        }
        // Siempre que apliquemos algún Layout debemos de recorrerlo para aplicar nuestro tipo de fuente
        STWFontManager.setTipoFuente(vistaActual, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);
        return vistaActual;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or cancelled results, are ignored entirely.
        if ((requestCode == STWConstantes.REQUEST_CODE_PICK_CHILD_PUGH_CALC_VALUE) && (resultCode == Activity.RESULT_OK)) {
            // The default of -1 marks a missing extra, which the check below rejects; a score of 0
            // is still accepted.
            final int valor = data.getIntExtra(STWConstantes.EXTRA_CHILD_PUGH_VALUE, -1);
            if(valor >= 0){
                // The field is null when the calculator section was never inflated, in which case
                // the score is dropped.
                if (compoundChildPugh != null){
                    // The value is written 500 ms later on the thread that created the Handler,
                    // not immediately, by capturing the final local in the Runnable.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            compoundChildPugh.setValor(valor);
                        }
                    }, 500);
                }
            }
        }
    }
    /**
     * Recomputes the result from the current inputs. It first checks the focused field for
     * warnings, then shows the missing-data state, then builds the three outputs and shows them.
     * Every early return leaves the missing-data state visible.
     */
    @Override
    public void calcularIfDatos() {
        // Obtenemos la vista que tiene el foco
        View possibleFocusedView = getActivity().getCurrentFocus();
        // Si el foco lo tiene un EditText
        if ((possibleFocusedView != null) && (possibleFocusedView instanceof EditText)) {
            // y el contenedor es un control compoundEditText, validamos el posible warning
            if (possibleFocusedView.getParent() instanceof STWCompound) {
                    // Si el EditText tiene warnings, paramos cálculo y cierre del teclado
                    if (((STWCompound) possibleFocusedView.getParent()).validarWarnings())
                        return;
            }
        }
        // Partimos mostrando el mensaje de faltan datos
        super.showVisualizacionFaltanDatos();
        // Obtenemos el ARV seleccionado
        if (this.comboSelectARV.hasDato()) {
            // Obtenemos el ARV seleccionado en el combo
            ARVS_HEPA arvSeleccionado;
            try {
                // The combo position indexes the enum. For example, if position 3 is selected, the
                // drug is ARVS_HEPA.values()[3].
                arvSeleccionado = ARVS_HEPA.values()[this.comboSelectARV.getPosicionSeleccionada()];
            } catch (IndexOutOfBoundsException ex) {
                SentryLogcatAdapter.e(TAG, "Seleccionado un ARV que está fuera de los límites de la enumeración: " + this.comboSelectARV.getPosicionSeleccionada() + ". Salimos con mensaje de faltan datos.");
                // On an index outside the enum, the score group is made visible and the
                // missing-data state stays.
                grupoChildPugh.setVisibility(View.VISIBLE);
                return;
            }
            // Collects the first result line.
            StringBuilder resultados = new StringBuilder();
            // Collects the second result line; it stays empty when there is nothing to add.
            StringBuilder resultados2 = new StringBuilder();
            // Collects notes; when non-empty they enable the notes button and are shown in its
            // dialog.
            StringBuilder masdatos = new StringBuilder();
            // The drugs in this branch and the next three get fixed advice that does not depend on
            // the score, so the score group is hidden for each of them.
            if (arvSeleccionado.equals(ARVS_HEPA.DIDANOSINA) || arvSeleccionado.equals(ARVS_HEPA.ESTAVUDINA)) {
                grupoChildPugh.setVisibility(View.GONE);
                // 2. Las cadenas contraindicadas
                resultados.append(getString(R.string.stw_arvhepa_results_contraindicada));
                resultados2.append(getString(R.string.stw_arvhepa_results_contraindicada_2));
            } else if (arvSeleccionado.equals(ARVS_HEPA.EMTRICITABINA)
                    || arvSeleccionado.equals(ARVS_HEPA.LAMIVUDINA)
                    || arvSeleccionado.equals(ARVS_HEPA.TENOFOVIR)
                    || arvSeleccionado.equals(ARVS_HEPA.TENOFOVIR_EMTRICITABINA)
                    || arvSeleccionado.equals(ARVS_HEPA.ENFUVIRTIDE)
                    || arvSeleccionado.equals(ARVS_HEPA.RALTEGRAVIR)) {
                grupoChildPugh.setVisibility(View.GONE);
                // 3. Las cadenas que no requieren ajuste de dosis
                resultados.append(getString(R.string.stw_arvhepa_results_no_ajustar_dosis));
            } else if (arvSeleccionado.equals(ARVS_HEPA.DELAVIRDINA)
                    || arvSeleccionado.equals(ARVS_HEPA.EFAVIRENZ_TENOFOVIR_E)
                    || arvSeleccionado.equals(ARVS_HEPA.LOPINAVIR_RITONAVIR)) {
                grupoChildPugh.setVisibility(View.GONE);
                // 4. Las cadenas sin dosis recomendada
                resultados.append(getString(R.string.stw_arvhepa_results_no_dosis_recomendada));
                resultados2.append(getString(R.string.stw_arvhepa_results_utilizar_precaucion_insuficiencia));
            } else if (arvSeleccionado.equals(ARVS_HEPA.EFAVIRENZ)) {
                grupoChildPugh.setVisibility(View.GONE);
                // 5. Efavirenz
                resultados.append(getString(R.string.stw_arvhepa_results_no_ajustar_dosis_simple));
                resultados2.append(getString(R.string.stw_arvhepa_results_utilizar_precaucion_insuficiencia));
            } else if (arvSeleccionado.equals(ARVS_HEPA.MARAVIROC)) {
                grupoChildPugh.setVisibility(View.GONE);
                // 1. Maraviroc casuistica especial
                resultados.append(getString(R.string.stw_arvhepa_results_no_dosis_recomendada));
                resultados2.append(getString(R.string.stw_arvhepa_results_probable_concentracion_aumenta));
            } else {
                // All remaining drugs need the score, so its group is shown and the switch below
                // chooses the text by score band.
                grupoChildPugh.setVisibility(View.VISIBLE);
                // Obtenemos el child-pugh score
                Integer childPugh = this.compoundChildPugh.getDatoInt();
                // Sin dato de child-pugh no se puede calcular
                if (childPugh == null || childPugh < 0) {
                    SentryLogcatAdapter.e(TAG, "No hay dato de child-pugh. Salimos con mensaje de faltan datos.");
                    return;
                }
                // Each case checks inclusive Child-Pugh bands inside 5..15, and any score outside
                // that range, such as 3 or 16, gets the generic no-results text. For example,
                // DARUNAVIR with 9 gives no adjustment plus a caution line, and with 10 gives not
                // recommended plus a notes entry. A drug value with no case here leaves all three
                // builders empty, so the first line is shown blank.
                switch (arvSeleccionado) {
                    case DARUNAVIR:
                        // 6. Darunavir
                        if (childPugh >= 5 && childPugh <= 9) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_ajustar_dosis));
                            resultados2.append(getString(R.string.stw_arvhepa_results_usar_con_precaucion));
                        } else if (childPugh > 9 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_se_recomienda_uso));
                            masdatos.append(getString(R.string.stw_arvhepa_results_ficha_tecnica));
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                    case TIPRANAVIR:
                        // 7. Tipranavir
                        if (childPugh >= 5 && childPugh <= 6) {
                            resultados.append(getString(R.string.stw_arvhepa_results_usar_con_precaucion));
                        } else if (childPugh > 6 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_results_contraindicada));
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                    case FOSAMPRENAVIR:
                        // 8. Fosamprenavir
                        if (childPugh >= 5 && childPugh <= 6) {
                            // The three bands are 5-6, 7-9 and 10-15, and the doses are appended
                            // as literal text after the localized labels. For example, a score of
                            // 8 gives the 700 mg/12h line followed by the 450 mg c/12 plus
                            // ritonavir line.
                            resultados.append(getString(R.string.stw_arvhepa_results_fosampre1)).append(" 700 mg/12h\n").append(getString(R.string.stw_arvhepa_results_fosampre2)).append(" 700 mg c/12 + ritonavir 100 mg/24h");
                        } else if (childPugh > 6 && childPugh <= 9) {
                            resultados.append(getString(R.string.stw_arvhepa_results_fosampre1)).append(" 700 mg/12h\n").append(getString(R.string.stw_arvhepa_results_fosampre2)).append(" 450 mg c/12 + ritonavir 100 mg/24h");
                        } else if (childPugh > 9 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_results_fosampre1)).append(" 350 mg/12h\n").append(getString(R.string.stw_arvhepa_results_fosampre2)).append(" 300 mg c/12 + ritonavir 100 mg/24h");
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                    case SAQUINAVIR:
                        // 9. Saquinavir
                        if (childPugh >= 5 && childPugh <= 9) {
                            resultados.append(getString(R.string.stw_arvhepa_results_usar_con_precaucion));
                        } else if (childPugh > 9 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_results_contraindicada));
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                    case NELFINAVIR:
                        // 10. Nelfinavir
                        if (childPugh >= 5 && childPugh <= 6) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_ajustar_dosis));
                        } else if (childPugh > 6 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_se_recomienda_uso));
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                    case ATAZANAVIR:
                        // 11. Atazanavir
                        if (childPugh >= 5 && childPugh <= 6) {
                            resultados.append(getString(R.string.stw_arvhepa_results_usar_con_precaucion));
                            masdatos.append(getString(R.string.stw_arvhepa_results_ficha_tecnica));
                        } else if (childPugh > 6 && childPugh <= 9) {
                            resultados.append(getString(R.string.stw_arvhepa_results_potenciar));
                            resultados2.append(getString(R.string.stw_arvhepa_results_potenciar2));
                        } else if (childPugh > 9 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_se_recomienda_uso));
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                    case NEVIRAPINA:
                        // 12. Nevirapina
                        if (childPugh >= 5 && childPugh <= 6) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_ajustar_dosis));
                            masdatos.append(getString(R.string.stw_arvhepa_results_ficha_tecnica));
                        } else if (childPugh > 6 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_results_contraindicada));
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                    case ETRAVIRINA:
                        // 13. Etravirina
                        if (childPugh >= 5 && childPugh <= 9) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_ajustar_dosis));
                        } else if (childPugh > 9 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_se_recomienda_uso));
                            masdatos.append(getString(R.string.stw_arvhepa_results_ficha_tecnica));
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                    case RILPIVIRINA:
                        // 14. Rilpivirina
                        if (childPugh >= 5 && childPugh <= 9) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_ajustar_dosis));
                            resultados2.append(getString(R.string.stw_arvhepa_results_utilizar_precaucion_insuficiencia_moderada));
                            masdatos.append(getString(R.string.stw_arvhepa_results_ficha_tecnica));
                        } else if (childPugh > 9 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_se_recomienda_uso));
                            masdatos.append(getString(R.string.stw_arvhepa_results_ficha_tecnica));
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                    case DOLUTEGRAVIR:
                        // 15. Dolutegravir
                        if (childPugh >= 5 && childPugh <= 9) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_ajustar_dosis));
                            masdatos.append(getString(R.string.stw_arvhepa_results_ficha_tecnica));
                        } else if (childPugh > 9 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_datos));
                            resultados2.append(getString(R.string.stw_arvhepa_results_no_datos2));
                            masdatos.append(getString(R.string.stw_arvhepa_results_ficha_tecnica));
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                    case ELVITEGRAVIR:
                        // 16. Elvitegravir
                        if (childPugh >= 5 && childPugh <= 9) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_ajustar_dosis));
                            masdatos.append(getString(R.string.stw_arvhepa_results_ficha_tecnica));
                        } else if (childPugh > 9 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_estudiado));
                            masdatos.append(getString(R.string.stw_arvhepa_results_ficha_tecnica));
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                    case INDINAVIR:
                        // 17. Indinavir
                        if (childPugh >= 5 && childPugh <= 9) {
                            // This dose is a literal, unlocalized string and is used only for
                            // scores 5 to 9.
                            resultados.append("600 mg/8 h");
                        } else if (childPugh > 9 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_results_no_estudiado));
                            masdatos.append(getString(R.string.stw_arvhepa_results_ficha_tecnica));
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                    case ABACAVIR:
                        // 18. Abacavir
                        if (childPugh >= 5 && childPugh <= 6) {
                            // Scores 5-6 get both lines of the 200 advice, and scores 7-15 get the
                            // contraindicated text.
                            resultados.append(getString(R.string.stw_arvhepa_usar_200));
                            resultados2.append(getString(R.string.stw_arvhepa_usar_200_2));
                        } else if (childPugh > 6 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_results_contraindicada));
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                    case ZIDOVUDINA:
                        // 19. Zidovudina
                        if (childPugh >= 5 && childPugh <= 9) {
                            resultados.append(getString(R.string.stw_arvhepa_usar_puede_ser));
                            masdatos.append(getString(R.string.stw_arvhepa_results_ficha_tecnica));
                        } else if (childPugh > 9 && childPugh <= 15) {
                            resultados.append(getString(R.string.stw_arvhepa_usar_reducir_dosis));
                        } else {
                            resultados.append(getString(R.string.stw_resultado_no_hay_resultados));
                        }
                        break;
                }
            }
            // Mostramos la información obtenida
            super.showVisualizacionResultados();
            // Ponemos el resultado
            tx_resultado.setText(resultados.toString());
            
            // Mostramos el resultado de la segunda línea
            if (resultados2.length() > 0){
                tx_resultado_second_line.setText(resultados2.toString());
                tx_resultado_second_line.setVisibility(View.VISIBLE);
            } else {
                tx_resultado_second_line.setText("");
                tx_resultado_second_line.setVisibility(View.GONE);
            }
            // Mostramos el botón de más datos si hay notas que enseñar
            if (masdatos.length() > 0) {
                // A new listener is set on every calculation, so the dialog always shows the notes
                // from the most recent result.
                btnMasDatos.setVisibility(View.VISIBLE);
                btnMasDatos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The qualified super call is needed inside the anonymous class to reach
                        // the base class dialog method, which is called with a null title and the
                        // collected notes as its message.
                        STWFragmentARVHepatica.super.showAlertDialog(null, masdatos.toString());
                    }
                });
            } else {
                btnMasDatos.setVisibility(View.GONE);
                // Clearing the listener makes sure a hidden button holds no notes from an earlier
                // drug.
                btnMasDatos.setOnClickListener(null);
            }
        } else {
            // With no drug selected the score group is shown again and the missing-data state
            // stays, after logging the combo position.
            SentryLogcatAdapter.e(TAG, "No hay dato de ARV seleccionado: " + this.comboSelectARV.getPosicionSeleccionada() + ". Salimos con mensaje de faltan datos.");
            grupoChildPugh.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows one screen of a renal antiretroviral dosing calculator, picked by a SECCIONES value: the
 * calculator form, a menu of information pages, four short text pages, or an embedded bundled HTML
 * page. In the calculator section, onCreateView binds a drug combo, a hemodialysis switch and a
 * glomerular filtration compound into fields and into the inherited controles list. It also hides
 * the hemodialysis and filtration groups until a drug is chosen. calcularIfDatos reads those
 * controls and chooses a main text, an optional second line and an optional note from fixed tables
 * keyed by drug, hemodialysis state and filtration band, showing or hiding the input groups as it
 * goes. onActivityResult writes a filtration value returned by an external MDRD4 calculator into
 * the same compound after a short delay. Only the calculator section assigns these view fields, so
 * calcularIfDatos and onActivityResult depend on that section having been built first.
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
import android.view.ViewParent;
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
import com.taldedor.android.threeways.stwidoctus.controles.STWSwitchSiNoCustom;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.ARVS_RENAL;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWConstantes;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Fragment para manejar la calculadora de tratamientos con ARV_RENAL
 */
public class STWFragmentARVRenal extends STWFragmentBase {

    /** TAG de clase */
    private static final String TAG = "STWFragmentARVRenal";

    /** Constante de si debug */
    private static final boolean D = false;

    /** Contiene los resultados del tratamiento ARV */
    private TextView tx_resultado = null;
    /**
     * Second result line. calcularIfDatos shows it only when the chosen recommendation has
     * secondary text; otherwise it empties and hides it, so text from an earlier calculation never
     * lingers.
     */
    private TextView tx_resultado_second_line = null;
    /** Muestra mas datos a respecto del tratamiento, en este caso, las notas */
    private ImageButton btnMasDatos = null;
    /** Lanza la calculadora externa de MDRD4 */
    private ImageButton btnLaunchCalculadoraExterna = null;
    /** Grupo que agrupa el switch de hemodialisis */
    private LinearLayout grupoHemodialisis = null;
    /** Grupo que oculta o muestra el filtrado glomerular, en función del interruptor de hemodiálisis */
    private RelativeLayout grupoFiltradoGlomerular = null;
    /** Compound del filtrado glomerular */
    private STWCompound compoundFiltradoGlomerular = null;
    /** Switch hemodialisis */
    private STWSwitchSiNoCustom switchHemodialisis = null;
    /** Select del ARV */
    private STWCombo comboSelectARV = null;



    /**
     * Public no-argument constructor, which Android needs to recreate a fragment. It only tags the
     * base fragment with CALCULADORA.ARVRENAL. Callers that want a particular starting section go
     * through newInstance, since only that path sets the section argument.
     */
    public STWFragmentARVRenal() {
        super(CALCULADORA.ARVRENAL); //indica que estamos en la calculadora de ARV renal
    }

    /** Factory method para el fragment
     *@param seccionInicial la seccion pordefecto que debe mostrarse del fragment al crearlo
     * */
    public static STWFragmentARVRenal newInstance(SECCIONES seccionInicial) {
        // Builds the fragment and attaches an arguments Bundle only when a section is given. With
        // null, no Bundle is set at all and the starting section is left to the base fragment's
        // default handling.
        STWFragmentARVRenal fragment = new STWFragmentARVRenal();
        if(seccionInicial!=null) {
            Bundle args = new Bundle();
            // The section is stored as its enum ordinal, not its name. Inserting or reordering
            // SECCIONES constants therefore changes which section a stored argument points to;
            // ordinal 0 always maps to whichever constant is declared first.
            args.putInt("stw_arg_seccion_mostrando", seccionInicial.ordinal());
            fragment.setArguments(args);
        }
        return fragment;
    }


    /**
     * Este método se crea para generar las pantallas, y las acciones circunstanciales de cada una
     * de ellas.
     * <p>Obtenemos la seccion que se quiere crear, como todas las pantallas de la calculadora se
     * derivan del patrón secciones creamos la pantalla oportuna
     * <p>CALCULADORA:Nos posicionamos en la pantalla de la calculadora y creamos los controles
     * pertinentes, así como sus acciones.<br>
     * Nota: Las pantallas posteriores no se crean aún, el usuario las creará al navegar a ellas.<br>
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Vaciamos el contenedor
        container.removeAllViews();
        // Stays null until a switch case inflates a layout. Every step after the switch (navigator
        // setup, filling the short page, applying the font) works on this view.
        View rootView = null;

        // Seccion que creamos
        SECCIONES secc = null;
        // getSeccionActual yields an index, and reading it through values() turns it back into the
        // enum the switch needs.
        try {
            secc = SECCIONES.values()[getSeccionActual()];
        } catch (IndexOutOfBoundsException e) {
            SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
            // Falling back to the calculator keeps the screen usable. For example, an index of -1,
            // or one equal to values().length, shows the calculator form after the error is
            // logged.
            secc = SECCIONES.CALCULADORA;
        }

        // Si es una seccion con texto idoneo para página info unicorta conserva los valores de esta lista
        Integer titleID = null;
        // Items de masinfo para sección con info unicorta. Por defecto arranca con un array de 0 elementos para las secciones que no lleven datos a mostrar
        int[] arrayTextIDs = {};

        //obtenemos la seccion que se quiere crear y creamos la pantalla oportuna
        switch (secc) {

            // Calculadora
            case CALCULADORA:

                //desbloqueamos la orientación del dispositivo
                callbackNavigation.setOrientacionForzada(false);

                //asignamos el layout
                rootView = inflater.inflate(R.layout.stw_calculadora_arvrenal, container, false);

                // Resultados
                asignarControlesResultados(rootView);

                // Grupos
                grupoHemodialisis = (LinearLayout) rootView.findViewById(R.id.stw_arvrenal_grupo_hemodialisis);
                // The filtration group lives inside the form. calcularIfDatos shows it only when
                // the chosen drug depends on filtration and the hemodialysis switch is off.
                grupoFiltradoGlomerular = (RelativeLayout) rootView.findViewById(R.id.stw_arvrenal_grupo_filtrado_glomerular);

                // Resultados
                tx_resultado = (TextView) rootView.findViewById(R.id.stw_result_content); // texto de resultado
                // tx_resultado and this second line are the views calcularIfDatos writes its final
                // texts into.
                tx_resultado_second_line = (TextView) rootView.findViewById(R.id.stw_result_content_second_line); // texto de segunda linea de resultado
                // Its visibility and click listener are rewritten on every calculation, depending
                // on whether that calculation produced a note.
                btnMasDatos = (ImageButton) rootView.findViewById(R.id.stw_btn_mas_datos); // imagebutton para el botón que muestra las notas.
                // Button that starts the external MDRD4 calculator, through
                // listenerLaunchCalculadoraMDRD4 set below. A value returned under
                // REQUEST_CODE_PICK_MDRD4_CALC_VALUE is handled by onActivityResult.
                btnLaunchCalculadoraExterna = (ImageButton) rootView.findViewById(R.id.stw_arvrenal_btn_launch_calc);
                // Controles
                switchHemodialisis = (STWSwitchSiNoCustom) rootView.findViewById(R.id.stw_switch_hemodialisis); // swicth de hemodialisis
                // Registering the controls in controles lets code that walks that list reach them,
                // such as the focus loop below. The switch, the combo and the compound are added
                // in that order.
                controles.add(switchHemodialisis);
                // The combo's selected position is later used directly as an index into
                // ARVS_RENAL. The combo's item order must therefore match the enum's declaration
                // order, or the wrong drug is dosed.
                comboSelectARV = (STWCombo) rootView.findViewById(R.id.stw_arvrenal_select_arv); // combo con el ARV
                controles.add(comboSelectARV);
                compoundFiltradoGlomerular = (STWCompound) rootView.findViewById(R.id.stw_arvrenal_compound_filtrado_glomerular); // compound de filtrado glomerular
                // Gives the compound a reference back to this fragment.
                compoundFiltradoGlomerular.setFragmentCallback(this);
                // Sets warning limits for the filtration value from the two STWConstantes values,
                // passing null as the second and fourth arguments. calcularIfDatos later asks a
                // focused compound validarWarnings before it computes anything.
                compoundFiltradoGlomerular.setValoresWarning(STWConstantes.getCte_warning_min_filtrado_glomerular(),null, STWConstantes.getCte_warning_max_filtrado_glomerular(), null);
                // This compound is the only STWCompound added in this case, so it is the one here
                // that receives the focus-lost listener in the loop below.
                controles.add(compoundFiltradoGlomerular);

                // The three listener objects are fields inherited from the base fragment.
                // Attaching them here routes changes to the drug combo, changes to the
                // hemodialysis switch, and clicks on the launch button to those handlers.
                comboSelectARV.setOnItemSelectedListener(listenerSTWComboChangeListener);           // Listeners del combo del ARV
                switchHemodialisis.setOnCheckedChangeListener(listenerCheckedChange);               // Listeners del switch
                btnLaunchCalculadoraExterna.setOnClickListener(listenerLaunchCalculadoraMDRD4);     // Lanzar calculadora MDRD4

                // Establecemos listeners pertinentes para los coumpounds
                for(STWControl control : controles) {
                    // Only STWCompound entries support setFocoPerdidoListener, so other entries in
                    // the list, such as the combo and the switch, are skipped.
                    if(control instanceof STWCompound) {
                        STWCompound c = (STWCompound) control;
                        c.setFocoPerdidoListener(cambioDeFocoEnCompoundsListener);
                    }
                }

                // Ocultamos ambos grupos hasta que se seleccione un ARV
                grupoHemodialisis.setVisibility(View.GONE);
                // Both groups start hidden. The first calcularIfDatos run with a selected drug
                // decides which of them to reveal, and for the special combination drugs both stay
                // hidden.
                grupoFiltradoGlomerular.setVisibility(View.GONE);
                break;

            // Menu de navegacion por las secciones MasInfo
            case INFO_MENU:

                //desbloqueamos la orientación del dispositivo
                callbackNavigation.setOrientacionForzada(false);
                // The menu layout provides five buttons, one per information page. Like every
                // section except the embedded web page, it leaves the orientation unlocked.
                rootView = inflater.inflate(R.layout.stw_masinfo_menu, container, false);
                Button btnDefinicion = (Button) rootView.findViewById(R.id.btn_masinfo_defiinicio);
                Button btnParaQue = (Button) rootView.findViewById(R.id.btn_masinfo_paraque);
                Button btnEnQue = (Button) rootView.findViewById(R.id.btn_masinfo_enque);
                Button btnInterpretacion = (Button) rootView.findViewById(R.id.btn_masinfo_intepretacion);
                Button btnBibliografia = (Button) rootView.findViewById(R.id.btn_masinfo_bibliografia);
                // One listener serves all five buttons. Each button's tag holds, as a string, the
                // ordinal of the section to open, so the navigation targets are defined by the
                // layout rather than here.
                View.OnClickListener navigationListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The tag is cast to String and parsed. A null tag or non-numeric text
                            // makes Integer.valueOf throw NumberFormatException, which the catch
                            // below swallows, so such a click does nothing.
                            Integer i = Integer.valueOf((String) view.getTag());
                            if(i != null) {
                                // Uses the same ordinal mapping as newInstance. A tag of "3", for
                                // example, opens SECCIONES.values()[3], while a number outside the
                                // enum is caught below and ignored.
                                SECCIONES iSeccion = SECCIONES.values()[i];
                                // Navigation is delegated to the host through callbackNavigation,
                                // passing getCalculadora() and the chosen section.
                                callbackNavigation.navegarA(getCalculadora(), iSeccion);
                            }
                        }catch (NullPointerException | NumberFormatException e) {
                        } catch (IndexOutOfBoundsException e) {
                        }

                    }
                };
                btnDefinicion.setOnClickListener(navigationListener);
                btnParaQue.setOnClickListener(navigationListener);
                btnEnQue.setOnClickListener(navigationListener);
                btnInterpretacion.setOnClickListener(navigationListener);
                btnBibliografia.setOnClickListener(navigationListener);
                // This section fills no texts itself, so titleID stays null and the short-page
                // block after the switch is skipped.
                break;

            // Info para definicion con texto idoneo para pagina infounicorta
            case INFO_DEFINICION:
                //desbloqueamos la orientación del dispositivo
                callbackNavigation.setOrientacionForzada(false);
                // The four short information pages share this layout. Each case only records
                // titleID and arrayTextIDs, and the shared block after the switch fills the layout
                // in.
                rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                // A non-null titleID is the signal that triggers that shared filling block.
                // Sections that leave it null skip the step entirely.
                titleID = R.string.stw_masinfo_definicion;
                // A single paragraph. Each extra string ID added to this array becomes one more
                // inflated paragraph view, in array order.
                arrayTextIDs = new int[] {
                        R.string.stw_arvrenal_info_definicion_p1
                };
                break;

            // Info para definicion con texto idoneo para pagina infounicorta
            case INFO_PARA_QUE_SE_USA:
                //desbloqueamos la orientación del dispositivo
                callbackNavigation.setOrientacionForzada(false);
                rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                titleID = R.string.stw_masinfo_paraque;
                arrayTextIDs = new int[] {
                        R.string.stw_arvrenal_info_paraque_p1
                };
                break;

            // En que se basa la calculadora
            case INFO_EN_QUE_SE_BASA:
                //bloqueamos la orientación del dispositivo
                callbackNavigation.setOrientacionForzada(true);
                // Unlike every other section here, this one forces the orientation (true) before
                // building its embedded web view.
                rootView = inflater.inflate(R.layout.stw_webview_embedded, container, false);
                WebView mWebView = (WebView) rootView.findViewById(R.id.webview);
                mWebView.setWebChromeClient(new WebChromeClient());
                // These settings belong to this WebView and are all applied before loadUrl runs
                // below.
                WebSettings webSetting = mWebView.getSettings();
                // Together with setUseWideViewPort, this lays the page out at its own wide
                // viewport width and then zooms out so the full width fits the screen. The zoom
                // settings that follow let the user zoom back in.
                webSetting.setLoadWithOverviewMode(true);
                webSetting.setUseWideViewPort(true);
                webSetting.setSupportZoom(true);
                // Built-in zoom controls add pinch zooming on top of setSupportZoom. Both are
                // enabled so the user can enlarge the zoomed-out page.
                webSetting.setBuiltInZoomControls(true);
                // Passing true also clears disk-cached files, so the bundled page is read afresh
                // each time this section is built.
                mWebView.clearCache(true);
                mWebView.loadUrl("file:///android_asset/html/arvrenal/STW_ir_enquesebasa.html");
                break;

            // Interpretacion
            case INFO_INTERPRETACION:
                //desbloqueamos la orientación del dispositivo
                callbackNavigation.setOrientacionForzada(false);
                rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                titleID = R.string.stw_masinfo_interpretacion;
                arrayTextIDs = new int[] {
                        R.string.stw_arvrenal_info_interpretacion_p1
                };
                break;

            // Bibliografia
            case INFO_BIBLIOGRAFIA:
                //desbloqueamos la orientación del dispositivo
                callbackNavigation.setOrientacionForzada(false);
                rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                titleID = R.string.stw_masinfo_bibliografia;
                arrayTextIDs = new int[] {
                        R.string.stw_arvrenal_info_bibliografia_p1
                };
                break;
        }

        // Asignamos controles y cambiamos iconos de navegación
        asignarControlesNavigator(rootView, secc);
        // Each navigator view is touched only when non-null. When present, the middle one is
        // hidden and the two side ones get this calculator's own labels, whatever section is
        // showing.
        if(navigatorMid != null) {
            navigatorMid.setVisibility(View.GONE);
        }
        if(navigatorLeft != null) {
            navigatorLeft.setText(R.string.stw_arvrenal_anchor_left_navigator);
        }
        if(navigatorRight != null) {
            navigatorRight.setText(R.string.stw_arvrenal_anchor_right_navigator);
        }

        // En el caso de que sea pagina corta sueletamos los nuevos textes en su sitio
        if(titleID != null) {
            // Runs only for the four short information sections. Both views are looked up in the
            // stw_masinfo_item layout those cases inflated.
            TextView tvTitle = (TextView) rootView.findViewById(R.id.masinfo_item_title);
            LinearLayout llTextContainer = (LinearLayout) rootView.findViewById(R.id.masinfo_paragraph_container);

            // Passing an int to setText treats it as a string resource ID.
            tvTitle.setText(titleID);
            for (int textID : arrayTextIDs) {
                // Inflating with the container as parent but attachToRoot false gives the
                // paragraph the container's layout parameters without attaching it. With true,
                // inflate would return the container instead of the TextView and the cast would
                // fail.
                TextView tv = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, llTextContainer, false);
                AddLiksToTextViews(tv, textID);
                // Paragraphs are appended after whatever the container already holds, so the first
                // ID in the array appears first.
                llTextContainer.addView(tv);
            }
        }

        if(savedInstanceState == null){
            Log.i(TAG, "Fragment recreado con savedInstance no nula");
        }
        //seteamos la fuente por defecto.
        STWFontManager.setTipoFuente(rootView, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);

        // Whatever the section, the custom font has already been applied to the whole view tree by
        // this point.
        return rootView;
    }

    /*
     * Metodo que recibe el callback cuando la calculadora externa de MDRD4 nos devuelve el resultado
     * @param requestCode codigo de peticion con el que llamamos a la calculadora externa.
     * @param resultCode codigo que nos devuelva la calculadora externa.
     * @param data datos reingresados por la calculadora externa.
     *
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data){
        // Only results of the MDRD4 pick request are handled; any other request code passes
        // through without effect.
        if (requestCode == STWConstantes.REQUEST_CODE_PICK_MDRD4_CALC_VALUE) {
            // A cancelled or failed pick leaves the current filtration value untouched.
            if (resultCode == Activity.RESULT_OK) {
                // -1.0f is returned when the extra is missing, and the check below then rejects
                // it.
                final float valor = data.getFloatExtra(STWConstantes.EXTRA_MDRD4_VALUE, -1.0f);
                // Zero is accepted and applied; only negative values, including the -1.0f default,
                // are dropped. For example, 45.5 is written into the compound while -1.0 is
                // ignored.
                if (valor >= 0) {

                    // A Handler built without a Looper argument binds to the calling thread's
                    // Looper, so the Runnable later runs on the same thread as onActivityResult.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        // The Runnable reads the final local valor, which is why that local is
                        // declared final.
                        public void run() {    // Se asigna el valor tras 500ms
                            // Writes the returned value into the same compound the user types
                            // filtration into, so calcularIfDatos later reads it like a typed
                            // value.
                            compoundFiltradoGlomerular.setValor(valor);
                        }
                    }, 500);

                }
            }
        }
    }


    /**
     * Calcula y muestra la dosis recomendada del ARV seleccionado según la hemodiálisis
     * y el filtrado glomerular.
     */
    @Override
    public void calcularIfDatos() {
        // por defecto el texto principal y el secundario están vacios
        String resultado_texto_principal = "";
        // All three texts start empty, and an empty second line or note later means "hide it". A
        // drug with no matching case in the switches below ends up with an empty main text.
        String resultado_texto_secundario = "";
        // Holds at most the one note a case assigns. When it stays empty, the notes button is
        // hidden at the end.
        String nota = "";

        // Si se haya el foco en un componente compound, controlamos que el bloqueo de
        // la pulsación del botón de calcular.
        View focused = getActivity().getCurrentFocus();
        // If an EditText inside a compound currently has focus, that compound's warnings are
        // checked first. When validarWarnings returns true the whole calculation is skipped,
        // before even the missing-data view is set, so the screen keeps whatever it showed.
        if(focused!=null && focused instanceof EditText) {
            ViewParent parent = focused.getParent();
            if(parent!=null && parent instanceof STWCompound) {
                // The compound is looked up only as the direct parent of the focused EditText, so
                // a field nested deeper inside a compound does not match this check.
                STWCompound hijoFocused = (STWCompound) parent;
                if(hijoFocused.validarWarnings()) {
                    return;
                }
            }
        }

        // mostramos por defecto la visualización de faltan datos
        super.showVisualizacionFaltanDatos();

        // comprobamos que se haya seleccionado un elemento del combo
        if (comboSelectARV.hasDato()) {


            //creamos el enum con el valor del ARV seleccionado
            ARVS_RENAL ARV = null;
            // The missing-data view was set just above. Every return from here on (bad index,
            // missing filtration value) leaves that view in place, and only reaching the end
            // switches to showVisualizacionResultados.
            try {
                // The combo position is used as an enum index, relying on the combo listing drugs
                // in ARVS_RENAL declaration order.
                ARV = ARVS_RENAL.values()[comboSelectARV.getPosicionSeleccionada()];
            } catch (IndexOutOfBoundsException e) {
                // An out-of-range position is logged, both input groups are hidden, and the method
                // returns with the missing-data view still shown.
                SentryLogcatAdapter.e(TAG, "Seleccionado un ARV que está fuera de los límites de la enumeración: " + comboSelectARV.getPosicionSeleccionada() + ". Salimos con mensaje de faltan datos.");
                grupoHemodialisis.setVisibility(View.GONE);
                grupoFiltradoGlomerular.setVisibility(View.GONE);
                return;
            }

            // es uno de los dobles de siempre?
            if (ARV.equals(ARVS_RENAL.ABACAVIR_LAMIVUDINA) || ARV.equals(ARVS_RENAL.ZIDOVUDINA_LAMIVUDINA) ||
                    ARV.equals(ARVS_RENAL.ZIDOVUDINA_LAMIVUDINA_ABACAVIR)) {
                // el contenedor del switch y el filtrado glomerular se ocultan porque es un caso
                // especial.
                grupoHemodialisis.setVisibility(View.GONE);
                // These three combinations get the same fixed text whatever the hemodialysis or
                // filtration state. Both input groups are hidden, and their values are not read.
                grupoFiltradoGlomerular.setVisibility(View.GONE);


                // ponemos el mensaje correspondiente al resultado
                resultado_texto_principal = getString(R.string.stw_arvrenal_result_usar_individual);
            }

            // se selecciona Elvitegravir+cobicistat?
            else if (ARV.equals(ARVS_RENAL.ELVITEGRAVIR_COBICISTAT_T_E)) {
                // el contenedor del switch y el filtrado glomerular se ocultan porque es un caso
                // especial.
                grupoHemodialisis.setVisibility(View.GONE);
                // The same treatment applies to this drug: a fixed text, with hemodialysis and
                // filtration left unread and both groups hidden.
                grupoFiltradoGlomerular.setVisibility(View.GONE);

                // ponemos el mensaje correspondiente
                resultado_texto_principal = getString(R.string.stw_arvrenal_result_elvitegravir_cte);
            }

            // No es ninguno de los casos especiales... hay que mostrar el agrupador de hemodialisis
            // con Si y No
            else {
                // Every other drug depends on the hemodialysis answer, so that group is shown. The
                // filtration group is shown later, and only when the switch is off.
                grupoHemodialisis.setVisibility(View.VISIBLE);

                // el paciente está en hemodialisis?
                // si está en hemodialisis estos son los resultado
                if (switchHemodialisis.isChecked()) {
                    // With hemodialysis on, filtration plays no part. Its group is hidden and any
                    // value left in it is ignored.
                    grupoFiltradoGlomerular.setVisibility(View.GONE);
                    // In each table below, a drug gets either a dose string made of a fixed number
                    // plus a unit resource, or a whole resource text. Some drugs also get a second
                    // line and a note; a drug with no case leaves all three texts empty.
                    switch (ARV) {
                        case ABACAVIR_ABC:
                            // A resource text plus the
                            // stw_arvrenal_notas_recomendacion_ficha_tecnica note, so the notes
                            // button appears for this result.
                            resultado_texto_principal = getString(R.string.stw_arvrenal_result_no_se_recomienda);
                            nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                            break;
                        case DIDANOSINA_DDI:
                            // A two-line main text joined by "\n": one dose follows the
                            // stw_arvrenal_result_si_mayor text and the other follows
                            // stw_arvrenal_result_si_menor. Here the doses are 100 and 75, both
                            // with the same unit resource.
                            resultado_texto_principal = getString(R.string.stw_arvrenal_result_si_mayor) +
                                    " 100 " + getString(R.string.stw_arvrenal_result_mg_24) +
                                    "\n" +
                                    getString(R.string.stw_arvrenal_result_si_menor) +
                                    " 75 " + getString(R.string.stw_arvrenal_result_mg_24);
                            break;
                        case ESTAVUDINA_D4T:
                            // Unlike this drug's filtration tables, each of the two lines here
                            // also ends with the stw_arvrenal_result_despues_dialisis text,
                            // separated by a space.
                            resultado_texto_principal = getString(R.string.stw_arvrenal_result_si_mayor) +
                                    " 20 " + getString(R.string.stw_arvrenal_result_mg_24) + " " +
                                    getString(R.string.stw_arvrenal_result_despues_dialisis) +
                                    "\n" +
                                    getString(R.string.stw_arvrenal_result_si_menor) +
                                    " 15 " + getString(R.string.stw_arvrenal_result_mg_24) + " " +
                                    getString(R.string.stw_arvrenal_result_despues_dialisis);
                            break;
                        case EMTRICITABINA_FTC:
                            // A single main line with no second line and no note, so the second
                            // line and the notes button are both hidden for this result.
                            resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_96);
                            break;
                        case LAMIVUDINA_3TC:
                            // All three outputs are filled here: "25-50 " with its unit, the
                            // after-dialysis text on the second line, and the dosis_carga note.
                            // The result therefore shows two lines and the notes button.
                            resultado_texto_principal = "25-50 " + getString(R.string.stw_arvrenal_result_mg_24);
                            resultado_texto_secundario = getString(R.string.stw_arvrenal_result_despues_dialisis);
                            nota = getString(R.string.stw_arvrenal_notas_dosis_carga);
                            break;
                        case TENOFOVIR_TDF:
                            resultado_texto_principal = "300 " + getString(R.string.stw_arvrenal_result_mg_7_dias);
                            resultado_texto_secundario = getString(R.string.stw_arvrenal_result_despues_dialisis);
                            nota = getString(R.string.stw_arvrenal_notas_asociado_nefrotoxicidad);
                            break;
                        case ZIDOVUDINA_AZT:
                            resultado_texto_principal = "100 " + getString(R.string.stw_arvrenal_result_mg_8);
                            break;
                        case TENOFOVIR_EMTRICITABINA:
                        case ABACAVIR_LAMIVUDINA:
                        case ZIDOVUDINA_LAMIVUDINA:
                        case ZIDOVUDINA_LAMIVUDINA_ABACAVIR:
                            // In this table the combination drugs get the
                            // stw_arvrenal_result_usar_individual text, the same text the special
                            // branch above uses for three of them.
                            resultado_texto_principal = getString(R.string.stw_arvrenal_result_usar_individual);
                            break;
                        case EFAVIRENZ:
                            resultado_texto_principal = "600 " + getString(R.string.stw_arvrenal_result_mg_c_24);
                            resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                            break;
                        case NEVIRAPINA:
                            resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_12);
                            resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                            break;
                        case ETRAVIRINA:
                            resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_12);
                            resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                            break;
                        case RILPIVIRINA:
                            resultado_texto_principal = getString(R.string.stw_arvrenal_result_precaucion);
                            nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                            break;
                        case ATAZANAVIR_RITONAVIR:
                            // Uses the _IP variant of the nefrotoxicidad note, which is distinct
                            // from the note TENOFOVIR_TDF receives.
                            resultado_texto_principal = "300/100 " + getString(R.string.stw_arvrenal_result_mg_24);
                            resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                            nota = getString(R.string.stw_arvrenal_notas_asociado_nefrotoxicidad_IP);
                            break;
                        case DARUNAVIR_RITONAVIR:
                            // Two dose options in one main line: "800/100 " with one unit, a
                            // space, the stw_arvrenal_or text, then "600/100 " with another unit.
                            // No space is added after the or text, so any separation there must
                            // come from the resource itself.
                            resultado_texto_principal = "800/100 " + getString(R.string.stw_arvrenal_result_mg_24) + " " +
                                    getString(R.string.stw_arvrenal_or) + "600/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                            resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                            nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                            break;
                        case FOSAMPRENAVIR_RITONAVIR:
                            resultado_texto_principal = "700/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                            resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                            nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                            break;
                        case LOPINAVIR_RITONAVIR:
                            resultado_texto_principal = "400/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                            resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                            nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                            break;
                        case SAQUINAVIR_RITONAVIR:
                            resultado_texto_principal = "1000/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                            resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                            nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                            break;
                        case TIPRANAVIR_RITONAVIR:
                            resultado_texto_principal = "500/200 " + getString(R.string.stw_arvrenal_result_mg_12);
                            resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                            nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                            break;
                        case ENFUVIRTIDE:
                            resultado_texto_principal = "90 " + getString(R.string.stw_arvrenal_result_mg_12_sc);
                            resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                            nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                            break;
                        case MARAVIROC:
                            // MARAVIROC uses the _resto resource in every table except the
                            // filtration band of 50 and above, which uses _1. The note is the same
                            // in all of them.
                            resultado_texto_principal = getString(R.string.stw_arvrenal_result_maraviroc_resto);
                            nota = getString(R.string.stw_arvrenal_notas_maraviroc);
                            break;
                        case RALTEGRAVIR:
                            resultado_texto_principal = "400 " + getString(R.string.stw_arvrenal_result_mg_12);
                            resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                            nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                            break;
                        case ELVITEGRAVIR:
                            resultado_texto_principal = getString(R.string.stw_arvrenal_result_elvitegravir);
                            nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                            break;
                        case ELVITEGRAVIR_COBICISTAT_T_E:
                            resultado_texto_principal = getString(R.string.stw_arvrenal_result_elvitegravir_cte);
                            break;
                        case DOLUTEGRAVIR:
                            // In hemodialysis DOLUTEGRAVIR gets the stw_arvrenal_result_no_datos
                            // text. Every filtration band instead gives it "50 " with the mg_24
                            // unit and the no-adjustment second line.
                            resultado_texto_principal = getString(R.string.stw_arvrenal_result_no_datos);
                            nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                            break;

                    }

                }

                // el caso del paciente sin hemodialisis...
                // control del filtrado glomerular
                else {
                    // Without hemodialysis, the filtration value decides the band. Its group is
                    // shown before the value is read, so when the value is missing the user can
                    // now see where to enter it.
                    grupoFiltradoGlomerular.setVisibility(View.VISIBLE);
                    // getDatoFloat returns a boxed Float, which can be null when the compound
                    // holds no usable value.
                    Float filtGl = compoundFiltradoGlomerular.getDatoFloat();
                    // A null or negative value ends the calculation, with a log entry and the
                    // missing-data view still shown. Zero passes this check and falls into the
                    // lowest band.
                    if (filtGl == null || filtGl < 0) {
                        SentryLogcatAdapter.e(TAG, "No hay dato de filtrado glomerular. Salimos con mensaje de faltan datos.");
                        return;
                    }
                    // Unboxing happens only after the null check, so this assignment cannot throw.
                    float filtradoGlomerular = filtGl;

                    // There are four bands, tested top down with inclusive lower bounds: 50 and
                    // above; 30 up to but not including 50; 10 up to but not including 30; and
                    // below 10 down to 0. For example, 50 lands in the first band, 49.9 and 30 in
                    // the second, 29.99 in the third and 9.5 in the last.
                    if (filtradoGlomerular >= 50) {
                        switch (ARV) {
                            case ABACAVIR_ABC:
                                resultado_texto_principal = "300 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case DIDANOSINA_DDI:
                                // This drug's dose pairs per table are 400/250 here, 200/125 and
                                // 150/100 in the next two bands, and 100/75 both below 10 and in
                                // hemodialysis.
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_si_mayor) +
                                        " 400 " + getString(R.string.stw_arvrenal_result_mg_24) +
                                        "\n" +
                                        getString(R.string.stw_arvrenal_result_si_menor) +
                                        " 250 " + getString(R.string.stw_arvrenal_result_mg_24);
                                break;
                            case ESTAVUDINA_D4T:
                                // The pair is 40/30 with the mg_12 unit here, 20/15 with mg_12 in
                                // the next band, and 20/15 with mg_24 in the two lower bands.
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_si_mayor) +
                                        " 40 " + getString(R.string.stw_arvrenal_result_mg_12) +
                                        "\n" +
                                        getString(R.string.stw_arvrenal_result_si_menor) +
                                        " 30 " + getString(R.string.stw_arvrenal_result_mg_12);
                                break;
                            case EMTRICITABINA_FTC:
                                // The number stays 200 while the unit resource changes by band:
                                // mg_24, mg_48, mg_72, then mg_96 below 10 and also in
                                // hemodialysis.
                                resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_24);
                                break;
                            case LAMIVUDINA_3TC:
                                // LAMIVUDINA_3TC's number drops across the bands, from 300 to 150
                                // to 100 to "25-50 ", always with the same unit resource. The two
                                // lowest bands add the dosis_carga note.
                                resultado_texto_principal = "300 " + getString(R.string.stw_arvrenal_result_mg_24);
                                break;
                            case TENOFOVIR_TDF:
                                // TENOFOVIR_TDF gets 300 with mg_24 here and 300 with mg_48 in the
                                // next band, then the whole texts _3 and _4, and "300 " with
                                // mg_7_dias in hemodialysis. The nefrotoxicidad note is set in all
                                // five tables.
                                resultado_texto_principal = "300 " + getString(R.string.stw_arvrenal_result_mg_24);
                                nota = getString(R.string.stw_arvrenal_notas_asociado_nefrotoxicidad);
                                break;
                            case ZIDOVUDINA_AZT:
                                resultado_texto_principal = "300 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case TENOFOVIR_EMTRICITABINA:
                                // For this combination the main text is the number 1 followed by
                                // the stw_arvrenal_result_mg_c_24 text. The next band switches to
                                // mg_c_48, and the lower two bands use the usar_individual text.
                                resultado_texto_principal = "1 " + getString(R.string.stw_arvrenal_result_mg_c_24);
                                break;
                            case ABACAVIR_LAMIVUDINA:
                            case ZIDOVUDINA_LAMIVUDINA:
                            case ZIDOVUDINA_LAMIVUDINA_ABACAVIR:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_usar_individual);
                                break;
                            case EFAVIRENZ:
                                resultado_texto_principal = "600 " + getString(R.string.stw_arvrenal_result_mg_c_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case NEVIRAPINA:
                                resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case ETRAVIRINA:
                                resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case RILPIVIRINA:
                                // A numeric "25 " dose appears only in the two upper bands. Below
                                // 30, and in hemodialysis, it is replaced by the precaucion text.
                                resultado_texto_principal = "25 " + getString(R.string.stw_arvrenal_result_mg_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                            case ATAZANAVIR_RITONAVIR:
                                resultado_texto_principal = "300/100 " + getString(R.string.stw_arvrenal_result_mg_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_asociado_nefrotoxicidad_IP);
                                break;
                            case DARUNAVIR_RITONAVIR:
                                resultado_texto_principal = "800/100 " + getString(R.string.stw_arvrenal_result_mg_24) + " " +
                                        getString(R.string.stw_arvrenal_or) + "600/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case FOSAMPRENAVIR_RITONAVIR:
                                resultado_texto_principal = "700/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case LOPINAVIR_RITONAVIR:
                                resultado_texto_principal = "400/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case SAQUINAVIR_RITONAVIR:
                                resultado_texto_principal = "1000/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case TIPRANAVIR_RITONAVIR:
                                resultado_texto_principal = "500/200 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case ENFUVIRTIDE:
                                resultado_texto_principal = "90 " + getString(R.string.stw_arvrenal_result_mg_12_sc);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                            case MARAVIROC:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_maraviroc_1);
                                nota = getString(R.string.stw_arvrenal_notas_maraviroc);
                                break;
                            case RALTEGRAVIR:
                                resultado_texto_principal = "400 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case ELVITEGRAVIR:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_elvitegravir);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                            case ELVITEGRAVIR_COBICISTAT_T_E:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_elvitegravir_cte);
                                break;
                            case DOLUTEGRAVIR:
                                resultado_texto_principal = "50 " + getString(R.string.stw_arvrenal_result_mg_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;


                        }
                    } else if (filtradoGlomerular >= 30 && filtradoGlomerular < 50) {
                        // This band covers the same drug set as the one above. Some entries change
                        // their number or unit resource, and MARAVIROC switches from _1 to the
                        // _resto text.
                        switch (ARV) {
                            case ABACAVIR_ABC:
                                resultado_texto_principal = "300 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case DIDANOSINA_DDI:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_si_mayor) +
                                        " 200 " + getString(R.string.stw_arvrenal_result_mg_24) +
                                        "\n" +
                                        getString(R.string.stw_arvrenal_result_si_menor) +
                                        " 125 " + getString(R.string.stw_arvrenal_result_mg_24);
                                break;
                            case ESTAVUDINA_D4T:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_si_mayor) +
                                        " 20 " + getString(R.string.stw_arvrenal_result_mg_12) +
                                        "\n" +
                                        getString(R.string.stw_arvrenal_result_si_menor) +
                                        " 15 " + getString(R.string.stw_arvrenal_result_mg_12);
                                break;
                            case EMTRICITABINA_FTC:
                                resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_48);
                                break;
                            case LAMIVUDINA_3TC:
                                resultado_texto_principal = "150 " + getString(R.string.stw_arvrenal_result_mg_24);
                                break;
                            case TENOFOVIR_TDF:
                                resultado_texto_principal = "300 " + getString(R.string.stw_arvrenal_result_mg_48);
                                nota = getString(R.string.stw_arvrenal_notas_asociado_nefrotoxicidad);
                                break;
                            case ZIDOVUDINA_AZT:
                                resultado_texto_principal = "300 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case TENOFOVIR_EMTRICITABINA:
                                resultado_texto_principal = "1 " + getString(R.string.stw_arvrenal_result_mg_c_48);
                                break;
                            case ABACAVIR_LAMIVUDINA:
                            case ZIDOVUDINA_LAMIVUDINA:
                            case ZIDOVUDINA_LAMIVUDINA_ABACAVIR:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_usar_individual);
                                break;
                            case EFAVIRENZ:
                                resultado_texto_principal = "600 " + getString(R.string.stw_arvrenal_result_mg_c_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case NEVIRAPINA:
                                resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case ETRAVIRINA:
                                resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case RILPIVIRINA:
                                resultado_texto_principal = "25 " + getString(R.string.stw_arvrenal_result_mg_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                            case ATAZANAVIR_RITONAVIR:
                                resultado_texto_principal = "300/100 " + getString(R.string.stw_arvrenal_result_mg_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_asociado_nefrotoxicidad_IP);
                                break;
                            case DARUNAVIR_RITONAVIR:
                                resultado_texto_principal = "800/100 " + getString(R.string.stw_arvrenal_result_mg_24) + " " +
                                        getString(R.string.stw_arvrenal_or) + "600/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case FOSAMPRENAVIR_RITONAVIR:
                                resultado_texto_principal = "700/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case LOPINAVIR_RITONAVIR:
                                resultado_texto_principal = "400/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case SAQUINAVIR_RITONAVIR:
                                resultado_texto_principal = "1000/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case TIPRANAVIR_RITONAVIR:
                                resultado_texto_principal = "500/200 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case ENFUVIRTIDE:
                                resultado_texto_principal = "90 " + getString(R.string.stw_arvrenal_result_mg_12_sc);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                            case MARAVIROC:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_maraviroc_resto);
                                nota = getString(R.string.stw_arvrenal_notas_maraviroc);
                                break;
                            case RALTEGRAVIR:
                                resultado_texto_principal = "400 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case ELVITEGRAVIR:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_elvitegravir);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                            case ELVITEGRAVIR_COBICISTAT_T_E:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_elvitegravir_cte);
                                break;
                            case DOLUTEGRAVIR:
                                resultado_texto_principal = "50 " + getString(R.string.stw_arvrenal_result_mg_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                        }
                    } else if (filtradoGlomerular >= 10 && filtradoGlomerular < 30) {
                        // For 10 up to 30, TENOFOVIR_TDF, TENOFOVIR_EMTRICITABINA and RILPIVIRINA
                        // switch to whole resource texts instead of numeric doses. LAMIVUDINA_3TC
                        // gains the stw_arvrenal_notas_dosis_carga note.
                        switch (ARV) {
                            case ABACAVIR_ABC:
                                resultado_texto_principal = "300 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case DIDANOSINA_DDI:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_si_mayor) +
                                        " 150 " + getString(R.string.stw_arvrenal_result_mg_24) +
                                        "\n" +
                                        getString(R.string.stw_arvrenal_result_si_menor) +
                                        " 100 " + getString(R.string.stw_arvrenal_result_mg_24);
                                break;
                            case ESTAVUDINA_D4T:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_si_mayor) +
                                        " 20 " + getString(R.string.stw_arvrenal_result_mg_24) +
                                        "\n" +
                                        getString(R.string.stw_arvrenal_result_si_menor) +
                                        " 15 " + getString(R.string.stw_arvrenal_result_mg_24);
                                break;
                            case EMTRICITABINA_FTC:
                                resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_72);
                                break;
                            case LAMIVUDINA_3TC:
                                resultado_texto_principal = "100 " + getString(R.string.stw_arvrenal_result_mg_24);
                                nota = getString(R.string.stw_arvrenal_notas_dosis_carga);
                                break;
                            case TENOFOVIR_TDF:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_tenofovir_3);
                                nota = getString(R.string.stw_arvrenal_notas_asociado_nefrotoxicidad);
                                break;
                            case ZIDOVUDINA_AZT:
                                resultado_texto_principal = "300 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case TENOFOVIR_EMTRICITABINA:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_usar_individual);
                                break;
                            case ABACAVIR_LAMIVUDINA:
                            case ZIDOVUDINA_LAMIVUDINA:
                            case ZIDOVUDINA_LAMIVUDINA_ABACAVIR:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_usar_individual);
                                break;
                            case EFAVIRENZ:
                                resultado_texto_principal = "600 " + getString(R.string.stw_arvrenal_result_mg_c_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case NEVIRAPINA:
                                resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case ETRAVIRINA:
                                resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case RILPIVIRINA:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_precaucion);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                            case ATAZANAVIR_RITONAVIR:
                                resultado_texto_principal = "300/100 " + getString(R.string.stw_arvrenal_result_mg_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_asociado_nefrotoxicidad_IP);
                                break;
                            case DARUNAVIR_RITONAVIR:
                                resultado_texto_principal = "800/100 " + getString(R.string.stw_arvrenal_result_mg_24) + " " +
                                        getString(R.string.stw_arvrenal_or) + "600/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case FOSAMPRENAVIR_RITONAVIR:
                                resultado_texto_principal = "700/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case LOPINAVIR_RITONAVIR:
                                resultado_texto_principal = "400/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case SAQUINAVIR_RITONAVIR:
                                resultado_texto_principal = "1000/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case TIPRANAVIR_RITONAVIR:
                                resultado_texto_principal = "500/200 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case ENFUVIRTIDE:
                                resultado_texto_principal = "90 " + getString(R.string.stw_arvrenal_result_mg_12_sc);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                            case MARAVIROC:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_maraviroc_resto);
                                nota = getString(R.string.stw_arvrenal_notas_maraviroc);
                                break;
                            case RALTEGRAVIR:
                                resultado_texto_principal = "400 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case ELVITEGRAVIR:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_elvitegravir);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                            case ELVITEGRAVIR_COBICISTAT_T_E:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_elvitegravir_cte);
                                break;
                            case DOLUTEGRAVIR:
                                resultado_texto_principal = "50 " + getString(R.string.stw_arvrenal_result_mg_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                        }
                    } else {
                        // Every value below 10, including 0, lands here. Several entries repeat
                        // the hemodialysis table (the no_se_recomienda text for ABACAVIR_ABC, 100
                        // and 75 for DIDANOSINA_DDI, "25-50 " for LAMIVUDINA_3TC), but no
                        // after-dialysis second line is added.
                        switch (ARV) {
                            case ABACAVIR_ABC:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_no_se_recomienda);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                            case DIDANOSINA_DDI:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_si_mayor) +
                                        " 100 " + getString(R.string.stw_arvrenal_result_mg_24) +
                                        "\n" +
                                        getString(R.string.stw_arvrenal_result_si_menor) +
                                        " 75 " + getString(R.string.stw_arvrenal_result_mg_24);
                                break;
                            case ESTAVUDINA_D4T:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_si_mayor) +
                                        " 20 " + getString(R.string.stw_arvrenal_result_mg_24) +
                                        "\n" +
                                        getString(R.string.stw_arvrenal_result_si_menor) +
                                        " 15 " + getString(R.string.stw_arvrenal_result_mg_24);
                                break;
                            case EMTRICITABINA_FTC:
                                resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_96);
                                break;
                            case LAMIVUDINA_3TC:
                                resultado_texto_principal = "25-50 " + getString(R.string.stw_arvrenal_result_mg_24);
                                nota = getString(R.string.stw_arvrenal_notas_dosis_carga);
                                break;
                            case TENOFOVIR_TDF:
                                // TENOFOVIR_TDF uses the _4 resource text here and the _3 text in
                                // the band above, keeping the same note in both.
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_tenofovir_4);
                                nota = getString(R.string.stw_arvrenal_notas_asociado_nefrotoxicidad);
                                break;
                            case ZIDOVUDINA_AZT:
                                resultado_texto_principal = "100 " + getString(R.string.stw_arvrenal_result_mg_8);
                                break;
                            case TENOFOVIR_EMTRICITABINA:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_usar_individual);
                                break;
                            case ABACAVIR_LAMIVUDINA:
                            case ZIDOVUDINA_LAMIVUDINA:
                            case ZIDOVUDINA_LAMIVUDINA_ABACAVIR:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_usar_individual);
                                break;
                            case EFAVIRENZ:
                                resultado_texto_principal = "600 " + getString(R.string.stw_arvrenal_result_mg_c_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case NEVIRAPINA:
                                resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case ETRAVIRINA:
                                resultado_texto_principal = "200 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                break;
                            case RILPIVIRINA:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_precaucion);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                            case ATAZANAVIR_RITONAVIR:
                                resultado_texto_principal = "300/100 " + getString(R.string.stw_arvrenal_result_mg_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_asociado_nefrotoxicidad_IP);
                                break;
                            case DARUNAVIR_RITONAVIR:
                                resultado_texto_principal = "800/100 " + getString(R.string.stw_arvrenal_result_mg_24) + " " +
                                        getString(R.string.stw_arvrenal_or) + "600/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case FOSAMPRENAVIR_RITONAVIR:
                                resultado_texto_principal = "700/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case LOPINAVIR_RITONAVIR:
                                resultado_texto_principal = "400/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case SAQUINAVIR_RITONAVIR:
                                resultado_texto_principal = "1000/100 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case TIPRANAVIR_RITONAVIR:
                                resultado_texto_principal = "500/200 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case ENFUVIRTIDE:
                                resultado_texto_principal = "90 " + getString(R.string.stw_arvrenal_result_mg_12_sc);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                            case MARAVIROC:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_maraviroc_resto);
                                nota = getString(R.string.stw_arvrenal_notas_maraviroc);
                                break;
                            case RALTEGRAVIR:
                                resultado_texto_principal = "400 " + getString(R.string.stw_arvrenal_result_mg_12);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_pocos_datos);
                                break;
                            case ELVITEGRAVIR:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_elvitegravir);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                            case ELVITEGRAVIR_COBICISTAT_T_E:
                                resultado_texto_principal = getString(R.string.stw_arvrenal_result_elvitegravir_cte);
                                break;
                            case DOLUTEGRAVIR:
                                resultado_texto_principal = "50 " + getString(R.string.stw_arvrenal_result_mg_24);
                                resultado_texto_secundario = getString(R.string.stw_arvrenal_result_no_ajuste_dosis);
                                nota = getString(R.string.stw_arvrenal_notas_recomendacion_ficha_tecnica);
                                break;
                        }
                    }
                }

            }

            // mostramos el resultado
           super.showVisualizacionResultados();
            //montamos los textos final
            tx_resultado.setText(resultado_texto_principal);
            // A non-empty secondary text goes on the second line. Otherwise the line is emptied
            // and hidden, so switching drugs never leaves an older second line on screen.
            if (resultado_texto_secundario.length() > 0) {
                tx_resultado_second_line.setText(resultado_texto_secundario);
                tx_resultado_second_line.setVisibility(View.VISIBLE);
            } else {
                tx_resultado_second_line.setText("");
                tx_resultado_second_line.setVisibility(View.GONE);
            }
            //activamos el botón de notas dependiendo de si tiene o no.
            if (nota.length() > 0) {
                // An anonymous listener can capture only final or effectively final locals, hence
                // this final copy of nota.
                final String notas = nota;
                btnMasDatos.setVisibility(View.VISIBLE);

                // A fresh listener is set on every calculation, so the notes dialog always shows
                // the note of the latest result.
                btnMasDatos.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A qualified super call from inside the inner class, which reaches the
                        // base fragment's showAlertDialog with a null first argument and the note
                        // text.
                        STWFragmentARVRenal.super.showAlertDialog(null, notas);

                    }
                });
            } else {
                // Hiding the button alone would leave the old listener attached. Clearing it as
                // well means no earlier note can be opened.
                btnMasDatos.setVisibility(View.GONE);
                btnMasDatos.setOnClickListener(null);
            }

        } else {
            // Si no se ha seleccionado ningún ARV en este caso se oculta todos los containers
            SentryLogcatAdapter.e(TAG, "No hay dato de ARV seleccionado: "+comboSelectARV.getPosicionSeleccionada()+". Salimos con mensaje de faltan datos.");

            // With no drug selected, both groups are hidden again, returning the form to its
            // initial layout while the missing-data view set earlier stays in place.
            grupoHemodialisis.setVisibility(View.GONE);
            grupoFiltradoGlomerular.setVisibility(View.GONE);
        }
    } // Fin calculo resultados




}

/*
 * Builds one of several cirrhosis screens from the stored section index and, on the calculator
 * screen, turns a Child-Pugh score into a class text. onCreateView resolves the section and
 * inflates the menu, an info page, a complication page or the calculator. It then applies the
 * shared navigator and font steps to whichever view it built. The calculator keeps its views in
 * fields that calcularIfDatos reads, so that method relies on the calculator branch having run
 * first. A score can also arrive through onActivityResult, which writes it into the same compound.
 */
package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.controles.STWCompound;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWConstantes;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Manejo de la cirrosis: la clase de Child-Pugh a partir de su puntuación (escrita, o devuelta por
 * la calculadora de Child-Pugh) y el acceso a las pautas de manejo de cada complicación, una
 * sección CIRROSIS_* cada una, rotuladas con el array stw_cirrosis_secciones en el orden
 * de SECCIONES. Los textos de resultado son el array stw_cirrosis_resultados: 0 clase A (5-6 puntos),
 * 1 clase B (7-9), 2 clase C (10-15).
 */
public class STWFragmentCirrosis extends STWFragmentBase {

    private static final String TAG = "STWFragmentCirrosis";

    /**
     * Complication sections in button order. Index i here matches TEXTOS_CIRROSIS[i] and entry i
     * of stw_cirrosis_secciones, so the three tables must keep the same length and order.
     */
    private static final SECCIONES[] SECCIONES_CIRROSIS = {SECCIONES.CIRROSIS_ANALGESIA, SECCIONES.CIRROSIS_ASCITIS,
            SECCIONES.CIRROSIS_CARCINOMA, SECCIONES.CIRROSIS_ENCEFALOPATIA, SECCIONES.CIRROSIS_HIPONATREMIA,
            SECCIONES.CIRROSIS_NUTRICION, SECCIONES.CIRROSIS_SINDROME, SECCIONES.CIRROSIS_TRANSPLANTE, SECCIONES.CIRROSIS_VARICES};
    /**
     * First paragraph of each complication page, read by the section's offset from
     * CIRROSIS_ANALGESIA, from 0 up to 8 for CIRROSIS_VARICES.
     */
    private static final int[] TEXTOS_CIRROSIS = {R.string.stw_cirrosis_info_analgesia_p1, R.string.stw_cirrosis_info_ascitis_p1,
            R.string.stw_cirrosis_info_carcinoma_p1, R.string.stw_cirrosis_info_encefalopatia_p1, R.string.stw_cirrosis_info_hiponatremia_p1,
            R.string.stw_cirrosis_info_nutricion_p1, R.string.stw_cirrosis_info_sindrome_p1, R.string.stw_cirrosis_info_transplante_p1,
            R.string.stw_cirrosis_info_varices_p1};

    /**
     * Assigned only in the calculator branch of onCreateView and null until then. calcularIfDatos
     * reads both.
     */
    private TextView tx_resultado;
    private STWCompound compoundChildPugh;

    public STWFragmentCirrosis() {
        super(CALCULADORA.CIRROSIS);
    }

    /**
     * The section is stored as its ordinal, so the later lookup in SECCIONES.values() finds the
     * same constant only while the enum order is unchanged. A null section attaches no arguments.
     */
    public static STWFragmentCirrosis newInstance(SECCIONES seccionMostrar) {
        STWFragmentCirrosis f = new STWFragmentCirrosis();
        if (seccionMostrar != null) {
            Bundle args = new Bundle();
            args.putInt("stw_arg_seccion_mostrando", seccionMostrar.ordinal());
            f.setArguments(args);
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container.removeAllViews();
        SECCIONES seccion;
        try {
            // An ordinal past either end of SECCIONES, negative included, throws
            // ArrayIndexOutOfBoundsException, which the catch turns into the calculator section.
            seccion = SECCIONES.values()[getSeccionActual()];
        } catch (IndexOutOfBoundsException ex) {
            SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
            seccion = SECCIONES.CALCULADORA;
        }
        callbackNavigation.setOrientacionForzada(false);

        View v;
        // titulo stays null for the menu, the complication pages and the calculator. Only the five
        // INFO_* pages therefore reach the shared paragraph block after the switch, and textosInfo
        // lists their paragraph string ids.
        Integer titulo = null;
        int[] textosInfo = {};
        switch (seccion) {
            case INFO_MENU:
                v = inflater.inflate(R.layout.stw_masinfo_menu, container, false);
                View.OnClickListener listenerMenu = new View.OnClickListener() {
                    @Override
                    public void onClick(View boton) {
                        try {
                            // Each menu button's tag is a section ordinal as text, so a tag of "3"
                            // opens SECCIONES.values()[3]. A missing, non-numeric or out-of-range
                            // tag is caught, and the tap does nothing.
                            callbackNavigation.navegarA(getCalculadora(), SECCIONES.values()[Integer.valueOf((String) boton.getTag())]);
                        } catch (NullPointerException | NumberFormatException | IndexOutOfBoundsException e) {
                            // Tag del botón no válido
                        }
                    }
                };
                for (int id : new int[]{R.id.btn_masinfo_defiinicio, R.id.btn_masinfo_paraque, R.id.btn_masinfo_enque, R.id.btn_masinfo_intepretacion, R.id.btn_masinfo_bibliografia}) {
                    ((Button) v.findViewById(id)).setOnClickListener(listenerMenu);
                }
                break;
            case INFO_DEFINICION:
                titulo = R.string.stw_masinfo_definicion;
                textosInfo = new int[]{R.string.stw_cirrosis_descripcion};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_PARA_QUE_SE_USA:
                titulo = R.string.stw_masinfo_paraque;
                textosInfo = new int[]{R.string.stw_cirrosis_info_paraque_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_EN_QUE_SE_BASA:
                titulo = R.string.stw_masinfo_enquesebasa;
                textosInfo = new int[]{R.string.stw_cirrosis_info_enque_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_INTERPRETACION:
                titulo = R.string.stw_masinfo_interpretacion;
                textosInfo = new int[]{R.string.stw_cirrosis_info_interpretacion_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_BIBLIOGRAFIA:
                titulo = R.string.stw_masinfo_bibliografia;
                textosInfo = new int[]{R.string.stw_cirrosis_info_bibliografia_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case CIRROSIS_ANALGESIA:
            case CIRROSIS_ASCITIS:
            case CIRROSIS_CARCINOMA:
            case CIRROSIS_ENCEFALOPATIA:
            case CIRROSIS_HIPONATREMIA:
            case CIRROSIS_NUTRICION:
            case CIRROSIS_SINDROME:
            case CIRROSIS_TRANSPLANTE:
            case CIRROSIS_VARICES:
                // Offset into the three parallel tables: CIRROSIS_ANALGESIA gives 0 and
                // CIRROSIS_VARICES gives 8. This holds only while the nine CIRROSIS_* constants
                // sit together in SECCIONES in the order of SECCIONES_CIRROSIS.
                int indice = seccion.ordinal() - SECCIONES.CIRROSIS_ANALGESIA.ordinal();
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                ((TextView) v.findViewById(R.id.masinfo_item_title)).setText(getResources().getStringArray(R.array.stw_cirrosis_secciones)[indice]);
                // This page fills its own title and single paragraph because titulo stays null.
                // The paragraph is inflated against the container to get its layout parameters,
                // but it is attached separately by addView.
                TextView parrafoSeccion = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, (ViewGroup) v.findViewById(R.id.masinfo_paragraph_container), false);
                AddLiksToTextViews(parrafoSeccion, TEXTOS_CIRROSIS[indice]);
                ((LinearLayout) v.findViewById(R.id.masinfo_paragraph_container)).addView(parrafoSeccion);
                break;
            case CALCULADORA:
            default:
                // Any section not handled above falls back to the calculator. seccion is rewritten
                // so the navigator and the final calcularIfDatos call both see CALCULADORA.
                seccion = SECCIONES.CALCULADORA;
                v = inflater.inflate(R.layout.stw_calculadora_cirrosis, container, false);
                asignarControlesResultados(v);
                tx_resultado = (TextView) v.findViewById(R.id.stw_result_content);
                compoundChildPugh = (STWCompound) v.findViewById(R.id.stw_cirrosis_compound_child_pugh);
                compoundChildPugh.setValoresWarning(STWConstantes.getCte_warning_min_child_pugh(), null, STWConstantes.getCte_warning_max_child_pugh(), null);
                compoundChildPugh.setFragmentCallback(this);
                compoundChildPugh.setFocoPerdidoListener(cambioDeFocoEnCompoundsListener);
                // Su único campo no pierde el foco con la tecla de acción del teclado: se valida y calcula con ella
                ((EditText) compoundChildPugh.findViewById(R.id.stw_compound_edittext)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView campo, int accion, KeyEvent evento) {
                        compoundChildPugh.validarWarnings();
                        // Returning false leaves the action unconsumed, so the keyboard's default
                        // handling still runs after validarWarnings.
                        return false;
                    }
                });
                controles.add(compoundChildPugh);
                v.findViewById(R.id.stw_cirrosis_btn_launch_calc).setOnClickListener(listenerLaunchCalculadoraChildPugh);
                // Un botón por cada sección de manejo de complicaciones
                LinearLayout contenedorSecciones = (LinearLayout) v.findViewById(R.id.stw_cirrosis_container_secciones);
                // These are the same labels used as complication page titles, so button i and page
                // i share a text.
                String[] etiquetas = getResources().getStringArray(R.array.stw_cirrosis_secciones);
                for (int i = 0; i < SECCIONES_CIRROSIS.length; i++) {
                    // A final local per iteration lets each anonymous listener capture its own
                    // destination.
                    final SECCIONES destino = SECCIONES_CIRROSIS[i];
                    Button boton = (Button) inflater.inflate(R.layout.boton_launch_calculadora, contenedorSecciones, false);
                    boton.setText(etiquetas[i]);
                    boton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View vista) {
                            callbackNavigation.navegarA(getCalculadora(), destino);
                        }
                    });
                    contenedorSecciones.addView(boton);
                }
                v.findViewById(R.id.stw_result_interpretacion).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View vista) {
                        callbackNavigation.navegarA(getCalculadora(), SECCIONES.INFO_INTERPRETACION);
                    }
                });
                break;
        }
        // Runs after the switch so the navigator gets the normalized section. The middle navigator
        // control is then hidden on every screen where it was assigned.
        asignarControlesNavigator(v, seccion);
        if (navigatorMid != null) navigatorMid.setVisibility(View.GONE);

        // The INFO_* pages use the stw_masinfo_item layout, which supplies the title view and the
        // paragraph container. One paragraph is inflated for each string id.
        if (titulo != null) {
            ((TextView) v.findViewById(R.id.masinfo_item_title)).setText(titulo);
            LinearLayout containerParrafos = (LinearLayout) v.findViewById(R.id.masinfo_paragraph_container);
            for (int referencia : textosInfo) {
                TextView parrafo = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, containerParrafos, false);
                AddLiksToTextViews(parrafo, referencia);
                containerParrafos.addView(parrafo);
            }
        }

        STWFontManager.setTipoFuente(v, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);
        // The input fields exist only on the calculator, so the initial pass runs there alone,
        // working from whatever the compound holds when the view is rebuilt.
        if (seccion == SECCIONES.CALCULADORA) calcularIfDatos();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Puntuación devuelta por la calculadora de Child-Pugh
        if (requestCode == STWConstantes.REQUEST_CODE_PICK_CHILD_PUGH_CALC_VALUE && resultCode == Activity.RESULT_OK) {
            // -1 is the default when the extra is absent, so only a score of zero or more is
            // applied, and only once the calculator view exists. The value is set 500 ms later
            // through a Handler on the current thread's looper.
            final int valor = data.getIntExtra(STWConstantes.EXTRA_CHILD_PUGH_VALUE, -1);
            if (valor >= 0 && compoundChildPugh != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compoundChildPugh.setValor(valor);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void calcularIfDatos() {
        // If the focused view is an EditText directly inside an STWCompound and its
        // validarWarnings returns true, this pass stops before the result views are touched.
        View focus = getActivity().getCurrentFocus();
        if (focus instanceof EditText && focus.getParent() instanceof STWCompound && ((STWCompound) focus.getParent()).validarWarnings()) {
            return;
        }
        // The missing-data view is set first, so each early return below leaves it showing. Only a
        // full calculation reaches showVisualizacionResultados.
        showVisualizacionFaltanDatos();

        Integer puntos = compoundChildPugh.getDatoInt();
        // An empty field or a score of 0 gives no result.
        if (puntos == null || puntos.equals(0)) return;
        // Scores under 7 give index 0 (class A), 7 to 9 give 1 (class B), and 10 or more give 2
        // (class C). For example, 8 gives 1 and 12 gives 2. Scores below 5 also land on 0.
        int clase = puntos < 7 ? 0 : (puntos <= 9 ? 1 : 2);
        tx_resultado.setText(getResources().getStringArray(R.array.stw_cirrosis_resultados)[clase]);
        showVisualizacionResultados();
    }
}

/*
 * Builds one of the type 2 diabetes treatment screens from the stored section index. On the
 * calculator screen it picks one recommendation text from HbA1c, the current treatment step and
 * two yes/no switches. onCreateView inflates the menu, an info page or the calculator. In the
 * calculator it stores the four input controls in fields and in controles, where each gets a
 * listener matching its type. calcularIfDatos reads those fields, so it relies on the calculator
 * branch having run first.
 */
package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.controles.STWCombo;
import com.taldedor.android.threeways.stwidoctus.controles.STWCompound;
import com.taldedor.android.threeways.stwidoctus.controles.STWSwitchSiNoCustom;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWConstantes;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Tratamiento de la diabetes tipo 2: siguiente escalón terapéutico según la HbA1c (objetivo
 * &lt; 7 %) y el tratamiento actual (combo: sin tratamiento farmacológico, monoterapia, biterapia,
 * triple terapia o insulina basal: array stw_diabetestto_tratamientos, el primero es el hint).
 * Los textos de resultado son el array stw_diabetestto_resultados: 0 mantener el tratamiento, 1 estilo de vida + metformina, 2 estilo de vida + fármaco
 * alternativo (metformina contraindicada o no tolerada), 3 biterapia, 4 triple terapia o insulina
 * basal, 5 intensificar la insulinización, 6 insulinización (hiperglucemia sintomática o HbA1c
 * &ge; 10 %).
 */
public class STWFragmentDiabetesTTO extends STWFragmentBase {

    private static final String TAG = "STWFragmentDiabetesTTO";

    /**
     * All five fields are assigned only in the calculator branch, and calcularIfDatos reads each
     * of them.
     */
    private TextView tx_resultado;
    private STWCompound compoundHbA1c;
    private STWCombo comboTratamiento;
    private STWSwitchSiNoCustom switchSintomas, switchMetformina;

    public STWFragmentDiabetesTTO() {
        super(CALCULADORA.DIABETESTTO);
    }

    /**
     * The section is stored as its ordinal, tying it to the current order of SECCIONES. A null
     * section leaves the fragment without arguments.
     */
    public static STWFragmentDiabetesTTO newInstance(SECCIONES seccionMostrar) {
        STWFragmentDiabetesTTO f = new STWFragmentDiabetesTTO();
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
            // A stored ordinal outside SECCIONES, negative included, is caught and falls back to
            // the calculator.
            seccion = SECCIONES.values()[getSeccionActual()];
        } catch (IndexOutOfBoundsException ex) {
            SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
            seccion = SECCIONES.CALCULADORA;
        }
        callbackNavigation.setOrientacionForzada(false);

        View v;
        // Only the INFO_* pages set titulo, which is what triggers the shared paragraph block
        // after the switch.
        Integer titulo = null;
        int[] textosInfo = {};
        switch (seccion) {
            case INFO_MENU:
                v = inflater.inflate(R.layout.stw_masinfo_menu, container, false);
                View.OnClickListener listenerMenu = new View.OnClickListener() {
                    @Override
                    public void onClick(View boton) {
                        try {
                            // Menu tags hold section ordinals as text. A tag that is missing, not
                            // a number or outside the enum leaves the tap without effect.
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
                textosInfo = new int[]{R.string.stw_diabetestto_descripcion};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_PARA_QUE_SE_USA:
                titulo = R.string.stw_masinfo_paraque;
                textosInfo = new int[]{R.string.stw_diabetestto_info_paraque_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_EN_QUE_SE_BASA:
                titulo = R.string.stw_masinfo_enquesebasa;
                textosInfo = new int[]{R.string.stw_diabetestto_info_enque_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_INTERPRETACION:
                titulo = R.string.stw_masinfo_interpretacion;
                textosInfo = new int[]{R.string.stw_diabetestto_info_interpretacion_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_BIBLIOGRAFIA:
                titulo = R.string.stw_masinfo_bibliografia;
                textosInfo = new int[]{R.string.stw_diabetestto_info_bibliografia_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case CALCULADORA:
            default:
                // Unknown sections fall back here. seccion is rewritten so the navigator and the
                // initial calculation treat the screen as the calculator.
                seccion = SECCIONES.CALCULADORA;
                v = inflater.inflate(R.layout.stw_calculadora_diabetestto, container, false);
                asignarControlesResultados(v);
                tx_resultado = (TextView) v.findViewById(R.id.stw_result_content);
                compoundHbA1c = (STWCompound) v.findViewById(R.id.stw_diabetestto_compound_hba1c);
                compoundHbA1c.setValoresWarning(STWConstantes.getCte_warning_min_hemoglobina_glicosilada(), null, STWConstantes.getCte_warning_max_hemoglobina_glicosilada(), null);
                comboTratamiento = (STWCombo) v.findViewById(R.id.stw_diabetestto_select_tratamiento);
                switchSintomas = (STWSwitchSiNoCustom) v.findViewById(R.id.stw_switch_diabetestto_sintomas);
                switchMetformina = (STWSwitchSiNoCustom) v.findViewById(R.id.stw_switch_diabetestto_metformina);
                controles.add(compoundHbA1c);
                controles.add(comboTratamiento);
                controles.add(switchSintomas);
                controles.add(switchMetformina);
                // Wiring by type: compounds get the fragment callback and the focus-lost listener,
                // the combo gets the selection listener, and the switches get the checked-change
                // listener.
                for (STWControl control : controles) {
                    if (control instanceof STWCompound) {
                        ((STWCompound) control).setFragmentCallback(this);
                        ((STWCompound) control).setFocoPerdidoListener(cambioDeFocoEnCompoundsListener);
                    } else if (control instanceof STWCombo) {
                        ((STWCombo) control).setOnItemSelectedListener(listenerSTWComboChangeListener);
                    } else if (control instanceof STWSwitchSiNoCustom) {
                        ((STWSwitchSiNoCustom) control).setOnCheckedChangeListener(listenerCheckedChange);
                    }
                }
                v.findViewById(R.id.stw_result_interpretacion).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View vista) {
                        callbackNavigation.navegarA(getCalculadora(), SECCIONES.INFO_INTERPRETACION);
                    }
                });
                break;
        }
        asignarControlesNavigator(v, seccion);
        // Hidden on every screen where the navigator step assigned it.
        if (navigatorMid != null) navigatorMid.setVisibility(View.GONE);

        // For INFO_* pages, sets the title and inflates one paragraph per string id into the item
        // layout's container.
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
        // Only the calculator has input controls, so the initial calculation runs there alone.
        if (seccion == SECCIONES.CALCULADORA) calcularIfDatos();
        return v;
    }

    /**
     * Results from launched activities are ignored by this calculator.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void calcularIfDatos() {
        // A focused EditText directly inside an STWCompound whose validarWarnings returns true
        // ends this pass before any result is written.
        View focus = getActivity().getCurrentFocus();
        if (focus instanceof EditText && focus.getParent() instanceof STWCompound && ((STWCompound) focus.getParent()).validarWarnings()) {
            return;
        }
        // Set first so every early return below leaves the missing-data view showing.
        showVisualizacionFaltanDatos();

        Float hba1c = compoundHbA1c.getDatoFloat();
        // An empty HbA1c or exactly 0 gives no result, whatever the combo and switches say.
        if (hba1c == null || hba1c.equals(0.0f)) return;

        // -1 sin tratamiento farmacológico, 0 monoterapia, 1 biterapia, 2 triple terapia o insulina basal
        int escalon = comboTratamiento.getPosicionSeleccionada();
        // Worked cases: HbA1c 11 gives 6 on biterapia and 5 on triple therapy. HbA1c 9 with no
        // drug treatment gives 3. HbA1c 7.8 gives 3 + 0 = 3 on monotherapy and 4 on biterapia.
        // HbA1c 6.5 on any drug step gives 0.
        int recomendacion;
        // Symptoms or HbA1c of 10 or more override every other input: position 2 gets 5, and every
        // other position, no treatment included, gets 6.
        if (switchSintomas.isChecked() || hba1c >= 10) {
            recomendacion = escalon == 2 ? 5 : 6;
        } else if (escalon < 0) {
            // With no drug treatment, the under-7 target is never checked, so even 6.5 gives 1 or
            // 2. A value of 8.5 or more goes straight to 3, and switchMetformina chooses 2 over 1.
            recomendacion = hba1c >= 8.5f ? 3 : (switchMetformina.isChecked() ? 2 : 1);
        } else if (hba1c < 7) {
            recomendacion = 0;
        } else {
            // One step up from the current one: position 0 gives 3, 1 gives 4 and 2 gives 5.
            recomendacion = 3 + escalon;
        }
        tx_resultado.setText(getResources().getStringArray(R.array.stw_diabetestto_resultados)[recomendacion]);
        showVisualizacionResultados();
    }
}

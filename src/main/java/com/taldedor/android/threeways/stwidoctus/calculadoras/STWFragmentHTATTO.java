/*
 * Builds one of the hypertension treatment screens from the stored section index. On the
 * calculator screen it turns systolic and diastolic pressure into a starting regimen and a list of
 * preferred drug groups. onCreateView inflates the menu, an info page or the calculator. The
 * calculator stores two pressure compounds and eight situation switches in fields and in
 * controles, and gives each a listener by type. calcularIfDatos writes the regimen to tx_resultado
 * and the drug groups to tx_resultado_second_line, both taken from stw_htatto_resultados.
 */
package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Tratamiento de la hipertensión arterial: con la presión sistólica y diastólica, la pauta de
 * inicio (grado 1: monoterapia; grado 2 o 3: combinación de dos fármacos), y los fármacos
 * preferentes según las situaciones clínicas marcadas. Los textos de resultado son el array
 * stw_htatto_resultados: 0 presión &lt; 140/90 (sin fármacos, o mantener), 1 monoterapia,
 * 2 combinación, 3 cualquiera de los cinco grupos (sin situación especial), y de 4 a 11 los
 * preferentes en diabetes, nefropatía, cardiopatía isquémica, insuficiencia cardiaca, fibrilación
 * auricular, ictus previo, embarazo y anciano con HTA sistólica aislada.
 */
public class STWFragmentHTATTO extends STWFragmentBase {

    private static final String TAG = "STWFragmentHTATTO";

    private TextView tx_resultado, tx_resultado_second_line;
    private STWCompound compoundSistolica, compoundDiastolica;
    /**
     * Switch i selects result text 4 + i, so the order of this array is part of the mapping.
     */
    private STWSwitchSiNoCustom[] switchesSituaciones;

    public STWFragmentHTATTO() {
        super(CALCULADORA.HTATTO);
    }

    /**
     * The section is stored as its ordinal, tying it to the current SECCIONES order. A null
     * section attaches no arguments.
     */
    public static STWFragmentHTATTO newInstance(SECCIONES seccionMostrar) {
        STWFragmentHTATTO f = new STWFragmentHTATTO();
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
            // Ordinals outside SECCIONES, negative included, fall back to the calculator.
            seccion = SECCIONES.values()[getSeccionActual()];
        } catch (IndexOutOfBoundsException ex) {
            SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
            seccion = SECCIONES.CALCULADORA;
        }
        callbackNavigation.setOrientacionForzada(false);

        View v;
        // Only the INFO_* pages set titulo, which routes them through the shared paragraph block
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
                            // Tags are section ordinals as text. A missing, non-numeric or
                            // out-of-range tag is swallowed, and the tap does nothing.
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
                textosInfo = new int[]{R.string.stw_htatto_descripcion};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_PARA_QUE_SE_USA:
                titulo = R.string.stw_masinfo_paraque;
                textosInfo = new int[]{R.string.stw_htatto_info_paraque_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_EN_QUE_SE_BASA:
                titulo = R.string.stw_masinfo_enquesebasa;
                textosInfo = new int[]{R.string.stw_htatto_info_enque_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_INTERPRETACION:
                titulo = R.string.stw_masinfo_interpretacion;
                textosInfo = new int[]{R.string.stw_htatto_info_interpretacion_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_BIBLIOGRAFIA:
                titulo = R.string.stw_masinfo_bibliografia;
                textosInfo = new int[]{R.string.stw_htatto_info_bibliografia_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case CALCULADORA:
            default:
                // Unknown sections land here, and seccion is rewritten so later steps treat the
                // screen as the calculator.
                seccion = SECCIONES.CALCULADORA;
                v = inflater.inflate(R.layout.stw_calculadora_htatto, container, false);
                asignarControlesResultados(v);
                tx_resultado = (TextView) v.findViewById(R.id.stw_result_content);
                tx_resultado_second_line = (TextView) v.findViewById(R.id.stw_result_content_second_line);
                compoundSistolica = (STWCompound) v.findViewById(R.id.stw_htatto_compound_sistolica);
                compoundSistolica.setValoresWarning(STWConstantes.getCte_warning_min_tas(), null, STWConstantes.getCte_warning_max_tas(), null);
                compoundDiastolica = (STWCompound) v.findViewById(R.id.stw_htatto_compound_diastolica);
                compoundDiastolica.setValoresWarning(STWConstantes.getCte_warning_min_tad(), null, STWConstantes.getCte_warning_max_tad(), null);
                controles.add(compoundSistolica);
                controles.add(compoundDiastolica);
                // En el orden de sus textos en stw_htatto_resultados (índices 4 a 11)
                int[] idsSituaciones = {R.id.stw_switch_htatto_diabetes, R.id.stw_switch_htatto_nefropatia, R.id.stw_switch_htatto_cardiopatia,
                        R.id.stw_switch_htatto_insuficiencia, R.id.stw_switch_htatto_fibrilacion, R.id.stw_switch_htatto_ictus,
                        R.id.stw_switch_htatto_embarazo, R.id.stw_switch_htatto_anciano};
                // Sized from idsSituaciones, so a new situation needs an id here and a text at
                // index 4 + i of stw_htatto_resultados.
                switchesSituaciones = new STWSwitchSiNoCustom[idsSituaciones.length];
                for (int i = 0; i < idsSituaciones.length; i++) {
                    switchesSituaciones[i] = (STWSwitchSiNoCustom) v.findViewById(idsSituaciones[i]);
                    controles.add(switchesSituaciones[i]);
                }
                // Compounds get the fragment callback and the focus-lost listener, and switches
                // get the checked-change listener.
                for (STWControl control : controles) {
                    if (control instanceof STWCompound) {
                        ((STWCompound) control).setFragmentCallback(this);
                        ((STWCompound) control).setFocoPerdidoListener(cambioDeFocoEnCompoundsListener);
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
        // Runs after the switch with the normalized section, then hides the middle navigator
        // control when it was assigned.
        asignarControlesNavigator(v, seccion);
        if (navigatorMid != null) navigatorMid.setVisibility(View.GONE);

        // Sets the INFO_* title and inflates one paragraph per string id into the item layout's
        // container.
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
        // The controls exist only on the calculator, so the initial calculation runs there alone.
        if (seccion == SECCIONES.CALCULADORA) calcularIfDatos();
        return v;
    }

    /**
     * This calculator does not use results from launched activities.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void calcularIfDatos() {
        // A focused EditText directly inside an STWCompound whose validarWarnings returns true
        // ends this pass.
        View focus = getActivity().getCurrentFocus();
        if (focus instanceof EditText && focus.getParent() instanceof STWCompound && ((STWCompound) focus.getParent()).validarWarnings()) {
            return;
        }
        // Each early return below leaves the missing-data view showing.
        showVisualizacionFaltanDatos();

        // The placeholder is reset to the missing-data text on every pass, so the pressure warning
        // from an earlier pass does not linger.
        tx_resultadoPlaceholder.setText(getString(R.string.stw_resultado_mas_datos));
        Float sistolica = compoundSistolica.getDatoFloat();
        Float diastolica = compoundDiastolica.getDatoFloat();
        if (sistolica == null || diastolica == null) return;
        // A diastolic above the systolic, as in 80/95, replaces that text with a warning and shows
        // no result. Equal values pass.
        if (diastolica > sistolica) {
            tx_resultadoPlaceholder.setText(getString(R.string.stw_htadgco_warning_tas_tad));
            return;
        }

        String[] textos = getResources().getStringArray(R.array.stw_htatto_resultados);
        int pauta;
        // The higher grade of the two pressures wins: 150/105 gives 2 because the diastolic
        // reaches 100. 135/92 gives 1, and 138/85 gives 0.
        if (sistolica >= 160 || diastolica >= 100) pauta = 2;
        else if (sistolica >= 140 || diastolica >= 90) pauta = 1;
        else pauta = 0;
        tx_resultado.setText(textos[pauta]);

        // Each checked switch i adds textos[4 + i], separated by <br>. For example, diabetes (i =
        // 0) plus pregnancy (i = 6) gives textos[4] + "<br>" + textos[10]. With no switch checked,
        // textos[3] is used.
        StringBuilder farmacos = new StringBuilder();
        for (int i = 0; i < switchesSituaciones.length; i++) {
            if (switchesSituaciones[i].isChecked()) {
                if (farmacos.length() > 0) farmacos.append("<br>");
                farmacos.append(textos[4 + i]);
            }
        }
        if (farmacos.length() == 0) farmacos.append(textos[3]);
        // Html.fromHtml turns the <br> separators into line breaks and also renders any markup
        // inside the texts.
        tx_resultado_second_line.setText(Html.fromHtml(farmacos.toString()));
        showVisualizacionResultados();
    }
}

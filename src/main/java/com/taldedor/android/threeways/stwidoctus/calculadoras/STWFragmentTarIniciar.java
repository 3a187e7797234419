/*
 * Builds one of two kinds of screen from the section that getSeccionActual() indexes in SECCIONES:
 * the calculator, or a more-info page, which is either a menu of buttons or a titled list of
 * paragraphs. In the calculator branch the views are kept in fields and added to controles. Each
 * STWCompound is then given this fragment and the focus-loss listener, and each switch the
 * checked-change listener. calcularIfDatos reads those fields, so the calculator layout has to be
 * inflated first. onCreateView calls it only for that section, after the fonts are set.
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
import com.taldedor.android.threeways.stwidoctus.controles.STWCompound;
import com.taldedor.android.threeways.stwidoctus.controles.STWSwitchSiNoCustom;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Cuándo iniciar el tratamiento antirretroviral (TAR): según los linfocitos CD4 y las situaciones
 * que lo hacen prioritario (enfermedad definitoria de sida o síntomas, embarazo, nefropatía por
 * VIH), o recomendable a cualquier cifra (hepatitis B que requiere tratamiento, pareja
 * serodiscordante). Los textos de resultado son el array stw_tariniciar_resultados:
 * 0 iniciar cuanto antes, 1 iniciar, 2 iniciar valorando la disposición del paciente,
 * 3 profilaxis frente a P. jirovecii (CD4 &lt; 200).
 */
public class STWFragmentTarIniciar extends STWFragmentBase {

    private static final String TAG = "STWFragmentTarIniciar";

    /**
     * Result lines of the calculator layout, set only in the calculator branch; the second one
     * carries the prophylaxis text and is hidden otherwise.
     */
    private TextView tx_resultado, tx_resultado_second_line;
    private STWCompound compoundCD4;
    /**
     * Yes/no inputs: any of the first three that is checked forces result 0, and either of the
     * last two raises a result that would be 2 to 1.
     */
    private STWSwitchSiNoCustom switchSintomas, switchEmbarazo, switchNefropatia, switchHepatitisB, switchSerodiscordante;

    public STWFragmentTarIniciar() {
        super(CALCULADORA.TARINICIAR);
    }

    /**
     * Passing null leaves the fragment without arguments; otherwise the section is stored by its
     * ordinal under the key stw_arg_seccion_mostrando.
     */
    public static STWFragmentTarIniciar newInstance(SECCIONES seccionMostrar) {
        STWFragmentTarIniciar f = new STWFragmentTarIniciar();
        if (seccionMostrar != null) {
            Bundle args = new Bundle();
            args.putInt("stw_arg_seccion_mostrando", seccionMostrar.ordinal());
            f.setArguments(args);
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Empties the container before the new layout is inflated unattached and returned.
        container.removeAllViews();
        SECCIONES seccion;
        try {
            // An ordinal outside the enum's range throws IndexOutOfBoundsException, which is
            // logged and replaced by the calculator section.
            seccion = SECCIONES.values()[getSeccionActual()];
        } catch (IndexOutOfBoundsException ex) {
            SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
            seccion = SECCIONES.CALCULADORA;
        }
        callbackNavigation.setOrientacionForzada(false);

        View v;
        // titulo stays null for the menu and the calculator, so only the five item pages get the
        // title-and-paragraphs block further down.
        Integer titulo = null;
        int[] textosInfo = {};
        switch (seccion) {
            case INFO_MENU:
                v = inflater.inflate(R.layout.stw_masinfo_menu, container, false);
                View.OnClickListener listenerMenu = new View.OnClickListener() {
                    @Override
                    public void onClick(View boton) {
                        try {
                            // Each button's tag must be a string holding a SECCIONES ordinal, e.g.
                            // "3" navigates to values()[3]; a missing, non-numeric or out-of-range
                            // tag throws and the tap is ignored.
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
                textosInfo = new int[]{R.string.stw_tariniciar_descripcion};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_PARA_QUE_SE_USA:
                titulo = R.string.stw_masinfo_paraque;
                textosInfo = new int[]{R.string.stw_tariniciar_info_paraque_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_EN_QUE_SE_BASA:
                titulo = R.string.stw_masinfo_enquesebasa;
                textosInfo = new int[]{R.string.stw_tariniciar_info_enque_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_INTERPRETACION:
                titulo = R.string.stw_masinfo_interpretacion;
                textosInfo = new int[]{R.string.stw_tariniciar_info_interpretacion_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case INFO_BIBLIOGRAFIA:
                titulo = R.string.stw_masinfo_bibliografia;
                textosInfo = new int[]{R.string.stw_tariniciar_info_bibliografia_p1};
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                break;
            case CALCULADORA:
            default:
                // Any section without its own case also lands here and is rewritten to
                // CALCULADORA, so the check before returning runs the calculation.
                seccion = SECCIONES.CALCULADORA;
                v = inflater.inflate(R.layout.stw_calculadora_tariniciar, container, false);
                asignarControlesResultados(v);
                tx_resultado = (TextView) v.findViewById(R.id.stw_result_content);
                tx_resultado_second_line = (TextView) v.findViewById(R.id.stw_result_content_second_line);
                compoundCD4 = (STWCompound) v.findViewById(R.id.stw_tariniciar_compound_cd4);
                switchSintomas = (STWSwitchSiNoCustom) v.findViewById(R.id.stw_switch_tariniciar_sintomas);
                switchEmbarazo = (STWSwitchSiNoCustom) v.findViewById(R.id.stw_switch_tariniciar_embarazo);
                switchNefropatia = (STWSwitchSiNoCustom) v.findViewById(R.id.stw_switch_tariniciar_nefropatia);
                switchHepatitisB = (STWSwitchSiNoCustom) v.findViewById(R.id.stw_switch_tariniciar_hepatitisb);
                switchSerodiscordante = (STWSwitchSiNoCustom) v.findViewById(R.id.stw_switch_tariniciar_serodiscordante);
                // Registered in controles so the loop below can attach listeners by each control's
                // runtime type.
                controles.add(compoundCD4);
                controles.add(switchSintomas);
                controles.add(switchEmbarazo);
                controles.add(switchNefropatia);
                controles.add(switchHepatitisB);
                controles.add(switchSerodiscordante);
                for (STWControl control : controles) {
                    if (control instanceof STWCompound) {
                        ((STWCompound) control).setFragmentCallback(this);
                        ((STWCompound) control).setFocoPerdidoListener(cambioDeFocoEnCompoundsListener);
                    } else if (control instanceof STWSwitchSiNoCustom) {
                        ((STWSwitchSiNoCustom) control).setOnCheckedChangeListener(listenerCheckedChange);
                    }
                }
                // Tapping the interpretation area of the result opens the INFO_INTERPRETACION page
                // of this same calculator.
                v.findViewById(R.id.stw_result_interpretacion).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View vista) {
                        callbackNavigation.navegarA(getCalculadora(), SECCIONES.INFO_INTERPRETACION);
                    }
                });
                break;
        }
        asignarControlesNavigator(v, seccion);
        // navigatorMid is hidden whenever asignarControlesNavigator left it non-null.
        if (navigatorMid != null) navigatorMid.setVisibility(View.GONE);

        if (titulo != null) {
            ((TextView) v.findViewById(R.id.masinfo_item_title)).setText(titulo);
            LinearLayout containerParrafos = (LinearLayout) v.findViewById(R.id.masinfo_paragraph_container);
            // Each string reference becomes one paragraph view, inflated against the container to
            // get its layout params and then added; each page here passes a single reference.
            for (int referencia : textosInfo) {
                TextView parrafo = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, containerParrafos, false);
                AddLiksToTextViews(parrafo, referencia);
                containerParrafos.addView(parrafo);
            }
        }

        // The font is applied to the whole tree before the first calculation fills in the result
        // text.
        STWFontManager.setTipoFuente(v, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);
        if (seccion == SECCIONES.CALCULADORA) calcularIfDatos();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void calcularIfDatos() {
        // While an EditText inside an STWCompound has focus and that compound's validarWarnings()
        // returns true, the method returns at once and the screen keeps what it showed.
        View focus = getActivity().getCurrentFocus();
        if (focus instanceof EditText && focus.getParent() instanceof STWCompound && ((STWCompound) focus.getParent()).validarWarnings()) {
            return;
        }
        // The missing-data view is shown first and is replaced only by showVisualizacionResultados
        // at the end, so every later early return leaves it in place.
        showVisualizacionFaltanDatos();

        Integer cd4 = compoundCD4.getDatoInt();
        boolean sintomas = switchSintomas.isChecked();
        // Sin CD4 solo se puede recomendar si hay síntomas o evento definitorio de sida
        if (cd4 == null && !sintomas) return;

        String[] textos = getResources().getStringArray(R.array.stw_tariniciar_resultados);
        int recomendacion;
        // Symptoms, pregnancy, nephropathy or a CD4 count below 200 give 0; e.g. CD4 150 with
        // every switch off gives 0 plus the prophylaxis line.
        if (sintomas || switchEmbarazo.isChecked() || switchNefropatia.isChecked() || (cd4 != null && cd4 < 200)) {
            recomendacion = 0;
        } else if (switchHepatitisB.isChecked() || switchSerodiscordante.isChecked() || cd4 < 500) {
            recomendacion = 1;
        } else {
            recomendacion = 2;
        }
        tx_resultado.setText(textos[recomendacion]);
        // The prophylaxis line depends on CD4 alone, so it can accompany result 0 reached by any
        // route, e.g. pregnancy with CD4 180; symptoms with no CD4 value hide it.
        if (cd4 != null && cd4 < 200) {
            tx_resultado_second_line.setText(textos[3]);
            tx_resultado_second_line.setVisibility(View.VISIBLE);
        } else {
            tx_resultado_second_line.setVisibility(View.GONE);
        }
        showVisualizacionResultados();
    }
}

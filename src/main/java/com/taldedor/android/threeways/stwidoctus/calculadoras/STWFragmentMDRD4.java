package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.controles.STWCompound;
import com.taldedor.android.threeways.stwidoctus.controles.STWHombreOMujer;
import com.taldedor.android.threeways.stwidoctus.controles.STWSwitchSiNoCustom;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWConstantes;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;
import com.taldedor.android.threeways.stwidoctus.tools.STWReturnValue;

public class STWFragmentMDRD4 extends STWFragmentBase implements STWReturnValue {
    //region Variables
    private static final String TAG = "STWFragmentMDRD4";
    private static final boolean D = false;

    // TextViews para presentar mensajes de error e información
    private TextView tx_resultado, tx_resultado_second_line;
    private TextView tx_interpretacion;
    // Controles para presentar información
    private STWHombreOMujer hombreOMujer;
    private STWSwitchSiNoCustom switchRaza;
    private STWCompound compoundEdad, compoundCreatinina;
    /**
     * Null means there is no valid result to hand back through getReturnValue().
     */
    private Float datoCalculadoToReturn=null;

    // endregion


    // El constructor debe llamar al super indicando el enum de la calculadora asociada (usando el enum CALCULADORA)
    public STWFragmentMDRD4() {
        super(CALCULADORA.MDRD4);
    }

    // Cada calculadora debe tener un método estático para facilitar la creación del Fragment a través de la lógica de Android.
    //region newInstance
    public static STWFragmentMDRD4 newInstance(SECCIONES seccionMostrar) {
        STWFragmentMDRD4 f = new STWFragmentMDRD4();
        // Si no se indica sección, el fragment se crea sin argumentos
        if (seccionMostrar != null) {
            Bundle args = new Bundle();
            // Only the enum ordinal is stored, so reordering SECCIONES changes which section
            // existing arguments point to.
            args.putInt("stw_arg_seccion_mostrando", seccionMostrar.ordinal());
            f.setArguments(args);
        }
        return f;
    }
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated below with attachToRoot false, so the container is emptied here and
        // nothing is attached by the inflater itself.
        container.removeAllViews();

        // Hay que extraer el valor inicial de esta sección, que es el que se quiere mostrar en el primer pintado de la vista
        SECCIONES seccionMostrando;
        try {
            // Any ordinal outside SECCIONES.values(), negative or too large, throws here and falls
            // back to the calculator section.
            seccionMostrando = SECCIONES.values()[getSeccionActual()];
        } catch (IndexOutOfBoundsException ex) {
            Log.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
            seccionMostrando = SECCIONES.CALCULADORA;
        }


        View v = null;

        // Definicion de textos para paneles de información
        Integer titulo = null; // Si queda nulo, no se cargan textos de información
        // Stays empty for the menu and calculator sections, so those load no paragraphs.
        int[] textosInfo = {}; // Párrafos a cargar en los paneles de información

        // Switch para asignar los textos correctos por cada panel de información
        switch (seccionMostrando) {
            case INFO_MENU:

                // Inicializo
                callbackNavigation.setOrientacionForzada(false);

                // Si el panel a mostrar es el menu, entonces inflo otro tipo de layout, y enlazo los eventos de click con los botones del menu
                v = inflater.inflate(R.layout.stw_masinfo_menu, container, false);
                Button botonDef = (Button) v.findViewById(R.id.btn_masinfo_defiinicio);
                Button botonParaQue = (Button) v.findViewById(R.id.btn_masinfo_paraque);
                Button botonEnQue = (Button) v.findViewById(R.id.btn_masinfo_enque);
                Button botonInterpretacion = (Button) v.findViewById(R.id.btn_masinfo_intepretacion);
                Button botonBibliografia = (Button) v.findViewById(R.id.btn_masinfo_bibliografia);
                // Listener para los clicks de los botones
                View.OnClickListener listenerClickBotonMenu = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Each menu button's tag must be a String holding a SECCIONES ordinal.
                            // A null, non-numeric or out-of-range tag is caught below and the
                            // click does nothing.
                            Integer seccionVisible = Integer.valueOf((String) v.getTag());
                            if (seccionVisible != null) {
                                // Recupero la sección pulsada, en base al tag del botón
                                SECCIONES seccionPulsada = SECCIONES.values()[seccionVisible];
                                // Navego a la sección deseada
                                callbackNavigation.navegarA(getCalculadora(), seccionPulsada);
                            }
                        } catch (NullPointerException npe) {
                            // La opción del tag del control no estaba definida
                        } catch (NumberFormatException nfe) {
                            // El tag del control no es un numero, que es lo que espero siempre, o que es el ordinal de una sección del menu
                        } catch (IndexOutOfBoundsException ex) {
                            // El numero que hay en el tag del control no se corresponde con una sección del menu
                        }
                    }
                };
                // Asigno el listener a todos los botones del menu
                botonDef.setOnClickListener(listenerClickBotonMenu);
                botonParaQue.setOnClickListener(listenerClickBotonMenu);
                botonEnQue.setOnClickListener(listenerClickBotonMenu);
                botonInterpretacion.setOnClickListener(listenerClickBotonMenu);
                botonBibliografia.setOnClickListener(listenerClickBotonMenu);
                break;
            case INFO_DEFINICION:

                // Inicializo
                callbackNavigation.setOrientacionForzada(false);
                // Inflo al layout
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);

                // Títulos y parrafos
                titulo = R.string.stw_masinfo_definicion;
                textosInfo = new int[]{R.string.stw_mdrd4_info_definicion_p1};
                break;
            case INFO_PARA_QUE_SE_USA:

                // Inicializo
                callbackNavigation.setOrientacionForzada(false);
                // Inflo al layout
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);

                // Títulos y parrafos
                titulo = R.string.stw_masinfo_paraque;
                textosInfo = new int[]{R.string.stw_mdrd4_info_paraque_p1};
                break;
            case INFO_EN_QUE_SE_BASA:

                // Inicializo
                callbackNavigation.setOrientacionForzada(false);
                // Inflo al layout
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);

                // Títulos y parrafos
                titulo = R.string.stw_masinfo_enquesebasa;
                textosInfo = new int[]{R.string.stw_mdrd4_info_enque_p1};
                break;
            case INFO_INTERPRETACION:

                // Inicializo
                callbackNavigation.setOrientacionForzada(false);
                // Inflo al layout
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);

                // Títulos y parrafos
                titulo = R.string.stw_masinfo_interpretacion;
                textosInfo = new int[]{R.string.stw_mdrd4_info_interpretacion_p1, R.string.stw_mdrd4_info_interpretacion_p2, R.string.stw_mdrd4_info_interpretacion_p3};
                break;
            case INFO_BIBLIOGRAFIA:

                // Inicializo
                callbackNavigation.setOrientacionForzada(false);
                // Inflo al layout
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);

                // Títulos y parrafos
                titulo = R.string.stw_masinfo_bibliografia;
                textosInfo = new int[]{R.string.stw_mdrd4_info_bibliografia_p1};
                break;
            case CALCULADORA:

                // Inicializo
                callbackNavigation.setOrientacionForzada(false);

                // La sección de la calculadora tiene un layout diferente
                v = inflater.inflate(R.layout.stw_calculadora_mdrd4, container, false);
                asignarControlesResultados(v);
                tx_resultado = (TextView) v.findViewById(R.id.stw_result_content);
                tx_resultado_second_line = (TextView) v.findViewById(R.id.stw_result_content_second_line);

                tx_interpretacion = (TextView) v.findViewById(R.id.stw_result_interpretacion);

                // Del resto de controles, me quedo con los que necesito para evaluar si todo es correcto, o no
                hombreOMujer = (STWHombreOMujer) v.findViewById(R.id.stw_mdrd4_hombre_mujer);
                switchRaza = (STWSwitchSiNoCustom) v.findViewById(R.id.stw_switch_mdrd4_raza);
                compoundEdad = (STWCompound) v.findViewById(R.id.stw_mdrd4_compound_edad);
                // Warning bounds for edad come from STWConstantes; the creatinina control below
                // gets its own pair.
                compoundEdad.setValoresWarning(STWConstantes.getCte_warning_min_edad_mdrd4(), null, STWConstantes.getCte_warning_max_edad_mdrd4(), null);
                compoundCreatinina = (STWCompound) v.findViewById(R.id.stw_mdrd4_compound_creatinina);
                compoundCreatinina.setValoresWarning(STWConstantes.getCte_warning_min_creatinina(), null, STWConstantes.getCte_warning_max_creatinina(), null);
                // Meto los controles que me interesan en la lista de controles
                controles.add(hombreOMujer);
                // Se añade al listado de controles el switch de si, no
                controles.add(switchRaza);
                controles.add(compoundEdad);
                controles.add(compoundCreatinina);
                // De los controles añadidos, para los que sean instancia de STWCompound, les asigno un callback (este fragment que los aloja), y le pongo el listener de cambios de foco.
                for (STWControl control : controles) {
                    if (control instanceof STWCompound) {
                        ((STWCompound) control).setFragmentCallback(this);
                        ((STWCompound) control).setFocoPerdidoListener(cambioDeFocoEnCompoundsListener);
                    } else if (control instanceof STWSwitchSiNoCustom) {
                        ((STWSwitchSiNoCustom) control).setOnCheckedChangeListener(listenerCheckedChange);
                    } else if (control instanceof STWHombreOMujer) {
                        ((STWHombreOMujer) control).setFragmentCallback(this);
                        // Al control hombre o mujer no se le asigna el listener de cambio de foco
                    }
                }
                // Le meto un listener al textView de interpretacion para navegar a su sección
                tx_interpretacion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callbackNavigation.navegarA(getCalculadora(), SECCIONES.INFO_INTERPRETACION);
                    }
                });
                break;

        }
        // Enlazo los eventos de click del footer, para poder tener la navegación entre las distintas secciones
        asignarControlesNavigator(v, seccionMostrando);


        // Oculto el botón central del navigator
        if (this.navigatorMid != null)
            this.navigatorMid.setVisibility(View.GONE);

        // Textos de los botones izquierdo y derecho del navigator
        if (this.navigatorLeft != null)
            this.navigatorLeft.setText(R.string.stw_mdrd4_anchor_left_navigator);

        if (this.navigatorRight != null)
            this.navigatorRight.setText(R.string.stw_mdrd4_anchor_right_navigator);


        //region Cargar textos para paneles de información
        // Solo los paneles de información con título cargan párrafos; el menú y la calculadora no
        if (titulo != null) {
            TextView tituloItem = (TextView) v.findViewById(R.id.masinfo_item_title);
            LinearLayout containerParrafos = (LinearLayout) v.findViewById(R.id.masinfo_paragraph_container);
            // Le asigno el título
            tituloItem.setText(titulo);
            // Recorro el array de parrafos, inflo un textView por cada uno y le añado la referencia al recurso
            int lengthArray = textosInfo.length;
            for (int i = 0; i < lengthArray; i++) {
                int referenciaStrings = textosInfo[i];
                TextView parrafo;
                parrafo = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, containerParrafos, false);

                // Método miembro para añadir referencias de links a los parrafos de string pasados
                AddLiksToTextViews(parrafo, referenciaStrings);

                containerParrafos.addView(parrafo);
            }
        }
        //endregion

        // Si el savedInstance es nulo, lo dejo registrado en el log
        if (savedInstanceState == null) {
            Log.i(TAG, "Fragment recreado con savedInstance no nula");
        }

        STWFontManager.setTipoFuente(v, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);

        // Cuando se carga la calculadora, hago esta llamada manual para comprobar si hay datos ya introducidos en los STWCompound
        if (seccionMostrando.equals(SECCIONES.CALCULADORA)) calcularIfDatos();

        return v;
    }

    // No se procesan resultados de otras actividades
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void calcularIfDatos() {
        // Se descarta el resultado anterior antes de recalcular
        datoCalculadoToReturn = null;

        // Recupero la vista que tiene el foco
        final View focus = getActivity().getCurrentFocus();
        // Si hay foco, y es una instancia de edittext, y si su padre es instancia de STWCompound, entonces compruebo si hay warnings en ese edittext
        if (focus != null && (focus instanceof EditText)) {
            // When the focused compound reports warnings, recalculation stops before the
            // missing-data view is shown. Any previous result stays on screen, while
            // getReturnValue() already returns null.
            if (focus.getParent() instanceof STWCompound && ((STWCompound) focus.getParent()).validarWarnings()) {
                return;
            }
        }

        // Muestro la visualización de faltan datos, en caso de que se haya mostrado previamente un resultado
        super.showVisualizacionFaltanDatos();

        // Cojo los datos que van a intervenir en el cálculo del algoritmo
        Integer edad = compoundEdad.getDatoInt();
        Float creatinina = compoundCreatinina.getDatoFloat();
        boolean sexo = hombreOMujer.isHombreSelected();
        boolean raza = switchRaza.isChecked();

        // Datos iniciales
        float f, g = 0;
        // Fixed exponents for creatinina and edad, the same for both sexes. The sex factor g and
        // the raza factor f are multiplied in afterwards.
        double q_aa = -1.154;
        double r_edad = -0.203;

        // f es 1.21 si se marca la raza y vale la unidad en otro caso
        // g sera para mujeres 0.742 y vale la unidad para hombres
        // las constantes iniciales son iguales para hombres q mujeres

        if (edad == null || edad.equals(0)) return;
        if (creatinina == null || creatinina.equals(0.0f)) return;

        // Any state other than hombre selected applies the female factor 0.742.
        if (sexo) g = 1;
        else g = 0.742f;

        if (raza) f = 1.21f;
        else f = 1;

        // MDRD formula: 186 × creatinina^-1.154 × edad^-0.203 × g × f. For example, creatinina
        // 1.0, edad 50, hombre and no raza gives 186 × 1 × 0.452 ≈ 84.07. The same data for a
        // woman gives 84.07 × 0.742 ≈ 62.38.
        float TFG = (float) (186 * Math.pow(creatinina, q_aa) * Math.pow(edad, r_edad) * g * f);

        tx_resultado.setText(getString(R.string.stw_mdrd4_results_filtrado));
        // Rounds to two decimals: 84.0734 × 100 = 8407.34, which rounds to 8407 and divides to
        // 84.07. Math.round(float) returns an int and clamps there, so a TFG above about 21474836
        // comes out as 21474836.47.
        datoCalculadoToReturn = (float) (Math.round(TFG * 100)) / 100;
        // The value is printed with Float.toString, so it keeps a dot as decimal separator, such
        // as 84.07.
        tx_resultado_second_line.setText(Html.fromHtml("<b>" + datoCalculadoToReturn + "</b>" + " ml / min / 1,73 m<sup>2</sup>"));
        super.showVisualizacionResultados();
    }

    @Override
    public Number getReturnValue() {
        // Null until calcularIfDatos() completes a calculation, and null again whenever it stops
        // early.
        return datoCalculadoToReturn;
    }
}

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

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Fragment for the RCV calculator. In the calculator section it reads sex, age, diabetes, smoking,
 * treatment, systolic pressure, total and HDL cholesterol, then shows a score and a percentage.
 * The other sections show information pages.
 */
public class STWFragmentRCV extends STWFragmentBase {

	private final static String TAG = "STWFragmentRCV";
	private final static boolean D = false;
	
	private TextView tx_resultado;
	private TextView tx_resultado_second_line;
	private TextView tx_interpretacion;
	
	// Se defienen las calves de control para los datos
	private STWHombreOMujer hombreOMujer;
	private STWCompound compoundEdad;
	private STWSwitchSiNoCustom switchDiabetes;
	private STWSwitchSiNoCustom switchFumador;
	private STWCompound compoundPresionArterial;
	private STWCompound compoundColesterolTotal;
	private STWCompound compoundColesterolHDL;	
	private STWSwitchSiNoCustom switchTratamiento;

	// ---------------------------------------------------------------------------------------------------------------------------------
	public STWFragmentRCV() {
		// Se establece la calculadora de la que es Padre
		super(CALCULADORA.RCV);
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	public static STWFragmentRCV newInstance(SECCIONES seccion) {
		// The section is stored as its enum ordinal, so reordering SECCIONES changes what a stored
		// argument opens. A null section leaves the fragment without arguments.
		STWFragmentRCV frag = new STWFragmentRCV();
		if (seccion != null) {
			Bundle args = new Bundle();
			args.putInt("stw_arg_seccion_mostrando", seccion.ordinal());
			frag.setArguments(args);
		}
		return frag;
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@SuppressWarnings("unused")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		container.removeAllViews();
		
		View vista = null;

		Integer tituloID = null;
		int[] paragHrAr = {};
		SECCIONES seccionMostrando = null;
		
		try {
			// An out-of-range ordinal throws a subclass of the caught exception and falls back to
			// the calculator section.
			seccionMostrando = SECCIONES.values()[getSeccionActual()];
		} catch (IndexOutOfBoundsException e) {
			SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones." +
					   " Se recupera la sección por defecto");
			seccionMostrando = SECCIONES.CALCULADORA;
		}
	
		switch (seccionMostrando) {
		
		case CALCULADORA: { 
			
			// Indicamos orientación no forzada
			callbackNavigation.setOrientacionForzada(false);
	
			// Se infla la vista del fragment
			vista = inflater.inflate(R.layout.stw_calculadora_rcv, container, false);
			
			// Se asignan los controles del Fragment para poder trabajar con ellos
			asignarControlesResultados(vista);
			
			tx_resultado = (TextView) vista.findViewById(R.id.stw_result_content);
			tx_resultado_second_line = (TextView) vista.findViewById(R.id.stw_result_content_second_line);
			tx_interpretacion = (TextView) vista.findViewById(R.id.stw_result_interpretacion);
			
			// Resto de Controles
			hombreOMujer = (STWHombreOMujer) vista.findViewById(R.id.stw_rcv_hombre_mujer);			
			switchDiabetes = (STWSwitchSiNoCustom) vista.findViewById(R.id.stw_switch_rcv_diabetes);
			switchFumador = (STWSwitchSiNoCustom) vista.findViewById(R.id.stw_switch_rcv_fumador);
			switchTratamiento = (STWSwitchSiNoCustom) vista.findViewById(R.id.stw_switch_rcv_tratamiento);
			
			compoundEdad = (STWCompound) vista.findViewById(R.id.stw_rcv_compound_edad);
			compoundEdad.setValoresWarning(
					STWConstantes.getCte_warning_min_edad_rcv(), null,
					STWConstantes.getCte_warning_max_edad_rcv(),  null);
			
			compoundColesterolTotal = (STWCompound) vista.findViewById(R.id.stw_rcv_compound_colesterol_total);
			compoundColesterolTotal.setValoresWarning(
					STWConstantes.getCte_warning_min_colesterol_total_rcv(), null,
					STWConstantes.getCte_warning_max_colesterol_total_rcv(),  null);
			
			compoundColesterolHDL = (STWCompound) vista.findViewById(R.id.stw_rcv_compound_colesterol_hdl);
			compoundColesterolHDL.setValoresWarning(
					STWConstantes.getCte_warning_min_colesterol_hdl_rcv(), null,
					STWConstantes.getCte_warning_max_colesterol_hdl_rcv(),  null);
			
			compoundPresionArterial = (STWCompound) vista.findViewById(R.id.stw_rcv_compound_presion);
			compoundPresionArterial.setValoresWarning(
					STWConstantes.getCte_warning_min_sistolica_rcv(), null,
					STWConstantes.getCte_warning_max_sistolica_rcv(),  null);
			
			// Alimentamos la lista de controles, para trabajar despues con ellos de manera genérica
			controles.add(hombreOMujer);
			controles.add(switchDiabetes);
			controles.add(switchFumador);
			controles.add(switchTratamiento);
			controles.add(compoundEdad);
			controles.add(compoundColesterolTotal);
			controles.add(compoundColesterolHDL);
			controles.add(compoundPresionArterial);
			
			// Asignamos el STWFragmentBase y listeners
			for (STWControl control : controles) {
				// Asignamos fragment callback
				if (control instanceof STWCompound) {
					// Each control type gets its own hook. Compounds get the fragment callback and
					// a focus-lost listener, switches a checked-change listener, and the sex
					// selector only the fragment callback.
					STWCompound compound = (STWCompound) control;
					compound.setFragmentCallback(this);
					compound.setFocoPerdidoListener(cambioDeFocoEnCompoundsListener);
				} else if (control instanceof STWSwitchSiNoCustom) {
					STWSwitchSiNoCustom switchSiNo = (STWSwitchSiNoCustom) control;
					switchSiNo.setOnCheckedChangeListener(listenerCheckedChange);
				} else if (control instanceof STWHombreOMujer) {
					STWHombreOMujer hombreMujer = (STWHombreOMujer) control;
					hombreMujer.setFragmentCallback(this);
				}
			}
			
			// Al pulsar la interpretación se navega a su sección de información complementaria
			tx_interpretacion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callbackNavigation.navegarA(getCalculadora(), SECCIONES.INFO_INTERPRETACION);	
				}
			});
			
			break; 
		}
		
		case INFO_MENU: { // Menú de infomación complementaria ------------------------------------------------------------------

			// Indicamos orientación no forzada
			callbackNavigation.setOrientacionForzada(false);
			
			vista = inflater.inflate(R.layout.stw_masinfo_menu, container, false);
			
			// Botonoes del menú
			Button btnDefinicion = (Button) vista.findViewById(R.id.btn_masinfo_defiinicio);
			Button btnParaQue = (Button) vista.findViewById(R.id.btn_masinfo_paraque);
			Button btnEnQue = (Button) vista.findViewById(R.id.btn_masinfo_enque);
			Button btnInterpretacion = (Button) vista.findViewById(R.id.btn_masinfo_intepretacion);
			Button btnBibliografia = (Button) vista.findViewById(R.id.btn_masinfo_bibliografia);
			
			// Listener comun para los botones del menu
			View.OnClickListener listenerClickMenu = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
		                // The tag must be the decimal text of a SECCIONES ordinal. Unusable tags
		                // make the tap do nothing.
		                Integer iSeccion = Integer.valueOf((String) v.getTag());		                
		                if (iSeccion != null) {
		                	SECCIONES seccion = SECCIONES.values()[iSeccion]; 
		                	callbackNavigation.navegarA(getCalculadora(), seccion);
	                	}
		            } catch (NullPointerException e) {
		            	// Botón sin tag: se ignora la pulsación
		            } catch (NumberFormatException e) {
		            	// El tag no es un número: se ignora la pulsación
		            } catch (IndexOutOfBoundsException e) {
		            	// El tag no corresponde a ninguna sección: se ignora la pulsación
		            }
				}
			};
			
			// Asignamos los listener comunes
			btnDefinicion.setOnClickListener(listenerClickMenu);
			btnParaQue.setOnClickListener(listenerClickMenu);
			btnEnQue.setOnClickListener(listenerClickMenu);
			btnInterpretacion.setOnClickListener(listenerClickMenu);
			btnBibliografia.setOnClickListener(listenerClickMenu);
			
			break;
		}
			
		case INFO_DEFINICION: { // DEFINICION DE LA CALCULADORA ------------------------------------------------------------------
			
			// Indicamos orientación no forzada
			callbackNavigation.setOrientacionForzada(false);
			
			vista = inflater.inflate(R.layout.stw_masinfo_item, container, false);
			
			// Título
			tituloID = R.string.stw_masinfo_definicion; 
			
			// Parrafos
			int parrafo[] = new int[] { R.string.stw_rcv_info_definicion_p1 };
			paragHrAr = parrafo;
			
			break;
		}
		
		case INFO_PARA_QUE_SE_USA: { // PARA QUE SE USA ------------------------------------------------------------------------
			
			// Indicamos orientación no forzada
			callbackNavigation.setOrientacionForzada(false);
	
			// Se infla la vista del fragment
			vista = inflater.inflate(R.layout.stw_masinfo_item, container, false);

			// Título
			tituloID = R.string.stw_masinfo_paraque; 
			
			// Parrafos
			int parrafo[] = new int[] { R.string.stw_rcv_info_paraque_p1, R.string.stw_rcv_info_paraque_p2 };
			paragHrAr = parrafo;
			
			break;
		}
		
		case INFO_EN_QUE_SE_BASA: { // EN QUE SE BASA ------------------------------------------------------------------------
			
			// Indicamos orientación forzada a landscape
			callbackNavigation.setOrientacionForzada(true);
			
			vista = inflater.inflate(R.layout.stw_webview_embedded, container, false);
			
			WebView webView = (WebView)vista.findViewById(R.id.webview);
			webView.setWebChromeClient(new WebChromeClient());
			
			WebSettings webSettings = webView.getSettings();
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			
		    String path = "file:///android_asset/html/rcv/RCV_enquesebasa.html";
		    webView.loadUrl(path);
			
			break;
		}
		
		case INFO_INTERPRETACION: { // INTERPRETACION ------------------------------------------------------------------------
			
			// Indicamos orientación no forzada
			callbackNavigation.setOrientacionForzada(false);
	
			// Se infla la vista del fragment
			vista = inflater.inflate(R.layout.stw_masinfo_item, container, false);

			// Título			
			tituloID = R.string.stw_masinfo_interpretacion; 
			
			// Parrafos
			int parrafo[] = new int[] { R.string.stw_rcv_info_interpretacion_p1, R.string.stw_rcv_info_interpretacion_p2,
					                    R.string.stw_rcv_info_interpretacion_p3, R.string.stw_rcv_info_interpretacion_p4,
					                    R.string.stw_rcv_info_interpretacion_p5, R.string.stw_rcv_info_interpretacion_p6 };
			paragHrAr = parrafo;
			
			break;
		}
		
		
		case INFO_BIBLIOGRAFIA: { // BIBLIOGRAFIA ------------------------------------------------------------------------
			
			// Indicamos orientación no forzada
			callbackNavigation.setOrientacionForzada(false);
	
			// Se infla la vista del fragment
			vista = inflater.inflate(R.layout.stw_masinfo_item, container, false);

			// Título
			tituloID = R.string.stw_masinfo_bibliografia; 
			
			// Parrafos
			int parrafo[] = new int[] { R.string.stw_rcv_info_bibliografia_p1 };
			paragHrAr = parrafo;
			
			break;
		}
		
		}
		
		// Asignamos los controles al navegador, en caso de que existeran
		asignarControlesNavigator(vista,seccionMostrando);
		
		// Se personalizan las etiqute de las áncoras laterales
		if (navigatorMid != null) navigatorMid.setVisibility(View.GONE); // Nunca llevaran mid-ancor
		
		if (navigatorLeft != null) navigatorLeft.setText(R.string.stw_rcv_anchor_left_navigator);
		
		if (navigatorRight != null) navigatorRight.setText(R.string.stw_rcv_anchor_right_navigator);	
		
		// Si hay uno o varios parrafos, se meten al LinearLayout correspondiente
		if (tituloID != null) {
			
			// tituloID es null en las secciones CALCULADORA, INFO_MENU y EN_QUE_SE_BASA, donde
			// no queremos personalizar
			
			TextView tvTitulo = (TextView) vista.findViewById(R.id.masinfo_item_title);
			LinearLayout layoutContenedor = (LinearLayout) vista.findViewById(R.id.masinfo_paragraph_container);
			tvTitulo.setText(tituloID);
			
			// Rellenamos el contenedor con los parrafos que sean necesarios 
			for (int recurso : paragHrAr) {
				TextView tvParrafo = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, layoutContenedor,false);
				AddLiksToTextViews(tvParrafo, recurso);				
				layoutContenedor.addView(tvParrafo);			
			}
		}
		
		if (savedInstanceState == null) {
			Log.i(TAG, "Fragment recreado con savedInstance no nula");
		}
		
		// The calculation after this runs only in the calculator section, because only that case
		// binds the control fields calcularIfDatos reads. It uses whatever values the controls
		// already hold.
		STWFontManager.setTipoFuente(vista, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);
		
		// En la sección de calculadora se calcula con los datos que ya existan
		if (seccionMostrando.equals(SECCIONES.CALCULADORA)) calcularIfDatos();
		
		return vista;
	} 
	
	// ---------------------------------------------------------------------------------------------------------------------------------
	// METODOS
	// ---------------------------------------------------------------------------------------------------------------------------------
	/* TABLA DE REFERENCIA DE LOS DATOS
	 * 
	 * 
	 *  Género      Hombre Mujer
	 *  In Edad    3.06117 2.32888
	 *  In Col TOT 1.1237  1.20904
	 *  In Col HDL 0.93263 0.70833
	 *  In PAS     1.99881 2.82263 (Presión por tratamiento)   1.93303 2.76157 (Sin tratamiento)
	 *  Fumador    0.65451 0.52873
	 *  Diabético  0.57367 0.69154
	 *  y          23.9802 26.1931
	 */
	@Override
	public void calcularIfDatos() {
		// Antes de nada comprobamos el ultimo CompounDouble/Float/Int donde estaba el foco 
		// Si el foco estaba en un field donde se comprueban los warnings, el contenido de ese field pudo
		// ser modificado desde el último listener de control de pérdida de foco
		View campoEnFoco = getActivity().getCurrentFocus();
		// A focused EditText inside an STWCompound may hold text the focus-lost listener hasn't
		// checked yet. If that raises a warning, the method returns before hiding the results, so
		// the previous display stays until the value is validated and this method runs again.
		if ((campoEnFoco != null) && (campoEnFoco instanceof EditText)) {
			Object padre = campoEnFoco.getParent();
			if ((padre instanceof STWCompound)) {
				STWCompound compo = (STWCompound) padre;
				if (compo.validarWarnings()) {
					// Si se detecta un warnings en el compound nos salimos del método-
					// Este método será invocado de nuevo cuando se el contenido del compond sea validado 
					return;
				}
			}
		}
		
		// Antes de realizar el cálculo se esconde la vista de los resultados
		super.showVisualizacionFaltanDatos();	
				
		// Se recuperan todos los datos necesarios para realizar el calculo de resultados
		boolean hombre = hombreOMujer.isHombreSelected();
		// Results were hidden just above, so every early return below leaves them hidden.
		Integer resultadoXEdad = compoundEdad.getDatoInt();
		boolean diabetico = switchDiabetes.isChecked();
		boolean fumador = switchFumador.isChecked();
		Float resultadoXCoTotal = compoundColesterolTotal.getDatoFloat();
		Float resultadoXHDL = compoundColesterolHDL.getDatoFloat();
		Float resultadoXPAS = compoundPresionArterial.getDatoFloat();
		boolean presion_por_tratamiento = switchTratamiento.isChecked();
		
		// Seccion de Calculos
		float resultadoSemiFinal = 0;
		
		// Comenzamos validando la edad
		// Si la edad no es valida salimos sin actualizar la vista,
		// por lo que los resultados seguirán ocultos
        if (resultadoXEdad == null || resultadoXEdad <= 0) {
        	return;
        }
		
		// Realizamos el cálculo del resultado.
        // Partimos de que hay valor en cada una de las cajas de texto
        if (resultadoXCoTotal != null && resultadoXCoTotal > 0 &&
			resultadoXHDL != null && resultadoXHDL > 0 &&
			resultadoXPAS != null && resultadoXPAS > 0) {
	
            // Every value passed to Math.log must be greater than 0, because log(0) is -Infinity
            // and a negative value gives NaN; hence the checks above. The score adds coefficient ×
            // ln(value) for age, total cholesterol and pressure, subtracts the HDL term and y, and
            // adds fixed amounts when smoker or diabetic. The treatment switch only picks which
            // pressure coefficient applies. Coefficients are those of the table above, and each
            // double term is cast to float before summing.
            if (!hombre) { //es Mujer            	
            	
                resultadoSemiFinal = (float) (2.32888 * Math.log(resultadoXEdad)) +
                               (float) (1.20904 * Math.log(resultadoXCoTotal)) -
                               (float) (0.70833 * Math.log(resultadoXHDL)) +
                               (float) ((presion_por_tratamiento) ? 2.82263 * Math.log(resultadoXPAS) :
                                                                    2.76157 * Math.log(resultadoXPAS)) +
                               ((fumador) ? 0.52873F : 0) +
                               ((diabetico) ? 0.69154F : 0) -
                               26.1931F;
                
            } else { // es hombre 
            	
                resultadoSemiFinal = (float) (3.06117 * Math.log(resultadoXEdad)) +
                               (float) (1.12370 * Math.log(resultadoXCoTotal)) -
                               (float) (0.93263 * Math.log(resultadoXHDL)) +
                               (float) ((presion_por_tratamiento) ? 1.99881 * Math.log(resultadoXPAS) :
                                                                    1.93303 * Math.log(resultadoXPAS)) +
                               ((fumador) ? 0.65451F : 0) +
                               ((diabetico) ? 0.57367F : 0) -
                               23.9802F;  
            }
        } else {
            // Faltan datos: los resultados siguen ocultos
        	return;
        }

        // Se process el valor obtenido
        float resultadoFinal = hombre ?
        		               (float) (1 - Math.pow(0.88936, Math.exp(resultadoSemiFinal)))*100 :
        		               (float) (1 - Math.pow(0.95012, Math.exp(resultadoSemiFinal)))*100;
		
		// Presentamos el resultado con dos decimales
		StringBuilder sbResultado = new StringBuilder(getString(R.string.stw_rcv_resultado));
		// The score is rounded to two decimals by ×100, Math.round, then ÷100. For example,
		// -1.2345 gives -123.45, which rounds to -123 and shows as -1.23. The float text drops
		// trailing zeros, so 1.50 shows as 1.5.
		sbResultado.append(" ").append(Math.round(resultadoSemiFinal*100)/(float)100);
        // Html.fromHtml lets the string resource carry markup.
        tx_resultado.setText(Html.fromHtml(sbResultado.toString()));
        
        // The percentage is (1 − base^exp(score)) × 100, with base 0.88936 for men and 0.95012 for
        // women. With a score of 0, a man gets 1 − 0.88936 = 0.11064, so 11.064, shown as 11.06%.
        // A woman gets 1 − 0.95012 = 0.04988, so 4.988, shown as 4.99%.
        float probabilidadRedondeada = Math.round(resultadoFinal*100)/(float)100; // Round 34.0964087 to 34.1
        StringBuilder sbProbabilidad = new StringBuilder(getString(R.string.stw_rcv_riesgo));
		sbProbabilidad.append(" ").append(probabilidadRedondeada).append("%");
		
		tx_resultado_second_line.setText(Html.fromHtml(sbProbabilidad.toString()));
        
        // Se hace visible el original
        super.showVisualizacionResultados();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Esta calculadora no utiliza resultados de otras activities
	}

} // FIN FRAGMENT

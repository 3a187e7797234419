/*
 * Shows one section of the Child calculator in a fragment: the score form, a menu of information
 * sections, text pages built from string resources, or HTML pages from the app assets in a
 * WebView. newInstance stores the chosen section's ordinal in the arguments. onCreateView reads
 * the current section back, inflates the matching layout and wires its controls, then sets up the
 * bottom navigator and the font. In the form, the INR switch listener calls calcularIfDatos
 * directly, and the other inputs get listeners inherited from the base class. calcularIfDatos
 * turns the inputs into a Child-Pugh total, fills four result lines and keeps the total for
 * getReturnValue.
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
import com.taldedor.android.threeways.stwidoctus.controles.STWCombo;
import com.taldedor.android.threeways.stwidoctus.controles.STWCompound;
import com.taldedor.android.threeways.stwidoctus.controles.STWSwitchINRCustom;
import com.taldedor.android.threeways.stwidoctus.controles.STWSwitchSiNoCustom;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWConstantes;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;
import com.taldedor.android.threeways.stwidoctus.tools.STWReturnValue;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Implements STWReturnValue so the total from calcularIfDatos can be read through getReturnValue.
 * The calculator type passed to the base is fixed to CHILD.
 */
public class STWFragmentChild extends STWFragmentBase implements STWReturnValue {

	private static final String TAG = "STWFragmentChild";
	@SuppressWarnings("unused")
	private static final boolean D = false;
	
	/**
	 * When checked, marks cirrhosis as present, which moves the bilirubin cut-offs from 2 and 3 to
	 * 4 and 10.
	 */
	private STWSwitchSiNoCustom switchCirrosis;
	/**
	 * Checked means coagulation is scored by INR, unchecked means by prothrombin time. Only the
	 * matching compound is kept visible.
	 */
	private STWSwitchINRCustom switchINR;

	/**
	 * Numeric inputs read with getDatoFloat, where null or 0 counts as missing. Each gets warning
	 * minimum and maximum limits from STWConstantes in onCreateView.
	 */
	private STWCompound compoundBilirrubina;
	private STWCompound compoundAlbumina;
	private STWCompound compoundTiempo;
	private STWCompound compoundINR;
	
	private STWCombo comboSelectAscitis;
	private STWCombo comboSelectEncefalopatia;
	
	/**
	 * Result lines: the total points, the class text, and the two bold percentages for that class.
	 */
	private TextView tx_resultado_1;
	private TextView tx_resultado_2;
	private TextView tx_resultado_3;
	private TextView tx_resultado_4;
	private TextView tx_interpretacion;
	private TextView tx_encefalopatia;
	
	/**
	 * Last total score. It is null whenever the latest calculation was skipped or lacked data.
	 */
	private Integer datoCalculadoToReturn;
		
	public STWFragmentChild() {
		// Starts with no score, so getReturnValue yields null until a full calculation runs.
		super(CALCULADORA.CHILD);
		datoCalculadoToReturn = null;
	}
	
	/**
	 * Instancia el fragment para una sección determinada.
	 */
	public static STWFragmentChild newInstance(SECCIONES seccion) {
		// With a null section no arguments are set at all, and the section is left to whatever
		// getSeccionActual returns without them.
		STWFragmentChild f = new STWFragmentChild();

		// Se pasa la sección como argumento
		if (seccion!=null) {
			Bundle args = new Bundle();
			// Stored as an ordinal, so reordering SECCIONES changes which section a saved argument
			// points to.
			args.putInt("stw_arg_seccion_mostrando", seccion.ordinal());
			f.setArguments(args);
		}

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// tituloNavigatorResId stays null except in the three text-page sections. Only when it is
		// set are the title and paragraph views built after the switch.
		SECCIONES seccionMostrarOrd = null;
		Integer tituloNavigatorResId = null;
		int[] parrafosNavigatorResId = new int[]{};
				
		// Se infla el layout
        container.removeAllViews();
        View rootView = null;
        
        try {
        	// An ordinal outside the enum (for example 99 when there are fewer values) falls back
        	// to the calculator form instead of throwing.
        	seccionMostrarOrd = SECCIONES.values()[this.getSeccionActual()];
        } catch (IndexOutOfBoundsException e) {
        	SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
        	seccionMostrarOrd = SECCIONES.CALCULADORA;
        }

        switch (seccionMostrarOrd) {
        
        case CALCULADORA:
        	// Se guarda el estado de la orientación
        	this.callbackNavigation.setOrientacionForzada(false);
        	//Se infla el layout
        	rootView = inflater.inflate(R.layout.stw_calculadora_child, container, false);
        	//Se toma el control de los elementos de la calculadora
            super.asignarControlesResultados(rootView);
            
            // Besides the base result bindings, four Child-specific result lines and the two
            // tappable texts are taken from this layout.
            tx_resultado_1 = (TextView)rootView.findViewById(R.id.stw_result_1);
            tx_resultado_2 = (TextView)rootView.findViewById(R.id.stw_result_2);
            tx_resultado_3 = (TextView)rootView.findViewById(R.id.stw_result_3);
            tx_resultado_4 = (TextView)rootView.findViewById(R.id.stw_result_4);
            tx_interpretacion = (TextView)rootView.findViewById(R.id.stw_result_interpretacion);
            tx_encefalopatia = (TextView)rootView.findViewById(R.id.stw_child_txt_encefalopatia);
            
            comboSelectAscitis = (STWCombo)rootView.findViewById(R.id.stw_child_select_ascitis);
            comboSelectEncefalopatia = (STWCombo)rootView.findViewById(R.id.stw_child_select_encefalopatia);
            
            switchCirrosis = (STWSwitchSiNoCustom)rootView.findViewById(R.id.stw_switch_child_cirrosis);
            switchINR = (STWSwitchINRCustom)rootView.findViewById(R.id.stw_switch_child_inr_tiempo);
            
            // Each compound gets its warning minimum and maximum from STWConstantes, with null
            // passed for the second and fourth arguments.
            compoundBilirrubina = (STWCompound)rootView.findViewById(R.id.stw_child_compound_bilirrubina);
            compoundBilirrubina.setValoresWarning(STWConstantes.getCte_warning_min_bilirrubina(), null,
            		STWConstantes.getCte_warning_max_bilirrubina(), null);
            
            compoundAlbumina = (STWCompound)rootView.findViewById(R.id.stw_child_compound_albumina);
            compoundAlbumina.setValoresWarning(STWConstantes.getCte_warning_min_albumina(), null, 
            		STWConstantes.getCte_warning_max_albumina(), null);
            
            compoundINR = (STWCompound)rootView.findViewById(R.id.stw_child_compound_inr);
            compoundINR.setValoresWarning(STWConstantes.getCte_warning_min_inr(), null, 
            		STWConstantes.getCte_warning_max_inr(), null);
            
            compoundTiempo = (STWCompound)rootView.findViewById(R.id.stw_child_compound_tiempo);
            compoundTiempo.setValoresWarning(STWConstantes.getCte_warning_min_tiempo_protombina(), null, 
            		STWConstantes.getCte_warning_max_tiempo_protombina(), null);
            
            //Se asignan los controles a la lista para ser usados desde el base
            controles.add(comboSelectAscitis);
			controles.add(comboSelectEncefalopatia);
            
            // switchINR is not added to controles. It gets its own listener below instead of the
            // generic checked-change listener.
            controles.add(switchCirrosis);
            
            controles.add(compoundBilirrubina);
            controles.add(compoundAlbumina);
            controles.add(compoundINR);
            controles.add(compoundTiempo);
            
			// Se asignan los listeners a todos los controles de la calculadora
			for (STWControl control : controles) {
				// Each control type gets its matching inherited listener, and compounds also get
				// this fragment as callback plus a focus-lost listener. A control of any other
				// type gets no listener.
				if (control instanceof STWCompound) {
					((STWCompound) control).setFragmentCallback(this);
					((STWCompound) control).setFocoPerdidoListener(super.cambioDeFocoEnCompoundsListener);
				} else if (control instanceof STWCombo) {
					((STWCombo) control).setOnItemSelectedListener(super.listenerSTWComboChangeListener);
				} else if (control instanceof STWSwitchSiNoCustom) {
					((STWSwitchSiNoCustom) control).setOnCheckedChangeListener(super.listenerCheckedChange);
				}
			}
			
			//Le asigno un listener específico para el control del cambio de switch
			switchINR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checked shows the INR input and hides the time input; unchecked does the
					// reverse. Both paths recalculate at once, so a value already typed in the
					// newly shown input is scored without further editing.
					if (isChecked) {
						compoundTiempo.setVisibility(View.GONE);
	            		compoundINR.setVisibility(View.VISIBLE);
	            		//Se realiza el cálculo por si ya existieran datos
	            		calcularIfDatos();
	            	} else {
	            		compoundTiempo.setVisibility(View.VISIBLE);
	            		compoundINR.setVisibility(View.GONE);
	            		//Se realiza el cálculo por si ya existieran datos
	            		calcularIfDatos();
	            	}
				}
			});
			
			//Se establece si los controles INR o Tiempo deben ser visibles o no
			if (switchINR.isChecked()) {
				// The change listener fires only on later toggles, so the visibility is matched
				// once here to the switch's current state.
				compoundTiempo.setVisibility(View.GONE);
	            compoundINR.setVisibility(View.VISIBLE);
			} else {
				compoundTiempo.setVisibility(View.VISIBLE);
				compoundINR.setVisibility(View.GONE);
			}
			//	Se asigna el listener para el acceso a la sección de interpretación
			tx_interpretacion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//Se navega a la sección para resultados embebida en html (a la que se forzará orientación horizontal)
					callbackNavigation.navegarA(getCalculadora(), SECCIONES.INFO_INTERPRETACION);
				}
			});
			
			// Se asigna el listener para los grados de encefalopatía
			tx_encefalopatia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Joins the four grade descriptions with <br> separators, with none after the
					// last, and shows them in a dialog with no title.
					StringBuilder strBuilder = new StringBuilder();
					strBuilder.append(getString(R.string.stw_child_grado1)).append("<br>");
					strBuilder.append(getString(R.string.stw_child_grado2)).append("<br>");
					strBuilder.append(getString(R.string.stw_child_grado3)).append("<br>");
					strBuilder.append(getString(R.string.stw_child_grado4));
					
					// The qualified STWFragmentChild.super is needed because a plain super inside
					// the anonymous listener would refer to that listener's own superclass,
					// Object.
					STWFragmentChild.super.showAlertDialog(null, strBuilder.toString());		
				}
			});
			
            break;
        
        // The five menu buttons share one click listener that reads the target section from each
        // button's tag.
        case INFO_MENU:
        	// Se guarda el estado de la orientación
        	this.callbackNavigation.setOrientacionForzada(false);
        	//Se infla el layout
        	rootView = inflater.inflate(R.layout.stw_masinfo_menu, container, false);
        	//Se toman los controles de botones
        	Button btnInfoDefinicion = (Button)rootView.findViewById(R.id.btn_masinfo_defiinicio);
        	Button btnInfoParaQue = (Button)rootView.findViewById(R.id.btn_masinfo_paraque);
        	Button btnInfoEnQue = (Button)rootView.findViewById(R.id.btn_masinfo_enque);
        	Button btnInfoInterpretacion = (Button)rootView.findViewById(R.id.btn_masinfo_intepretacion);
        	Button btnInfoBibliografia = (Button)rootView.findViewById(R.id.btn_masinfo_bibliografia);
        	
        	View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//Se deduce el fragmento a solicitar a partir del tag
					Integer idEnumCalc = null;
					try {
						// Each button tag holds a SECCIONES ordinal as text; for example, tag "3"
						// navigates to SECCIONES.values()[3]. A missing tag, non-numeric text or
						// out-of-range ordinal is caught and the click does nothing.
						idEnumCalc = Integer.valueOf((String)v.getTag());
						if (idEnumCalc!=null) {
							SECCIONES seccionToRequest = SECCIONES.values()[idEnumCalc];
							callbackNavigation.navegarA(getCalculadora(), seccionToRequest);
						}
					} catch (NullPointerException| NumberFormatException | IndexOutOfBoundsException e) {
						return;
					}					
				}
			};
        	
        	btnInfoDefinicion.setOnClickListener(clickListener);
        	btnInfoParaQue.setOnClickListener(clickListener);
        	btnInfoEnQue.setOnClickListener(clickListener);
        	btnInfoInterpretacion.setOnClickListener(clickListener);
        	btnInfoBibliografia.setOnClickListener(clickListener);
        	
			break;
        	
        // The text-page sections share the stw_masinfo_item layout. Only the title and paragraph
        // resource IDs are chosen here, and the views are filled after the switch.
        case INFO_DEFINICION:
        	callbackNavigation.setOrientacionForzada(false);
        	rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
        	tituloNavigatorResId = R.string.stw_masinfo_definicion;
        	parrafosNavigatorResId = new int[] {
        			R.string.stw_child_info_definicion_p1
        	};
			break;
        case INFO_PARA_QUE_SE_USA:
        	callbackNavigation.setOrientacionForzada(false);
        	rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
        	tituloNavigatorResId = R.string.stw_masinfo_paraque;
        	parrafosNavigatorResId = new int[] {
        			R.string.stw_child_info_paraque_p1
        	};
			break;
        case INFO_EN_QUE_SE_BASA:
        	// Asset HTML pages request forced orientation, unlike the text pages. Wide viewport,
        	// overview mode and zoom let the page be scaled to the screen.
        	this.callbackNavigation.setOrientacionForzada(true);
        	rootView = inflater.inflate(R.layout.stw_webview_embedded, container, false);
        	
        	WebView webViewEnQue = (WebView)rootView.findViewById(R.id.webview);
        	webViewEnQue.setWebChromeClient(new WebChromeClient());
        	WebSettings webSettingsCharlson = webViewEnQue.getSettings();
        	webSettingsCharlson.setLoadWithOverviewMode(true);
        	webSettingsCharlson.setUseWideViewPort(true);
        	webSettingsCharlson.setSupportZoom(true);
        	webSettingsCharlson.setBuiltInZoomControls(true);
        	// Only this section clears the WebView cache, including disk files, before loading;
        	// the interpretation page loads without clearing.
        	webViewEnQue.clearCache(true);

        	String urlEnQue = "file:///android_asset/html/child/child_Pugh_enquesebasa.html";
        	webViewEnQue.loadUrl(urlEnQue);
			break;
		case INFO_BIBLIOGRAFIA:
			callbackNavigation.setOrientacionForzada(false);
        	rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
        	tituloNavigatorResId = R.string.stw_masinfo_bibliografia;
        	parrafosNavigatorResId = new int[] {
        			R.string.stw_child_info_bibliografia_p1
        	};
			break;
			
		// Reached from the menu or from tapping the interpretation text in the form. It uses the
		// same WebView setup as the other asset page.
		case INFO_INTERPRETACION:
        	//Se indica que la orientación debe ser forzada
        	this.callbackNavigation.setOrientacionForzada(true);
        	rootView = inflater.inflate(R.layout.stw_webview_embedded, container, false);
        	WebView webViewInterpretacion = (WebView)rootView.findViewById(R.id.webview);
        	webViewInterpretacion.setWebChromeClient(new WebChromeClient());
        	WebSettings webSettingsInterpretacion = webViewInterpretacion.getSettings();
        	webSettingsInterpretacion.setLoadWithOverviewMode(true);
        	webSettingsInterpretacion.setUseWideViewPort(true);
        	webSettingsInterpretacion.setSupportZoom(true);
        	webSettingsInterpretacion.setBuiltInZoomControls(true);

        	String urlInterpretacion = "file:///android_asset/html/child/child_Pugh_resultados.html";
        	webViewInterpretacion.loadUrl(urlInterpretacion);
        	
        	break;
			
		default:
			break;
        }
        
        // Se asignan los elementos del navegador inferior
 		super.asignarControlesNavigator(rootView, seccionMostrarOrd);
 		
 		// No es preciso el botón intermedio del navegador
 		if (navigatorMid!=null) {
 			// Navigator fields come from asignarControlesNavigator and are null-checked before
 			// use. The middle button is hidden and the side buttons get Child-specific labels.
 			navigatorMid.setVisibility(View.GONE);
 		}
        
		if (navigatorLeft!=null) {
			navigatorLeft.setText(R.string.stw_child_anchor_left_navigator);
		}
		if (navigatorRight!=null) {
			navigatorRight.setText(R.string.stw_child_anchor_right_navigator);
		}
		
		// Runs only for the text pages, which set a title. Each paragraph ID, in order, inflates
		// one paragraph view, gets its text through AddLiksToTextViews and is appended to the
		// container.
		if (tituloNavigatorResId!=null && rootView!=null) {
			TextView tituloMasInfo = (TextView)rootView.findViewById(R.id.masinfo_item_title);
			LinearLayout mContainerParrafos = (LinearLayout)rootView.findViewById(R.id.masinfo_paragraph_container);
			
			tituloMasInfo.setText(tituloNavigatorResId);
			
			TextView txParrafoTmp;
			for (int resParrafoActual : parrafosNavigatorResId) {
				txParrafoTmp = (TextView)inflater.inflate(R.layout.stw_masinfo_item_paragraph, mContainerParrafos, false);
				AddLiksToTextViews(txParrafoTmp, resParrafoActual);
				mContainerParrafos.addView(txParrafoTmp);
			}
		}
        
        // Saved state is not read here; this branch only logs when the fragment is recreated.
        if (savedInstanceState == null) {
			// Configuración por defecto, cuando se crea un nuevo fragment
		} else {
			// La actividad se ha recreado
			Log.i(TAG, "Fragment recreado con savedInstance no nula");
		}
        
        // Se aplica la fuente personalizada a la vista
 		STWFontManager.setTipoFuente(rootView, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);
 		
 		// The font is applied last so that it also reaches the paragraph views added just above.
 		return rootView;
	}

	/**
	 * Results from started activities are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void calcularIfDatos() {
		// Rebuilds the score from scratch on each call. It clears the stored total, leaves early
		// while a warning is pending on the field being edited, and hides the results. It shows
		// them again only when bilirubin, albumin and the active coagulation value are all
		// non-zero.
		String strSup1, strSup2;
		
		datoCalculadoToReturn = null;      
        
        //Si el usuario está editando un compound con warnings se posión el foco en el
        //mismo y no se realiza la validación
        View focusedView = getActivity().getCurrentFocus();
        // This early return comes before showVisualizacionFaltanDatos, so results already shown
        // stay visible while the stored total is already null.
        if (focusedView!=null && focusedView instanceof EditText && 
        		focusedView.getParent() instanceof STWCompound && 
        		((STWCompound)focusedView.getParent()).validarWarnings()
        		) {
        	return;
        } 
        
        //Se ocultan las vistas de los resultados
        super.showVisualizacionFaltanDatos();
        
        //Se recogen los datos
        boolean presenciaCirrosis = switchCirrosis.isChecked();
        boolean isINR = switchINR.isChecked();
        
        Float bilirrubina = compoundBilirrubina.getDatoFloat();
        Float albumina = compoundAlbumina.getDatoFloat();        
        Float tiempo = null;
        Float valorINR = null;
        
        // Each combo adds its selected position plus 2 to the total: position 0 adds 2 points,
        // position 1 adds 3.
        int indiceSelectionAscitis = comboSelectAscitis.getPosicionSeleccionada();
        indiceSelectionAscitis += 2;
        
        int indiceSelectionEncefalopatia = comboSelectEncefalopatia.getPosicionSeleccionada();
        indiceSelectionEncefalopatia += 2;
        
        //Los datos de bilirrubina y albúmina son obligatorios para hace algún tipo de cálculo
        if (!(bilirrubina==null || bilirrubina.equals(0.0F)) && 
        		!(albumina==null || albumina.equals(0.0F))) {
	        
	        // Worked example without cirrhosis: bilirubin 2.5 gives 2 points, albumin 3.0 gives 2,
	        // INR 1.5 gives 1, and both combos at position 0 add 2 + 2. The total is 9, so the
	        // class is B with 81 % and 57 %.
	        int resultado = 0;
	        
	        //Se obtienen los datos relativos a la presencia de cirrosis
	        if (presenciaCirrosis) {
	        	//Bilirrubina
	        	if (bilirrubina<=4) {
	        		// With cirrhosis the bands are: up to 4 gives 1, above 4 up to 10 gives 2,
	        		// above 10 gives 3.
	        		resultado = resultado + 1;
	        	} else if (bilirrubina>4 && bilirrubina<=10) {
	        		resultado = resultado + 2;
	        	} else if (bilirrubina>10) {
	        		resultado = resultado + 3;
	        	}
	        } else {
	        	//No hay presencia de cirrosis
	        	if (bilirrubina<2) {
	        		// Without cirrhosis the bands are: below 2 gives 1, 2 to 3 inclusive gives 2,
	        		// above 3 gives 3.
	        		resultado = resultado + 1;
	        	} else if (bilirrubina>=2 && bilirrubina<=3) {
	        		resultado = resultado + 2;
	        	} else if (bilirrubina>3) {
	        		resultado = resultado + 3;
	        	}
	        }
	        
	        //Se obtienen los puntos asociados a la albúmina
	        if (albumina > 3.5F) { //1 punto
	        	// Albumin scores inversely: above 3.5 gives 1, 2.8 to 3.5 inclusive gives 2, below
	        	// 2.8 gives 3.
	        	resultado = resultado + 1;
	        } else if (albumina >= 2.8F && albumina <= 3.5F) { //2 puntos
	        	resultado = resultado + 2;
	        } else if (albumina < 2.8F) { //3 puntos
	        	resultado = resultado + 3;
	        }
	        
	        //Tiempo de protombina (en segundos) o INR
	        if (isINR) {
	        	//Se obtiene el dato de INR
	        	valorINR = compoundINR.getDatoFloat();
	        	// A missing or zero INR returns with the results hidden and no stored total, even
	        	// when bilirubin and albumin were valid.
	        	if (valorINR == null || valorINR.equals(0.0F)) {
	        		return;
	        	}
	        	
	        	// INR bands: below 1.7 gives 1, 1.7 to 2.3 inclusive gives 2, above 2.3 gives 3.
	        	if (valorINR < 1.7F) {
	        		resultado = resultado + 1;
	        	} else if (valorINR >= 1.7F && valorINR <= 2.3F) {
	        		resultado = resultado + 2;
	        	} else if (valorINR > 2.3F) {
	        		resultado = resultado + 3;
	        	}
	        } else {
	        	//Se obtiene el dato del tiempo
	        	tiempo = compoundTiempo.getDatoFloat();
	        	// A missing or zero time likewise returns with the results hidden and no stored
	        	// total.
	        	if (tiempo == null || tiempo.equals(0.0F)) {
	        		return;
	        	}
	        	
	        	// Time scores inversely: above 50 gives 1, 30 to 50 inclusive gives 2, below 30
	        	// gives 3.
	        	if (tiempo > 50) {
	        		resultado = resultado + 1;
	        	} else if (tiempo >= 30 && tiempo <= 50) {
	        		resultado = resultado + 2;
	        	} else if (tiempo < 30) {
	        		resultado = resultado + 3;
	        	}
	        }
	        
	        //Se guardan los indicentes relativos al ascitis y a la encefalopatía
	        resultado = resultado + indiceSelectionAscitis + indiceSelectionEncefalopatia;
	    	
	    	//El valor que se devolverá al controlador como dato calculado
	        datoCalculadoToReturn = resultado;
	        
	        //Comprobación de los valores del resultado para presentar el resultado inferior
	    	StringBuilder resultadoStr = new StringBuilder();
	    	strSup1 = getString(R.string.stw_child_results_sup1);
	        strSup2 = getString(R.string.stw_child_results_sup2);
	        
	        StringBuilder strBuilderResultadoTotal = new StringBuilder();
	        StringBuilder strBuilderSup1 = new StringBuilder();
	        StringBuilder strBuilderSup2 = new StringBuilder();
	    	
	    	strBuilderResultadoTotal.append(getString(R.string.stw_child_results_total)).append(": ").append(resultado);
	    	strBuilderSup1.append(strSup1).append(": "); 
	    	strBuilderSup2.append(strSup2).append(": ");
	    	
	    	// Class bands: totals under 7 are A, 7 to 9 are B, and anything higher is C. Each
	    	// class carries a fixed pair of percentages shown in bold.
	    	if (resultado < 7) {
	    		resultadoStr.append(getString(R.string.stw_child_results_A));
	    		strBuilderSup1.append("<b>100 %</b>");
	    		strBuilderSup2.append("<b>85 %</b>");
	    	} else if (resultado >= 7 && resultado <= 9) {
	    		resultadoStr.append(getString(R.string.stw_child_results_B));
	    		strBuilderSup1.append("<b>81 %</b>");
	    		strBuilderSup2.append("<b>57 %</b>");
	    	} else {
	    		resultadoStr.append(getString(R.string.stw_child_results_C));
	    		strBuilderSup1.append("<b>45 %</b>");
	    		strBuilderSup2.append("<b>35 %</b>");
	    	}
	    	
	    	// Html.fromHtml renders the <b> tags in the percentage lines. The panel becomes
	    	// visible only after all four texts are set.
	    	tx_resultado_1.setText(Html.fromHtml(strBuilderResultadoTotal.toString()));
	    	tx_resultado_2.setText(Html.fromHtml(resultadoStr.toString()));
	    	tx_resultado_3.setText(Html.fromHtml(strBuilderSup1.toString()));
	    	tx_resultado_4.setText(Html.fromHtml(strBuilderSup2.toString()));
	    	//Se muestra por completo el panel con los resultados
	    	super.showVisualizacionResultados();
        }
	}
	
	@Override
	public Number getReturnValue() {
		// Null until a complete calculation runs, and reset to null at the start of every
		// calcularIfDatos call.
		return datoCalculadoToReturn;
	}
}

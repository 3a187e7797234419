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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.controles.STWCombo;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.FARMACOS_DISLIPEMIA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

public class STWFragmentDislipemia extends STWFragmentBase {

	private static final String TAG = "STWFragmentDislipemia"; // tag para el logcat
	private static final boolean D = false; // constante para habilitar/deshabilitar el debug local

	// combo de selección del fármaco
	private STWCombo comboSelectMedicamento;

	private TextView tx_habitual;
	private TextView tx_ip;
	private TextView tx_itinan;
	private TextView tx_rango;
	private TextView tx_efectos;

	/**
	 * Starts empty so the notes loop runs zero times until the calculator layout fills it.
	 */
	private ImageButton[] botonesNotas = new ImageButton[0];
	private ImageButton botonITINAN;

	// panel de ayuda superpuesto y botón que lo muestra
	private RelativeLayout alertDialogAyuda = null;
	private Button btnAyuda;

	/**
	 * Método constructor de la calculadora Fragment para Dislipemia
	 */
	public STWFragmentDislipemia(){
		// informamos al constructor del padre de la calculadora que estamos trabajando con
		super(CALCULADORA.DISLIPEMIA);
	}


	/**
	 * Método para instanciar la calculadora Fragment
	 * @param seccion Sección a la que se va
	 * @return La calculadora Fragment de Dislipemia
	 */
	public static STWFragmentDislipemia newInstance(SECCIONES seccion){
		STWFragmentDislipemia calculadora = new STWFragmentDislipemia();

		if(seccion != null){
			// creamos un bundle con la sección que recibirá la calculadora como argumento
			Bundle args = new Bundle();
			// The section is stored by ordinal, so reordering SECCIONES changes which section a
			// saved argument points to.
			args.putInt("stw_arg_seccion_mostrando", seccion.ordinal());
			calculadora.setArguments(args);
		}

		return calculadora;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views from a previous section are cleared first; the new view is inflated unattached and
		// returned for the fragment to attach.
		container.removeAllViews();

		SECCIONES seccion;

		try{
			// The stored ordinal indexes SECCIONES directly; an out-of-range value falls back to
			// the main calculator screen.
			seccion = SECCIONES.values()[getSeccionActual()];
		}catch(IndexOutOfBoundsException e){
			SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
			seccion = SECCIONES.CALCULADORA;
		}

		View view = null;
		Integer masInfoTitle = null;
		// si hablamos de una sección masinfo, definimos los ids para el título y los párrafos
		int[] masInfoParagraphs = {};

		switch (seccion){
			case CALCULADORA:{
				// al ser la pantalla principal, siempre dejamos la posibilidad de rotarla
				callbackNavigation.setOrientacionForzada(false);
				view = inflater.inflate(R.layout.stw_calculadora_dislipemia, container, false);

				asignarControlesResultados(view);
				
				btnAyuda = (Button) view.findViewById(R.id.stw_dislipemia_btn_ayuda);
				tx_habitual = (TextView) view.findViewById(R.id.stw_dislipemia_tx_habitual);
				tx_ip = (TextView) view.findViewById(R.id.stw_dislipemia_tx_ip);
				tx_itinan = (TextView) view.findViewById(R.id.stw_dislipemia_tx_itinan);
				tx_rango = (TextView) view.findViewById(R.id.stw_dislipemia_tx_rango);
				tx_efectos = (TextView) view.findViewById(R.id.stw_dislipemia_tx_efectos);
				
				// Order must match the note numbers used in calcularIfDatos: index i holds note
				// i+1 (habitual, ip, itinan, rango, efectos).
				botonesNotas = new ImageButton[]{(ImageButton) view.findViewById(R.id.stw_dislipemia_notas_habitual),
												 (ImageButton) view.findViewById(R.id.stw_dislipemia_notas_ip),
												 (ImageButton) view.findViewById(R.id.stw_dislipemia_notas_itinan),
												 (ImageButton) view.findViewById(R.id.stw_dislipemia_notas_rango),
												 (ImageButton) view.findViewById(R.id.stw_dislipemia_notas_efectos)};
				
				// This is the same view as botonesNotas[2], kept under its own name for the
				// EZETIMIBA case.
				botonITINAN = (ImageButton) view.findViewById(R.id.stw_dislipemia_notas_itinan);
				
				comboSelectMedicamento = (STWCombo) view.findViewById(R.id.stw_dislipemia_select_medicamento);
				controles.add(comboSelectMedicamento);
				comboSelectMedicamento.setOnItemSelectedListener(listenerSTWComboChangeListener);

				btnAyuda.setOnClickListener(listenerLaunchAyuda);
				
				break;
			}
			case OBJETIVO:
				// al ser uno más de los botones del menú más info, siempre dejamos la posibilidad de rotarla
				callbackNavigation.setOrientacionForzada(false);

				view = inflater.inflate(R.layout.stw_calculadora_dislipemia_objetivo, container, false);
			
				break;
			case INFO_MENU:{
				// al ser la pantalla principal, siempre dejamos la posibilidad de rotarla
				callbackNavigation.setOrientacionForzada(false);

				view = inflater.inflate(R.layout.stw_masinfo_menu, container, false);

				Button btnDefInicio = (Button) view.findViewById(R.id.btn_masinfo_defiinicio);
				Button btnParaque = (Button) view.findViewById(R.id.btn_masinfo_paraque);
				Button btnEnque = (Button) view.findViewById(R.id.btn_masinfo_enque);
				Button btnIntepretacion = (Button) view.findViewById(R.id.btn_masinfo_intepretacion);
				Button btnBiblio = (Button) view.findViewById(R.id.btn_masinfo_bibliografia);

				// creamos el listener que navegará a la sección indicada en el tag del botón
				View.OnClickListener listenerNavegacion = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							// Each button tag must be a string holding a SECCIONES ordinal; a
							// missing, non-numeric or out-of-range tag makes the click do nothing.
							Integer tag = Integer.valueOf((String)v.getTag());
							if(tag != null){
								SECCIONES seccionNueva = SECCIONES.values()[tag];
								callbackNavigation.navegarA(getCalculadora(), seccionNueva);
							}
						}catch(NullPointerException | NumberFormatException | IndexOutOfBoundsException e){
						}
					}
				};
				btnDefInicio.setOnClickListener(listenerNavegacion);
				btnParaque.setOnClickListener(listenerNavegacion);
				btnEnque.setOnClickListener(listenerNavegacion);
				btnIntepretacion.setOnClickListener(listenerNavegacion);
				btnBiblio.setOnClickListener(listenerNavegacion);
				break;
			}
			case INFO_DEFINICION:
				// al ser uno más de los botones del menú más info, siempre dejamos la posibilidad de rotarla
				callbackNavigation.setOrientacionForzada(false);

				view = inflater.inflate(R.layout.stw_masinfo_item, container, false);
				masInfoTitle = R.string.stw_masinfo_definicion;
				masInfoParagraphs = new int[]{R.string.stw_dislipemia_info_definicion_p1};
				break;
			case INFO_PARA_QUE_SE_USA:
				// al ser uno más de los botones del menú más info, siempre dejamos la posibilidad de rotarla
				callbackNavigation.setOrientacionForzada(false);


				view = inflater.inflate(R.layout.stw_masinfo_item, container, false);
				masInfoTitle = R.string.stw_masinfo_paraque;
				masInfoParagraphs = new int[]{R.string.stw_dislipemia_info_paraque_p1};
				break;
			case INFO_EN_QUE_SE_BASA:{
				// pantalla especial con webview: forzamos la orientación
				callbackNavigation.setOrientacionForzada(true);

				View vEnqueseBasa = inflater.inflate(R.layout.stw_webview_embedded, container, false);

				WebView webview = (WebView)vEnqueseBasa.findViewById(R.id.webview);
				webview.setWebChromeClient(new WebChromeClient());
				WebSettings webSettings = webview.getSettings();
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setUseWideViewPort(true);
				webSettings.setSupportZoom(true);
				webSettings.setBuiltInZoomControls(true);
				// Clearing the cache makes the asset page load fresh each time this section opens.
				webview.clearCache(true);
				webview.loadUrl("file:///android_asset/html/dislipemia/STW_lipidos_enquesebasa.html");
		        view = vEnqueseBasa;
				break;
			}
			case INFO_INTERPRETACION:
				// al ser uno más de los botones del menú más info, siempre dejamos la posibilidad de rotarla
				callbackNavigation.setOrientacionForzada(false);

				view = inflater.inflate(R.layout.stw_masinfo_item, container, false);
		        masInfoTitle = R.string.stw_masinfo_interpretacion;				
				masInfoParagraphs = new int[]{R.string.stw_dislipemia_info_interpretacion_p1, R.string.stw_dislipemia_info_interpretacion_p2, R.string.stw_dislipemia_info_interpretacion_p3, R.string.stw_dislipemia_info_interpretacion_p4};
				break;
			case INFO_BIBLIOGRAFIA:
				// al ser uno más de los botones del menú más info, siempre dejamos la posibilidad de rotarla
				callbackNavigation.setOrientacionForzada(false);

				view = inflater.inflate(R.layout.stw_masinfo_item, container, false);
				masInfoTitle = R.string.stw_masinfo_bibliografia;					
				masInfoParagraphs = new int[]{R.string.stw_dislipemia_info_bibliografia_p1};
				break;
		}

		asignarControlesNavigator(view, seccion);

		// Texto natural de la sección
		if(navigatorLeft != null) {
			navigatorLeft.setText(R.string.stw_dislipemia_anchor_left_navigator);

		}
		if(navigatorRight != null) {
			navigatorRight.setText(R.string.stw_dislipemia_anchor_right_navigator);

		}
		if(navigatorMid != null) {
			navigatorMid.setText(R.string.stw_dislipemia_anchor_mid_navigator);
		}

		// en las secciones útiles especificamos los controles relacionados a cada una
		if(masInfoTitle != null){
			TextView masInfoItemTitle = (TextView)view.findViewById(R.id.masinfo_item_title);
			LinearLayout masInfoItemParagraphs = (LinearLayout)view.findViewById(R.id.masinfo_paragraph_container);

			masInfoItemTitle.setText(masInfoTitle);

			for(int paragraph : masInfoParagraphs){
				// Inflating against the container without attaching gives the paragraph the
				// container's layout params before addView.
				TextView paragraphTV = (TextView)inflater.inflate(R.layout.stw_masinfo_item_paragraph, masInfoItemParagraphs, false);
				AddLiksToTextViews(paragraphTV, paragraph);
				masInfoItemParagraphs.addView(paragraphTV);
			}
		}

		if(savedInstanceState == null) {
			Log.i(TAG, "Fragment recreado con savedInstance no nula");
		}

        // aplicamos la fuente personalizada a toda la vista
        STWFontManager.setTipoFuente(view, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);

		return view;
	}	


	View.OnClickListener listenerClickNotas = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag is a string resource id set in calcularIfDatos; buttons without a note have
			// a null tag and no listener.
			Object tag = v.getTag();

			if (tag != null) {

				try {
					if (tag instanceof Integer) {

						String sMensaje = getString((Integer) tag);

						showAlertDialog(null, sMensaje);
					}
				} catch (Exception e) {

				}

			}
		}
	};	
	
	/**
	 * Método de cálculo para los resultados de Dislipemia
	 */
	@Override
	public void calcularIfDatos() {
		// refrescamos la visualización para mostrar el panel de faltan datos.
        super.showVisualizacionFaltanDatos();

        // ¡iniciamos el cálculo!
        if(comboSelectMedicamento.hasDato() == true){
        	
        	// The combo position is used directly as a FARMACOS_DISLIPEMIA ordinal, so the combo
        	// list and the enum must stay in the same order.
        	FARMACOS_DISLIPEMIA medicams = null;
        	try{
        		medicams = FARMACOS_DISLIPEMIA.values()[comboSelectMedicamento.getPosicionSeleccionada()];
        	}catch(IndexOutOfBoundsException e){
        		// Si se selecciona un fármaco que está fuera de los límites, no calculamos nada.
        		// Hay que tener mucho cuidado de que los arrays enum y la lista del combo estén sincronizados
        		SentryLogcatAdapter.e(TAG, "Seleccionado un Fármaco que está fuera de los límites de la enumeración: " 
        							+comboSelectMedicamento.getPosicionSeleccionada() + ". Salimos con mensaje de faltan datos.");
        		return;
        	}
        	
        	tx_habitual.setText(medicams.getIdDosisHabitual());
        	tx_ip.setText(medicams.getIdDosisIP());
        	tx_itinan.setText(medicams.getIdDosisITINAN());
        	tx_rango.setText(medicams.getIdRango());
        	tx_efectos.setText(medicams.getIdEfectosSecundarios());
        	
        	// Note numbers are 1-based: button 0 shows note 1, up to button 4 showing note 5. A
        	// null note hides the button and clears its tag and listener.
        	for(int i = 0; i < botonesNotas.length; i++){
        		
        		if(medicams.getIdTipoNota(i+1) == null){
        			   
        			botonesNotas[i].setVisibility(View.INVISIBLE);
        			botonesNotas[i].setTag(null);
        			botonesNotas[i].setOnClickListener(null);
        		
        		} else {
        			   
        			botonesNotas[i].setVisibility(View.VISIBLE);
        			botonesNotas[i].setTag(medicams.getIdTipoNota(i+1));
        			botonesNotas[i].setOnClickListener(listenerClickNotas);      

        			// botonITINAN is botonesNotas[2], so for EZETIMIBA this hides it. If this runs
        			// before index 2, the loop may show it again at index 2. The hide lasts only
        			// when it runs at index 2 or later.
        			if(medicams.equals(FARMACOS_DISLIPEMIA.EZETIMIBA) == true){
        			
        				botonITINAN.setVisibility(View.INVISIBLE);
        				botonITINAN.setTag(null);        
        				botonITINAN.setOnClickListener(null);
        			}
         				
        		}
        	}        	
        	
     		// por último mostramos el panel de resultados
            super.showVisualizacionResultados();
        }else{
        	SentryLogcatAdapter.e(TAG, "No hay dato de Fármaco seleccionado: " 
        		       +comboSelectMedicamento.getPosicionSeleccionada() + ". Salimos con mensaje de faltan datos.");
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	
	View.OnClickListener listenerLaunchAyuda = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The panel is inflated only when none is showing. Closing it sets the field to null,
			// so the next tap inflates a new one.
			if (alertDialogAyuda == null) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				alertDialogAyuda = (RelativeLayout) inflater.inflate(R.layout.stw_alert_dialog_ayuda_dislipemia,
						null);
			}

			STWFontManager.setTipoFuente(alertDialogAyuda, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);

			// al pulsar sobre el panel de ayuda lo cerramos
			alertDialogAyuda.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The fragment's root view must be a RelativeLayout for the panel to be added
					// and removed.
					RelativeLayout main = (RelativeLayout) getView();
					main.removeView(alertDialogAyuda);
					alertDialogAyuda = null;
				}
			});

			RelativeLayout main = (RelativeLayout) getView();
			main.addView(alertDialogAyuda);
		}
	};	
}

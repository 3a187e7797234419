/*
 * Shows a cancer-screening calculator or one of its information screens, chosen by the section
 * ordinal that newInstance stores in the fragment arguments. onCreateView inflates the layout for
 * that section, wires its buttons and controls, applies the custom font, and for the calculator
 * runs calcularIfDatos once. calcularIfDatos reads sex, age and yes/no switches, derives six
 * flags, and shows each matching result panel or a single no-screening message. Each panel's note
 * button opens a dialog whose HTML text showNota builds from string resources.
 */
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class STWFragmentCribadoNeoplasias extends STWFragmentBase{

	private static final String TAG = "STWFragmentCribadoNeopl";
	private static final boolean D = false;
	/**
	 * Result panels; resultsGn is shown exactly when calcularIfDatos sets resultadoN, and note
	 * button n opens note n for it.
	 */
	private RelativeLayout resultsG1,resultsG2,resultsG3,resultsG4,resultsG5,resultsG6;
	private TextView resultsNoSeRecomiendaCribado;
	/**
	 * Question rows whose visibility follows the selected sex: grupoHSM for men, grupoMSA for
	 * women.
	 */
	private LinearLayout grupoHSM,grupoMSA;
	private STWSwitchSiNoCustom switchHSM,switchMSA,switchCirrosis,switchHepatitis;
	private STWCompound compoundEdad;
	private ImageButton btnNotaHSH,btnNeoNota1,btnNeoNota2,btnNeoNota3,btnNeoNota4,btnNeoNota5,btnNeoNota6;
	private STWHombreOMujer switchHombreMujer;

	public STWFragmentCribadoNeoplasias(){
		
		// Registers CALCULADORA.CRIBNEOPLASIAS with the base class.
		super(CALCULADORA.CRIBNEOPLASIAS);
	
	}
	
	public static STWFragmentCribadoNeoplasias newInstance(SECCIONES seccion) {
		STWFragmentCribadoNeoplasias newFragment = new STWFragmentCribadoNeoplasias();
		// With a null section no arguments bundle is set, so the section comes from however
		// getSeccionActual handles missing arguments.
		if (seccion!= null) {
			Bundle args = new Bundle();
			// The ordinal is stored rather than the enum, and onCreateView maps it back through
			// SECCIONES.values().
			args.putInt("stw_arg_seccion_mostrando", seccion.ordinal());
			newFragment.setArguments(args);
		} 
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Empties the container so views from a previously shown section don't stay beside the
		// view returned here.
		container.removeAllViews();
		
		SECCIONES seccion;
		
		try{
			// Any ordinal outside the enum range, negative or too large, falls back to the
			// calculator section instead of failing.
			seccion = SECCIONES.values()[getSeccionActual()];
		} catch (IndexOutOfBoundsException e){
			SentryLogcatAdapter.e(TAG,"Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
			seccion = SECCIONES.CALCULADORA;
		}
		View theView = null;
		// Only the text-information sections set a title; while idTitulo stays null, the title and
		// paragraph filling below is skipped.
		int[] idsParrafos = new int[]{};
		Integer idTitulo = null;
		
		switch (seccion) {
			
		case CALCULADORA:{
			callbackNavigation.setOrientacionForzada(false);
			theView = inflater.inflate(R.layout.stw_calculadora_cribneoplasias, container,false);
			
			asignarControlesResultados(theView);
		
			btnNotaHSH = (ImageButton)theView.findViewById(R.id.stw_cribneoplasias_btnnota_hsh);
			btnNeoNota1 = (ImageButton)theView.findViewById(R.id.stw_cribneoplasias_btnnota_1);
			resultsG1 = (RelativeLayout)theView.findViewById(R.id.stw_cribneoplasias_resultado1);
			btnNeoNota2 = (ImageButton)theView.findViewById(R.id.stw_cribneoplasias_btnnota_2);
			resultsG2 = (RelativeLayout)theView.findViewById(R.id.stw_cribneoplasias_resultado2);
			btnNeoNota3 = (ImageButton)theView.findViewById(R.id.stw_cribneoplasias_btnnota_3);
			resultsG3 = (RelativeLayout)theView.findViewById(R.id.stw_cribneoplasias_resultado3);
			btnNeoNota4 = (ImageButton)theView.findViewById(R.id.stw_cribneoplasias_btnnota_4);
			resultsG4 = (RelativeLayout)theView.findViewById(R.id.stw_cribneoplasias_resultado4);
			btnNeoNota5 = (ImageButton)theView.findViewById(R.id.stw_cribneoplasias_btnnota_5);
			resultsG5 = (RelativeLayout)theView.findViewById(R.id.stw_cribneoplasias_resultado5);
			btnNeoNota6 = (ImageButton)theView.findViewById(R.id.stw_cribneoplasias_btnnota_6);
			resultsG6 = (RelativeLayout)theView.findViewById(R.id.stw_cribneoplasias_resultado6);
			
			grupoHSM = (LinearLayout)theView.findViewById(R.id.stw_cribneoplasias_grupo_hsm);
			grupoMSA = (LinearLayout)theView.findViewById(R.id.stw_cribneoplasias_grupo_msa);
			
			switchHSM = (STWSwitchSiNoCustom)theView.findViewById(R.id.stw_switch_hsm);
			switchMSA =(STWSwitchSiNoCustom)theView.findViewById(R.id.stw_switch_msa);
			switchCirrosis =(STWSwitchSiNoCustom)theView.findViewById(R.id.stw_switch_cirrosis);
			switchHepatitis = (STWSwitchSiNoCustom)theView.findViewById(R.id.stw_switch_hepatitis);
			
			switchHombreMujer = (STWHombreOMujer)theView.findViewById(R.id.stw_cribneoplasias_hombre_mujer);
			switchHombreMujer.setFragmentCallback(this);
			
			compoundEdad = (STWCompound)theView.findViewById(R.id.stw_cribneoplasias_compound_edad);
			compoundEdad.setFragmentCallback(this);
			// Warning limits for the age field come from STWConstantes; the two null arguments are
			// passed as they stand.
			compoundEdad.setValoresWarning(STWConstantes.getCte_warning_min_edad(), null, STWConstantes.getCte_warning_max_edad(), null);
			
			switchHSM.setOnCheckedChangeListener(listenerCheckedChange);
			switchMSA.setOnCheckedChangeListener(listenerCheckedChange);
			switchCirrosis.setOnCheckedChangeListener(listenerCheckedChange);
			switchHepatitis.setOnCheckedChangeListener(listenerCheckedChange);
			
			btnNeoNota1.setOnClickListener(listenerClickNota1);
			btnNeoNota2.setOnClickListener(listenerClickNota2);
			btnNeoNota3.setOnClickListener(listenerClickNota3);
			btnNeoNota4.setOnClickListener(listenerClickNota4);
			btnNeoNota5.setOnClickListener(listenerClickNota5);
			btnNeoNota6.setOnClickListener(listenerClickNota6);
			btnNotaHSH.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The qualified super call reaches the base dialog method from inside this
					// anonymous listener.
					STWFragmentCribadoNeoplasias.super.showAlertDialog(null, getString(R.string.stw_cribneoplasias_hsm_expl));

				}
			});
			// Every STWCompound in the base class's controles list gets the shared focus-lost
			// listener; other control types are skipped.
			for (STWControl thisControl: controles){
				if(thisControl instanceof STWCompound)
					
					((STWCompound)thisControl).setFocoPerdidoListener(cambioDeFocoEnCompoundsListener);
				
			}
			
			resultsNoSeRecomiendaCribado = (TextView)theView.findViewById(R.id.stw_cribneoplasias_no_recomienda_cribado);
			
			break;
		}
		case INFO_MENU:{
			callbackNavigation.setOrientacionForzada(false);
			theView = inflater.inflate(R.layout.stw_masinfo_menu, container,false);
			Button btnDefiinicio = (Button) theView.findViewById(R.id.btn_masinfo_defiinicio);
			Button btnParaQue = (Button) theView.findViewById(R.id.btn_masinfo_paraque);
			Button btnEnQue = (Button) theView.findViewById(R.id.btn_masinfo_enque);
			Button btnInterpretacion = (Button) theView.findViewById(R.id.btn_masinfo_intepretacion);
			Button btnBibliografia = (Button) theView.findViewById(R.id.btn_masinfo_bibliografia);
			
			// Each menu button's tag holds a section ordinal as text; a tag that doesn't parse as
			// an integer or is out of range is ignored and the menu stays on screen.
			View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
						Integer seccionInt=Integer.valueOf((String) v.getTag());
						if(seccionInt!=null){							
							SECCIONES seccion = SECCIONES.values()[seccionInt.intValue()];
							callbackNavigation.navegarA(getCalculadora(), seccion);						
						}
					} catch (NullPointerException e){
						//No hay tag para esta sección ==> No hacer nada
					} catch (NumberFormatException e){
						//No se reconoce la sección ==> no hacer nada
					} catch (IndexOutOfBoundsException e){
						//No se reconoce la sección ==> no hacer nada
					}
					
				}
			};
			
			btnDefiinicio.setOnClickListener(listener);
			btnParaQue.setOnClickListener(listener);
			btnEnQue.setOnClickListener(listener);
			btnInterpretacion.setOnClickListener(listener);
			btnBibliografia.setOnClickListener(listener);
			break;
		}
		case INFO_DEFINICION:{
			callbackNavigation.setOrientacionForzada(false);
			theView = inflater.inflate(R.layout.stw_masinfo_item, container,false);
			idTitulo = R.string.stw_masinfo_definicion;
			idsParrafos = new int[]{R.string.stw_cribneoplasias_info_definicion_p1};
			break;
		}
		case INFO_PARA_QUE_SE_USA:{
			callbackNavigation.setOrientacionForzada(false);
			theView = inflater.inflate(R.layout.stw_masinfo_item, container,false);
			idTitulo = R.string.stw_masinfo_paraque;
			idsParrafos = new int[]{R.string.stw_cribneoplasias_info_paraque_p1};
			break;
		}
		case INFO_EN_QUE_SE_BASA:{
			// Forced orientation is switched on only for this web page and off in every other
			// section.
			callbackNavigation.setOrientacionForzada(true);
			//Página HTML
			theView = inflater.inflate(R.layout.stw_webview_embedded, container,false);
			WebView webView = (WebView) theView.findViewById(R.id.webview);
			
			WebChromeClient wvcc = new WebChromeClient();

			webView.setWebChromeClient(wvcc);
			WebSettings settings = webView.getSettings();
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			// The cache is cleared first, so the bundled asset page is read afresh rather than
			// from a cached copy.
			webView.clearCache(true);
			String url = "file:///android_asset/html/cribneoplasias/STW_neoplasia_enquesebasa.html";
			webView.loadUrl(url);
			break;
		}
		case INFO_INTERPRETACION:{
			callbackNavigation.setOrientacionForzada(false);
			theView = inflater.inflate(R.layout.stw_masinfo_item, container,false);
			idTitulo = R.string.stw_masinfo_interpretacion;
			idsParrafos = new int[]{R.string.stw_cribneoplasias_info_interpretacion_p1,R.string.stw_cribneoplasias_info_interpretacion_p2,R.string.stw_cribneoplasias_info_interpretacion_p3};
			break;
		}
		case INFO_BIBLIOGRAFIA:{
			callbackNavigation.setOrientacionForzada(false);
			theView = inflater.inflate(R.layout.stw_masinfo_item, container,false);
			idTitulo = R.string.stw_masinfo_bibliografia;
			idsParrafos = new int[]{R.string.stw_cribneoplasias_info_bibliografia_p1};
			break;
		}
		default:{
			break;
		}
		}//fin switch
		
		asignarControlesNavigator(theView,seccion);
		
		// The navigator views are looked up by asignarControlesNavigator; each is checked for null
		// before use.
		if (navigatorMid != null) navigatorMid.setVisibility(View.GONE);
		if (navigatorLeft!=null) navigatorLeft.setText(R.string.stw_cribneoplasias_anchor_left_navigator);
		if (navigatorRight!=null) navigatorRight.setText(R.string.stw_cribneoplasias_anchor_right_navigator);
		
		if(idTitulo != null){
			TextView textViewTitulo = (TextView) theView.findViewById(R.id.masinfo_item_title);
			LinearLayout layoutParrafos = (LinearLayout) theView.findViewById(R.id.masinfo_paragraph_container);
			
			textViewTitulo.setText(idTitulo);
			
			for(int idParrafo : idsParrafos){
				// The paragraph is inflated with the container as parent so it gets proper layout
				// params, then added explicitly; it receives its text through AddLiksToTextViews.
				TextView parrafo = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, layoutParrafos,false);
				AddLiksToTextViews(parrafo, idParrafo);
				layoutParrafos.addView(parrafo);
			}
		}		
		if (savedInstanceState == null) {
			Log.i(TAG, "Fragment recreado con savedInstance nula");
		} else {
			Log.i(TAG, "Fragment recreado con savedInstance no nula");
		}

		// The font is applied after the info paragraphs are added, so they are styled too.
		STWFontManager.setTipoFuente(theView, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);

		//Una vez cargado el fragment se calcula para ver si hay que mostrar mensajes iniciales
		if(seccion.equals(SECCIONES.CALCULADORA))
			calcularIfDatos();
		
		return theView;
	}
	
	@Override
	public void calcularIfDatos() {
		
		// Group visibility is updated before the focus check below, so changing sex swaps the
		// question rows even when the calculation is skipped.
		if(switchHombreMujer.isHombreSelected()){
			grupoMSA.setVisibility(View.GONE);
			grupoHSM.setVisibility(View.VISIBLE);
		}else{
			grupoMSA.setVisibility(View.VISIBLE);
			grupoHSM.setVisibility(View.GONE);
		}
		
		//El siguiente 'if' es para que no se pueda calcular si el foco está en un compound con valor fuera de warning. 
		View currentFocus = getActivity().getCurrentFocus(); 
		// When this returns early, the result panels keep whatever the previous calculation
		// showed.
		if(	currentFocus!=null &&
			currentFocus instanceof EditText &&
			currentFocus.getParent() instanceof STWCompound &&
			((STWCompound)currentFocus.getParent()).validarWarnings()){
			return;
		}
		
		// The base class's missing-data display is set first; the null-age return below leaves it
		// in place, and both result paths later switch to showVisualizacionResultados.
		super.showVisualizacionFaltanDatos();
		Integer edad = compoundEdad.getDatoInt();

		// resultado4 is true for ages 50 to 70 inclusive, whatever the sex; every branch also
		// makes the cirrhosis and hepatitis rows visible.
		boolean resultado4;
		if(edad != null && edad >= 50 && edad <= 70){
			((LinearLayout) switchCirrosis.getParent()).setVisibility(View.VISIBLE);
			((LinearLayout) switchHepatitis.getParent()).setVisibility(View.VISIBLE);
			resultado4 = true;
		} else {
			//Sin edad no se calcula
			if(edad == null){
				((LinearLayout) switchCirrosis.getParent()).setVisibility(View.VISIBLE);
				((LinearLayout) switchHepatitis.getParent()).setVisibility(View.VISIBLE);
				return;
			}
			((LinearLayout) switchCirrosis.getParent()).setVisibility(View.VISIBLE);
			((LinearLayout) switchHepatitis.getParent()).setVisibility(View.VISIBLE);
			resultado4 = false;
		}

		// resultado5 depends only on the two switches, with no age or sex condition.
		boolean resultado5 = switchCirrosis.isChecked()||switchHepatitis.isChecked();	
		boolean resultado1 = false;
		boolean resultado2 = false;
		boolean resultado3 = false;
		boolean resultado6 = false;
		
		// Past the null-age return, edad is non-null, so unboxing it below can't throw. A switch
		// in the hidden sex group keeps its state but is not read.
		if(switchHombreMujer.isHombreSelected()){
			resultado1 = switchHSM.isChecked();
			// Strictly greater than 50: a man aged 50 gets resultado4 but not resultado6.
			resultado6 = edad > 50;
			
		} else {
			// Inclusive range, the same one used for resultado4, so a woman aged 50 to 70 always
			// gets both panels 2 and 4.
			resultado2 = (edad >= 50 && edad <= 70);
			resultado3 = switchMSA.isChecked();
		}
		// Example: a woman aged 45 with all switches off leaves all six flags false, hiding every
		// panel and showing the no-screening message.
		if(!resultado1 &&
				!resultado2 &&
				!resultado3 &&
				!resultado4 &&
				!resultado5 &&
				!resultado6){
			resultsG1.setVisibility(View.GONE);
			resultsG2.setVisibility(View.GONE);
			resultsG3.setVisibility(View.GONE);
			resultsG4.setVisibility(View.GONE);
			resultsG5.setVisibility(View.GONE);
			resultsG6.setVisibility(View.GONE);
			super.showVisualizacionResultados();
			resultsNoSeRecomiendaCribado.setVisibility(View.VISIBLE);
		} else {
			
			// Panels are toggled independently, so several can show at once; a man aged 60 with no
			// switches on sees panels 4 and 6.
			if(resultado1){
				resultsG1.setVisibility(View.VISIBLE);
			} else {
				resultsG1.setVisibility(View.GONE);
			}
			
			if(resultado2){
				resultsG2.setVisibility(View.VISIBLE);
			} else {
				resultsG2.setVisibility(View.GONE);
			}
			
			if(resultado3){
				resultsG3.setVisibility(View.VISIBLE);
			} else {
				resultsG3.setVisibility(View.GONE);
			}
			
			if(resultado4){
				resultsG4.setVisibility(View.VISIBLE);
			} else {
				resultsG4.setVisibility(View.GONE);
			}
			
			if(resultado5){
				resultsG5.setVisibility(View.VISIBLE);
			} else {
				resultsG5.setVisibility(View.GONE);
			}
			
			if(resultado6){
				resultsG6.setVisibility(View.VISIBLE);
			} else {
				resultsG6.setVisibility(View.GONE);
			}
			// The message is hidden whenever at least one panel is shown, so it never appears
			// alongside a result.
			resultsNoSeRecomiendaCribado.setVisibility(View.GONE);
			super.showVisualizacionResultados();
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		
	}

	/**
	 * The note listeners are field initializers, so they already exist when onCreateView attaches
	 * them.
	 */
	View.OnClickListener listenerClickNota1 = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				
			showNota(1);
		}
	};
	
	View.OnClickListener listenerClickNota2 = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showNota(2);
		}
	};
	
	View.OnClickListener listenerClickNota3 = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showNota(3);
		}
	};
	
	View.OnClickListener listenerClickNota4 = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showNota(4);
		}
	};

	View.OnClickListener listenerClickNota5 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showNota(5);
		}
	};
	
	View.OnClickListener listenerClickNota6 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			showNota(6);
		}
	};
	
	/**
	 * Builds HTML for the dialog: a bold heading followed by four text resources, separated by
	 * double line breaks. The numbers 1 to 6 match the six result panels; any other number leaves
	 * the builder empty.
	 */
	private void showNota(int nota){

		StringBuilder sb = new StringBuilder();
		
		switch(nota){
		
		case 1:
			sb.append("<b>").append(getString(R.string.stw_cribneoplasias_neo_anal)).append("</b><br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_anal1)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_anal2)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_anal3)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_anal4));
			break;
		case 2:
			sb.append("<b>").append(getString(R.string.stw_cribneoplasias_neo_mamaria)).append("</b><br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_mamaria1)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_mamaria2)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_mamaria3)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_mamaria4));
			break;
		case 3:
			sb.append("<b>").append(getString(R.string.stw_cribneoplasias_neo_cuello)).append("</b><br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_cuello1)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_cuello2)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_cuello3)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_cuello4));
			break;
		case 4:
			sb.append("<b>").append(getString(R.string.stw_cribneoplasias_neo_colorectal)).append("</b><br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_colorectal1)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_colorectal2)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_colorectal3)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_neo_colorectal4));
			break;
		case 5:
			sb.append("<b>").append(getString(R.string.stw_cribneoplasias_carci_hepato)).append("</b><br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_carci_hepato1)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_carci_hepato2)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_carci_hepato3)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_carci_hepato4));
			break;
		case 6:
			sb.append("<b>").append(getString(R.string.stw_cribneoplasias_cancer_prostata)).append("</b><br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_cancer_prostata1)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_cancer_prostata2)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_cancer_prostata3)).append("<br><br>");
			sb.append(getString(R.string.stw_cribneoplasias_cancer_prostata4));
			break;
		}//fin switch nota
		
		// The title argument is null, so the bold heading inside the message serves as the title.
		super.showAlertDialog(null, sb.toString());
	} 

}

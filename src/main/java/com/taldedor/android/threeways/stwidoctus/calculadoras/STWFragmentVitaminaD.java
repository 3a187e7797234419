/*
 * Builds the vitamin D screen for one of several sections, chosen by an index into SECCIONES: the
 * diagram calculator, an info menu, text info pages or an embedded HTML page. onCreateView
 * resolves the section, inflates its layout, wires click listeners that open dialogs or navigate,
 * and then sets up navigator labels and the font for every section. Text pages only set a title id
 * and paragraph ids inside the switch, and a shared block after the switch fills them in. On the
 * calculator section, a delayed call to updateLineas resizes a connector line once the views have
 * been laid out.
 */
package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

@SuppressWarnings("NewApi")
public class STWFragmentVitaminaD extends STWFragmentBase {

	/**
	 * Log tag for the error logged when the section index is out of range and for the info log in
	 * onCreateView.
	 */
	private static final String TAG = "STWFragmentVitaminaD";
	private static final boolean D = false;
	
	private TextView btn_tratamientoLeft;
	private TextView btn_tratamientoRight;

	private ImageButton btnNota1;
	private ImageButton btnNota2;

	private ScrollView algoritmoScrollView;

	private View lineaU;
	private View lineaVertical;
	private TextView bloque2;
	private TextView bloque3;
	private TextView bloque5;

	/**
	 * Created on each inflation of the calculator section and used only to post the delayed line
	 * adjustment.
	 */
	Handler handler;

	public STWFragmentVitaminaD()
	{
		super(CALCULADORA.VITAMINAD);
	}
	
	/**
	 * A null section leaves the fragment without arguments; otherwise the section is stored as its
	 * enum ordinal under a fixed key, so reordering SECCIONES changes which section a stored
	 * number means.
	 */
	public static STWFragmentVitaminaD newInstance(SECCIONES seccionMostrar) {
		STWFragmentVitaminaD fragment = new STWFragmentVitaminaD();

		if(seccionMostrar != null)
		{
			Bundle args = new Bundle();
			args.putInt("stw_arg_seccion_mostrando", seccionMostrar.ordinal());
			fragment.setArguments(args);
		}

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// reset de los hijos que hay en el layout
		container.removeAllViews();
		
		View vistaResultado = null;
		// -1 marks "no text page"; only the definition, purpose, interpretation and bibliography
		// cases replace it, and the block after the switch checks it before filling title and
		// paragraphs.
		int idTituloResource = -1;
		int[] idsStringParagraph = new int[]{};

		SECCIONES seccionMostrar = null;
		try {
			// Any index outside the enum range, negative or too large, throws an
			// ArrayIndexOutOfBoundsException, which is caught as IndexOutOfBoundsException and
			// falls back to CALCULADORA; for example, index 7 on a seven-value enum shows the
			// calculator.
			seccionMostrar = SECCIONES.values()[getSeccionActual()];
		} catch (IndexOutOfBoundsException iex) {
			SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
			seccionMostrar = SECCIONES.CALCULADORA;
		}

		switch (seccionMostrar) {
		case CALCULADORA:
			//establecer el tipo de orientación que tendrá la actividad
			this.callbackNavigation.setOrientacionForzada(false);

			vistaResultado = inflater.inflate(R.layout.stw_calculadora_vitaminad, container, false);

			algoritmoScrollView = (ScrollView) vistaResultado.findViewById(R.id.stw_algoritmo_scrollview);

			btn_tratamientoLeft = (TextView) vistaResultado.findViewById(R.id.vitaminad_bloque7);
			btn_tratamientoRight = (TextView) vistaResultado.findViewById(R.id.vitaminad_bloque8);
			
			//bloques a actualizar cuando cambie la vista
			bloque2 = (TextView) vistaResultado.findViewById(R.id.vitaminad_bloque2);
			bloque3 = (TextView) vistaResultado.findViewById(R.id.vitaminad_bloque3);
			bloque5 = (TextView) vistaResultado.findViewById(R.id.vitaminad_bloque5);

			btnNota1 = (ImageButton) vistaResultado.findViewById(R.id.stw_vitaminad_notas);
			btnNota2 = (ImageButton) vistaResultado.findViewById(R.id.stw_vitaminad_notas2);

			lineaU = vistaResultado.findViewById(R.id.vitaminad_lineau);
			lineaVertical = vistaResultado.findViewById(R.id.vitaminad_lineavert);

			// Moves these three blocks to the top of the drawing order among their siblings, so
			// views that overlap them, such as the connector lines, are drawn underneath.
			bloque2.bringToFront();
			bloque3.bringToFront();
			bloque5.bringToFront();

			// Each info listener joins its string resources with "<br>" between them, with no
			// break after the last one, and passes the HTML text to showAlertDialog with null as
			// the first argument.
			btn_tratamientoLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String textoMostrar = "";
					textoMostrar += getString(R.string.stw_vitaminad_deficiencia1) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_deficiencia2) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_deficiencia3) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_deficiencia4) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_deficiencia5) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_deficiencia6) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_deficiencia7) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_deficiencia8) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_deficiencia9) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_deficiencia10);
					showAlertDialog(null, textoMostrar);
				}
			});

			btn_tratamientoRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String textoMostrar = "";
					textoMostrar += getString(R.string.stw_vitaminad_insuficiencia1) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_insuficiencia2) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_insuficiencia3) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_insuficiencia4) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_insuficiencia5) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_insuficiencia6) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_insuficiencia7);
					showAlertDialog(null, textoMostrar);
				}
			});

			btnNota1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String textoMostrar = "";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar1) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar2) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar3) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar4) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar5) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar6) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar7) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar8) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar9) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar10) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar11) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar12) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar13) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar14) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar15) + "<br>";
					textoMostrar += getString(R.string.stw_vitaminad_solicitar16);
					showAlertDialog(null, textoMostrar);
				}
			});

			btnNota2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String textoMostrar = "";
					textoMostrar += getString(R.string.stw_vitaminad_nota);
					showAlertDialog(null, textoMostrar);
				}
			});
			// getWidth returns 0 until a view has been laid out, so updateLineas is posted 100 ms
			// later rather than called now; called here, it would set zero margins.
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					updateLineas();
				}
			}, 100L);
			break;

		case INFO_MENU:
			//establecer el tipo de orientación que tendrá la actividad
			this.callbackNavigation.setOrientacionForzada(false);

			vistaResultado = inflater.inflate(R.layout.stw_masinfo_menu, container, false);

			Button menuItemDef = (Button) vistaResultado.findViewById(R.id.btn_masinfo_defiinicio);
			Button menuItemParaQue = (Button) vistaResultado.findViewById(R.id.btn_masinfo_paraque);
			Button menuItemEnQueSeBasa = (Button) vistaResultado.findViewById(R.id.btn_masinfo_enque);
			Button menuItemInterpretacion = (Button) vistaResultado.findViewById(R.id.btn_masinfo_intepretacion);
			Button menuItemBibliografia = (Button) vistaResultado.findViewById(R.id.btn_masinfo_bibliografia);

			// One listener serves all five menu buttons: each button's tag is parsed as a
			// SECCIONES ordinal, so tag "3" navigates to SECCIONES.values()[3]. A missing or
			// non-numeric tag, or an out-of-range number, is swallowed and the click does nothing.
			View.OnClickListener listenerNavegacion = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try
					{
						Integer seccionInt = Integer.valueOf((String) view.getTag());

						if(seccionInt != null)
						{
							SECCIONES seccion = SECCIONES.values()[seccionInt];
							callbackNavigation.navegarA(getCalculadora(), seccion);
						}
					}
					catch (NullPointerException | NumberFormatException | IndexOutOfBoundsException npEx)
					{}
				}
			};
			menuItemDef.setOnClickListener(listenerNavegacion);
			menuItemParaQue.setOnClickListener(listenerNavegacion);
			menuItemEnQueSeBasa.setOnClickListener(listenerNavegacion);
			menuItemInterpretacion.setOnClickListener(listenerNavegacion);
			menuItemBibliografia.setOnClickListener(listenerNavegacion);
			break;

		case INFO_DEFINICION:
			//establecer el tipo de orientación que tendrá la actividad
			this.callbackNavigation.setOrientacionForzada(false);

			vistaResultado = inflater.inflate(R.layout.stw_masinfo_item, container, false);
			idTituloResource = R.string.stw_masinfo_definicion;
			idsStringParagraph = new int[]{R.string.stw_vitaminad_info_definicion_p1};
			break;

		case INFO_PARA_QUE_SE_USA:
			//establecer el tipo de orientación que tendrá la actividad
			this.callbackNavigation.setOrientacionForzada(false);

			vistaResultado = inflater.inflate(R.layout.stw_masinfo_item, container, false);
			idTituloResource = R.string.stw_masinfo_paraque;
			idsStringParagraph = new int[]{R.string.stw_vitaminad_info_paraque_p1};
			break;

		case INFO_EN_QUE_SE_BASA:
			//establecer el tipo de orientación que tendrá la actividad
			this.callbackNavigation.setOrientacionForzada(true);

			vistaResultado = inflater.inflate(R.layout.stw_webview_embedded, container, false);
			WebView webView = (WebView) vistaResultado.findViewById(R.id.webview);
			webView.setWebChromeClient(new WebChromeClient());
			WebSettings ws = webView.getSettings();
			// Overview mode with a wide viewport makes the bundled asset page open zoomed out to
			// its full width, and zoom controls let the user enlarge it.
			ws.setLoadWithOverviewMode(true);
			ws.setUseWideViewPort(true);
			ws.setSupportZoom(true);
			ws.setBuiltInZoomControls(true);
			// Clearing the cache before loading makes the WebView read the asset file again
			// instead of a cached copy.
			webView.clearCache(true);
			webView.loadUrl("file:///android_asset/html/vitaminad/STW_vd_enquesebasa.html");
			break;

		case INFO_INTERPRETACION:
			//establecer el tipo de orientación que tendrá la actividad
			this.callbackNavigation.setOrientacionForzada(false);

			vistaResultado = inflater.inflate(R.layout.stw_masinfo_item, container, false);
			idTituloResource = R.string.stw_masinfo_interpretacion;
			// Six paragraph ids give six TextViews, added in this array order by the loop after
			// the switch.
			idsStringParagraph = new int[]{R.string.stw_vitaminad_info_interpretacion_p1, R.string.stw_vitaminad_info_interpretacion_p2
				, R.string.stw_vitaminad_info_interpretacion_p3,R.string.stw_vitaminad_info_interpretacion_p4
				, R.string.stw_vitaminad_info_interpretacion_p5, R.string.stw_vitaminad_info_interpretacion_p6};
			break;

		case INFO_BIBLIOGRAFIA:
			//establecer el tipo de orientación que tendrá la actividad
			this.callbackNavigation.setOrientacionForzada(false);

			vistaResultado = inflater.inflate(R.layout.stw_masinfo_item, container, false);
			idTituloResource = R.string.stw_masinfo_bibliografia;
			idsStringParagraph = new int[]{R.string.stw_vitaminad_info_bibliografia_p1};
			break;

		default:
			break;
		}

		// Runs for every section, so the navigator labels and the hidden middle control are set
		// whatever the layout is; each control is null-checked first, since not every layout need
		// contain it.
		asignarControlesNavigator(vistaResultado, seccionMostrar);

		if(navigatorMid != null)
			navigatorMid.setVisibility(View.GONE);

		if(navigatorLeft != null)
			navigatorLeft.setText(R.string.stw_vitaminad_anchor_left_navigator);

		if(navigatorRight != null)
			navigatorRight.setText(R.string.stw_vitaminad_anchor_right_navigator);

		if(idTituloResource != -1)
		{
			TextView titleTextView = (TextView) vistaResultado.findViewById(R.id.masinfo_item_title);
			LinearLayout panelParagraphs = (LinearLayout) vistaResultado.findViewById(R.id.masinfo_paragraph_container);

			titleTextView.setText(idTituloResource);

			for (int str : idsStringParagraph) {
				// Inflating with the container as parent but attachToRoot false gives each
				// paragraph the container's layout params, and the next lines then fill it and add
				// it explicitly.
				TextView paragraphTemp = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, panelParagraphs, false);
				AddLiksToTextViews(paragraphTemp, str);
				panelParagraphs.addView(paragraphTemp);
			}
		}

		if(savedInstanceState == null)
		{
			Log.i(TAG, "Fragment recreado con savedInstance no nula");
		}

		//Asignar la fuente del documento actual
		STWFontManager.setTipoFuente(vistaResultado, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);
		
		return vistaResultado;
	}

	//ajusta los márgenes laterales de la línea en U a la mitad del ancho del bloque 3
	private void updateLineas() {

			if(bloque3 != null && lineaU != null)
			{
				int ancho = bloque3.getWidth();

				if(lineaU.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
				{
					ViewGroup.MarginLayoutParams layoutParamsViews = (ViewGroup.MarginLayoutParams) lineaU.getLayoutParams();
					layoutParamsViews.setMargins(ancho/2,0,ancho/2,0);
					// Changing the margin values in place does not trigger a new layout pass, so
					// requestLayout is needed for the new margins to show.
					lineaU.requestLayout();
				}
			}
	}

	/**
	 * Empty, because this screen takes no input and has nothing to compute.
	 */
	@Override
	public void calcularIfDatos() {
		
		
	}

	/**
	 * Ignores every activity result, since no code here starts an activity for a result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}

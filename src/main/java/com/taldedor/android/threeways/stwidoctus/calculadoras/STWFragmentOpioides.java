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
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Fragment for the opioid calculator. It performs no calculation. It only shows note dialogs and
 * information sections, and the section it draws is chosen in onCreateView.
 */
public class STWFragmentOpioides extends STWFragmentBase {

	private final static String TAG = "STWFragmentOpioides";
	private final static boolean D = false;

	private ImageButton btnNota1;
	private ImageButton btnNota2;
	private ImageButton btnNota3;
	private ImageButton btnNota4;

	// ---------------------------------------------------------------------------------------------------------------------------------
	public STWFragmentOpioides() {
		// Se establece la calculadora de la que es Padre
		super(CALCULADORA.OPIOIDES);
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	public static STWFragmentOpioides newInstance(SECCIONES seccion) {
		// The section is stored as its enum ordinal, so reordering SECCIONES changes which section
		// a stored argument opens. A null section leaves the fragment without arguments.
		STWFragmentOpioides frag = new STWFragmentOpioides();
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
		// The container is emptied first so views from the previously shown section don't remain
		// under the new one.
		container.removeAllViews();

		View vista = null;

		Integer tituloID = null;
		int[] paragHrAr = {};
		SECCIONES seccionMostrando = null;

		try {
			// Indexing values() with an ordinal that is negative or too large throws
			// ArrayIndexOutOfBoundsException. That is a subclass of the caught exception, so such
			// ordinals fall back to the calculator section.
			seccionMostrando = SECCIONES.values()[getSeccionActual()];
		} catch (IndexOutOfBoundsException e) {
			SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones." + " Se recupera la sección por defecto");
			seccionMostrando = SECCIONES.CALCULADORA;
		}

		switch (seccionMostrando) {

		case CALCULADORA: {

			// Indicamos orientación no forzada
			callbackNavigation.setOrientacionForzada(false);

			// Se infla la vista del fragment
			vista = inflater.inflate(R.layout.stw_calculadora_opioides, container, false);

			// NOTAS
			btnNota1 = (ImageButton) vista.findViewById(R.id.stw_opioides_nota1);
			btnNota2 = (ImageButton) vista.findViewById(R.id.stw_opioides_nota2);
			btnNota3 = (ImageButton) vista.findViewById(R.id.stw_opioides_nota3);
			btnNota4 = (ImageButton) vista.findViewById(R.id.stw_opioides_nota4);

			// Asignamos listener a los botones de nota
			btnNota1.setOnClickListener(listenerClickNota1);
			btnNota2.setOnClickListener(listenerClickNota2);
			btnNota3.setOnClickListener(listenerClickNota3);
			btnNota4.setOnClickListener(listenerClickNota4);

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
			
			// Esta calculadora no tiene sección de interpretación: se esconde su botón
			LinearLayout contenedor = (LinearLayout)btnInterpretacion.getParent();
			// The whole parent layout is hidden, not just the button, so anything else placed in
			// that layout disappears too. For the same reason btnInterpretacion gets no listener
			// below.
			contenedor.setVisibility(View.GONE);

			// Listener comun para los botones del menu
			View.OnClickListener listenerClickMenu = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// A menu button's tag must be the decimal text of a SECCIONES ordinal. Any
						// tag that can't be turned into a valid section makes the tap do nothing.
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
			int parrafo[] = { R.string.stw_opioides_info_definicion_p1 };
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
			int parrafo[] = { R.string.stw_opioides_info_paraque_p1 };
			paragHrAr = parrafo;

			break;
		}

		case INFO_EN_QUE_SE_BASA: { // EN QUE SE BASA ------------------------------------------------------------------------

			// Indicamos orientación forzada a landscape
			callbackNavigation.setOrientacionForzada(true);

			vista = inflater.inflate(R.layout.stw_webview_embedded, container, false);

			WebView webView = (WebView) vista.findViewById(R.id.webview);
			webView.setWebChromeClient(new WebChromeClient());

			WebSettings webSettings = webView.getSettings();
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			// clearCache(true) empties the WebView cache for the whole application, disk files
			// included, so the asset page is read again on every visit.
			webView.clearCache(true);

			String path = "file:///android_asset/html/opioides/STW_opioide_enquesebasa.html";
			webView.loadUrl(path);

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
			int parrafo[] = { R.string.stw_opioides_info_bibliografia_p1 };
			paragHrAr = parrafo;

			break;
		}

		}

		// Asignamos los controles al navegador, en caso de que existeran
		asignarControlesNavigator(vista, seccionMostrando);

		// Se personalizan las etiqute de las áncoras laterales
		if (navigatorMid != null) navigatorMid.setVisibility(View.GONE); // Nunca llevaran mid-ancor

		// Each label is set only when asignarControlesNavigator left that field non-null. The same
		// labels are used for every section of this calculator.
		if (navigatorLeft != null) navigatorLeft.setText(R.string.stw_opioides_anchor_left_navigator);

		if (navigatorRight != null) navigatorRight.setText(R.string.stw_opioides_anchor_right_navigator);

		// Si hay uno o varios parrafos, se meten al LinearLayout correspondiente
		if (tituloID != null) {

			// tituloID es null en las secciones CALCULADORA, INFO_MENU y EN_QUE_SE_BASA, donde
			// no queremos personalizar

			TextView tvTitulo = (TextView) vista.findViewById(R.id.masinfo_item_title);
			// These ids belong to stw_masinfo_item, the layout inflated by every section that sets
			// tituloID.
			LinearLayout layoutContenedor = (LinearLayout) vista.findViewById(R.id.masinfo_paragraph_container);
			tvTitulo.setText(tituloID);

			// Rellenamos el contenedor con los parrafos que sean necesarios
			for (int recurso : paragHrAr) {
				// The paragraph is inflated against the container for its layout parameters but
				// not attached. It is added explicitly next, one view per resource, in array
				// order.
				TextView tvParrafo = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, layoutContenedor, false);
				AddLiksToTextViews(tvParrafo, recurso);
				layoutContenedor.addView(tvParrafo);
			}
		}

		if (savedInstanceState == null) {
			Log.i(TAG, "Fragment recreado con savedInstance no nula");
		}

		// The font is applied last so it also reaches the paragraph views added above.
		STWFontManager.setTipoFuente(vista, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);

		return vista;
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	// METODOS
	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void calcularIfDatos() {
		// Esta calculadora no requiere realizar ningún calculo
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Esta calculadora no utiliza resultados de otras activities
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	// LISTENERS
	// ---------------------------------------------------------------------------------------------------------------------------------
	// Definimos un listener para cada botón de Nota
	View.OnClickListener listenerClickNota1 = new View.OnClickListener() {
		// Each note listener passes a fixed note number to showNota. These fields are initialized
		// when the fragment is constructed, so they already exist when onCreateView attaches them.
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

	// ---------------------------------------------------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------------------------------------------
	// MÉTODO PERSONALIZANDO EL TEXTO DE LOS DIÁLOGOS DE NOTA
	// ---------------------------------------------------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------------------------------------------
	private void showNota(int i_nota) {
		// Builds the dialog body for note buttons 1 to 4. The string pieces are joined with an
		// HTML <br> between them and none after the last. Any other number produces a dialog with
		// empty content, and the title is always null.
		StringBuilder sbContenido = new StringBuilder();
		
		switch (i_nota) {
		case 1:
			sbContenido.append(this.getString(R.string.stw_opioides_interacciones_metadona_nota1)).append("<br>");
			sbContenido.append(this.getString(R.string.stw_opioides_interacciones_metadona_nota2)).append("<br>");
			sbContenido.append(this.getString(R.string.stw_opioides_interacciones_metadona_nota3)).append("<br>");
			sbContenido.append(this.getString(R.string.stw_opioides_interacciones_metadona_nota4)).append("<br>");
			sbContenido.append(this.getString(R.string.stw_opioides_interacciones_metadona_nota5));
			break;
		case 2:
			sbContenido.append(this.getString(R.string.stw_opioides_interacciones_buprenorfina2_nota));
			break;
		case 3:
			sbContenido.append(this.getString(R.string.stw_opioides_interacciones_buprenorfina3_nota1)).append("<br>");
			sbContenido.append(this.getString(R.string.stw_opioides_interacciones_buprenorfina3_nota2));
			break;
		case 4:
			sbContenido.append(this.getString(R.string.stw_opioides_riesgos_metadona2_nota1)).append("<br>");
			sbContenido.append(this.getString(R.string.stw_opioides_riesgos_metadona2_nota2));
			break;
		}

		super.showAlertDialog(null, sbContenido.toString());
	}
	// ---------------------------------------------------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------------------------------------------
	// FIN MÉTODO PERSONALIZANDO EL TEXTO DE LOS DIÁLOGOS DE NOTA
	// ---------------------------------------------------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------------------------------------------

} // FIN FRAGMENT

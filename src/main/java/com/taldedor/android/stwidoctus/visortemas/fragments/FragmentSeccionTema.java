/*
 * Shows one section of a topic, the topic's bibliography (section id -9) or the whole topic
 * (section id -99) inside the host activity's section tree. onCreate loads the section and its
 * depth from the database adapters and sends a trace event. onCreateView then builds one of three
 * views: a list of expandable subsections, each with its own WebView; a single WebView for a
 * section without subsections; or a full-topic page assembled by an AsyncTask. The set
 * idsDesplegados is shared by onCreateView and itemClicked, so expanded subsections stay open when
 * the view is rebuilt. The host activity must implement NavegadorArbolSecciones, because onAttach
 * casts it and every later callback goes through that field.
 */
package com.taldedor.android.stwidoctus.visortemas.fragments;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldedor.android.stwidoctus.visortemas.Constantes;
import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.activities.NavegadorArbolSecciones;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDAbreviaturasAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDBibliografiaAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDContenidosAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDSeccionesAdapter;
import com.taldedor.android.stwidoctus.visortemas.entidades.Contenido;
import com.taldedor.android.stwidoctus.visortemas.entidades.NombreSeccionTema;
import com.taldedor.android.stwidoctus.visortemas.entidades.Seccion;
import com.taldedor.android.stwidoctus.visortemas.entidades.SeccionBibliografia;
import com.taldedor.android.stwidoctus.visortemas.entidades.SeccionDBParaTema;
import com.taldedor.android.stwidoctus.visortemas.entidades.Tema;
import com.taldedor.android.stwidoctus.visortemas.tools.FontManager;
import com.taldedor.android.stwidoctus.visortemas.tools.Herramientas;
import com.taldedor.android.stwidoctus.visortemas.tools.WebViewClientSemiSeccion;
import com.taldedor.android.stwidoctus.visortemas.tools.WebViewClientSemiTemaCompleto;
import com.taldedor.android.stwidoctus.visortemas.views.WebViewSeccion;
import com.taldedor.android.stwidoctus.visortemas.views.WebViewSeccionDesplegable;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSeccionTema extends FragmentBase{
	
	private static final String TAG = "FragmentPatologia";
	private static final boolean D = false;

	/**
	 * Interface con los métodos del activity (= actividad padre)
	 */
	private NavegadorArbolSecciones callbackNavegadorArbolSecciones;
	/**
	 * Shows the section name, or the fixed bibliography or full-topic string; setSelected(true)
	 * lets a marquee-style TextView scroll long names.
	 */
	private TextView breadcrumb;
	private TextView actionTitle;
	/**
	 * Used only when the section has no subsections or for the full topic; canGoBack and goBack
	 * check that it is visible before using its history.
	 */
	private WebViewSeccion webView; 

	/**
	 * Id's de las secciones desplegadas actualmente
	 */
	Set<Long> idsDesplegados = new HashSet<Long>();
	
	/**
	 * Stays null for id -99, becomes a SeccionBibliografia for id -9 and is read from the database
	 * otherwise; onCreateView treats null as meaning "full topic".
	 */
	private Seccion seccionActual = null;
    /**
     * Holds 0 until onCreate reads the "vt_seccionId" argument.
     */
    private long idSeccion = 0;

	/**
	 * Método para construir este fragment.
	 */
	public static FragmentSeccionTema newInstance(Long idTema, long idSeccion) {
		// The section id goes under "vt_seccionId" and the topic id under "vt_contenidoId";
		// onCreate, onResume, findTrazasParams, onCreateView and itemClicked all read these two
		// keys back from the arguments.
		FragmentSeccionTema fragment = new FragmentSeccionTema();

		Bundle args = new Bundle();
		args.putLong("vt_seccionId", idSeccion);
		args.putLong("vt_contenidoId", idTema);
		fragment.setArguments(args);

		return fragment;
	}

	/* ***************************************************************************************
	 * *************************							*************************
	 * *************************	  Metodos Fragment     	*************************
	 * *************************							*************************
	 * ***************************************************************************************/
	
	public long getIdSeccion() {
		// Returns the value read from the arguments in onCreate or onResume, and 0 if neither has
		// run yet.
		return idSeccion;
	}

	/**
     * Called when a fragment is first attached to its activity.
     */
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);

		try{
			// If the cast fails, the error is logged and rethrown, so attaching to an activity
			// without the interface fails at once instead of at a later callback.
			callbackNavegadorArbolSecciones = (NavegadorArbolSecciones)activity;
		}catch(ClassCastException classCastException){
			SentryLogcatAdapter.w(TAG, "El fragment actual se ha adjuntado a un Activity que no implementa la interface NavegadorArbolSecciones");
			throw classCastException;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // -9 and -99 are reserved ids for the bibliography and the full topic; any other value is
        // a real section id in the sections table.
        idSeccion = args.getLong("vt_seccionId");
        long idPatologia = args.getLong("vt_contenidoId");

		JSONObject param = new JSONObject();

		String nombreEpigrafe = "";
		// Depth starts at 1 for a root section, and it stays 1 for -9 and -99, so those two always
		// report as id_epigrafe.
		int nivel = 1;
		if(idSeccion == -9L){
			nombreEpigrafe = "bibliografia";

			BDBibliografiaAdapter mDbBibliografiaHelper = new BDBibliografiaAdapter(getActivity(), getContextoDB());
			mDbBibliografiaHelper.open();
			// The bibliography is loaded as one section object built from all bibliography items
			// of the topic.
			seccionActual = new SeccionBibliografia(idPatologia, mDbBibliografiaHelper.retrieveItems(idPatologia));
			mDbBibliografiaHelper.close();
		}else if(idSeccion == -99L){
			nombreEpigrafe = "tema completo";
		}else{
			BDSeccionesAdapter bdSeccionHelper = new BDSeccionesAdapter(getActivity(), getContextoDB());
			bdSeccionHelper.open();
			seccionActual = bdSeccionHelper.retrieveSeccion(idSeccion);
			bdSeccionHelper.close();
			// Assumes retrieveSeccion found the id, since the name and the parent are read from
			// the result straight away.
			nombreEpigrafe = seccionActual.getSeccion();
			// A second adapter is opened here only to walk the ancestor chain.
			BDSeccionesAdapter bdSeccionesHelper = new BDSeccionesAdapter(getActivity(), getContextoDB());
			bdSeccionesHelper.open();
			Long idParent = seccionActual.getParent();
			// Nivel de profundidad de la sección en el árbol
			while(idParent != null && nivel<15){
				// Each ancestor found adds one level. Example: a section whose parent is a root
				// section gives nivel 2 after one lookup and then stops on the root's null parent.
				// The cap of 15 bounds the walk to at most 14 lookups.
				nivel++;
				Seccion parent = bdSeccionesHelper.retrieveSeccion(idParent);
				idParent = parent.getParent();
			}
			bdSeccionesHelper.close();
		}

		try {
			param.put("id_patologia", idPatologia);

			// Root-level sections are reported as id_epigrafe and deeper ones as id_subepigrafe;
			// the two special ids are sent as text, not numbers.
			if (nivel < 2) {
				if (idSeccion == -9L) {
					param.put("id_epigrafe", "bibliografia");
				} else if (idSeccion == -99L) {
					param.put("id_epigrafe", "tema completo");
				} else {
					param.put("id_epigrafe", idSeccion);
				}
			} else {
				param.put("id_subepigrafe", idSeccion);
			}
		}catch(JSONException e){
		}
		// The event path joins the depth and the name. For example, the bibliography gives
		// "/Patología/Epígrafe/1/bibliografia/Creada".
		sendTrazaEvent("/Patolog\u00eda/Ep\u00edgrafe/"+nivel+"/"+nombreEpigrafe+"/Creada", param);
	}

	@Override
	public void onResume(){
		super.onResume();
    Bundle args = this.getArguments();
    // The arguments are read again, so idSeccion is current even if the fragment was restored.
    idSeccion = args.getLong("vt_seccionId");
    long idPatologia = args.getLong("vt_contenidoId");

		// Repeats the depth calculation from onCreate, but starts from the seccionActual already
		// loaded there instead of querying the section again.
		new Thread(){
			public void run(){
				JSONObject param = new JSONObject();

				String nombreEpigrafe = "";
				int nivel = 1;
				if(idSeccion == -9L){
					nombreEpigrafe = "bibliografia";
				}else if(idSeccion == -99L){
					nombreEpigrafe = "tema completo";
				}else{
					// Depends on onCreate having set seccionActual for every id other than -9 and
					// -99.
					nombreEpigrafe = seccionActual.getSeccion();
					BDSeccionesAdapter bdSeccionesHelper = new BDSeccionesAdapter(getActivity(), getContextoDB());
					bdSeccionesHelper.open();
					Long idParent = seccionActual.getParent();
					while(idParent != null && nivel<15){
						nivel++;
						Seccion parent = bdSeccionesHelper.retrieveSeccion(idParent);
						idParent = parent.getParent();
					}
					bdSeccionesHelper.close();
				}

				try {
					param.put("id_patologia", idPatologia);

					if (nivel < 2) {
						if (idSeccion == -9L) {
							param.put("id_epigrafe", "bibliografia");
						} else if (idSeccion == -99L) {
							param.put("id_epigrafe", "tema completo");
						} else {
							param.put("id_epigrafe", idSeccion);
						}
					} else {
						param.put("id_subepigrafe", idSeccion);
					}
				}catch(JSONException e){
				}
				// Sends a screen trace rather than an event, with the path ending in "//Mostrada".
				sendTrazaScreen("/Patolog\u00eda/Ep\u00edgrafe/"+nivel+"/"+nombreEpigrafe+"//Mostrada", param);
			}
		}.run();
	}
	
	@Override
	protected JSONObject findTrazasParams(){
		// Builds the "Tema"/"Seccion" pair attached to traces; on a JSONException it returns
		// whatever was put before the failure.
		JSONObject param = new JSONObject();
		try{
			String seccion = null;

			Bundle b = getArguments();
			
			// -999 marks a missing argument; only ids above it are described.
			long idSeccion = b.getLong("vt_seccionId", -999L);
			if(idSeccion > -999L){
				
				NombreSeccionTema nst = null;
				
				// Only -99 and -9 map to fixed strings; any other id falls to default and is
				// looked up as a real section.
				switch ((int) idSeccion) {
					case -99:
						seccion = getString(R.string.vt_tema_completo);
						break;
	
					case -9:
						seccion = getString(R.string.vt_biblio);
						break;
					default:
						seccion = null;
				}
				
				// A real section gets both its name and its topic name from a single query on the
				// sections adapter.
				if(seccion == null){
					BDSeccionesAdapter bdSeccionesHelper = new BDSeccionesAdapter(getActivity(), getContextoDB());
		 			bdSeccionesHelper.open();
					nst = bdSeccionesHelper.retrieveNombreSeccionTema(idSeccion);
		 			bdSeccionesHelper.close();

				}else{
					// A special section takes its topic title from the contents table when a topic
					// id is present; without one, only "Seccion" is put.
					long idContenido = b.getLong("vt_contenidoId", -1L);
					if(idContenido > -1){
						BDContenidosAdapter bdContenidosHelper = new BDContenidosAdapter(getActivity(), getContextoDB());
			 			bdContenidosHelper.open();
			 			String titulo = bdContenidosHelper.findTitulo(idContenido);
						nst = new NombreSeccionTema(seccion, titulo);
			 			bdContenidosHelper.close();
					}else{
						param.put("Seccion", seccion);
					}
				}
				
				// When nst stays null, param keeps at most the "Seccion" entry.
				if(nst != null){
					param.put("Tema", nst.getTema());
					param.put("Seccion", nst.getSeccion());
				}
			}
			
		}catch(JSONException e){
		}
		return param;
	}
	
	/**
	 * Crea las cabeceras, el pie y el listener.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Clears the container before inflating, so only one section view stays in it.
		if(container != null){
			container.removeAllViews();
		}

		// attachToRoot is false; the container only supplies layout parameters.
		View view = inflater.inflate(R.layout.fragment_seccion_tema, container, false);

		breadcrumb = (TextView) view.findViewById(R.id.breadcrumb);
		if(seccionActual == null){
			breadcrumb.setText(R.string.vt_tema_completo);
		}else if(seccionActual instanceof SeccionBibliografia){
			breadcrumb.setText(R.string.vt_biblio);
		}else{
			breadcrumb.setText(seccionActual.getSeccion());
		}
		breadcrumb.setSelected(true);
		
		this.actionTitle = (TextView)view.findViewById(R.id.action_title);

		LinearLayout lista = (LinearLayout) view.findViewById(R.id.lista);
		webView = (WebViewSeccion) view.findViewById(R.id.webViewSeccion);
		
		initActionBar(view, callbackNavegadorArbolSecciones.getResIdTituloActionBar());

		BDAbreviaturasAdapter mDbAbreviaturasHelper = new BDAbreviaturasAdapter(getActivity(), getContextoDB());
		// The abbreviations button shows only when the global flag is on and the database has
		// abbreviations.
		boolean hayAbreviaturas = mDbAbreviaturasHelper.hasAbreviaturas();

		if(Constantes.isMuestraAbreviaturas() && hayAbreviaturas){
			actionAbbr.setVisibility(View.VISIBLE);
		}else{
			actionAbbr.setVisibility(View.INVISIBLE);
		}

		// Subsections take priority. A section that has them is shown as an expandable list, and
		// the main WebView is hidden.
		if(seccionActual != null && seccionActual.getSubsecciones() != null && !seccionActual.getSubsecciones().isEmpty()){

			webView.setVisibility(View.GONE);

			for(final Seccion seccion : seccionActual.getSubsecciones()){

				//Create the item as an inflated layout
				final RelativeLayout item = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_desplegable, null);
				TextView listItemText = (TextView) item.findViewById(android.R.id.text1);
				ImageView listItemImage = (ImageView)item.findViewById(R.id.icon);
				WebViewSeccionDesplegable wvd = (WebViewSeccionDesplegable)item.findViewById(R.id.webViewDesplegable);
				LinearLayout containerWVsd = (LinearLayout)item.findViewById(R.id.webViewContainer);
				// Zoom is set per subsection from that subsection's own flag.
				wvd.setZoomable(seccion.isZoomable());

				/*Icono según si la sección tiene contenido propio*/
				if(seccion.getContenido_html() != null){
					// The final-section icon marks subsections that carry their own HTML; the
					// others get the plain section icon.
					listItemImage.setImageResource(findResourceIdParaContextoDB(R.attr.vt_icono_seccion_final, R.drawable.menta_ic_seccion_final));
				}else{
					listItemImage.setImageResource(findResourceIdParaContextoDB(R.attr.vt_icono_seccion, R.drawable.menta_ic_seccion));
				}
				
				if(seccion.isTarget_blank()){
					// Rows marked target_blank get no inline content; clicking them opens the
					// section through showSeccion.
					containerWVsd.setVisibility(View.GONE);

				}else{
					// The WebView client gets both the fragment and the activity callback.
					WebViewClientSemiSeccion webClientSeccion = new WebViewClientSemiSeccion(getContextoDB());
					webClientSeccion.setCallbackFragment(this);
					webClientSeccion.setCallbackActivityTema(callbackNavegadorArbolSecciones);
					wvd.setWebViewClient(webClientSeccion);
				
					StringBuilder html = new StringBuilder();
					// The order is header, then content, then the optional modal script, then the
					// closing tags; the closing tags are appended last so the script sits inside
					// the body.
					html.append(Herramientas.constructCabeceraHtml(getActivity(), getContextoDB(), seccion.isZoomable(), false, true));

					if(seccion.getContenido_html() != null){
						html.append(seccion.getContenido_html());
					}
					// The modal script and the "Android" JavaScript interface are only added when
					// the content uses data-fendalor-modaltarget. The interface name must match the
					// Android.showNativeModal call inside the script.
					if(html.toString().contains("data-fendalor-modaltarget")){
						html.append("<script>function showNativeModal(html){Android.showNativeModal(html);}$(document).ready(function(ev){$('[data-fendalor-modaltarget]').off('click').on('click',function(ev){ev.preventDefault();var _id=$(this).attr('data-fendalor-modaltarget');var content=$('#'+_id).html();showNativeModal(content);});});</script>");
						wvd.addJavascriptInterface(new FragmentBase.WebAppInterface(getActivity()), "Android");
					}
					html.append("</body></html>");
					// Images are inlined as Base64 before loading, and the base URL points at the
					// HTML asset folder so that relative paths resolve there.
					String sHtml = Herramientas.reemplazarImagenesPorBase64(html.toString(), getActivity(), getContextoDB());
					wvd.loadDataWithBaseURL("file:///android_asset/visortemas/html/", sHtml, "text/html", "UTF-8", null);
					
					// A row starts collapsed unless its id is already in idsDesplegados or it is
					// named "Tratamiento empírico". That named row always starts open and is
					// recorded as expanded, so the first click on it collapses it.
					if(!idsDesplegados.contains(seccion.getId_seccion()) && !seccion.getSeccion().equals("Tratamiento empírico")){
						containerWVsd.setVisibility(View.GONE);
					}else{
						containerWVsd.setVisibility(View.VISIBLE);
						idsDesplegados.add(seccion.getId_seccion());
					}
				}
				/*Add the text and image*/
				listItemText.setText(seccion.getSeccion());
				/*Add item to the list*/
				lista.addView(item);
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listener captures this row and its section, so each row toggles only
						// itself.
						itemClicked(item, seccion);
					}
				});

			}
			
			lista.setVisibility(View.VISIBLE);
		}else{
			if(seccionActual != null){
				// A section without subsections loads its own HTML into the main WebView, the same
				// way as a list row.
				webView.setVisibility(View.VISIBLE);
				lista.setVisibility(View.GONE);
				WebViewClientSemiSeccion webClientSeccion = new WebViewClientSemiSeccion(getContextoDB());
				webClientSeccion.setCallbackFragment(this);
				webClientSeccion.setCallbackActivityTema(callbackNavegadorArbolSecciones);
				webView.setWebViewClient(webClientSeccion);
				webView.setZoomable(seccionActual.isZoomable());

				StringBuilder html = new StringBuilder();
				html.append(Herramientas.constructCabeceraHtml(getActivity(), getContextoDB(), seccionActual.isZoomable(), false, true));

				if(seccionActual.getContenido_html() != null){
					html.append(seccionActual.getContenido_html());
				}
				if(html.toString().contains("data-fendalor-modaltarget")){
					// When the content uses native modals, the abbreviations button is hidden.
					if(actionAbbr != null) actionAbbr.setVisibility(View.GONE);
					html.append("<script>function showNativeModal(html){Android.showNativeModal(html);}$(document).ready(function(ev){$('[data-fendalor-modaltarget]').off('click').on('click',function(ev){ev.preventDefault();var _id=$(this).attr('data-fendalor-modaltarget');var content=$('#'+_id).html();showNativeModal(content);});});</script>");
					webView.addJavascriptInterface(new FragmentBase.WebAppInterface(getActivity()), "Android");
				}
				html.append("</body></html>");
				String sHtml = Herramientas.reemplazarImagenesPorBase64(html.toString(), getActivity(), getContextoDB());
				webView.loadDataWithBaseURL("file:///android_asset/visortemas/html/", sHtml, "text/html", "UTF-8", null);
			}else{
				webView.setVisibility(View.VISIBLE);
				lista.setVisibility(View.GONE);

				// For the full topic, zoom is always on, and the page HTML is built by the
				// background task below instead of being set here.
				WebViewClientSemiTemaCompleto webClientCompleto = new WebViewClientSemiTemaCompleto(getContextoDB());
				webClientCompleto.setCallbackFragment(this);
				webClientCompleto.setCallbackActivityTema(callbackNavegadorArbolSecciones);
				webView.setWebViewClient(webClientCompleto);
				webView.setZoomable(true);

				Long mId_contenido = getArguments().getLong("vt_contenidoId");

				// The task loads the WebView from onPostExecute, so until then the WebView shows
				// nothing.
				new ConstructorTemaCompleto(getActivity(), mId_contenido).execute();

			}
		}

		Bundle args = getArguments();
		long idContenido = args.getLong("vt_contenidoId", -1);
		if(idContenido > 0){
			callbackNavegadorArbolSecciones.ponerNombreTemaActionBar(idContenido, actionTitle);
		}else{
			callbackNavegadorArbolSecciones.ponerNombreTemaActionBar(idContenido, actionTitle);
		}

		// Applies the custom font to the whole inflated view tree, including the rows added above.
		FontManager.setTipoFuente(view, FontManager.FuentesPersonalizadas.FUENTE_AVANT_GARDE);
		return view;
	}
		
	private void itemClicked(View view, Seccion seccion){
		// A click on a target_blank row navigates away; any other row toggles the inline WebView
		// of the clicked row.
		final long idSeccion = seccion.getId_seccion();
		if(seccion.isTarget_blank()){
			callbackNavegadorArbolSecciones.showSeccion(idSeccion);
		}else{

			LinearLayout itemPadre = (LinearLayout)view.findViewById(R.id.webViewContainer);
			ImageView icon = (ImageView)view.findViewById(R.id.chevron);

			// Collapsing removes the id and sets the right arrow. Expanding adds the id, sets the
			// down arrow and sends a trace.
			if(idsDesplegados.contains(idSeccion)){
				idsDesplegados.remove(idSeccion);
				itemPadre.setVisibility(View.GONE);
				icon.setImageResource(findResourceIdParaContextoDB(R.attr.vt_icono_arrow_right, R.drawable.menta_ic_arrow_right));
			}else{
				idsDesplegados.add(idSeccion);
				itemPadre.setVisibility(View.VISIBLE);
				icon.setImageResource(findResourceIdParaContextoDB(R.attr.vt_icono_arrow_down, R.drawable.menta_ic_arrow_down));

				Bundle args = getArguments();
				final long idPatologia = args.getLong("vt_contenidoId", -1L);
				// The trace uses the name as shown in the row's text view.
				final String nombreEpigrafe = ((TextView) view.findViewById(android.R.id.text1)).getText().toString();
				final JSONObject param = new JSONObject();
				// A trace is sent only when the arguments hold a topic id.
				if(idPatologia>-1) {
					new Thread() {
						public void run() {

							BDSeccionesAdapter bdSeccionesHelper = new BDSeccionesAdapter(getActivity(), getContextoDB());
							bdSeccionesHelper.open();
							// Depth is counted from the shown section's parents, not from the
							// clicked subsection. Example: if the shown section is a root, nivel
							// is 1 and the clicked id goes out as id_epigrafe.
							Long idParent = seccionActual.getParent();
							int nivel = 1;
							while (idParent != null && nivel < 15) {
								nivel++;
								Seccion parent = bdSeccionesHelper.retrieveSeccion(idParent);
								idParent = parent.getParent();
							}
							bdSeccionesHelper.close();
							try {
								param.put("id_patologia", idPatologia);
								if (nivel<2) {
									param.put("id_epigrafe", idSeccion);
								} else {
									param.put("id_subepigrafe", idSeccion);
								}
							} catch (JSONException e) {
							}
							sendTrazaScreen("/Patolog\u00eda/Ep\u00edgrafe/" + nivel + "/" + nombreEpigrafe + "/Desplegado", param);
						}
					}.run();
				}
			}
			// Asks for a new layout so the row is measured again after its visibility changed.
			view.requestLayout();

		}
	}

	/* ***************************************************************************************
	 * *************************							*************************
	 * *************************	    Callbacks    	*************************
	 * *************************							*************************
	 * ***************************************************************************************/
	
	public boolean canGoBack(){
		// Back navigation is handled here only when the main WebView is visible and has history;
		// otherwise the caller decides what back does.
		return (webView != null) && (webView.getVisibility() == View.VISIBLE) && webView.canGoBack();
	}
	
	public void goBack(){
		if((webView != null) && (webView.getVisibility() == View.VISIBLE)){
			webView.goBack();
		}
	}

	/**
	 * Builds the full-topic HTML body off the UI thread and loads it into the main WebView once it
	 * is done.
	 */
	private class ConstructorTemaCompleto extends AsyncTask<Void, Void, String> {

		private final Context context;
		private final long mId_contenido;

		public ConstructorTemaCompleto(Context context, long mId_contenido) {
			this.context = context;
			this.mId_contenido = mId_contenido;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... args) {

			BDContenidosAdapter mDbContenidosHelper = new BDContenidosAdapter(context, getContextoDB());
			mDbContenidosHelper.open();
			// The content row is fetched for the content type the activity is currently showing.
			Contenido contenido = mDbContenidosHelper.fetchContenido(mId_contenido, callbackNavegadorArbolSecciones.getTipoContenidoShowing());
			mDbContenidosHelper.close();

			BDBibliografiaAdapter mDbBibliografiaHelper = new BDBibliografiaAdapter(context, getContextoDB());
			mDbBibliografiaHelper.open();
			SeccionBibliografia mBiblio = new SeccionBibliografia(mId_contenido, mDbBibliografiaHelper.retrieveItems(mId_contenido));
			mDbBibliografiaHelper.close();

			List<Seccion> mSecciones = new ArrayList<Seccion>();

			BDSeccionesAdapter mDbHelper = new BDSeccionesAdapter(context, getContextoDB());
			mDbHelper.open();
			Cursor cursor = mDbHelper.retrieveSeccionesDelTema(mId_contenido);
			// The cursor is closed in both branches, including when it has no rows.
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				while(cursor.isAfterLast() == false){
					// Each row is wrapped as a SeccionDBParaTema and keeps the order in which the
					// cursor returns the rows.
					mSecciones.add(new SeccionDBParaTema(cursor));
					cursor.moveToNext();
				}
				cursor.close();
			}else if(cursor!=null){
				cursor.close();
			}
			mDbHelper.close();

			// The bibliography is appended after all sections, so it is the last entry handed to
			// Tema.
			mSecciones.add(mBiblio);
			Tema tema = new Tema(mBiblio, contenido, mSecciones, context);

			return tema.getHtmlBody();

		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread. It wraps the body in the shared header, the modal script and
			// the closing tags.
			super.onPostExecute(result);

			StringBuilder contenidoBody = new StringBuilder();
			contenidoBody.append(Herramientas.constructCabeceraHtml(getActivity(), getContextoDB(), true, false, true));
			contenidoBody.append(result);

			if(actionAbbr != null) actionAbbr.setVisibility(View.GONE);
			contenidoBody.append("<script>function showNativeModal(html){Android.showNativeModal(html);}$(document).ready(function(ev){$('[data-fendalor-modaltarget]').off('click').on('click',function(ev){ev.preventDefault();var _id=$(this).attr('data-fendalor-modaltarget');var content=$('#'+_id).html();showNativeModal(content);});});</script></body></html>");
			// Unlike the other two display modes, this one always adds the modal script and the
			// "Android" interface, whether or not the body uses modal targets.
			webView.addJavascriptInterface(new FragmentBase.WebAppInterface(getActivity()), "Android");

			String sHtml = Herramientas.reemplazarImagenesPorBase64(contenidoBody.toString(), getActivity(), getContextoDB());
			webView.loadDataWithBaseURL("file:///android_asset/visortemas/html/", sHtml, "text/html", "UTF-8", null);
		}
	}
}

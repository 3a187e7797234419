/*
 * Builds the index screen for one content item: a list of expandable sections, each holding its
 * own WebView, plus a carousel of the item's images. onCreateView inflates the layout and starts
 * two AsyncTasks. One loads the sections and the title from the databases. The other loads the
 * carousel bitmaps. Both attach views when they finish. Section clicks either expand the section
 * in place or hand navigation to the host activity through the NavegadorArbolSecciones callback,
 * which onAttach requires. A carousel click resolves the image's media id to a content id before
 * opening it in a modal.
 */
package com.taldedor.android.stwidoctus.visortemas.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldedor.android.stwidoctus.idoctussemi.Trazas;
import com.taldedor.android.stwidoctus.visortemas.R;

import com.taldedor.android.stwidoctus.visortemas.activities.NavegadorArbolSecciones;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDBibliografiaAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDContenidosAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDMediaAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDSeccionesAdapter;
import com.taldedor.android.stwidoctus.visortemas.entidades.Imagen;
import com.taldedor.android.stwidoctus.visortemas.entidades.Seccion;
import com.taldedor.android.stwidoctus.visortemas.entidades.SeccionBibliografia;
import com.taldedor.android.stwidoctus.visortemas.entidades.SeccionTemaCompleto;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.tools.FontManager;
import com.taldedor.android.stwidoctus.visortemas.tools.Herramientas;
import com.taldedor.android.stwidoctus.visortemas.tools.WebViewClientSemiSeccion;
import com.taldedor.android.stwidoctus.visortemas.views.WebViewSeccionDesplegable;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentIndiceTema extends FragmentBase {
	@SuppressWarnings("unused")
	private final static boolean D = false;

	private static final String TAG = "FragmentIndicePatologia";

	private ArrayList<Seccion> seccionesPrimarias;
	/**
	 * Ids of the sections currently expanded in place. The set lives on the fragment, not on the
	 * views, so onPostExecute can restore each section's open or closed state when the list is
	 * rebuilt.
	 */
	private Set<Long> idsDesplegados;

	/**
	 * Handler created with the fragment, so delayed runnables run on the looper of the thread that
	 * constructed it. The carousel task uses it to measure widths after its views are added.
	 */
	private final Handler handlerScrollViews = new Handler();

	/**
	 * Filled in the background by ConstructorSeccionesPrimarias. It may still be null when
	 * onCreateView first sets the breadcrumb, so onPostExecute sets the breadcrumb again.
	 */
	private String tituloTema;
	private NavegadorArbolSecciones callbackNavegadorArbolSecciones;

	private TextView breadcrumb;

	/**
	 * The content id goes under "vt_contenidoId", which every other method reads back. The content
	 * type goes under "vt_tipoContenidoId".
	 */
	public static FragmentIndiceTema newInstance(int tipo_contenido, Long contentId) {
		FragmentIndiceTema fragment = new FragmentIndiceTema();
		Bundle args = new Bundle();
		args.putInt("vt_tipoContenidoId", tipo_contenido);
		args.putLong("vt_contenidoId", contentId);
		fragment.setArguments(args);
		return fragment;
	}

	public FragmentIndiceTema() {
		seccionesPrimarias = new ArrayList<Seccion>();
		idsDesplegados = new HashSet<Long>();
	}

	/**
	 * Looks up the content title and sends a "Creada" event trace, only when an id was supplied
	 * (the default -1 skips it) and Trazas returns a non-empty value for this class's simple name.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		long contenidoId = getArguments().getLong("vt_contenidoId", -1);
		JSONObject trazaParams = new JSONObject();
		if (contenidoId > -1) {
			BDContenidosAdapter bdc = new BDContenidosAdapter(getActivity(), getContextoDB());
			bdc.open();
			String nombre_patologia = bdc.findTitulo(contenidoId);
			bdc.close();

			// obtencion de parametros de traza
			try {
				trazaParams.put("id_patologia", contenidoId);
				trazaParams.put("nombre_patologia", nombre_patologia);
			} catch (JSONException e) {
				// do nothing
			}

			if (!Trazas.getTrazaFromClassName(getClass().getSimpleName()).equals("")) {
				sendTrazaEvent("/Patolog\u00eda/Indice/" + nombre_patologia + "/Creada", trazaParams);
			}
		}
	}

	/**
	 * Repeats the title lookup from onCreate but sends a screen trace ending in "Mostrada", so it
	 * fires again each time the fragment comes back to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();

		long contenidoId = getArguments().getLong("vt_contenidoId", -1);
		JSONObject trazaParams = new JSONObject();
		if (contenidoId > -1) {
			BDContenidosAdapter bdc = new BDContenidosAdapter(getActivity(), getContextoDB());
			bdc.open();
			String nombre_patologia = bdc.findTitulo(contenidoId);
			bdc.close();

			// obtencion de parametros de traza
			try {
				trazaParams.put("id_patologia", contenidoId);
				trazaParams.put("nombre_patologia", nombre_patologia);
			} catch (JSONException e) {
				// do nothing
			}

			if (!Trazas.getTrazaFromClassName(getClass().getSimpleName()).equals("")) {
				sendTrazaScreen("/Patolog\u00eda/Indice/"
						+ nombre_patologia + "/Mostrada", trazaParams);
			}
		}
	}

	/**
	 * Unlike onCreate and onResume, this puts the title under the single key "Tema". It returns an
	 * empty object when there is no id.
	 */
	@Override
	protected JSONObject findTrazasParams() {
		JSONObject trazaParams = new JSONObject();

		try {
			long contenidoId = getArguments().getLong("vt_contenidoId", -1);
			if (contenidoId > -1) {
				BDContenidosAdapter bdc = new BDContenidosAdapter(getActivity(), getContextoDB());
				bdc.open();
				String nombre_patologia = bdc.findTitulo(contenidoId);
				bdc.close();

				trazaParams.put("Tema", nombre_patologia);
			}
		} catch (JSONException e) {
			// do nothing
		}

		return trazaParams;
	}

	/**
	 * The host activity must implement NavegadorArbolSecciones. The cast failure is logged and
	 * then rethrown, so attaching to any other activity fails immediately.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Verificar que el activity implementa la interface requerida
		try {
			callbackNavegadorArbolSecciones = (NavegadorArbolSecciones) activity;
		} catch (ClassCastException e) {
			SentryLogcatAdapter.w(TAG, "El fragment actual se ha adjuntado a un Activity que no implementa la interface NavegadorArbolSecciones");
			throw e;
		}
	}

	@SuppressWarnings("unused")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Clears whatever the container already holds before this fragment's view is inflated into
		// it.
		if (container != null) {
			container.removeAllViews();
		}

		View rootView = inflater.inflate(R.layout.fragment_home_tema, container, false);

		// breadcrumb
		breadcrumb = (TextView) rootView.findViewById(R.id.breadcrumb);
		breadcrumb.setText(tituloTema);
		breadcrumb.setSelected(true);

		LinearLayout listaTemas = (LinearLayout) rootView.findViewById(R.id.lista);

		int mIdTituloActionBar = -1;
		// A title resource from the database context takes priority. The host activity supplies
		// one only when the context has none.
		if (getContextoDB().getIdTituloActionBarTema() == null) {
			mIdTituloActionBar = callbackNavegadorArbolSecciones.getResIdTituloActionBar();
		} else {
			mIdTituloActionBar = getContextoDB().getIdTituloActionBarTema();
		}
		initActionBar(rootView, mIdTituloActionBar);

		carousel = (HorizontalScrollView) rootView.findViewById(R.id.carousel);
		bloqueCarruselImagenes = (RelativeLayout) rootView.findViewById(R.id.container_carousel);
		btn_carousel_left = (ImageButton) rootView.findViewById(R.id.btn_carousel_left);
		btn_carousel_right = (ImageButton) rootView.findViewById(R.id.btn_carousel_right);
		btn_carousel_left.setOnClickListener(listenerDesplazarCarousel);
		btn_carousel_right.setOnClickListener(listenerDesplazarCarousel);
		// The carousel block stays hidden until ConstructorCarruselTema finds at least one image.
		bloqueCarruselImagenes.setVisibility(View.GONE);

		FontManager.setTipoFuente(rootView, FontManager.FuentesPersonalizadas.FUENTE_AVANT_GARDE);

		// Here the id is read with no default, so a missing argument yields 0 rather than -1.
		long contentId = getArguments().getLong("vt_contenidoId");

		// mostrar/ocultar icono autores segun disponibilidad
		BDSeccionesAdapter myDbHelper = new BDSeccionesAdapter(getActivity(),
				getContextoDB());
		// Shows the authors action only when the content has authors. actionAutores is not
		// assigned in this class.
		if (myDbHelper.hasAutoresEnContenido(contentId)) {
			actionAutores.setVisibility(View.VISIBLE);
		} else {
			actionAutores.setVisibility(View.GONE);
		}

		// secciones
		new ConstructorSeccionesPrimarias(getActivity(), contentId, listaTemas).execute();
		
		// constructor de carrusel de imagenes
		new ConstructorCarruselTema(getActivity(), contentId).execute();

		return rootView;
	}

	/**
	 * Sections marked target_blank open in the host activity. All other sections toggle their
	 * embedded WebView and chevron. The toggle uses idsDesplegados as the source of truth, so a
	 * second click on an open section closes it. A trace is sent only on expanding, never on
	 * collapsing.
	 */
	private void itemClicked(View item, Seccion seccion) {
		long seccionId = seccion.getId_seccion();

		if (seccion.isTarget_blank()) {
			callbackNavegadorArbolSecciones.showSeccion(seccionId);
		} else {
			LinearLayout webViewContainer = (LinearLayout) item.findViewById(R.id.webViewContainer);
			ImageView imgChevron = (ImageView) item.findViewById(R.id.chevron);
			if (idsDesplegados.contains(seccionId)) {
				// replegar
				idsDesplegados.remove(seccionId);
				webViewContainer.setVisibility(View.GONE);
				imgChevron.setImageResource(findResourceIdParaContextoDB(R.attr.vt_icono_arrow_right,
						R.drawable.menta_ic_arrow_right));
			} else {
				// desplegar
				idsDesplegados.add(seccionId);
				webViewContainer.setVisibility(View.VISIBLE);
				imgChevron.setImageResource(findResourceIdParaContextoDB(R.attr.vt_icono_arrow_down,
						R.drawable.menta_ic_arrow_down));

				// traza
				long contenidoId = getArguments().getLong("vt_contenidoId", -1);
				TextView titulo = (TextView) item.findViewById(android.R.id.text1);
				JSONObject trazaParams = new JSONObject();
				if (contenidoId > -1) {
					try {
						trazaParams.put("id_patologia", contenidoId);
						trazaParams.put("id_epigrafe", seccionId);
					} catch (JSONException e) {
						// do nothing
					}

					if (!Trazas.getTrazaFromClassName(getClass().getSimpleName()).equals("")) {
						sendTrazaScreen("/Patolog\u00eda/"
								+ "Ep\u00edgrafe" + "/1/" + titulo.getText()
								+ "/Desplegado", trazaParams);
					}
				}
			}

			// Requests a new layout so the list item resizes once its WebView container has been
			// shown or hidden.
			item.requestLayout();
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// tareas asincronas
	// ////////////////////////////////////////////////////////////////////////
	private class ConstructorSeccionesPrimarias extends AsyncTask<Void, Void, Long> {
		/**
		 * Loads the section list in the background, then inflates one expandable row per section
		 * on the UI thread. A bibliography entry and a full-topic entry are appended after the
		 * database sections.
		 */
		private final Context context;
		private final long contenidoId;
		private final LinearLayout lista;
		private Boolean seccionUnica = false;

		public ConstructorSeccionesPrimarias(Context context, long contenidoId, LinearLayout lista) {
			this.context = context;
			this.contenidoId = contenidoId;
			this.lista = lista;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(Void... params) {
			// indice || secciones
			BDSeccionesAdapter myDbHelper = new BDSeccionesAdapter(context, getContextoDB());
			myDbHelper.open();
			// Replaces the shared list rather than adding to it, so each run starts from the
			// database result alone.
			seccionesPrimarias = myDbHelper.findIndiceDelContenido(contenidoId);
			myDbHelper.close();

			// epigrafe bibliografia
			BDBibliografiaAdapter bdb = new BDBibliografiaAdapter(context,
					getContextoDB());
			bdb.open();
			boolean hasBibliografia = bdb.hasItemsBibliografia(contenidoId);
			bdb.close();

			if (hasBibliografia) {
				Seccion seccion = new SeccionBibliografia(contenidoId, null);
				seccionesPrimarias.add(seccion);
			}
			
			// The count is taken before the full-topic entry is appended, so that entry is never
			// counted. For example, one index section and no bibliography gives size 1 here, and
			// seccionUnica becomes true. Two index sections, or one plus a bibliography, gives 2,
			// and it stays false.
			if(seccionesPrimarias.size()==1){
				seccionUnica = true;
			}

			// epigrafe tema completo
			Seccion sectionFull = new SeccionTemaCompleto(contenidoId);
			seccionesPrimarias.add(sectionFull);


			BDContenidosAdapter bdc = new BDContenidosAdapter(context,
					getContextoDB());
			bdc.open();
			tituloTema = bdc.findTitulo(contenidoId);
			bdc.close();

			// The result is unused. All output goes through seccionesPrimarias, tituloTema and
			// seccionUnica.
			return null;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);

			try {
				for (final Seccion seccion : seccionesPrimarias) {
					final RelativeLayout item = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
							R.layout.list_item_desplegable, null);
					TextView titulo = (TextView) item.findViewById(android.R.id.text1);
					ImageView icon = (ImageView) item.findViewById(R.id.icon);
					WebViewSeccionDesplegable webView = (WebViewSeccionDesplegable) item.findViewById(R.id.webViewDesplegable);
					LinearLayout webViewContainer = (LinearLayout) item.findViewById(R.id.webViewContainer);

					// definicion de webView
					webView.setZoomable(seccion.isZoomable());
					// Sections with their own HTML get the final-section icon. Sections without
					// HTML get the plain section icon.
					if (seccion.getContenido_html() != null) {
						icon.setImageResource(findResourceIdParaContextoDB(R.attr.vt_icono_seccion_final, 
								R.drawable.menta_ic_seccion_final));
					} else {
						icon.setImageResource(findResourceIdParaContextoDB(R.attr.vt_icono_seccion,
								R.drawable.menta_ic_seccion));
					}
					if (seccion.isTarget_blank()) {
						webViewContainer.setVisibility(View.GONE);
					} else {
						WebViewClientSemiSeccion wvcs = new WebViewClientSemiSeccion(getContextoDB());
						wvcs.setCallbackFragment(FragmentIndiceTema.this);
						wvcs.setCallbackActivityTema(callbackNavegadorArbolSecciones);
						webView.setWebViewClient(wvcs);
						
						StringBuilder sb = new StringBuilder();
						
						sb.append(Herramientas.constructCabeceraHtml(getActivity(), getContextoDB(), 
								seccion.isZoomable(), false, true));
						// Sections without HTML still get the header and closing tags, so their
						// WebView loads a page with an empty body.
						if (seccion.getContenido_html() != null) {
							sb.append(seccion.getContenido_html());
						}
						String html = sb.toString();
						
						// los enlaces a ventanas modales se resuelven con javascript que llama al codigo nativo
						if(html.contains("data-fendalor-modaltarget")){
							sb.append("<script>");
							sb.append("function showNativeModal(html){Android.showNativeModal(html);}");
							sb.append("$(document).ready(function(ev){$('[data-fendalor-modaltarget]').off('click').on('click',function(ev){ev.preventDefault();var _id=$(this).attr('data-fendalor-modaltarget');var content=$('#'+_id).html();showNativeModal(content);});});");
							sb.append("</script>");
							webView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
						}
						
						// construir html del webview
						sb.append("</body></html>");
						String data = sb.toString();
						// Inline image references are rewritten to base64 before loading. The
						// asset base URL lets any remaining relative paths resolve against the
						// bundled html folder.
						data = Herramientas.reemplazarImagenesPorBase64(data, getActivity(), getContextoDB());

						webView.loadDataWithBaseURL("file:///android_asset/visortemas/html/",
								data, "text/html", "UTF-8", null);

						// visibilidad de webviews segun estado desplegado
						if (idsDesplegados.contains(seccion.getId_seccion())) {
							webViewContainer.setVisibility(View.VISIBLE);
						} else {
							webViewContainer.setVisibility(View.GONE);
						}
					}

					// seteo propiedades
					if (seccion instanceof SeccionBibliografia) {
						titulo.setText(R.string.vt_biblio);
					} else if (seccion instanceof SeccionTemaCompleto) {
						titulo.setText(R.string.vt_tema_completo);
					} else {
						titulo.setText(seccion.getSeccion());
					}
					lista.addView(item);

					// listeners
					item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passes the row's own layout into itemClicked, so the toggle finds
							// that row's WebView container and chevron.
							itemClicked(item, seccion);
						}
					});

				}
			
				// tituloTema was set in doInBackground, which fills in a breadcrumb that may have
				// been blank when the view was created.
				breadcrumb.setText(tituloTema);
				breadcrumb.setSelected(true);
	
				FontManager.setTipoFuente(lista, FontManager.FuentesPersonalizadas.FUENTE_AVANT_GARDE);
				
				// con una sola seccion se muestra directamente
				if(seccionUnica){
					Seccion seccion = seccionesPrimarias.get(0);
					callbackNavegadorArbolSecciones.showSeccion(seccion.getId_seccion(), false);
				} 
			} catch (Exception e) {
				// do nothing
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	private class ConstructorImagenDeCarouselToClick extends AsyncTask<Void, Void, Long> {
		/**
		 * Turns a carousel image's media id into the id of the content that shows it, on a
		 * background thread. It then opens that content as an image modal. Nothing opens when the
		 * lookup returns null.
		 */
		private final Context context;
		private final long mediaId;

		public ConstructorImagenDeCarouselToClick(Context context, long mediaId) {
			super();
			this.context = context;
			this.mediaId = mediaId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(Void... params) {
			BDSeccionesAdapter myDbHelper = new BDSeccionesAdapter(context,
					getContextoDB());
			myDbHelper.open();
			Long contentId = myDbHelper.findContenidoImagenDeMedia(mediaId);
			myDbHelper.close();

			return contentId;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);

			if (result != null) {
				openModalMiddle(TIPO_CONTENIDO.IMAGEN, result);
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	private class ConstructorCarruselTema extends AsyncTask<Void, Void, Void> {
		/**
		 * Loads the topic's images in the background and fills the carousel. The constructor reads
		 * carousel, so it must run after onCreateView has assigned that field.
		 */
		private final Context context;
		private final long contentId;

		private final List<Imagen> imagenes = new ArrayList<Imagen>();

		private final LinearLayout contenedor;

		public ConstructorCarruselTema(Context context, long contentId) {
			this.context = context;
			this.contentId = contentId;
			this.contenedor = (LinearLayout) carousel.findViewById(R.id.carousel_inner);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Clears images from any earlier run. It also hides the scroll arrows, which are shown
			// again only if the loaded images overflow.
			contenedor.removeAllViews();
			btn_carousel_left.setVisibility(View.GONE);
			btn_carousel_right.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			BDMediaAdapter bdm = new BDMediaAdapter(context, getContextoDB());
			bdm.open();
			List<Imagen> listaImagenes = bdm.fetchImagenesDeTema(contentId);
			bdm.close();

			// Copies the database list into this task's own list, then clears the original.
			imagenes.addAll(listaImagenes);
			listaImagenes.clear();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (imagenes != null && !imagenes.isEmpty()) {
					bloqueCarruselImagenes.setVisibility(View.VISIBLE);

					for (Imagen imagen : imagenes) {
						ImageView iv = (ImageView) LayoutInflater.from(context)
								.inflate(R.layout.imagen_carousel, carousel, false);
						iv.setImageDrawable(new BitmapDrawable(getActivity().getResources(),
								imagen.getBitmap()));
						// Each image view carries its media id as a Long tag. The click listener
						// checks for this tag before it looks anything up.
						iv.setTag(new Long(imagen.getId_media()));

						iv.setOnClickListener(listenerClickFotoCarousel);

						contenedor.addView(iv);
					}

					// Waits 300 ms so the widths are read after the new views have had time to lay
					// out. The arrows appear only when the content is wider than the carousel. For
					// example, with an outer width of 720, an inner width of 900 and padding of 16
					// on each side, 720 < 932, so both arrows are shown.
					handlerScrollViews.postDelayed(new Runnable() {
						@Override
						public void run() {
							int innerWidth = contenedor.getWidth();
							int outerWidth = carousel.getWidth();

							if (outerWidth < innerWidth + carousel.getPaddingLeft()
									+ carousel.getPaddingRight()) {
								btn_carousel_left.setVisibility(View.VISIBLE);
								btn_carousel_right.setVisibility(View.VISIBLE);
							}
						}
					}, 300);
				}
			} catch (Exception e) {
				// do nothing
			}
		}
	}

	// /////////////////////////////////////////////////////
	// CARRUSEL IMAGENES
	private HorizontalScrollView carousel;
	/**
	 * Carousel views assigned in onCreateView. The async tasks and listeners below share them.
	 */
	private RelativeLayout bloqueCarruselImagenes;
	private ImageButton btn_carousel_left;
	private ImageButton btn_carousel_right;

	// listener de clicks en las fotografias del carousel
	View.OnClickListener listenerClickFotoCarousel = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ignores views without a Long tag. For image views the tag is the media id set by
			// ConstructorCarruselTema.
			if (v.getTag() != null && v.getTag() instanceof Long) {
				Long mediaId = (Long) v.getTag();
				ConstructorImagenDeCarouselToClick constructor = new ConstructorImagenDeCarouselToClick(getActivity(), mediaId);
				constructor.execute();
			}
		}
	};
	
	// listener de clicks para botones de desplazamiento del carousel
	View.OnClickListener listenerDesplazarCarousel = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each arrow button moves the carousel's focus one step in its direction. Any other
			// view passed in does nothing.
			if (v.equals(btn_carousel_left)) {
				carousel.arrowScroll(View.FOCUS_LEFT);
			} else if (v.equals(btn_carousel_right)) {
				carousel.arrowScroll(View.FOCUS_RIGHT);
			}
		}
	};

}

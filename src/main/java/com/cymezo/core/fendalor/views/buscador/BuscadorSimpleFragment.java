/*
 * Search screen that queries local content as the user types and otherwise shows the user's search
 * history. The "buscar" argument picks the tiposBusqueda array. That array filters both the
 * BuscadorDataSource query and the history lookup. A tap stores the picked item in the history
 * table, opens a screen chosen by its tipoVinculante and sends a tracking event. searchedView
 * records which list the ListView is showing, so a tapped position is read from the right list.
 * onResume must reload the history first, because storeSearchLocal relies on the ordenMax and
 * indexOlder values computed from it.
 */
package com.cymezo.core.fendalor.views.buscador;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.DelayedTextWatcher;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.buscador.BuscadorDataSource;
import com.cymezo.core.fendalor.model.db.buscador.HistoricoBuscadorDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.buscador.adapter.SearchGeneralAdapter;
import com.cymezo.core.fendalor.views.docalerts.DocalertDetailFragment;
import com.cymezo.core.fendalor.views.indice.PaMedListFragmentLegacy;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both onCreate and onCreateView call getArguments() without a null check, so the fragment must be
 * created with an arguments Bundle. "screen" is the tracking prefix and "buscar" is the search
 * mode.
 */
public class BuscadorSimpleFragment extends FendalorFragment {

	protected static final String TAG = "BuscadorSimpleFragment";
	/**
	 * Once searchListStored holds this many entries, a newly picked item overwrites the row of the
	 * entry at indexOlder instead of adding a row.
	 */
	private static final int MAX_RESULTS_STORED = 10;
	private ListView listSearch;
	private SearchGeneralAdapter searchAdapter;

	/**
	 * Values of the "buscar" argument. onCreateView maps each one to a type array below, and
	 * TYPE_SEARCH_ALL or any unlisted value falls back to AllTypes. TYPE_SEARCH_KCVIH (11) is also
	 * compared against tipoVinculante in the click handler.
	 */
	public static final int TYPE_SEARCH_ALL = 0;
	public static final int TYPE_SEARCH_MED_PAS = 1;
	public static final int TYPE_SEARCH_DOCALERTS = 2;
	public static final int TYPE_SEARCH_NOTICIAS = 3;
	public static final int TYPE_SEARCH_PATOLOGIAS = 4;
	public static final int TYPE_SEARCH_HERRAMIENTAS = 5;
	public static final int TYPE_SEARCH_MULTIMEDIA = 6;
	public static final int TYPE_SEARCH_RETOS = 7;
	public static final int TYPE_SEARCH_KCVIH = 11;

	private ArrayList<LocalContenido> searchList = new ArrayList<>();
	private ArrayList<LocalContenido> searchListStored = new ArrayList<>();
	private EditText textoBuscado;
	private TextView textoInfo;
	/**
	 * Highest orden seen in the history. storeSearchLocal increments it before saving, so the
	 * picked item gets the newest order number.
	 */
	private int ordenMax;
	/**
	 * Position in searchListStored of the entry with the lowest orden, set by calculateMaxStorage.
	 */
	private int indexOlder;
	/**
	 * True while the list shows query results and false while it shows stored history.
	 */
	private boolean searchedView;
	/**
	 * Prefix for tracking names. When it is empty, onCreate and onResume send no screen traces,
	 * but the click event is still sent with an empty prefix.
	 */
	private String screen = ""; 
	// Tipos vinculantes incluidos en cada modo de busqueda
	int[] AllTypes = {0, 8, 1, 2, 3, 4, 9, 7};
	int[] AllMedicamentosPatologias = {0, 8, 1, 6};
	int[] AllDocalerts = {9};
	int[] AllRetos = {TYPE_SEARCH_RETOS};
	int[] AllNoticias = {9};
	int[] AllPatologias = {2};
	int[] AllMultimedia = {3};
	int[] AllHerramientas = {4};
	int[] AllKcVih = {TYPE_SEARCH_KCVIH};
	/**
	 * Set once in onCreateView and passed to both the live query and the history lookup.
	 */
	int[] tiposBusqueda;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigns screen and tests it in the same expression.
		if (!(screen = getArguments().getString("screen", "")).isEmpty())
			sendTrazaScreen(screen + "/Buscador/Creada", null);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_simple, container, false);

		setTitleToolbar(getResources().getString(R.string.ID_1100_titulo_controller));

		listSearch = (ListView) view.findViewById(R.id.listSearch);
		listSearch.setClickable(true);
		// On first creation searchAdapter is still null here. onResume installs the real adapter
		// through mostrarBusquedaAlmacenada.
		listSearch.setAdapter(searchAdapter);
		listSearch.setOnScrollListener(scrollListener);
		textoInfo = (TextView) view.findViewById(R.id.texto_info_busqueda);
		textoBuscado = (EditText) view.findViewById(R.id.texto_buscado);
		screen = getArguments().getString("screen", "");
		// A missing "buscar" value defaults to 0, which selects AllTypes.
		int tipoBusqueda = getArguments().getInt("buscar", 0);
		if(tipoBusqueda == TYPE_SEARCH_MED_PAS){
			tiposBusqueda = AllMedicamentosPatologias;
		}else if(tipoBusqueda == TYPE_SEARCH_DOCALERTS){
			tiposBusqueda = AllDocalerts;
		}else if(tipoBusqueda == TYPE_SEARCH_RETOS){
			tiposBusqueda = AllRetos;
		}else if(tipoBusqueda == TYPE_SEARCH_NOTICIAS){
			tiposBusqueda = AllNoticias;
		}else if(tipoBusqueda == TYPE_SEARCH_PATOLOGIAS){
			tiposBusqueda = AllPatologias;
		}else if(tipoBusqueda == TYPE_SEARCH_HERRAMIENTAS){
			tiposBusqueda = AllHerramientas;
		}else if(tipoBusqueda == TYPE_SEARCH_MULTIMEDIA){
			tiposBusqueda = AllMultimedia;
		}else if(tipoBusqueda == TYPE_SEARCH_KCVIH){
			tiposBusqueda = AllKcVih;
		}else{
			tiposBusqueda = AllTypes;
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		establecerAcciones();	
	}

	@Override
	public void onResume() {
		// The query text is reset and the stored list is cleared before reloading. If the history
		// load throws, the list stays empty instead of keeping stale entries.
		textoBuscado.setText("");
		searchListStored.clear();
		cargarDatosBusquedasPrevias();
		mostrarBusquedaAlmacenada();
		super.onResume();
		if (!screen.isEmpty())
			sendTrazaScreen(screen + "/Buscador/Mostrada", null);
	}

	private void establecerAcciones() {


		// The callback receives the edited text. One or more characters runs a query; zero
		// characters returns to the stored history.
		textoBuscado.addTextChangedListener(new DelayedTextWatcher(300) {
			@Override
			public void afterTextChangedDelayed(Editable s) {
				int caracteres = s.toString().length();
				if (caracteres >= 1) {
					mostrarBusqueda(s.toString());
				} else if (caracteres == 0) {
					mostrarBusquedaAlmacenada();
				}
			}

		});

		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hideSoftKeyboard(getActivity());

				// The position is looked up in searchList or searchListStored depending on
				// searchedView. The item is saved to history before navigation for every
				// tipoVinculante.
				LocalContenido localContenido = getLocalContenidoDeVista(position);
				storeSearchLocal(localContenido);

				// Dispatch on tipoVinculante: 0, 1 and 8 open product sheets, 2 a pathology, 3
				// multimedia, 4 a tool, 5 and 6 a navigation-index list, 9 a docalert, 7 a label
				// filter at urlApp, and 11 KcVih. Any other value only stores and traces.
				if (localContenido.getTipoVinculante() == 0) {
					navigation.goFichaPA(callbackNavigation, localContenido.getIdVinculante());

				} else if (localContenido.getTipoVinculante() == 1) {
					navigation.goFichaMed(callbackNavigation, localContenido.getIdVinculante());

				} else if (localContenido.getTipoVinculante() == 2) {
					Bundle args = new Bundle();
					args.putLong("id", localContenido.getIdVinculante());
					args.putString("titulo", localContenido.getDisplayText());
					callbackNavigation.loadAccion("fendalor://patologias/detalle", args);

				} else if (localContenido.getTipoVinculante() == 3) {
					Bundle args = new Bundle();
					args.putInt("id",localContenido.getIdVinculante());
					callbackNavigation.loadAccion("fendalor://multimedia/detalle", args);

				} else if (localContenido.getTipoVinculante() == 4) {


					// Tools open only when the "herramientas" zone access code equals 1. Otherwise
					// an alert asks for the code.
					if (SettingsConstants.getAccesoZonaCodigo(getActivity(),
							"herramientas")==1) {


						int identificador = localContenido.getIdVinculante();
						// Identifier 206 goes to the pediatric dose screen; every other tool id
						// goes to the generic tool activity.
						if (identificador==206) {
							navigation.goPediatricDosis(0);
						} else {
							navigation.goHerramientaActivity(identificador);
						}

					} else {
						Utils.alerta(R.string.ID_4500_necesita_codigo, getActivity());
					}
				} else if (localContenido.getTipoVinculante() == 5) {

					// Reads the index row for the id and copies its tipo, nivel, parent, id and
					// name into the list fragment. The connection is closed after the fragment is
					// loaded.
					IndiceNavegacionDataSource bbdd = new IndiceNavegacionDataSource(getActivity());
					bbdd.open();
					NavigationIndex ni = bbdd.getNavigationIndexById(String.valueOf(localContenido.getIdVinculante()));

					Bundle args = new Bundle();
					args.putString("tipo", ni.getTipo());
					args.putString("nivel", ni.getNivel());
					args.putString("parent", ni.getParent_id());
					args.putString("id", ni.getId());
					args.putString("title", ni.getName());


					PaMedListFragmentLegacy fm = new PaMedListFragmentLegacy();
					fm.setArguments(args);

					callbackNavigation.loadFragment(fm);
					bbdd.close();


				} else if (localContenido.getTipoVinculante() == 6) {
					IndiceNavegacionDataSource bbdd = new IndiceNavegacionDataSource(getActivity());
					bbdd.open();
					NavigationIndex ni = bbdd.getNavigationIndexById(String.valueOf(localContenido.getIdVinculante()));
					// This branch closes the connection before navigating.
					bbdd.close();
					// Navigates only when the row has a tipo; otherwise the tap just stores the
					// item and traces it.
					if (ni.getTipo() != null) {
						Bundle args = new Bundle();
						args.putString("tipo", ni.getTipo());
						args.putString("nivel", ni.getNivel());
						args.putString("parent", ni.getParent_id());
						args.putString("id", ni.getId());
						args.putString("title", ni.getName());


						PaMedListFragmentLegacy fm = new PaMedListFragmentLegacy();
						fm.setArguments(args);

						callbackNavigation.loadFragment(fm);
					}
				} else if (localContenido.getTipoVinculante() == 8) {
					navigation.goFichaCombiPA(callbackNavigation, localContenido.getIdVinculante());

				} else if (localContenido.getTipoVinculante() == 9) {

					Bundle args = new Bundle();
					args.putInt("id", localContenido.getIdVinculante());
					Fragment fm = new DocalertDetailFragment();
					fm.setArguments(args);
					callbackNavigation.loadFragment(fm);

				} else if (localContenido.getTipoVinculante() == 7) {
					Bundle args = new Bundle();
					args.putString("filterType", "ETIQUETA");
					// The int id is stored as a long under filterIds. The destination comes from
					// the item's own urlApp.
					args.putLong("filterIds", localContenido.getIdVinculante());
					args.putString("title", localContenido.getDisplayText());
					callbackNavigation.loadAccion(localContenido.getUrlApp(), args);

				} else if (localContenido.getTipoVinculante() == TYPE_SEARCH_KCVIH) {
					// manejo_vih opens its first pathology when the zone's access code is 1; any
					// other urlApp is loaded as it comes.
					if (localContenido.getUrlApp() != null) {
						// A null urlApp does nothing here.
						if (localContenido.getUrlApp().equals("fendalor://manejo_vih")) {
							if (SettingsConstants.getAccesoZonaCodigo(getActivity(), "manejo_vih") == 1) {
								Bundle args = new Bundle();
								args.putLong("id", 1);
								callbackNavigation.loadAccion("fendalor://patologias/detalle", args);
							} else {
								Utils.alerta(R.string.ID_0000_mensaje_sin_acceso, getActivity());
							}
						} else {
							callbackNavigation.loadAccion(localContenido.getUrlApp(), null);
						}
					}
				}

				// Records the picked item and the current query text. A JSONException is ignored,
				// so the event may carry only part of this data.
				JSONObject infoAdicional = new JSONObject();
				try {
					infoAdicional.put("id_vinculante", localContenido.getIdVinculante());
					infoAdicional.put("tipo_vinculante", localContenido.getTipoVinculante());
					infoAdicional.put("query_string", textoBuscado.getText().toString());
				} catch (JSONException e) {
				}
				
				sendTrazaEvent(screen + "/Buscador/Evento/Buscar", infoAdicional);

			}
		});

	}

	/**
	 * Relies on the adapter last installed matching searchedView. setAdapterFinder and
	 * setAdapterStore are always called alongside the flag change.
	 */
	private LocalContenido getLocalContenidoDeVista(int position) {
		LocalContenido localContenido;
		if (searchedView) {
			localContenido = searchList.get(position);
		} else {
			localContenido = searchListStored.get(position);
		}
		return localContenido;
	}

	/**
	 * Any change in scroll state clears focus from the search field and hides the keyboard.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// ocultamos el teclado cuando se esta haciendo scroll

			textoBuscado.clearFocus();

			// Moves focus to the list so the edit text does not take it back.
			view.requestFocus();

			hideSoftKeyboard(getActivity());
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {

		}
	};	

	/**
	 * Example: the history holds 10 entries, ordenMax is 15 and indexOlder is 3. Picking a new
	 * item makes ordenMax 16 and rewrites entry 3's row with the new item at order 16. If the item
	 * is already stored, only its order becomes 16. searchListStored itself is not changed; it is
	 * rebuilt on the next onResume.
	 */
	private LocalContenido storeSearchLocal(final LocalContenido lc) {

		HistoricoBuscadorDataSourceLegacy bbdd = new HistoricoBuscadorDataSourceLegacy(getActivity());
		bbdd.open();
		ordenMax++;
		int index = findLocalContenido(searchListStored, lc);
		if (index != -1) {
			//If the search is already stored
			bbdd.updateSearchLocal(lc, ordenMax);
		} else {
			if (searchListStored.size() >= MAX_RESULTS_STORED) {
				bbdd.updateSearchLocal(searchListStored.get(indexOlder).getIdVinculante(), lc, ordenMax);
			} else {
				bbdd.storeSearchLocal(lc, ordenMax);
			}
		}
		bbdd.close();
		return lc;
	}

	/**
	 * Returns the index of the first entry with the same idVinculante and an equal displayText, or
	 * -1 for a null list, an empty list or no match. Each stored item's displayText must be
	 * non-null for the equals call.
	 */
	private int findLocalContenido(ArrayList<LocalContenido> listadoBusqueda, LocalContenido localContenido) {
		int resultado = -1;
		if (listadoBusqueda!=null && listadoBusqueda.size() > 0) {
			boolean encontrado = false;
			for (int i = 0; encontrado == false && i < listadoBusqueda.size(); i++) {
				LocalContenido lc2 = listadoBusqueda.get(i);
				if ((lc2.getIdVinculante() == localContenido.getIdVinculante()) && (lc2.getDisplayText().equals(localContenido.getDisplayText()))) {
					resultado = i;
					encontrado = true;
				}
			}
		}
		return resultado;
	}

	/**
	 * Builds a new adapter over the current searchList each time and updates the empty-results
	 * text.
	 */
	private void setAdapterFinder() {
		searchAdapter = new SearchGeneralAdapter(getActivity(), searchList);
		textoInfo(searchList);
		listSearch.setAdapter(searchAdapter);
	}

	/**
	 * For an empty or null list the info text is shown at wrap_content height. Otherwise it is
	 * made invisible and given height 0 so it takes no space.
	 */
	private void textoInfo(ArrayList<LocalContenido> contenidos) {
		if (contenidos==null || contenidos.size() == 0) {
			textoInfo.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = textoInfo.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			textoInfo.setLayoutParams(params);
		} else {
			textoInfo.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams params = textoInfo.getLayoutParams();
			params.height = 0;
			textoInfo.setLayoutParams(params);
		}

	}

	private void setAdapterStore() {
		searchAdapter = new SearchGeneralAdapter(getActivity(), searchListStored);
		textoInfo(searchListStored);
		listSearch.setAdapter(searchAdapter);
	}

	private void mostrarBusqueda(String texto) {
		searchedView = true;
		// Opened with the application context, not the activity.
		BuscadorDataSource bbdd = new BuscadorDataSource(getAppContext().getContext());
		try {
			bbdd.open();
			// The cast requires getSearch to return an ArrayList.
			searchList = (ArrayList<LocalContenido>) bbdd.getSearch(texto, tiposBusqueda);
		} catch (Exception e) {
			LogFendalor.d(TAG, "Error:"+ e.getCause(), e);
			LogFendalor.e(TAG, "Search database error", e);
			searchList = new ArrayList<>();
		}
		// If the query threw, searchList is emptied and no results are shown.
		setAdapterFinder();
		// Runs after both success and failure, so the connection is always closed.
		bbdd.close();
	}

	private void mostrarBusquedaAlmacenada() {
		searchedView = false;
		setAdapterStore();
	}

	/**
	 * If loading throws, an error dialog is shown and searchListStored keeps its previous
	 * (cleared) contents. calculateMaxStorage still runs afterwards.
	 */
	private void cargarDatosBusquedasPrevias() {

		HistoricoBuscadorDataSourceLegacy bbdd = new HistoricoBuscadorDataSourceLegacy(getActivity());
		try {
			bbdd.open();
			searchListStored = bbdd.getLocalSearchByTipo(tiposBusqueda);
		} catch (Exception e) {
			LogFendalor.d(TAG, "Error:" + e.getCause());
			LogFendalor.e(TAG, "Historical search database error");
			alertaErrorInstalacion().show();
		}
		bbdd.close();
		calculateMaxStorage();
	}

	/**
	 * Raises ordenMax to the largest orden and points indexOlder at the first entry holding the
	 * smallest orden. Example: orders [5, 2, 7, 2] give ordenMax of at least 7 and indexOlder 1.
	 * An empty list leaves both unchanged, and ordenMax is never lowered.
	 */
	private void calculateMaxStorage() {
		int index = 0;
		int ordenAnt = 0;
		for (LocalContenido lc : searchListStored) {
			if (ordenMax < lc.getOrden()) {
				ordenMax = lc.getOrden();
			}
			if (index == 0) {
				ordenAnt = lc.getOrden();
				indexOlder = index;
			} else if (ordenAnt > lc.getOrden()) {
				ordenAnt = lc.getOrden();
				indexOlder = index;
			}
			index++;
		}		
	}

	/**
	 * The dialog cannot be cancelled. Its only button writes null under savedVersionDb in the
	 * versionPrefs preferences and commits synchronously.
	 */
	private AlertDialog alertaErrorInstalacion() {
		AlertDialog alert = new AlertDialog.Builder(getActivity())
		.setTitle(R.string.ID_0000_aviso)
		.setMessage(R.string.ID_1200_instalacion_error)
		.setPositiveButton(R.string.ID_1200_reinstalar,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				SharedPreferences versionPref = getActivity().getSharedPreferences("versionPrefs",
			    		0);
			    SharedPreferences.Editor editor = versionPref.edit();
			    editor.putString("savedVersionDb", null);
			    editor.commit();
			}

		}).setCancelable(false).create();

		return alert;
	}
}

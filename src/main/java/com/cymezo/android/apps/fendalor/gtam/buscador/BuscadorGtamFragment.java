/*
 * Shows a search box and a list of matching GTAM content. Typing runs a query through a delayed
 * text watcher, and tapping a result opens the matching pathology or section viewer and sends a
 * tracking event. onResume wires the listeners, empties the box and the list, and raises the
 * keyboard. Each search replaces searchList with fresh results from BuscadorDataSource and
 * rebuilds the adapter, which also toggles the no-results text. searchedView marks that a search
 * has run, and item lookups read searchList only once it is set.
 */
package com.cymezo.android.apps.fendalor.gtam.buscador;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cymezo.android.apps.fendalor.gtam.GtamPreferences;
import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.DelayedTextWatcher;
import com.cymezo.core.fendalor.model.db.buscador.BuscadorDataSource;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.taldedor.android.stwidoctus.visortemas.activities.ActivityTemas;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.tools.NavigatorVisorTemas;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Esta clase presenta la opcion buscar y los resultados de la busqueda
 */
public class BuscadorGtamFragment extends FendalorFragment {

	protected static final String TAG = BuscadorGtamFragment.class
			.getSimpleName();
	private TextView textoInfo;
	private static final int MAX_RESULTS_STORED = 10;
	private EditText textoBuscado;
	private SearchGtamAdapter searchAdapter;
	private ArrayList<LocalContenido> searchList;
	private int indexOlder;
	private ListView listSearch;
	private int ordenMax;
	/**
	 * Kept so that establecerAcciones can detach the previous watcher. Without this, each onResume
	 * would add another watcher and run the same search several times.
	 */
	private DelayedTextWatcher textWatcher;

	/*Variables para controlar el funcionamiento de la búsqueda*/
	private boolean searchedView;

	int[] tiposBusqueda;

	/*Selección de tipo de búsqueda*/
	public static final int TYPE_SEARCH_ALL = 0, TYPE_SEARCH_RESPUESTAS = 1;

	/*Elección de criterio de búsqueda*/

	public static final int TIPOLOGIA_MEDICAMENTO = 1,
			TIPOLOGIA_DOCALERTS = 9,
			TIPOLOGIA_DOCUMENTOS = 15,
			TIPOLOGIA_RESPUESTAS = 16,
			TIPOLOGIA_HERRAMIENTAS = 4;

	int[] AllTypes = {TIPOLOGIA_MEDICAMENTO, TIPOLOGIA_HERRAMIENTAS,
			TIPOLOGIA_DOCALERTS, TIPOLOGIA_DOCUMENTOS, TIPOLOGIA_RESPUESTAS};
	int[] AllRespuestas = {TIPOLOGIA_RESPUESTAS};

	String screen = "/Acne/Home";

	public BuscadorGtamFragment() {
		// Created here so that onResume can clear it before any search has produced a list.
		searchList = new ArrayList<LocalContenido>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every screen and event trace is built on this prefix, which replaces the field's initial
		// value before the first trace is sent.
		screen = "/Gtam/Home";
		if (!screen.isEmpty()) {
			sendTrazaScreen(screen + "/Buscador/Creada", null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setHasOptionsMenu(true);

		View myFragmentView = inflater.inflate(R.layout.search_simple,
				container, false);

		setTitleToolbar(getResources().getString(R.string.ID_1100_titulo_controller));

		RelativeLayout relLayout = (RelativeLayout) myFragmentView
				.findViewById(R.id.rel_buscador);
        relLayout.setBackgroundColor(ContextCompat.getColor(getActivity(),
                com.cymezo.android.apps.fendalor.gtam.R.color.colorGTAMPrimary));

		listSearch = (ListView) myFragmentView
				.findViewById(R.id.listSearch);
		listSearch.setClickable(true);
		// searchAdapter is still null on first creation; setAdapterFinder in onResume installs the
		// adapter the list actually uses.
		listSearch.setAdapter(searchAdapter);
		listSearch.setOnScrollListener(scrollListener);

		textoInfo = (TextView) myFragmentView
				.findViewById(R.id.texto_info_busqueda);

		textoBuscado = (EditText) myFragmentView
				.findViewById(R.id.texto_buscado);

		tiposBusqueda = AllTypes;

		return myFragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		establecerAcciones();
		// The watcher is already attached, so clearing the box triggers it, but the empty text is
		// below the one-character minimum and starts no search.
		textoBuscado.setText("");
		// Empties the old results before the adapter is rebuilt, so the list shows nothing and the
		// info text appears.
		searchList.clear();
		setAdapterFinder();
		textoBuscado.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		super.onResume();
		listSearch.requestLayout();

		if (!screen.isEmpty()) {
			sendTrazaScreen(screen + "/Buscador/Mostrada", null);
		}
	}

	private void establecerAcciones() {

		if (textWatcher != null) {
			textoBuscado.removeTextChangedListener(textWatcher);
		}
		// Searches only when the box holds at least one character. Deleting all the text therefore
		// leaves the last results on screen.
		textWatcher = new DelayedTextWatcher(300L) {

			@Override
			public void afterTextChangedDelayed(Editable s) {
				if (s.toString().length() >= 1) {
					mostrarBusqueda(s.toString());
				}
			}

		};
		textoBuscado.addTextChangedListener(textWatcher);

		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
									long id) {
				hideSoftKeyboard(getActivity());

				// Rows exist only after mostrarBusqueda has filled searchList and set
				// searchedView, so a tapped position always finds an entry.
				LocalContenido content = getLocalContenidoDeVista(position);

				// Only these two nombre_tipo values open content. Any other type opens nothing but
				// still sends the event below.
				if (content.getNombreTipo().equals("patologias_v2")) {
					Log.d(TAG, "Hay que abrir una patologia con id: "
							+ content.getIdVinculante());

					NavigatorVisorTemas navigatorVisorTemas = new NavigatorVisorTemas(
							getActivity());

					navigatorVisorTemas
							.setContextoDB(GtamPreferences.getContextoVisor())
							.setTituloActionBar(com.cymezo.android.apps.fendalor.gtam.R.string.title_GTAM)
							.showContenido(TIPO_CONTENIDO.PATOLOGIA,
									content.getIdVinculante());
				} else if (content.getNombreTipo().equals("seccion_3w")) {
					Log.d(TAG, "Hay que abrir una seccion con id: "
							+ content.getIdVinculante());
					// Explicit intent limited to this app's package. The section id goes as a long
					// and the visor context as its enum ordinal, so the receiver has to map the
					// ordinal back.
					Intent i = new Intent(getActivity(), ActivityTemas.class);
					i.setPackage(v.getContext().getPackageName());
					Bundle parameters = new Bundle();
					parameters.putLong("vt_seccionId",
							content.getIdVinculante());
					parameters.putInt("vt_contextoDB",
							GtamPreferences.getContextoVisor().ordinal());
					i.putExtras(parameters);
					startActivity(i);
				}
				// A failed put is ignored, and the event is sent with whatever fields were added
				// before it.
				JSONObject jsResultSelected = new JSONObject();
				try {
					jsResultSelected
							.put("id_vinculante", content.getIdVinculante());
					jsResultSelected.put("tipo_vinculante",
							content.getTipoVinculante());
					jsResultSelected.put("query_string", textoBuscado.getText()
							.toString());
				} catch (Exception e) {

				}
				sendTrazaEvent(screen + "/Buscador/Evento/Buscar",
						jsResultSelected);
			}
		});
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// Runs on every scroll state change, including the start of a drag, so scrolling the
			// results always hides the keyboard.
			textoBuscado.clearFocus();
			view.requestFocus();
			hideSoftKeyboard(getActivity());

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};

	/**
	 * Returns null until the first search has run, whatever index is given.
	 */
	private LocalContenido getLocalContenidoDeVista(int index) {
		LocalContenido result = null;

		if (searchedView) {
			result = searchList.get(index);
		}

		return result;
	}

	/**
	 * Linear scan matching both the id and the display text; it returns the first match's index,
	 * or -1 when none matches or the list is null or empty. For example, with entries (5,"A") and
	 * (7,"B"), looking up (7,"B") returns 1 and (7,"A") returns -1.
	 */
	private int findLocalContenido(ArrayList<LocalContenido> array,
			LocalContenido value) {
		int result = -1;
		boolean encontrado = false;
		int index = 0;

		if (array != null && array.size() > 0) {

			while (!encontrado && index < array.size()) {

				LocalContenido temp = array.get(index);

				if (temp.getIdVinculante() == value.getIdVinculante()
						&& temp.getDisplayText().equals(value.getDisplayText())) {
					encontrado = true;

					result = index;
				} else {
					index++;
				}
			}
		}

		return result;
	}



	private void setAdapterFinder() {

		// A new adapter is needed because the adapter keeps the list object it was given.
		// mostrarBusqueda assigns a new list, so the old adapter would keep showing the previous
		// results.
		searchAdapter = new SearchGtamAdapter(getActivity(), searchList);

		textoInfo(searchList);

		listSearch.setAdapter(searchAdapter);
	}

	/**
	 * With no results, the hint is shown at its natural height. Otherwise it is hidden and shrunk
	 * to zero height so it takes no space from the list.
	 */
	private void textoInfo(ArrayList<LocalContenido> resultados) {
		if (resultados == null || resultados.size() == 0) {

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

	/**
	 * If the query throws, searchList keeps the previous list and the adapter is rebuilt with
	 * those old results. The cast requires the returned list to be an ArrayList; a
	 * ClassCastException lands in the same catch.
	 */
	private void mostrarBusqueda(String textBuscar) {
		searchedView = true;

		BuscadorDataSource dao = new BuscadorDataSource(getActivity());


		try {
			dao.open();

			searchList = (ArrayList<LocalContenido>) dao.getSearchModulos(textBuscar,"gtam");


		} catch (Exception e) {
			LogFendalor.d(TAG, "Error:" + e.getCause(), e);

			LogFendalor.e(TAG, "GTAM search database error", e);
		}

		setAdapterFinder();
		// Closed only after the results have been copied into searchList and handed to the
		// adapter.
		dao.close();
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first leaves only menu_home's items, whatever the host had added.
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}


}

/*
 * Searches stored doc alerts as the user types, and lists the results with a no-results message
 * when the list is empty. Typed text reaches mostrarBusqueda through a DelayedTextWatcher, which
 * queries the local data source, narrowed to the "module" argument when one is given.
 * mostrarBusqueda replaces searchList and builds a new adapter. Tapping a row opens
 * DocalertDetailFragment through callbackNavigation and sends a tracking event carrying the box
 * text. searchList, textoAnterior and searchedView are shared by the watcher, the query and the
 * click handler.
 */
package com.cymezo.core.fendalor.views.docalerts;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.DelayedTextWatcher;
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.docalerts.adapter.DocalertsAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscadorDocalertsFragment extends FendalorFragment {

	protected static final String TAG = "BuscadorDocalertsFragment";
	private EditText textoBuscado;
	private TextView textoInfo;
	private ListView listSearch;
	private DocalertsAdapter docalertAdapter;
	
	/**
	 * This stays false until the first search runs; before that getLocalContenidoDeVista returns
	 * null.
	 */
	private boolean searchedView;

	/**
	 * Each search replaces this reference rather than filling it, and setAdapterFinder hands the
	 * new list to a new adapter.
	 */
	private ArrayList<DocAlert> searchList = new ArrayList<DocAlert>();

	/**
	 * Holds the last searched text so the same text is not queried twice in a row; it is reset to
	 * "" when the box is emptied or a query fails.
	 */
	private String textoAnterior = "";
	/**
	 * A null value means the general search. A module name narrows the query, may recolor the bar,
	 * keeps the activity open on cancel, and is forwarded to the detail fragment.
	 */
	private String modulo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sendTrazaScreen("/Docalerts/Buscador/Creada", null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		
		setHasOptionsMenu(true);
		
		View root = inflater.inflate(R.layout.search_docalerts, container, false);
		
		setTitleToolbar(getResources().getString(R.string.ID_1100_titulo_controller));
		
		if(getArguments() != null && getArguments().getString("module") != null ) {
			modulo = getArguments().getString("module");
		}

		listSearch = (ListView) root.findViewById(R.id.listSearch);
		listSearch.setClickable(true); 
		// On first creation docalertAdapter is still null here; a real adapter is attached only
		// when setAdapterFinder runs.
		listSearch.setAdapter(docalertAdapter);
		listSearch.setOnScrollListener(scrollListener);

		textoInfo = (TextView) root.findViewById(R.id.texto_info_busqueda);
		// The no-results message stays hidden until a search returns nothing or the box is
		// emptied.
		textoInfo.setVisibility(View.GONE);
	
		textoBuscado = (EditText) root.findViewById(R.id.texto_buscado);
		final RelativeLayout layout = (RelativeLayout) root.findViewById(R.id.rel_buscador);
		final Button botonCancel = (Button) root.findViewById(R.id.boton_cancel);
		// Only "acne" and "modulo_vacunas" recolor the search bar; any other module keeps the
		// layout's color.
		if( modulo != null ) {
			if(modulo.equals("acne")) {
				layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAcnePrimary));
			}
			else if(modulo.equals("modulo_vacunas")){
				layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorVacunasPrimary));
			}
		}

		// Clearing the text lets the watcher empty the list. Without a module, the host activity
		// is finished as well.
		botonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				textoBuscado.setText("");
				if( modulo == null ) {
					getActivity().finish();
				}
			}
		});

		establecerAcciones();
		return root;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}



	@Override
	public void onResume() {
		super.onResume();
		// Focus and a forced soft keyboard are requested on every resume, not only the first time.
		textoBuscado.requestFocus();

		((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		sendTrazaScreen("/Docalerts/Buscador/Mostrada", null);

	}

	private void establecerAcciones() {

		// The watcher is built with 300L, and all search logic lives in its
		// afterTextChangedDelayed callback.
		textoBuscado.addTextChangedListener(new DelayedTextWatcher(300L) {

			@Override
			public void afterTextChangedDelayed(Editable s) {
				LogFendalor.d("INPUT_BUSCADOR", "text changed: " + s.toString());
				LogFendalor.d("INPUT_BUSCADOR", "text anterior: " + textoAnterior);
				
				int longTexto = s.toString().length();

				// Any non-empty text that differs from the last search runs a query. For example,
				// "ab" then deleting back to "a" queries "a" again, because textoAnterior holds
				// "ab". Empty text clears the list and shows the message.
				if (longTexto >= 1) {
					if(textoAnterior.equals(s.toString()) == false){
                        textoAnterior = s.toString();
                        mostrarBusqueda(s.toString());
                    }
				} else if (longTexto == 0){
					textoAnterior = "";
					searchList.clear();
					textoInfo (searchList);

				}
			}
		});
		
		
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                hideSoftKeyboard(getActivity());

                // The clicked position indexes searchList directly, so the list must match what
                // the adapter shows.
                DocAlert noticia = getLocalContenidoDeVista(position);

                Bundle args = new Bundle();
                args.putInt("id", noticia.getId());
                if( modulo != null ) {
                    args.putString("module", modulo);
                }

                Fragment fragmentContenido = new DocalertDetailFragment();
				fragmentContenido.setArguments(args);

				// Launch fragment
				callbackNavigation.loadFragment(fragmentContenido);

                // Send traza event
                JSONObject data = new JSONObject();
                try {
                    data.put("id_vinculante", noticia.getId());
                    data.put("tipo_vinculante", 9);
                    // This is the box text at click time, which can differ from the last searched
                    // text if the delayed callback has not yet run.
                    data.put("query_string", textoBuscado.getText().toString());
                } catch (JSONException e) { }
                sendTrazaEvent("/Docalerts/Buscador/Evento/Buscar", data);
            }
        });
	}

	private DocAlert getLocalContenidoDeVista(int position) {
		DocAlert noticia = null;
		if (searchedView == true) {
			noticia = searchList.get(position);
		} 
		return noticia;
	}
	
	/**
	 * Scans from the front for the first element whose idVinculante matches and whose displayText
	 * equals the given one, then stops. For example, in [(5,"A"),(5,"B")] a search for (5,"B")
	 * returns 1. A null or empty list, or no match, returns -1.
	 */
	private int findLocalContenido(ArrayList<LocalContenido> listadoBusqueda, LocalContenido localContenido) {
		int indice = -1;
		
		if (listadoBusqueda != null) {
			
			
			if (listadoBusqueda.size() > 0) {
				LocalContenido contenido;
				boolean encontrado = false;
				int pos = 0;
				do {
					contenido = listadoBusqueda.get(pos);
					if (contenido.getIdVinculante() == localContenido.getIdVinculante() 
							&& contenido.getDisplayText().equals(localContenido.getDisplayText())) {
						
						encontrado = true;
						indice =  pos;
					}
					
					pos++;
				} 
				while (encontrado == false && pos < listadoBusqueda.size());
				
				
				
			}
			
		}
		
		return indice;
	}

	private void setAdapterFinder() {
		// A fresh adapter is built on every search over the current searchList.
		docalertAdapter = new DocalertsAdapter(getActivity(), R.layout.row_docalert, searchList);
		textoInfo (searchList);
		listSearch.setAdapter(docalertAdapter);
	}
	
	private void textoInfo (ArrayList<DocAlert> searchList) {
		// A null or empty list shows the message at wrap-content height; otherwise it is hidden
		// and collapsed to height 0.
		if (searchList == null || searchList.size() == 0) {
			textoInfo.setVisibility(View.VISIBLE);
    		 ViewGroup.LayoutParams params = textoInfo.getLayoutParams();
			    params.height  = ViewGroup.LayoutParams.WRAP_CONTENT;
			    textoInfo.setLayoutParams(params);
		} else {
			textoInfo.setVisibility(View.INVISIBLE);
    		 ViewGroup.LayoutParams params = textoInfo.getLayoutParams();
			    params.height = 0;
			    textoInfo.setLayoutParams(params);
		}
	}

	private void mostrarBusqueda(String query){

		// Set flag
		searchedView = true;
	
		// A new data source is made for each search and is closed only after the adapter is set.
		DocalertsDataSource dataSource = new DocalertsDataSource(getActivity());
		
		// If the query throws, searchList is emptied and the query is not kept as the last
		// searched text.
		try {
			dataSource.open();
			if( modulo != null ) {
				searchList = dataSource.getSearchModuleDocalerts(query, modulo);
			}
			else {
				searchList = dataSource.getSearchDocalerts(query);
			}
		} catch (Exception e) {
			// On failure the list becomes empty, so the no-results message appears.
			LogFendalor.e(TAG, "Error:" + e.getCause(), e);
			searchList = new ArrayList<DocAlert>();
			textoAnterior = "";
		}
		
		// Set adapter to listview
		setAdapterFinder();
		
		dataSource.close();
	}

	private ListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            textoBuscado.clearFocus();
            view.requestFocus();
            hideSoftKeyboard(getActivity());
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is cleared first so menu_home replaces earlier items instead of adding to them.
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);	
		super.onCreateOptionsMenu(menu,inflater);
	}

}

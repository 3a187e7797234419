/*
 * Search screen for the vaccines module that queries a local database as the user types and lists
 * the matches. Each resume installs the listeners, clears the query and results, and opens the
 * keyboard. A delayed text watcher calls mostrarBusqueda, which replaces searchList with the
 * database results and rebuilds the adapter and the empty-results message. A tap on a result picks
 * a destination from the result's type name and then always sends a trace event with the id, type
 * and query text.
 */
package com.cymezo.android.apps.fendalor.vacunas.views.buscador;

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cymezo.android.apps.fendalor.vacunas.R;
import com.cymezo.android.apps.fendalor.vacunas.VacunasPreferences;
import com.cymezo.android.apps.fendalor.vacunas.views.buscador.adapter.BuscadorVacunasAdapter;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.DelayedTextWatcher;
import com.cymezo.core.fendalor.model.db.buscador.BuscadorDataSource;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.docalerts.DocalertDetailFragment;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.tools.NavigatorVisorTemas;

import java.util.ArrayList;

import org.json.JSONObject;

public class BuscadorVacunasFragment extends FendalorFragment {

    private static final int MAX_RESULTS_STORED = 10;

    /**
     * Current results, used by position when a row is tapped; mostrarBusqueda replaces this list
     * with a new one, and onResume empties it.
     */
    private ArrayList<LocalContenido> searchList = new ArrayList<>();
    private BuscadorVacunasAdapter searchAdapter;
    private ListView listSearch;

    protected static final String TAG = "BuscadorVacunasFragment";

    public static final int TIPOLOGIA_MEDICAMENTO = 1;
    public static final int TIPOLOGIA_HERRAMIENTAS = 4;
    public static final int TIPOLOGIA_DOCALERTS = 9;

    private EditText textoBuscado;
    private TextView textoInfo;
    private DelayedTextWatcher textWatcher;

    private int ordenMax;
    private int indexOlder;
    private boolean searchedView; // Indica si se ha efectuado una busqueda

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialise view and fields
        setHasOptionsMenu(true);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.search_simple, container, false);

        setTitleToolbar(getResources().getString(R.string.ID_1100_titulo_controller));

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rel_buscador);
        layout.setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.colorVacunasPrimary));

        listSearch = (ListView) view.findViewById(R.id.listSearch);
        listSearch.setClickable(true);
        // searchAdapter is null on first creation, so the list stays empty until setAdapterFinder
        // builds an adapter; if the view is recreated, the last adapter is attached again.
        listSearch.setAdapter(searchAdapter);
        listSearch.setOnScrollListener(scrollListener);

        textoInfo = (TextView) view.findViewById(R.id.texto_info_busqueda);

        textoBuscado = (EditText) view.findViewById(R.id.texto_buscado);

        return view;
    }

    // Interfaz y eventos de busqueda /////////////////////////////////////////////////////////////
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so establecerAcciones must clear the previous watcher before
        // adding a new one.
        establecerAcciones();

        /// Reseteo la info de la caja de texto
        textoBuscado.setText("");
        // searchedView is not reset here, so it stays true after any earlier search.
        searchList.clear();

        // Pongo el foco en el texto buscado y muestro teclado
        textoBuscado.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even though the focus was requested from code rather than
        // by a touch.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        super.onResume();
    }


    /**
     * Establece las acciones de escucha de busqueda y clic en resultados
     */
    private void establecerAcciones() {
        // Removing the old watcher first means repeated resumes leave only one watcher, and each
        // query runs once.
        textoBuscado.removeTextChangedListener(textWatcher);
        // Built with a delay of 300; the callback searches only for non-empty text, so a single
        // character such as "a" already queries the database.
        textWatcher = new DelayedTextWatcher(300) {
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(getActivity());
                // The row position is used directly as an index into searchList, so the list shown
                // and searchList must hold the same items in the same order.
                LocalContenido localContenido = getLocalContenidoDeVista(position);

                // The string type name chooses the destination; a type not listed reaches default,
                // opens nothing, but still sends the trace event below.
                switch (localContenido.getNombreTipo())
                {
                    case "medicamento":
                        navigation.goFichaMed(callbackNavigation, localContenido.getIdVinculante());
                        break;

                    case "principio_activo":
                        navigation.goFichaPA(callbackNavigation, localContenido.getIdVinculante());
                        break;

                    case "combinaciones":
                        navigation.goFichaCombiPA(callbackNavigation, localContenido.getIdVinculante());
                        break;

                    case "herramientas":
                        navigation.goHerramientaActivityFromModulo(localContenido.getIdVinculante(), "modulo_vacunas");
                        break;

                    case "patologias_v2":
                        // The topic viewer gets the module's database context, so pathology ids
                        // resolve against the vaccines data.
                        new NavigatorVisorTemas(getActivity())
                                .setContextoDB(VacunasPreferences.getContextoVisor())
                                .showContenido(TIPO_CONTENIDO.PATOLOGIA, localContenido.getIdVinculante());
                        break;

					case "docalerts":
                        // The docalert detail screen receives the id and the module name through
                        // its arguments and is opened through the navigation callback.
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", localContenido.getIdVinculante());
                        bundle.putString("module", "modulo_vacunas");

                        DocalertDetailFragment detailFragment = new DocalertDetailFragment();
                        detailFragment.setArguments(bundle);

                        callbackNavigation.loadFragment(detailFragment);

                        break;

                    default:
                        break;
                }

                // Any error while building the JSON is ignored, so the event may go out with only
                // the keys added before the failure.
                JSONObject jsResultSelected = new JSONObject();
                try {
                    jsResultSelected.put("id_vinculante", localContenido.getIdVinculante());
                    jsResultSelected.put("tipo_vinculante", localContenido.getNombreTipo());
                    jsResultSelected.put("query_string", textoBuscado.getText().toString());
                } catch (Exception e) {

                }

                sendTrazaEvent("/Vacunas/Home/Buscador/Evento/Buscar", jsResultSelected);
            }
        });
    }

    /**
     * Devuelve el contenido local de la vista actual
     */
    private LocalContenido getLocalContenidoDeVista(int position) {
        LocalContenido localContenido = null;

        if (searchedView) {
            localContenido = searchList.get(position);
        }

        return localContenido;
    }

    /**
     * Obtiene el index del LocalContenido en un array
     */
    private int findLocalContenido(ArrayList<LocalContenido> array, LocalContenido localContenido) {
        // Returns the index of the first element whose id and display text both match, or -1 for a
        // null list, an empty list or no match; for example, searching (7,"B") in
        // [(5,"A"),(7,"B")] returns 1.
        int localIndex = -1;

        if (array != null) {
            if (array.size() > 0) {

                boolean nodeFound = false;

                int i = 0;
                while (nodeFound == false && i < array.size()) {
                    LocalContenido tempLocalContenido = array.get(i);

                    if (tempLocalContenido.getIdVinculante() == localContenido.getIdVinculante()
                            && tempLocalContenido.getDisplayText().equals(localContenido.getDisplayText())) {
                        nodeFound = true;
                        localIndex = i;
                    }
                    i++;
                }
            }
        }

        return localIndex;
    }

    /**
     * Actualiza el adapter con los terminos de busqueda
     */
    private void setAdapterFinder() {
        // A new adapter is built for each search from the list that mostrarBusqueda just assigned.
        searchAdapter = new BuscadorVacunasAdapter(getActivity(), searchList);

        textoInfo(searchList);

        listSearch.setAdapter(searchAdapter);
    }

    /**
     * Establece el texto informativo (No hay resultados, por ejemplo.)
     */
    private void textoInfo(ArrayList<LocalContenido> array) {
        // A null or empty list shows the no-results message at its natural height.
        if (array == null || array.size() == 0) {
            textoInfo.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = textoInfo.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            textoInfo.setLayoutParams(params);
        } else {
            textoInfo.setVisibility(View.INVISIBLE);

            ViewGroup.LayoutParams params = textoInfo.getLayoutParams();
            // A height of 0 together with INVISIBLE removes the message's space, so the results
            // list can use it.
            params.height = 0;

            textoInfo.setLayoutParams(params);
        }
    }

    /**
     * Lanza la busqueda
     */
    private void mostrarBusqueda(String textSearch) {
        // Set before the query, so later taps read from searchList even if this query fails.
        searchedView = true;

        BuscadorDataSource buscadorDataSource = new BuscadorDataSource(getActivity());

        try {
            // Paso parametros para obtener la busqueda en bbdd
            buscadorDataSource.open();

            // If the query throws, searchList keeps its previous contents, and setAdapterFinder
            // shows those again.
            searchList = (ArrayList<LocalContenido>) buscadorDataSource.getSearchModulos(textSearch, "modulo_vacunas");
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error:" + e.getCause(), e);
        }

        setAdapterFinder();

        // Closed only after the adapter is built; the close also runs when open or the query
        // failed, because the catch does not return.
        buscadorDataSource.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops the items already in the menu, so only the menu_home items are
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    //region Gestion de scroll para resultados
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any change in scroll state moves focus from the text box to the list and hides the
            // keyboard, so the results are not covered while scrolling.
            textoBuscado.clearFocus();

            view.requestFocus();
            hideSoftKeyboard(getActivity());
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
    //endregion
}

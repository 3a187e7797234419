/*
 * Runs the search screen: as the user types, it queries the local database for matching content
 * and splits the results into four tabs (all, medicines, tools, others). With empty text it shows
 * the user's earlier picks instead, loaded from a local history store on each resume. Tapping a
 * row saves it to that history (at most ten entries, replacing the one with the lowest order),
 * opens a destination chosen by the item's tipoVinculante, and sends a trace event. vistaActual
 * and searchedView together pick which of the eight lists feeds both the adapter and the click
 * lookup, so they must always change together with the adapter. A sponsored banner is shown,
 * hidden or requested from the typed text's length and keyword matches.
 */
package com.cymezo.core.fendalor.views.buscador;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.ads.SearchBannerService;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.DelayedTextWatcher;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.about.ConfiguracionDataSource;
import com.cymezo.core.fendalor.model.db.ads.KeywordMatch;
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource;
import com.cymezo.core.fendalor.model.db.buscador.BuscadorDataSource;
import com.cymezo.core.fendalor.model.db.buscador.HistoricoBuscadorDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.buscador.adapter.SearchGeneralAdapter;
import com.cymezo.core.fendalor.views.docalerts.DocalertDetailFragment;
import com.cymezo.core.fendalor.views.indice.PaMedListFragmentLegacy;
import com.cymezo.core.fendalor.workers.analytics.SendTrazaSposorizadaWorker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscadorFragmentLegacy extends FendalorFragment implements View.OnClickListener {
    protected static final String TAG = "BuscadorFragmentLegacy";
    /**
     * Cap on history entries: once the stored list holds this many, a new pick overwrites the
     * entry at indexOlder instead of adding a row.
     */
    private static final int MAX_RESULTS_STORED = 10;
    /* tipologias de los contenidos vinculados */
    private static final int TIPOLOGIA_PRINCIPIO_ACTIVO = 0;
    /**
     * Codes compared with getTipoVinculante(); both grouping methods and the click handler branch
     * on them, and an item with a code not listed here shows up only in the "all" lists.
     */
    private static final int TIPOLOGIA_MEDICAMENTO = 1;
    private static final int TIPOLOGIA_PATOLOGIAS = 2;
    private static final int TIPOLOGIA_MULTIMEDIA = 3;
    private static final int TIPOLOGIA_HERRAMIENTAS = 4;
    private static final int TIPOLOGIA_ATC = 5;
    private static final int TIPOLOGIA_ESPECIALIDAD = 6;
    private static final int TIPOLOGIA_RETOS = 7;
    private static final int TIPOLOGIA_COMBINACION_PAS = 8;
    private static final int TIPOLOGIA_DOCALERTS = 9;
    private static final int TIPOLOGIA_KCVIH = 11;

    /**
     * Any scroll state change, including the return to idle, clears focus from the search box and
     * hides the keyboard so the results are not covered.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            /* al hacer scroll se quita el foco del texto buscado y se oculta el teclado */
            textoBuscado.clearFocus();
            view.requestFocus();
            hideSoftKeyboard(getActivity());
        }

        public void onScroll(AbsListView view,
                             int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };

    /*** Elementos de la vista ***/
    private TextView textoInfo;
    private ListView listSearch;
    private EditText textoBuscado;
    /* variables de la vista */
    private int vistaActual;
    /**
     * Also selects which list family getLocalContenidoDeVista indexes, so it has to match the
     * adapter on screen or a tap position points into the wrong list.
     */
    private boolean searchedView; // true: muestra los datos de la busqueda / false: muestra los datos almacenados
    /**
     * A new instance is made on every tab or mode change; it is still null when first attached in
     * onCreateView.
     */
    private SearchGeneralAdapter searchAdapter;
    /* listados */
    private ArrayList<LocalContenido> searchList = new ArrayList<LocalContenido>();
    /**
     * Per-tab result lists; orderByTipo only appends to them, so the text watcher clears them
     * before each query, while searchList itself is replaced by the query result.
     */
    private ArrayList<LocalContenido> searchMedicamentos = new ArrayList<LocalContenido>();
    private ArrayList<LocalContenido> searchOtros = new ArrayList<LocalContenido>();
    private ArrayList<LocalContenido> searchHerramientas = new ArrayList<LocalContenido>();
    private ArrayList<LocalContenido> searchListStored = new ArrayList<LocalContenido>();
    /**
     * Per-tab history lists; onResume clears them before reloading because orderByTipoStored also
     * only appends.
     */
    private ArrayList<LocalContenido> searchMedicamentosStored = new ArrayList<LocalContenido>();
    private ArrayList<LocalContenido> searchOtrosStored = new ArrayList<LocalContenido>();
    private ArrayList<LocalContenido> searchHerramientasStored = new ArrayList<LocalContenido>();
    /* orden max con el que ha sido recuperado el listado - se necesita para almacenar el nuevo orden maximo */
    private int ordenMax;
    /* index del cargado anteriormente se utiliza para sustituir el menos usado por la nueva busqueda si ya hay MAX_RESULTS_STORED elementos */
    private int indexOlder;
    /**
     * Keyword of the sponsored banner now loaded; checkBanner keeps that banner up while the
     * keyword still starts with the typed text, and resets it to null when the text is emptied.
     */
    String busquedaEsponsorizadaActual = null;

    private BannerView banner;
    private long lastTimeTextChanged = 0;
    /**
     * Kept so establecerAcciones can detach the previous watcher before adding a new one on each
     * resume; without this every resume would stack another listener and run the search several
     * times.
     */
    private DelayedTextWatcher textWatcher = null;

    private SearchBannerService searchBannerService = null;

    /**
     * Inflates the layout and wires the list and the four tab buttons; every button uses this
     * fragment as its click listener, so onClick treats the clicked view's id as the tab id.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        searchBannerService = new SearchBannerService(getActivity());
        SettingsConstants.getPaisUser(getActivity());

        View view = inflater.inflate(R.layout.search_general, container, false);

        setTitleToolbar(getResources().getString(R.string.ID_1100_titulo_controller));


        listSearch = view.findViewById(R.id.listSearch);
        listSearch.setClickable(true);
        // searchAdapter is still null at this point; the first real adapter is set by
        // mostrarBusquedaAlmacenada during onResume.
        listSearch.setAdapter(searchAdapter);
        listSearch.setOnScrollListener(scrollListener);

        textoInfo = view.findViewById(R.id.texto_info_busqueda);
        textoBuscado = view.findViewById(R.id.texto_buscado);


        // These button ids double as the values of vistaActual, which the adapter and lookup
        // methods compare against.
        Button botonTodos = view.findViewById(R.id.boton_todos);
        botonTodos.setOnClickListener(this);

        Button botonMedicamentos = view.findViewById(R.id.boton_medicamentos);
        botonMedicamentos.setOnClickListener(this);

        Button botonHerramientas = view.findViewById(R.id.boton_herramientas);
        botonHerramientas.setOnClickListener(this);

        Button botonOtros = view.findViewById(R.id.boton_otros);
        botonOtros.setOnClickListener(this);

        banner = view.findViewById(R.id.banner_view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Default tab is "all"; botonSeleccionado finds the buttons through the activity, so it
        // can only run once the fragment's view is attached, which is why it is here and not in
        // onCreateView.
        vistaActual = R.id.boton_todos;
        botonSeleccionado(vistaActual);
    }

    public void onResume() {
        // The watcher is installed before the text is reset, so the reset below also passes
        // through it.
        establecerAcciones();

        // reiniciamos la busqueda
        textoBuscado.setText("");

        // Cleared before reloading; orderByTipoStored appends, so skipping this would duplicate
        // history rows on every resume.
        searchListStored.clear();
        searchMedicamentosStored.clear();
        searchOtrosStored.clear();
        searchHerramientasStored.clear();
        // Loading also recomputes ordenMax and indexOlder, which storeSearchLocal relies on for
        // the next pick.
        cargarDatosBusquedasPrevias();
        mostrarBusquedaAlmacenada();

        textoBuscado.requestFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even though the box only gained focus programmatically.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        super.onResume();

    }	/* Fin onResume */

	/*****
	 Funciones de la vista
	 *****/

    //FUNCION: poner como seleccionado el bontonSeleccionado
    private void botonSeleccionado(int bontonSeleccionado){
        // All four buttons get the unselected style first and only then is the chosen one
        // highlighted; since the chosen button is one of the four, reversing the order would wipe
        // its highlight. The id must belong to one of these buttons.
        Button botonSeleccionado = getActivity().findViewById(bontonSeleccionado);
        Button botonMedicamentos = getActivity().findViewById(R.id.boton_medicamentos);
        botonMedicamentos.setBackgroundResource(R.drawable.btn_blue_line_selector);
        botonMedicamentos.setTypeface(null, Typeface.NORMAL);

        Button botonOtros = getActivity().findViewById(R.id.boton_otros);
        botonOtros.setBackgroundResource(R.drawable.btn_blue_line_selector);
        botonOtros.setTypeface(null, Typeface.NORMAL);

        Button botonTodos = getActivity().findViewById(R.id.boton_todos);
        botonTodos.setBackgroundResource(R.drawable.btn_blue_line_selector);
        botonTodos.setTypeface(null, Typeface.NORMAL);


        Button botonHerramientas = getActivity().findViewById(R.id.boton_herramientas);
        botonHerramientas.setBackgroundResource(R.drawable.btn_blue_line_selector);
        botonHerramientas.setTypeface(null, Typeface.NORMAL);

        botonSeleccionado.setBackgroundResource(R.drawable.background_blue_line);
        botonSeleccionado.setTypeface(null, Typeface.BOLD);
    }

    //FUNCION: ordenar los listados según el tipo
    private void orderByTipo() {
        // Medicines tab takes codes 1, 0, 6, 5 and 8; tools takes 4; others takes 2, 3, 9, 11 and
        // 7. Items are appended, so callers clear the target lists first.
        for (LocalContenido contenido : searchList) {
            if (contenido.getTipoVinculante() == TIPOLOGIA_MEDICAMENTO) {
                searchMedicamentos.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_PRINCIPIO_ACTIVO) {
                searchMedicamentos.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_ESPECIALIDAD) {
                searchMedicamentos.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_ATC) {
                searchMedicamentos.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_COMBINACION_PAS) {
                searchMedicamentos.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_PATOLOGIAS) {
                searchOtros.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_MULTIMEDIA) {
                searchOtros.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_HERRAMIENTAS) {
                searchHerramientas.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_DOCALERTS) {
                searchOtros.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_KCVIH) {
                searchOtros.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_RETOS) {
                searchOtros.add(contenido);
            }
        }
    }

    //FUNCION: ordenar las busquedas almacenadas según el tipo
    private void orderByTipoStored() {
        // Besides the same tab split as orderByTipo, it tracks the highest orden seen (ordenMax)
        // and the position of the lowest (indexOlder). Example: orders [5, 2, 7, 2] give ordenMax
        // 7 and indexOlder 1. On an empty list neither field changes.
        int indexStored = 0; // valido para determinar el index donde esta el orden mas antiguo
        int lowerOrden = 0; // valido para determinar el orden mas bajo
        for (LocalContenido contenido : searchListStored) {
            if (contenido.getTipoVinculante() == TIPOLOGIA_MEDICAMENTO) {
                searchMedicamentosStored.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_PRINCIPIO_ACTIVO) {
                searchMedicamentosStored.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_ESPECIALIDAD) {
                searchMedicamentosStored.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_ATC) {
                searchMedicamentosStored.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_COMBINACION_PAS) {
                searchMedicamentosStored.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_PATOLOGIAS) {
                searchOtrosStored.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_MULTIMEDIA) {
                searchOtrosStored.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_HERRAMIENTAS) {
                searchHerramientasStored.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_DOCALERTS) {
                searchOtrosStored.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_KCVIH) {
                searchOtrosStored.add(contenido);
            } else if (contenido.getTipoVinculante() == TIPOLOGIA_RETOS) {
                searchOtrosStored.add(contenido);
            }

            // Same as ordenMax < orden; ordenMax is never lowered here, so it keeps its value
            // across resumes.
            if (!(ordenMax >= contenido.getOrden())) {
                ordenMax = contenido.getOrden();
            }

            // The first element seeds the running minimum and its index.
            if (indexStored == 0) {
                lowerOrden = contenido.getOrden();
                indexOlder = indexStored;
            } else {
                // Strict comparison keeps the earliest position when orders tie.
                if (lowerOrden > contenido.getOrden()) {
                    lowerOrden = contenido.getOrden();
                    indexOlder = indexStored;
                }
            }
            indexStored++;
        }
    }

    //FUNCION: establece las acciones que realizar en función del click capturado
    private void establecerAcciones() {
        // Removes the watcher left from an earlier resume before a new one is added.
        if (textWatcher != null) {
            textoBuscado.removeTextChangedListener(textWatcher);
        }
        // Results refresh in afterTextChangedDelayed, with 100 passed to DelayedTextWatcher,
        // rather than on every keystroke.
        textoBuscado.addTextChangedListener(textWatcher = new DelayedTextWatcher(100) {
            @Override
            public void afterTextChangedDelayed(Editable textoBuscado) {

                // Cleared on every change, even for empty text, so results from the previous text
                // cannot carry over into the next grouping.
                searchMedicamentos.clear();
                searchOtros.clear();
                searchHerramientas.clear();

                // determinar si la longitud del texto buscado es de 1 caracter o es de 0 caracteres
                // para mostrar la busqueda, en caso de ser 0, se muestra los documentos almacenados
                int lenBusqueda = textoBuscado.toString().length();
                String textoOriginal = textoBuscado.toString();
                // Any non-empty text runs the query; empty text switches back to the history view.
                if( lenBusqueda >= 1 ) {
                    mostrarBusqueda(textoOriginal);
                } else if (lenBusqueda == 0) {
                    mostrarBusquedaAlmacenada();
                }

                // The banner is evaluated after every change, using the raw text including its
                // length.
                checkBanner(textoOriginal);
            }
        });

        // acciones posibles que se pueden dejar abiertas y pulsar
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                logFirebaseSearchEvent();
                hideSoftKeyboard(getActivity());

                // The position is mapped into the list chosen by searchedView and vistaActual, the
                // same pair that built the current adapter.
                LocalContenido lc = getLocalContenidoDeVista(position);

                // History is written before navigating; only the database changes, and the
                // in-memory history lists and indexOlder are rebuilt on the next onResume.
                storeSearchLocal(lc);

                if (lc.getTipoVinculante() == TIPOLOGIA_PRINCIPIO_ACTIVO) { // pulsar una pas
                    navigation.goFichaPA(callbackNavigation, lc.getIdVinculante());
                } else if (lc.getTipoVinculante() == TIPOLOGIA_MEDICAMENTO) { // seleccionar un medicamento
                    navigation.goFichaMed(callbackNavigation, lc.getIdVinculante());
                } else if (lc.getTipoVinculante() == TIPOLOGIA_PATOLOGIAS) { // seleccionar una patologia
                    Bundle args = new Bundle();
                    // Pathology detail receives the id as a long, while multimedia below receives
                    // it as an int under the same key.
                    args.putLong("id", lc.getIdVinculante());
                    callbackNavigation.loadAccion("fendalor://patologias/detalle", args);
                } else if (lc.getTipoVinculante() == TIPOLOGIA_MULTIMEDIA) { // seleccionar un multimedia
                    Bundle args = new Bundle();
                    args.putInt("id", lc.getIdVinculante());
                    callbackNavigation.loadAccion("fendalor://multimedia/detalle", args);
                } else if (lc.getTipoVinculante() == TIPOLOGIA_RETOS) { // pulsar un challenge retos
                    // Challenge items go to their own urlApp, filtered by the item's id as a tag,
                    // with its display text as the title.
                    Bundle args = new Bundle();
                    args.putString("filterType", "ETIQUETA");
                    args.putLong("filterIds", lc.getIdVinculante());
                    args.putString( "title", lc.getDisplayText() );
                    callbackNavigation.loadAccion(lc.getUrlApp(),args);
                } else if ((lc.getTipoVinculante() == TIPOLOGIA_HERRAMIENTAS)) { // pulsar una herramienta
                    // Tools open only when the access value for "herramientas" is 1; any other
                    // value shows the access-code alert.
                    int accesoHerramientas = SettingsConstants.getAccesoZonaCodigo(getActivity(),"herramientas");
                    if ( accesoHerramientas == 1 ) { // acceso a la seccion
                        int idHerramienta = lc.getIdVinculante();
                        // La herramienta 206 tiene un tratamiento especial
                        if(idHerramienta == 206){
                            // Tool id 206 goes to goPediatricDosis(0) instead of the generic tool
                            // screen.
                            navigation.goPediatricDosis(0);
                        }else{
                            navigation.goHerramientaActivity(idHerramienta);
                        }
                    } else {
                        Utils.alerta(R.string.ID_4500_necesita_codigo, getActivity());
                    }
                } else if ((lc.getTipoVinculante() == TIPOLOGIA_ATC)) { // pulsar un ATC
                    // como no pasa por fragment indice hay que consultar el id de navegacion y lo convertimos al id agrupador
                    IndiceNavegacionDataSource indiceNavDS = new IndiceNavegacionDataSource(getActivity());
                    // ATC ids are looked up in the navigation index by their string form to build
                    // the arguments the drug list fragment expects; here the data source is closed
                    // only after the fragment has been handed over.
                    indiceNavDS.open();
                    NavigationIndex navIndex = indiceNavDS.getNavigationIndexById(String.valueOf(lc.getIdVinculante()));
                    Bundle bundle = new Bundle();
                    bundle.putString("tipo",    navIndex.getTipo() );
                    bundle.putString("nivel",   navIndex.getNivel() );
                    bundle.putString("parent",  navIndex.getParent_id() );
                    bundle.putString("id",      navIndex.getId() );
                    bundle.putString("title",   navIndex.getName() );

                    Fragment fragment = new PaMedListFragmentLegacy();;
                    fragment.setArguments(bundle);
                    callbackNavigation.loadFragment(fragment);
                    indiceNavDS.close();
                } else if ((lc.getTipoVinculante() == TIPOLOGIA_ESPECIALIDAD)) { // pulsar sobre una especialidad
                    // como no pasa por fragment indice hay que consultar el id de navegacion y lo convertimos al id agrupador
                    IndiceNavegacionDataSource indiceNavDS = new IndiceNavegacionDataSource(getActivity());
                    indiceNavDS.open();
                    NavigationIndex navIndex = indiceNavDS.getNavigationIndexById(String.valueOf(lc.getIdVinculante()));
                    // Closed before use here, since only the fetched NavigationIndex is needed
                    // afterwards.
                    indiceNavDS.close();
                    LogFendalor.d("OpenX","navID "+lc.getIdVinculante());
                    // Navigates only when the index entry has a tipo; otherwise the tap just
                    // records history and sends the trace.
                    if( navIndex.getTipo() != null ) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tipo",    navIndex.getTipo());
                        bundle.putString("nivel",   navIndex.getNivel());
                        bundle.putString("parent",  navIndex.getParent_id());
                        bundle.putString("id",      navIndex.getId());
                        bundle.putString("title",   navIndex.getName());

                        Fragment fragment = new PaMedListFragmentLegacy();;
                        fragment.setArguments(bundle);
                        callbackNavigation.loadFragment(fragment);
                    }
                } else if ((lc.getTipoVinculante() == TIPOLOGIA_COMBINACION_PAS)) { // ir a la pantalla de combinación de principios activos.
                    navigation.goFichaCombiPA(callbackNavigation, lc.getIdVinculante());
                } else if ( lc.getTipoVinculante() == TIPOLOGIA_DOCALERTS ) { // abrir la noticia docalert
                    DocalertsDataSource docalertsDS = new DocalertsDataSource(getActivity());
                    docalertsDS.open();
                    DocAlert docalert = docalertsDS.getDocAlertById(lc.getIdVinculante());
                    docalertsDS.close();

                    // An external-alert flag of 1 opens the alert's URL through the dispatcher;
                    // any other value opens the in-app detail fragment.
                    if (docalert.getAlertaExterna() == 1) {
                      navigation.goFendalorUrlDispatcher(docalert.getUlrExterna());
                    } else {
                        // Navegamos al detalle del docalert
                        Bundle args = new Bundle();
                        args.putInt("id", lc.getIdVinculante());
                        Fragment fragment = new DocalertDetailFragment();
                        fragment.setArguments(args);
                        callbackNavigation.loadFragment(fragment);
                    }

                } else if ( lc.getTipoVinculante() == TIPOLOGIA_KCVIH ) { // VIH - KCVIH
                    // A null urlApp means no navigation; the "manejo_vih" URL also needs an access
                    // value of 1 for that zone, and any other URL is loaded as it is.
                    if (lc.getUrlApp() != null) {
                        if( lc.getUrlApp().equals("fendalor://manejo_vih") ) {
                            int accesoYCodigo = SettingsConstants.getAccesoZonaCodigo(getActivity(), "manejo_vih" );
                            if (accesoYCodigo == 1) {
                                // Enviamos al primer contenido KCVIH
                                Bundle args = new Bundle();
                                args.putLong("id", 1);
                                callbackNavigation.loadAccion("fendalor://patologias/detalle", args );
                            } else {
                                Utils.alerta( R.string.ID_0000_mensaje_sin_acceso, getActivity() );
                            }
                        }else{
                            // navegamos a la url de la app tal cual viene en UrlApp
                            callbackNavigation.loadAccion( lc.getUrlApp(), null );
                        }
                    }
                }

                // Sent for every tap, including ones that did not navigate; a JSONException is
                // ignored, so the properties may be partial.
                JSONObject jProperties = new JSONObject();
                try {
                    jProperties.put("id_vinculante",lc.getIdVinculante());
                    jProperties.put("tipo_vinculante",lc.getTipoVinculante());
                    jProperties.put("query_string",textoBuscado.getText().toString());
                } catch (JSONException e) {
                }
                sendTrazaEvent("/Home/Buscador/Evento/Buscar", jProperties );

            }
        });

    }

    //FUNCION: obtiene el localcontenido de la vista seleccionada
    private LocalContenido getLocalContenidoDeVista(int position) {
        // Returns null if vistaActual is not one of the four tab ids; the position must lie inside
        // the chosen list.
        if (searchedView) {

            if (vistaActual == R.id.boton_todos) {
                return searchList.get(position);
            } else if (vistaActual == R.id.boton_medicamentos) {
                return searchMedicamentos.get(position);
            } else if (vistaActual == R.id.boton_otros) {
                return searchOtros.get(position);
            } else if (vistaActual == R.id.boton_herramientas) {
                return searchHerramientas.get(position);
            }
        } else {
            if (vistaActual == R.id.boton_todos) {
                return searchListStored.get(position);
            } else if (vistaActual == R.id.boton_medicamentos) {
                return searchMedicamentosStored.get(position);
            } else if (vistaActual == R.id.boton_otros) {
                return searchOtrosStored.get(position);
            } else if (vistaActual == R.id.boton_herramientas) {
                return searchHerramientasStored.get(position);
            }
        }

        return null;
    }
    //FUNCION: almacenar en historico local el local contenido
    private LocalContenido storeSearchLocal(LocalContenido lc) {
        // ordenMax is raised first so the picked item gets the highest order, marking it as most
        // recent. A known item only gets its order updated; a new item overwrites the oldest entry
        // once ten exist, otherwise it is inserted. Example: ten entries with orders 1 to 10 and
        // indexOlder on order 1; a new pick gets order 11 and replaces that row.
        HistoricoBuscadorDataSourceLegacy ds = new HistoricoBuscadorDataSourceLegacy(getActivity());
        ds.open();

        ordenMax++;

        int findIndexLC = findLocalContenido(searchListStored, lc);

        if ( findIndexLC != -1 ) { // no almacenes, sino solo pon el nuevo orden
            ds.updateSearchLocal(lc, ordenMax);
        } else { // si no se ha encontrado almacena el elemento en historico local
            if (searchListStored.size() >= MAX_RESULTS_STORED) { // si ya hay MAX_RESULTS_STORED elementos solo updatea el mas viejo
                ds.updateSearchLocal(searchListStored.get(indexOlder).getIdVinculante(), lc, ordenMax);
            } else {
                ds.storeSearchLocal(lc, ordenMax);
            }
        }
        ds.close();

        // Returns the same instance it received.
        return lc;
    }
    //FUNCION: busca en el listado de busquedas previas un elemento
    private int findLocalContenido(ArrayList<LocalContenido> listadoBusqueda, LocalContenido lc) {
        // A match needs the same idVinculante and equal display text; the type is not compared.
        // The first match wins, and a null or empty list gives -1. Stored items must have non-null
        // display text, since equals is called on them.
        int index = -1;
        if (listadoBusqueda != null && listadoBusqueda.size() > 0) {
            boolean found = false;
            for (int i = 0; (found == false) && i < listadoBusqueda.size(); i++) {
                LocalContenido lc_i = listadoBusqueda.get(i);
                if ((lc_i.getIdVinculante() == lc.getIdVinculante()) && (lc_i.getDisplayText().equals(lc.getDisplayText()))) {
                    found = true;
                    index = i;
                }
            }
        }
        return index;
    }
    //FUNCION: generar el adaptador de la busqueda
    private void setAdapterFinder() {
        // Wraps the current tab's result list in a new adapter and updates the no-results message
        // to match.
        if (vistaActual == R.id.boton_todos) {
            searchAdapter = new SearchGeneralAdapter(getActivity(), searchList);
            textoInfo(searchList);
        } else if (vistaActual == R.id.boton_medicamentos) {
            searchAdapter = new SearchGeneralAdapter(getActivity(), searchMedicamentos);
            textoInfo(searchMedicamentos);
        } else if (vistaActual == R.id.boton_otros) {
            searchAdapter = new SearchGeneralAdapter(getActivity(), searchOtros);
            textoInfo(searchOtros);
        } else if (vistaActual == R.id.boton_herramientas) {
            searchAdapter = new SearchGeneralAdapter(getActivity(), searchHerramientas);
            textoInfo(searchHerramientas);
        }

        listSearch.setAdapter(searchAdapter);
    }
    //FUNCION: mostrar el texto info cuando no se han encontrado resultados
    private void textoInfo(ArrayList<LocalContenido> searchList) {
        // Height 0 together with INVISIBLE makes the hidden message take no space; INVISIBLE alone
        // would leave a blank gap above the list.
        if (searchList == null || searchList.size() == 0) {
            textoInfo.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = textoInfo.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textoInfo.setLayoutParams(params);
        }else{
            textoInfo.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = textoInfo.getLayoutParams();
            params.height = 0;
            textoInfo.setLayoutParams(params);
        }
    }
    //FUNCION: generar el adaptador con los resultasoS
    private void setAdapterStore() {
        // Same as setAdapterFinder but over the history lists, for the empty-text view.
        if (vistaActual == R.id.boton_todos) {
            searchAdapter = new SearchGeneralAdapter(getActivity(), searchListStored);
            textoInfo(searchListStored);
        } else if (vistaActual == R.id.boton_medicamentos) {
            searchAdapter = new SearchGeneralAdapter(getActivity(), searchMedicamentosStored);
            textoInfo(searchMedicamentosStored);
        } else if (vistaActual == R.id.boton_otros) {
            searchAdapter = new SearchGeneralAdapter(getActivity(), searchOtrosStored);
            textoInfo(searchOtrosStored);
        } else if (vistaActual == R.id.boton_herramientas) {
            searchAdapter = new SearchGeneralAdapter(getActivity(), searchHerramientasStored);
            textoInfo(searchHerramientasStored);
        }

        listSearch.setAdapter(searchAdapter);
    }
    //FUNCION: soltar la consulta sql
    private void mostrarBusqueda(String texto) {
        // Set before the query so taps go to the result lists even when the query fails.
        searchedView = true;

        BuscadorDataSource ds = new BuscadorDataSource(getActivity());

        try {
            ds.open();
            // If the query throws, searchList is emptied, so no previous results are shown.
            searchList = (ArrayList<LocalContenido>) ds.getSearch(texto,new int[]{TIPOLOGIA_PRINCIPIO_ACTIVO,TIPOLOGIA_COMBINACION_PAS,TIPOLOGIA_MEDICAMENTO,TIPOLOGIA_ESPECIALIDAD,TIPOLOGIA_PATOLOGIAS,TIPOLOGIA_MULTIMEDIA,TIPOLOGIA_HERRAMIENTAS,TIPOLOGIA_DOCALERTS,TIPOLOGIA_KCVIH, TIPOLOGIA_RETOS});
        } catch (Exception e) {
            LogFendalor.d(TAG, "Error:" + e.getCause(), e);
            LogFendalor.e(TAG, "Search database error", e);
            searchList = new ArrayList<LocalContenido>();
        }

        // Runs on the empty list as well when the query failed, leaving every tab empty.
        orderByTipo();

        // The adapter is rebuilt for whichever tab is active.
        setAdapterFinder();

        ds.close();
    }

    //FUNCION: Mostrar busqueda almaceneda.
    private void mostrarBusquedaAlmacenada() {
        // Switches taps and the adapter to the history lists without touching the database.
        searchedView = false;
        setAdapterStore();
    }

    //FUNCION: cargar los datos de las busquedas previas
    private void cargarDatosBusquedasPrevias() {
        // On a load failure searchListStored keeps its just-cleared contents and a blocking alert
        // is shown, but grouping still runs so the tabs come out empty.
        HistoricoBuscadorDataSourceLegacy ds = new HistoricoBuscadorDataSourceLegacy(getActivity());
        try {
            ds.open();
            searchListStored = ds.getLocalSearch();
        } catch (Exception e) {
            LogFendalor.d(TAG, "Error:" + e.getCause(), e);
            LogFendalor.e(TAG, "Search database error", e);
            alertaErrorInstalacion().show();
        }
        ds.close();
        orderByTipoStored();
    }
    //FUNCION: alerta de error al instalar
    private AlertDialog alertaErrorInstalacion() {
        // Not cancelable, so the only way out is the button, whose only effect here is writing
        // null to "savedVersionDb" in "versionPrefs".
        AlertDialog ad = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(R.string.ID_1200_instalacion_error)
                .setPositiveButton(R.string.ID_1200_reinstalar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int idx_selected) {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(
                                "versionPrefs", Context.MODE_PRIVATE).edit();
                        editor.putString("savedVersionDb", null);
                        editor.commit();

                    }
                }).setCancelable(false).create();
        return ad;
    }


    /**
     * Acts on text length: 0 shows the start banner and forgets the sponsored keyword, 1 changes
     * nothing, 2 hides the banner, and more than 2 checks keywords. Example: with keyword "abcdef"
     * loaded, typing "abcd" keeps the banner up with no new lookup, while "abx" triggers a fresh
     * keyword check.
     */
    private void checkBanner( String searchString ) {
        if( searchString.length() == 0 ){
            buscaBannerInicio();
            busquedaEsponsorizadaActual = null;
        } else if( searchString.length() == 2 ) {
            banner.hide();
        } else if( searchString.length() > 2 ) {
            if (searchString.length() > 0 && busquedaEsponsorizadaActual != null &&
                    busquedaEsponsorizadaActual.toLowerCase().startsWith(searchString.toLowerCase()) ) {
                banner.setVisibility(View.VISIBLE);
            } else {
                // A null result means no keyword matched; otherwise showBanner and sendTraza each
                // act only when equal to 1.
                KeywordMatch keyMatch = searchBannerService.checkSearchString(searchString);
                if (keyMatch != null) {
                    if( keyMatch.showBanner == 1 ) {
                        // hide al realizar una busqueda por si habia ya otra busqueda anterior
                        banner.hide();

                        HashMap<String, String> config = new HashMap<>();
                        config.put("keyword", keyMatch.keyword );
                        getBanners(banner, "/Buscador", config);

                        // cargar el keyword seleccionado
                        busquedaEsponsorizadaActual = keyMatch.keyword;
                    }

                    if( keyMatch.sendTraza == 1 ) {
                        // Unique work named by the keyword with REPLACE, so a pending trace for
                        // the same keyword is superseded rather than queued twice.
                        WorkManager mWorkManager = WorkManager.getInstance(getContext());

                        Data inputData = new Data.Builder()
                                .putString("palabra", keyMatch.keyword)
                                .putInt("minimo_caracteres", keyMatch.len)
                                .build();

                        OneTimeWorkRequest sendSponsoredSearch = new OneTimeWorkRequest.Builder(SendTrazaSposorizadaWorker.class)
                                .setInputData(inputData)
                                .build();

                        mWorkManager.beginUniqueWork(keyMatch.keyword, ExistingWorkPolicy.REPLACE, sendSponsoredSearch)
                                .enqueue();
                    }

                    // Sent for every match, whether or not a banner was shown or the background
                    // trace was queued.
                    sendTrazaEvent("/Ads/Buscador/Match/"+keyMatch.keyword,null);
                } else {
                    // hide key no encontrada
                    banner.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onClick(View view) {
        vistaActual = view.getId();
        // refrescar el listado de la vista seleccionada, de la busqueda o de los datos almacenados
        if( searchedView) {
            setAdapterFinder();
        } else {
            setAdapterStore();
        }

        botonSeleccionado(view.getId());
        JSONObject jProperties = new JSONObject();
        try {
            jProperties.put("tipo", view.getId()==R.id.boton_medicamentos?"Medicamentos":view.getId()==R.id.boton_herramientas?"Herramientas":view.getId()==R.id.boton_otros?"Otros":"Todo");
        } catch (JSONException e) {
        }
        sendTrazaEvent("/Home/Buscador/Evento/Cambiar tipo", jProperties );
    }

    /**
    *    Buscar y mostrar el banner de inicio
     */
    private void buscaBannerInicio() {

        // Shows and requests a start banner only when the configuration holds one for the
        // "/Buscador" zone; otherwise the banner is left as it is.
        ConfiguracionDataSource configDs = new ConfiguracionDataSource( getContext() );
        configDs.open();
        boolean hayBanner = configDs.buscarBannerParaZona("/Buscador");
        configDs.close();

        if (!hayBanner) return;

        banner.setVisibility( View.VISIBLE );

        HashMap<String, String> config = new HashMap<>();
        config.put("inicio","1");
        getBanners(banner, "/Buscador", config);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so items added by other screens do not stay in the menu before the home
        // menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Logs a search event with the current text; any exception is only logged as a warning, so the
     * tap carries on and still navigates.
     */
    private void logFirebaseSearchEvent() {
        try {
            String string = textoBuscado.getText().toString();

            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, string);

            final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, analyticsBundle);

        } catch (Exception e) {
           LogFendalor.w(TAG, "Error al enviar la traza de hacer login en la app");
        }
    }
}

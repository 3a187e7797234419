/*
 * A search fragment with three modes, chosen in onCreate from its arguments and the Constantes
 * flag: a list of all knowledge areas, the contents of one area, or a text search over all
 * contents. onAttach keeps the host as NavegadorContenidos, and onCreate opens exactly one
 * database adapter for the chosen mode. onCreateView wires the views and picks the item click
 * listener. onActivityCreated sets the keyboard state and builds the list's CursorAdapter through
 * actualizarCursor, which runs again on every text change. Mode switches and item taps never
 * change this fragment; they ask the host to show another buscador or a content, and onDestroy
 * releases the cursor and the adapter.
 */
package com.taldedor.android.stwidoctus.visortemas.fragments;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.taldedor.android.stwidoctus.visortemas.Constantes;
import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.activities.NavegadorContenidos;
import com.taldedor.android.stwidoctus.visortemas.datamanager.AreasConocimientoCursorAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDAreasConocimientoAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDContenidosAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.ContenidosCursorAdapter;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.tools.FontManager;

import io.sentry.android.core.SentryLogcatAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment para buscar Herramientas y Contenidos
 */
public class FragmentBuscadorGlobal extends FragmentBase {

    private static final boolean D = false;
    private static final String TAG = "FragmentBuscadorGlobal";

    /**
     * Bundle keys written by newInstance. The area id key is only present when an id was given, so
     * every reader supplies -1 as the default and treats only values above 0 as a specific area.
     */
    private static final String ARGUMENTO_BUSCAR_POR_AREAS = "buscar_por_areas";
    private static final String ARGUMENTO_ID_AREA_CONOCIMIENTO = "id_area_conocimiento";
    private static final String ARGUMENTO_SHOW_KEYBOARD = "show_keyboard";

    ListView lista;
    private View indicador_sin_resultados;

    private ProgressBar procesando;
    private SearchView searchView;

    /**
     * Created lazily by actualizarCursor: an AreasConocimientoCursorAdapter when listing all
     * areas, otherwise a ContenidosCursorAdapter. Later calls only swap its cursor.
     */
    private CursorAdapter cursorAdapter = null;

    /**
     * Set in onAttach; all navigation out of this fragment goes through it.
     */
    private NavegadorContenidos callbackNavegadorContenidos;

    /**
     * Acceso a la BD de contenidos y de áreas
     */
    private BDContenidosAdapter contenidosAdapter = null;
    /**
     * onCreate creates exactly one of contenidosAdapter and areasConocimientoAdapter and leaves
     * the other null. onCreateView picks the list click listener from whichever one exists.
     */
    private BDAreasConocimientoAdapter areasConocimientoAdapter = null;

    View.OnClickListener searchViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Si está seleccionado el buscador por Áreas y el usuario ha clickado sobre la caja de búsqueda,
            // le mandamos al buscador de todos los contenidos, mostrando el teclado
            if (btnBuscarPorAreas.isSelected()) {
                callbackNavegadorContenidos.showBuscador(null, false, null, true);
            }
        }
    };

    private Button btnBuscarPorAreas;
    private Button btnBuscarVerTodo;

    /**
     * Starts as true, is overwritten in onCreate from the arguments and the Constantes flag, and
     * is then read by onCreateView and findTrazasParams.
     */
    private boolean isBuscarPorAreas = true;

    /**
     * Returning true from onQueryTextChange marks the change as handled. Returning false on submit
     * leaves the default SearchView handling in place.
     */
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String query) {
            // En cuanto se modifica el texto, se quitan los botones de búsqueda por áreas
            botonera_buscador.setVisibility(View.GONE);
            // Each keystroke runs a new database query on the calling thread.
            actualizarCursor();
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    };
    /**
     * Resolved in onCreateView as the parent of btnBuscarPorAreas, so both mode buttons are hidden
     * or shown together.
     */
    private ViewGroup botonera_buscador;

    /**
     * Switching mode rebuilds the screen through the host, passing true for the areas mode and
     * false for all contents, always with the keyboard hidden.
     */
    private View.OnClickListener listenerCambiarBuscador = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignoramos los clicks sobre el botón ya seleccionado
            if (!view.isSelected()) {
                // Este es el listener de los 2 botones (buscar por áreas y buscar en todo)
                if (view.equals(btnBuscarPorAreas)) {
                    callbackNavegadorContenidos.showBuscador(null, true, null, false);
                } else if (view.equals(btnBuscarVerTodo)) {
                    callbackNavegadorContenidos.showBuscador(null, false, null, false);
                }
            }
        }
    };

    public FragmentBuscadorGlobal() {
    }

    /**
     * The area id is stored only when it is non-null, so a null reads back as -1. show_keyboard is
     * only consumed in onActivityCreated.
     */
    public static FragmentBuscadorGlobal newInstance(boolean buscar_por_areas,
                                                     Long id_area_conocimiento,
                                                     boolean show_keyboard) {
        FragmentBuscadorGlobal fragment = new FragmentBuscadorGlobal();

        Bundle args = new Bundle();

        args.putBoolean(ARGUMENTO_BUSCAR_POR_AREAS, buscar_por_areas);
        args.putBoolean(ARGUMENTO_SHOW_KEYBOARD, show_keyboard);
        if (id_area_conocimiento != null) {
            args.putLong(ARGUMENTO_ID_AREA_CONOCIMIENTO, id_area_conocimiento);
        }

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Opens the areas mode with the keyboard hidden. A null id gives the list of all areas,
     * provided Constantes allows area searching.
     */
    public static FragmentBuscadorGlobal newInstanceForArea(Long id_area_conocimiento) {
        return newInstance(true, id_area_conocimiento, false);
    }

    /**
     * Walks the direct children of a ViewGroup, recursing only into LinearLayout and
     * RelativeLayout children. It makes each TextView non-focusable so a tap fires the click
     * listener instead of focusing the text, then sets the listener on every child, containers
     * included. A view that is not a ViewGroup, and the root itself, get no listener.
     */
    public static void setSearchViewOnClickListener(View view, View.OnClickListener listener) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int children = vg.getChildCount();
            for (int i = 0; i < children; i++) {
                View child = vg.getChildAt(i);
                if (child instanceof LinearLayout || child instanceof RelativeLayout) {
                    setSearchViewOnClickListener(child, listener);
                }
                if (child instanceof TextView) {
                    ((TextView) child).setFocusable(false);
                }
                child.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The ClassCastException is logged and then rethrown, so attaching to a host that does
            // not implement NavegadorContenidos fails at once.
            callbackNavegadorContenidos = (NavegadorContenidos) activity;
        } catch (ClassCastException e) {
            SentryLogcatAdapter.w(TAG, "El fragment actual se ha adjuntado a un Activity que no " +
                    "implementa la interface NavegadorContenidos");
            throw e;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments to have been set, as newInstance does.
        Bundle argumentos = getArguments();

        // A missing key defaults to the areas mode.
        isBuscarPorAreas = argumentos.getBoolean(ARGUMENTO_BUSCAR_POR_AREAS, true);

        // Si no se permite la búsqueda por áreas, entonces "buscar por áreas" es falso
        if (!Constantes.isPermiteBusquedaPorAreasDeConocimiento()) {
            isBuscarPorAreas = false;
        }

        // Si el buscador debe buscar por áreas, tengo que ver si voy a buscar contenidos de un área,
        // o todas las áreas.
        if (isBuscarPorAreas) {
            long idAreaConocimiento = argumentos.getLong(ARGUMENTO_ID_AREA_CONOCIMIENTO, -1);
            // A missing id reads as -1, which means all areas. Only a positive id narrows the
            // search to one area's contents.
            if (idAreaConocimiento > 0) {
                // Como se está filtrando contenidos (al venir filtrados), Puedo utilizar ContenidosCursorAdapter
                contenidosAdapter = new BDContenidosAdapter(getActivity(), getContextoDB());
            } else {
                // Buscando todas las áreas de conocimiento
                areasConocimientoAdapter = new BDAreasConocimientoAdapter(getActivity(), getContextoDB());
            }
        } else {
            // Es una búsqueda global, debo buscar todos los contenidos y herramientas que encuentre
            contenidosAdapter = new BDContenidosAdapter(getActivity(), getContextoDB());
        }

        // Only the adapter created above is non-null, so exactly one is opened here.
        if (contenidosAdapter != null) {
            contenidosAdapter.open();
        }

        if (areasConocimientoAdapter != null) {
            areasConocimientoAdapter.open();
        }
    }

    @Override
    public void onDestroy() {
        // Passing null closes the current cursor before the database adapters are closed below, so
        // the cursor is not left open on a closed database.
        if (cursorAdapter != null) {
            cursorAdapter.changeCursor(null);
        }
        if (contenidosAdapter != null) {
            contenidosAdapter.close();
        }
        if (areasConocimientoAdapter != null) {
            areasConocimientoAdapter.close();
        }
        super.onDestroy();
    }

    @Override
    protected JSONObject findTrazasParams() {
        JSONObject traza = new JSONObject();
        try {
            if (isBuscarPorAreas) {
                traza.put("Ambito", "Por Áreas de Conocimiento");
                // Averiguo si es por un área de conocimiento concreta
                long idAreaConocimiento = getArguments().getLong(ARGUMENTO_ID_AREA_CONOCIMIENTO, -1);
                if (idAreaConocimiento > 0) {
                    // Uses its own adapter, opened and closed here, because areasConocimientoAdapter is
                    // null when contenidosAdapter was chosen for a specific area.
                    BDAreasConocimientoAdapter areasAdapter = new BDAreasConocimientoAdapter(getActivity(), getContextoDB());
                    areasAdapter.open();
                    String nombreArea = areasAdapter.findAreaDeConocimiento(idAreaConocimiento);
                    areasAdapter.close();
                    if (!TextUtils.isEmpty(nombreArea)) {
                        traza.put("Area", nombreArea);
                    }
                }
            } else {
                traza.put("Ambito", "VerTodos");
            }
        } catch (JSONException e) {
        }
        return traza;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (container != null) {
            // Clears any views the container already holds before this fragment's view is added.
            container.removeAllViews();
        }

        Bundle argumentos = getArguments();

        final View view = inflater.inflate(R.layout.fragment_buscador_global, container, false);

        searchView = (SearchView) view.findViewById(R.id.searchView);
        procesando = (ProgressBar) view.findViewById(R.id.procesando);

        btnBuscarPorAreas = (Button) view.findViewById(R.id.btn_buscar_por_areas);
        btnBuscarVerTodo = (Button) view.findViewById(R.id.btn_buscar_ver_todo);
        botonera_buscador = (ViewGroup) btnBuscarPorAreas.getParent();

        // The button bar starts hidden in both branches. When areas are allowed, the search box is
        // hidden in the areas mode and shown otherwise. When areas are not allowed, the search box
        // keeps its layout visibility.
        if (!Constantes.isPermiteBusquedaPorAreasDeConocimiento()) {
            botonera_buscador.setVisibility(View.GONE);
        } else {
            botonera_buscador.setVisibility(View.GONE);
            if (isBuscarPorAreas) {
                // Cuando es un buscador acotado por área, no es necesario mostrar la barra de búsqueda
                searchView.setVisibility(View.GONE);
            } else {
                searchView.setVisibility(View.VISIBLE);
            }
        }

        // Seteo el hint del buscador
        String hint = getString(getContextoDB().getHintBuscador() == null ?
                R.string.vt_buscador_hint : getContextoDB().getHintBuscador());
        searchView.setQueryHint(hint);

        searchView.setOnQueryTextListener(queryTextListener);

        super.initActionBar(view, R.string.vt_buscador_title);

        // Exactly one button ends up selected. btnBuscarPorAreas.isSelected() is later read by
        // actualizarCursor and searchViewClickListener as the current mode.
        btnBuscarPorAreas.setSelected(isBuscarPorAreas);
        btnBuscarVerTodo.setSelected(!btnBuscarPorAreas.isSelected());
        btnBuscarVerTodo.setOnClickListener(listenerCambiarBuscador);
        btnBuscarPorAreas.setOnClickListener(listenerCambiarBuscador);

        lista = (ListView) view.findViewById(R.id.lista);
        indicador_sin_resultados = view.findViewById(R.id.indicador_sin_resultados);
        lista.setVisibility(View.VISIBLE);

        // Matches the adapter opened in onCreate: content rows open a content, and area rows open
        // that area's buscador.
        if (contenidosAdapter != null) {
            lista.setOnItemClickListener(launchContenidoListener);
        } else if (areasConocimientoAdapter != null) {
            lista.setOnItemClickListener(filterAreaConocimientoListener);
        }

        FontManager.setTipoFuente(view, FontManager.FuentesPersonalizadas.FUENTE_AVANT_GARDE);

        // Hidden because every query here runs synchronously.
        procesando.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle argumentos = getArguments();

        // Si el buscador es contextual a un área, recojo el argumento
        boolean isBuscarPorAreas = argumentos.getBoolean(ARGUMENTO_BUSCAR_POR_AREAS, true);
        boolean show_keyboard = argumentos.getBoolean(ARGUMENTO_SHOW_KEYBOARD, false);
        // With a specific area, only that area's contents are listed, so the mode buttons are
        // hidden.
        if (isBuscarPorAreas && argumentos.getLong(ARGUMENTO_ID_AREA_CONOCIMIENTO, -1) > 0) {
            // basta con ocultar los botones para mostrar contenidos contextuales a un área
            ((LinearLayout) btnBuscarPorAreas.getParent()).setVisibility(View.GONE);
        }

        if (!show_keyboard) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Uses getView(), which is available here because onCreateView has already returned.
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            searchView.clearFocus();
        } else {
            searchView.requestFocus();
        }

        // actualizarCursor creates cursorAdapter on its first call, so setAdapter must come after
        // it.
        actualizarCursor();

        lista.setAdapter(cursorAdapter);
    }

    private AdapterView.OnItemClickListener launchContenidoListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For a CursorAdapter, the item is the Cursor moved to the tapped row, and id is that
            // row's id.
            Cursor c = (Cursor) parent.getItemAtPosition(position);

            int tipoContenido = c.getInt(c.getColumnIndexOrThrow(
                    "semi_contenido_has_tipos_contenidos.tipo_contenido"));

            // The title is taken from the row's tx_contenido TextView and stays empty if there is
            // none. It becomes the end of the "/Buscador/" trace path.
            String tituloContenido = "";
            View tx_contenido = view.findViewById(R.id.tx_contenido);
            if (tx_contenido != null && tx_contenido instanceof TextView) {
                tituloContenido = ((TextView) tx_contenido).getText().toString();
            }

            // newInstance throws for an unknown type number, so an unknown value stops here before
            // any trace is sent.
            TIPO_CONTENIDO tipoC = TIPO_CONTENIDO.newInstance(tipoContenido);
            if (tipoC != null) {
                JSONObject traza = new JSONObject();
                try {
                    // Only these four types add an id key. For type 5, for example, TABLA matches
                    // no case, and an empty traza is sent.
                    switch (tipoC) {
                        case ALGORITMO:
                            traza.put("id_algoritmo", id);
                            break;
                        case DIAGNOSTICO:
                            traza.put("id_diagnostico", id);
                            break;
                        case HERRAMIENTA:
                            traza.put("id_herramienta", id);
                            break;
                        case PATOLOGIA:
                            traza.put("id_patologia", id);
                            break;
                    }
                } catch (JSONException e) {
                }
                sendTrazaEvent("/Buscador/" + tituloContenido, traza);
            }

            // Paso a la presentación del Contenido indicado
            callbackNavegadorContenidos.showContenido(TIPO_CONTENIDO.newInstance(tipoContenido), id);

        }
    };

    private AdapterView.OnItemClickListener filterAreaConocimientoListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //TODO THINK: Debo mostrar la lista filtrada, o el menú de filtrado de esta área?
            callbackNavegadorContenidos.showBuscador(null, true, id, false);
        }
    };

    /**
     * Actualiza el cursor Adaptado para la lista a tenor de la búsqueda actual
     */
    private void actualizarCursor() {
        // The query stays null while searchView has not been created yet, and is treated the same
        // as empty text.
        String query = null;
        if (searchView != null) {
            CharSequence aux = searchView.getQuery();
            query = aux != null ? aux.toString() : null;
        }

        Cursor cursor = null;

        Bundle argumentos = getArguments();

        // Estoy buscando textualmente?
        if (TextUtils.isEmpty(query)) {
            // With no text, the areas mode or any positive area id lists area data. In the global
            // mode, the fixed string below, per its comment, makes the list start empty.
            if (btnBuscarPorAreas.isSelected()
                    || argumentos.getLong(ARGUMENTO_ID_AREA_CONOCIMIENTO, -1) > 0) {
                long idAreaConocimiento = argumentos.getLong(ARGUMENTO_ID_AREA_CONOCIMIENTO, -1);
                // Muestro todos los contenidos de un área concreta
                if (idAreaConocimiento > 0) {
                    // contenidosAdapter exists here because onCreate creates it whenever a
                    // positive area id is given.
                    cursor = contenidosAdapter.findContenidosDeAreasDeConocimiento(idAreaConocimiento);
                } else {
                    // The all-areas list needs an area-specific row adapter, so it is created here
                    // on the first call. The check at the end then sees it as non-null and passes
                    // the same cursor to changeCursor.
                    cursor = areasConocimientoAdapter.findAreasDeConocimiento(); // Sin filtros, muestro todas las Áreas
                    if (cursorAdapter == null) {
                        if (cursorAdapter == null) {
                            cursorAdapter = new AreasConocimientoCursorAdapter(getActivity(), cursor, 0);
                        }
                    }
                }
            } else {
                cursor = contenidosAdapter.findContenidos("<xrpt5xz"); // placebo para que no encuentre nada
            }
        } else {
            if (areasConocimientoAdapter != null) {
                cursor = contenidosAdapter.findContenidos(query);
            } else {
                cursor = contenidosAdapter.findContenidos(query);
            }
        }
        // Si no hay resultados, se muestra el indicador de lista vacía
        if (cursor.getCount() == 0) {
            indicador_sin_resultados.setVisibility(View.VISIBLE);
            lista.setEmptyView(indicador_sin_resultados);
        }

        // The first call in a contents mode creates the row adapter. Later calls hand over the new
        // cursor through changeCursor, which closes the previous one.
        if (cursorAdapter == null) {
            cursorAdapter = new ContenidosCursorAdapter(getActivity(), cursor, 0);
        } else {
            cursorAdapter.changeCursor(cursor);
        }
    }
}

/*
 * Shows a searchable list for one content type and lets the user move between three modes:
 * browsing by knowledge area, listing all content of the type, or walking a navigation index. The
 * static factories put the mode into the argument Bundle. onCreate reads it and opens exactly one
 * database adapter, onCreateView wires the views and picks the list click handler by which adapter
 * is non-null, and onActivityCreated builds the first cursor through actualizarCursor and sets it
 * on the list. Taps and mode changes go back to the host activity through
 * NavegadorContenidos.showBuscador or showContenido, so a change of mode opens a new buscador
 * instead of altering this one. onDestroy releases the cursor and closes the adapter opened in
 * onCreate.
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
import com.taldedor.android.stwidoctus.visortemas.activities.ActivityBase;
import com.taldedor.android.stwidoctus.visortemas.activities.NavegadorContenidos;
import com.taldedor.android.stwidoctus.visortemas.datamanager.AreasConocimientoCursorAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDAreasConocimientoAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDContenidosAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDIndicesNavegacionAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.ContenidosCursorAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.IndicesNavegacionCursorAdapter;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;
import com.taldedor.android.stwidoctus.visortemas.tools.FontManager;
import com.taldedor.android.stwidoctus.visortemas.tools.VisorTemasDeeplinkDispatcher;

import io.sentry.android.core.SentryLogcatAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBuscadorParticular extends FragmentBase {
    @SuppressWarnings("unused")
    private static final String TAG = "FragmentBuscadorTemas";
    @SuppressWarnings("unused")
    private static final boolean D = false;
    
    /**
     * Argument keys written by newInstance and read back in the lifecycle methods; the content
     * type id instead uses the literal key "vt_tipoContenidoId" everywhere.
     */
    private static final String ARGUMENTO_BUSCAR_POR_AREAS = "buscar_por_areas";
    private static final String ARGUMENTO_BUSCAR_POR_INDICE = "buscar_por_indice";
    private static final String ARGUMENTO_SHOW_KEYBOARD = "show_keyboard";
    private static final String ARGUMENTO_ID_AREA_CONOCIMIENTO = "id_area_conocimiento";
    private static final String ARGUMENTO_ID_INDICE_NAVEGACION = "id_indice_navegacion";
    
    // Controles GUI
    private Button btnBuscarPorAreas;
    private Button btnBuscarVerTodo;
    /**
     * Taken in onCreateView as the parent of btnBuscarPorAreas; it is hidden while text is typed
     * in "see all" mode, and hidden in onActivityCreated once a specific area is chosen.
     */
    private ViewGroup botonera_buscador;
    private ProgressBar procesando;
    /**
     * Receives whichever CursorAdapter actualizarCursor created; its item click listener is chosen
     * in onCreateView.
     */
    ListView lista;
    private SearchView searchView;
    
    // Adaptadores
    private CursorAdapter cursorAdapter = null;
    /**
     * Database helpers: onCreate opens exactly one of them depending on the mode, actualizarCursor
     * queries the one the mode needs, and onDestroy closes any that is non-null.
     */
    private BDContenidosAdapter contenidosAdapter = null;
    private BDAreasConocimientoAdapter areasConocimientoAdapter = null;
    private BDIndicesNavegacionAdapter indicesNavegacionAdapter = null;
    /**
     * The host activity, cast in onAttach; every navigation step from this list goes through it.
     */
    private NavegadorContenidos callbackNavegadorContenidos;
    
    /**
     * Installed on the SearchView's children only in area mode with no area chosen (see
     * onActivityCreated). A tap there does not start typing; it asks the host for a new buscador
     * of the same type with buscarPorAreas false and showKeyboard true, so the user types in the
     * "see all" screen.
     */
    View.OnClickListener searchViewClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Acts only while the area button is selected, i.e. the list currently shows areas.
            if (btnBuscarPorAreas.isSelected()){
                Bundle argumentos = getArguments();
                int tipoContenidoId = argumentos.getInt("vt_tipoContenidoId");
                callbackNavegadorContenidos.showBuscador(TIPO_CONTENIDO.newInstance(tipoContenidoId), false, null, true);
            }
        }
    };
    
    /**
     * Current mode, default true; recomputed from the arguments in onCreate and onResume and
     * forced to false when Constantes disallows area search. It decides the trace paths and
     * parameters and whether typing may hide the button bar.
     */
    private boolean isBuscarPorAreas = true;
    
    // Indica si la botonera del buscador se oculta o se muestra segun el texto de busqueda
    private boolean showBotoneraBuscador = true;
    
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit to the SearchView's default handling; the results are
            // already refreshed on each text change.
            return false;
        }
        
        @Override
        public boolean onQueryTextChange(String query) {
            // Only touches the button bar when this instance allows it (newInstanceForIndice turns
            // it off) and area search is enabled. Example: in "see all" mode typing "a" hides the
            // bar, and clearing back to "" shows it again; in area mode the hiding branch never
            // fires.
            if (showBotoneraBuscador
                && Constantes.isPermiteBusquedaPorAreasDeConocimiento()) {
                if (!isBuscarPorAreas && botonera_buscador.getVisibility() == View.VISIBLE && !query.isEmpty()) {
                    botonera_buscador.setVisibility(View.GONE);
                }
                else if (query.isEmpty() && botonera_buscador.getVisibility() != View.VISIBLE) {
                    botonera_buscador.setVisibility(View.VISIBLE);
                }
            }
            // Requery on every change, including when the text becomes empty, which switches
            // actualizarCursor back to its mode-specific listing.
            actualizarCursor();
            return true;
        }
    };
    
    /**
     * Handles the two mode buttons. Tapping the already selected one does nothing; tapping the
     * other asks the host for a new buscador of the same content type in that mode, with no area
     * id and the keyboard hidden.
     */
    private View.OnClickListener listenerCambiarBuscador = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if (!v.isSelected()) {                
                if (v.equals(btnBuscarPorAreas)){
                    Bundle argumentos = getArguments();
                    int tipoContenidoId = argumentos.getInt("vt_tipoContenidoId");                
                    callbackNavegadorContenidos.showBuscador(TIPO_CONTENIDO.newInstance(tipoContenidoId), true, null, false);
                }
                else if (v.equals(btnBuscarVerTodo)){
                    Bundle argumentos = getArguments();
                    int tipoContenidoId = argumentos.getInt("vt_tipoContenidoId");
                    
                    TIPO_CONTENIDO tipoContenido = TIPO_CONTENIDO.newInstance(argumentos.getInt("vt_tipoContenidoId"));
                    // A screen trace is sent only when switching to "see all", with the type's
                    // trace path followed by "/VerTodos".
                    sendTrazaScreen(tipoContenido.getPathTraza() + "/VerTodos", null);
                    
                    callbackNavegadorContenidos.showBuscador(TIPO_CONTENIDO.newInstance(tipoContenidoId), false, null, false);
                }
            }
        }
    };
    
    private AdapterView.OnItemClickListener launchContenidoListener = new AdapterView.OnItemClickListener() {
        
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            int tipoContenidoId;
            Bundle argumentos = getArguments();
            tipoContenidoId = argumentos.getInt("vt_tipoContenidoId");
            
            // The title falls back to "" when the row has no TextView with id tx_contenido.
            String tittle = "";
            View titulov = v.findViewById(R.id.tx_contenido);
            if (titulov != null && titulov instanceof TextView){
                tittle = ((TextView)titulov).getText().toString();
            }
            
            // feedback trazas
            TIPO_CONTENIDO tipoContenido = TIPO_CONTENIDO.newInstance(tipoContenidoId);
            
            if (tipoContenido != null){
                // Mode recomputed from the arguments so the event path matches the way this list
                // was opened.
                isBuscarPorAreas = argumentos.getBoolean(ARGUMENTO_BUSCAR_POR_AREAS, Boolean.TRUE)
                        && Constantes.isPermiteBusquedaPorAreasDeConocimiento();
                JSONObject jObject = new JSONObject();
                try {
                    // Only the four listed types add an id field; any other type sends an empty
                    // JSON object.
                    switch (tipoContenido) {
                    case ALGORITMO:
                        jObject.put("id_algoritmo", id);
                        break;
                    case DIAGNOSTICO:
                        jObject.put("id_diagnostico", id);
                        break;
                    case HERRAMIENTA:
                        jObject.put("id_herramienta", id);
                        break;
                    case PATOLOGIA:
                        jObject.put("id_patologia", id);
                        break;
                    default:
                        break;
                    }
                } catch (JSONException e) {
                    // do nothing
                }
                if (isBuscarPorAreas){
                    sendTrazaEvent(tipoContenido.getPathTraza() + "/PorArea/" + tittle, jObject);
                }
                else{
                    sendTrazaEvent(tipoContenido.getPathTraza() + "/Todos/" + tittle, jObject);
                }
            }
            
            // Navigation happens even when tipoContenido is null; only the trace above is skipped.
            callbackNavegadorContenidos.showContenido(TIPO_CONTENIDO.newInstance(tipoContenidoId), id);
        }
    };
    
    /**
     * Rows of a navigation index either carry a link in their view tag or stand for a sub-index. A
     * non-empty String tag is passed to VisorTemasDeeplinkDispatcher with the activity's database
     * context; otherwise the row id becomes the index id of a new INDICE_NAVEGACION buscador.
     */
    private AdapterView.OnItemClickListener launchIndicesNavegacionListener = new AdapterView.OnItemClickListener() {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            boolean handled = false;
            
            Object
            tag = view.getTag();
            
            if (tag instanceof String) {
                String link = (String) tag;
                
                if (!TextUtils.isEmpty(link)) {
                    // The host activity must be an ActivityBase for this cast to succeed.
                    ContextoVisorTemas contextoDB =
                        ((ActivityBase) getActivity()).getContextoDB();
                    
                    VisorTemasDeeplinkDispatcher dispatcher =
                        new VisorTemasDeeplinkDispatcher();
                    
                    dispatcher.despacharLink(contextoDB, getActivity(), link, null);
                    
                    handled = true;
                }
            }
            
            //
            // Si el elemento no tiene enlace, navegar al indice seleccionado
            //
            if (!handled) {                
                callbackNavegadorContenidos.showBuscador(TIPO_CONTENIDO.INDICE_NAVEGACION, false, id, false);
            }
        }
    };
    
    /**
     * Used when the list shows knowledge areas: after a screen trace ending in "/Area/" plus the
     * row title, the tapped row id becomes the area id of a new area-mode buscador for the same
     * content type.
     */
    private AdapterView.OnItemClickListener filterAreaConocimientoListener = new AdapterView.OnItemClickListener() {
        
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            Bundle argumentos = getArguments();
            int tipoContenidoId = argumentos.getInt("vt_tipoContenidoId");
            
            String tittle = "";
            View titulov = v.findViewById(R.id.tx_contenido);
            if (titulov != null && titulov instanceof TextView){
                tittle = ((TextView)titulov).getText().toString();
            }
            // feedback trazas
            TIPO_CONTENIDO tipoContenido = TIPO_CONTENIDO.newInstance(tipoContenidoId);
            
            if (tipoContenido != null){
                sendTrazaScreen(tipoContenido.getPathTraza() + "/Area/" + tittle, new JSONObject());
            }
            
            callbackNavegadorContenidos.showBuscador(TIPO_CONTENIDO.newInstance(tipoContenidoId), true, id, false);
        }
    };
    
    /**
     * Packs every option into the argument Bundle, which is all the lifecycle methods read. A null
     * area or index id leaves its key absent, so readers get their -1 default; a passed value such
     * as -1L is stored and reads the same way.
     */
    public static FragmentBuscadorParticular newInstance(int tipoContenidoId, boolean buscarPorAreas, Long idAreaSeleccionada, boolean buscarPorIndice, Long idIndiceNavegacion, boolean showKeyboard){
        FragmentBuscadorParticular fragment = new FragmentBuscadorParticular();
        
        Bundle argumentos = new Bundle();
        argumentos.putInt("vt_tipoContenidoId", tipoContenidoId);
        argumentos.putBoolean(ARGUMENTO_BUSCAR_POR_AREAS, buscarPorAreas);
        argumentos.putBoolean(ARGUMENTO_BUSCAR_POR_INDICE, buscarPorIndice);
        argumentos.putBoolean(ARGUMENTO_SHOW_KEYBOARD, showKeyboard);
        if (idAreaSeleccionada != null){
            argumentos.putLong(ARGUMENTO_ID_AREA_CONOCIMIENTO, idAreaSeleccionada);
        }
        if (idIndiceNavegacion != null) {
            argumentos.putLong(ARGUMENTO_ID_INDICE_NAVEGACION, idIndiceNavegacion);
        }
        
        fragment.setArguments(argumentos);
        
        return fragment;
    }
    
    /**
     * Recursively sets listener on the children of view so a tap anywhere on the SearchView
     * triggers it. Every direct child gets the listener, but only LinearLayout and RelativeLayout
     * children are walked further. TextViews, which include editable text fields, are made
     * non-focusable so a tap fires the click instead of starting input.
     */
    public static void setSearchViewOnClickListener(View view, View.OnClickListener listener){
        
        if (view instanceof ViewGroup){
            ViewGroup vg = (ViewGroup) view;
            int countChildren = vg.getChildCount();
            for (int n=0; n<countChildren; n++){
                View nextChild = vg.getChildAt(n);
                if (nextChild instanceof LinearLayout || nextChild instanceof RelativeLayout){
                    setSearchViewOnClickListener(nextChild, listener);
                }
                if (nextChild instanceof TextView){
                    TextView tv = (TextView) nextChild;
                    tv.setFocusable(false);
                }
                nextChild.setOnClickListener(listener);
            }
        } 
    }
    
    /**
     * Builds a fragment that lists one navigation index: area mode off, index mode on, area id -1
     * and keyboard hidden. showBotoneraBuscador is set on the instance rather than in the
     * arguments and stops onQueryTextChange from toggling the button bar.
     */
    public static FragmentBuscadorParticular newInstanceForIndice(
        Long idIndiceNavegacion) {
        FragmentBuscadorParticular
        fragment =
            FragmentBuscadorParticular.newInstance(
                TIPO_CONTENIDO.INDICE_NAVEGACION.getId(),
                false, -1L, true, idIndiceNavegacion, false);
        
        fragment.showBotoneraBuscador = false;
        
        return fragment;
    }

    /**
     * Stores the host as NavegadorContenidos; a host that does not implement it gets a warning
     * logged through Sentry's logcat adapter and the ClassCastException rethrown, so attaching
     * fails.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbackNavegadorContenidos = (NavegadorContenidos) activity;
        } catch (ClassCastException e) {
            SentryLogcatAdapter.w(TAG, "El fragment actual se ha adjuntado a un Activity que no implementa la interface NavegadorContenidos");
            throw e;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argumentos = getArguments();
        // The argument defaults to true but is overridden when area search is disabled, so area
        // mode needs both.
        isBuscarPorAreas = argumentos.getBoolean(ARGUMENTO_BUSCAR_POR_AREAS, Boolean.TRUE);

        if (!Constantes.isPermiteBusquedaPorAreasDeConocimiento()){
            isBuscarPorAreas = false;
        }

        boolean buscarPorIndice = (
            argumentos.getBoolean(ARGUMENTO_BUSCAR_POR_INDICE, Boolean.TRUE));

        // Chooses the single data source. Area mode with an area id above 0 lists that area's
        // contents and without one lists the areas; otherwise index mode uses the index adapter
        // and plain mode the contents adapter. Example: buscarPorAreas true with area id 7 opens
        // BDContenidosAdapter.
        if (isBuscarPorAreas){
            // Obtener adaptador para busqueda por area de conocimiento
            if (argumentos.getLong(ARGUMENTO_ID_AREA_CONOCIMIENTO, -1) > 0){
                contenidosAdapter = new BDContenidosAdapter(getActivity(), getContextoDB());
            }
            else{
                areasConocimientoAdapter = new BDAreasConocimientoAdapter(getActivity(), getContextoDB());
            }
        }
        else if (buscarPorIndice) {
            indicesNavegacionAdapter = new BDIndicesNavegacionAdapter(getActivity(), getContextoDB());
        }
        else{
            // Obtener adaptador para busqueda general
            contenidosAdapter = new BDContenidosAdapter(getActivity(), getContextoDB());
        }

        // Open whichever adapter was created; onDestroy closes it.
        if (contenidosAdapter != null){
            contenidosAdapter.open();
        }
        
        if (areasConocimientoAdapter != null){
            areasConocimientoAdapter.open();
        }
        
        if (indicesNavegacionAdapter != null) {
            indicesNavegacionAdapter.open();
        }
        
        TIPO_CONTENIDO tipoContenido = null;
        // A failure to map the type id only skips the creation trace.
        try {
            tipoContenido = TIPO_CONTENIDO.newInstance(argumentos.getInt("vt_tipoContenidoId"));
        }
        catch (Exception e){
            // do nothing
        }
        
        if (tipoContenido != null){
            sendTrazaEvent(tipoContenido.getPathTraza() + "/Creada", new JSONObject());
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears whatever the container already shows before inflating this layout into it.
        if (container != null)
            container.removeAllViews();
        
        Bundle argumentos = getArguments();
        View view = inflater.inflate(R.layout.fragment_buscador_temas, container, false);
        btnBuscarPorAreas = (Button) view.findViewById(R.id.btn_buscar_por_areas);
        btnBuscarVerTodo = (Button) view.findViewById(R.id.btn_buscar_ver_todo);;
        // The button bar is the area button's parent; onActivityCreated casts that same parent to
        // LinearLayout to hide it.
        botonera_buscador = (ViewGroup) btnBuscarPorAreas.getParent();
        searchView = (SearchView) view.findViewById(R.id.searchView);
        procesando = (ProgressBar) view.findViewById(R.id.procesando);
        
        final TIPO_CONTENIDO tipoContenido =
            TIPO_CONTENIDO.newInstance(
                argumentos.getInt("vt_tipoContenidoId"));
        
        // Search hint and action bar title both come from resource ids held by the content type.
        int hintId = tipoContenido.getIdHintBuscador();
        searchView.setQueryHint(getString(hintId));
        searchView.setOnQueryTextListener(queryTextListener);
        
        // Index listings have no free-text search, so the field is hidden.
        if (tipoContenido == TIPO_CONTENIDO.INDICE_NAVEGACION) {
            searchView.setVisibility(View.GONE);
        }
        
        int idTitulo = tipoContenido.getIdTitleActionBar();
        
        super.initActionBar(view, idTitulo);
        
        // Exactly one of the two mode buttons ends up selected; actualizarCursor reads the area
        // button's state to choose its query.
        btnBuscarPorAreas.setSelected(isBuscarPorAreas);
        btnBuscarVerTodo.setSelected(!btnBuscarPorAreas.isSelected());
        btnBuscarVerTodo.setOnClickListener(listenerCambiarBuscador);
        btnBuscarPorAreas.setOnClickListener(listenerCambiarBuscador);
        
        lista = (ListView) view.findViewById(R.id.lista);

        View
        tvEmpty =
            view.findViewById(R.id.indicador_sin_resultados);
        
        // The list starts visible; setEmptyView then shows indicador_sin_resultados in its place
        // whenever the adapter is empty.
        lista.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);

        lista.setEmptyView(tvEmpty);

        // Same order as onCreate: a contents adapter (area with id, or plain mode) opens content,
        // an areas adapter filters by area, an index adapter follows index rows.
        if (contenidosAdapter != null) {
            lista.setOnItemClickListener(launchContenidoListener);
        } else if (areasConocimientoAdapter != null) {
            lista.setOnItemClickListener(filterAreaConocimientoListener);
        } else if (indicesNavegacionAdapter != null) {
            lista.setOnItemClickListener(launchIndicesNavegacionListener);
        }        
        
        FontManager.setTipoFuente(view, FontManager.FuentesPersonalizadas.FUENTE_AVANT_GARDE);        
        
        // Keyboard hidden unless the caller asked for it; onResume repeats the focus handling on
        // every resume.
        boolean show_keyboard = argumentos.getBoolean(ARGUMENTO_SHOW_KEYBOARD, Boolean.FALSE);
        if (!show_keyboard){
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        
        procesando.setVisibility(View.GONE);
        
        return view;
    }
    
    @Override
    protected JSONObject findTrazasParams() {
        JSONObject jObject = new JSONObject();
        try {
            if (isBuscarPorAreas) {
                jObject.put("Ambito", "Por \u00c1reas de Conocimiento");
                
                long idAreaConocimiento =
                    getArguments().getLong(ARGUMENTO_ID_AREA_CONOCIMIENTO, -1L);
                
                if (idAreaConocimiento > 0) {
                    BDAreasConocimientoAdapter
                    bdac =
                        new BDAreasConocimientoAdapter(getActivity(), getContextoDB());
                    
                    bdac.open();
                    
                    String areaName = bdac.findAreaDeConocimiento(idAreaConocimiento);
                    
                    bdac.close();
                    
                    if (!TextUtils.isEmpty(areaName)) {
                        jObject.put("Area", areaName);
                    }
                }
            } else {
                jObject.put("Ambito", "VerTodos");
            }
            
            if (getArguments() != null) {
                Integer
                tipoContenidoId =
                    getArguments().getInt("vt_tipoContenidoId");
                
                if (tipoContenidoId != null) {
                    TIPO_CONTENIDO
                    tipoContenido = TIPO_CONTENIDO.newInstance(tipoContenidoId);
                    
                    if (tipoContenido != null) {
                        jObject.put(
                            "TipoContenido", getString(tipoContenido.getIdTitleActionBar()));
                    }
                }
            }
        } catch (JSONException e) { }
        
        return jObject;
    }

    @Override
    public void onResume() {
        // Applies the keyboard argument on every resume: without it the search field loses focus
        // and cannot take it; with it the field is expanded and focused.
        super.onResume();
        Bundle argumentos = getArguments();
        boolean show_keyboard =
                argumentos.getBoolean(ARGUMENTO_SHOW_KEYBOARD, Boolean.FALSE);

        if (!show_keyboard) {
            searchView.clearFocus();
            searchView.setFocusable(false);
        } else {
            searchView.setFocusable(true);
            searchView.setIconified(false);
            searchView.requestFocusFromTouch();
        }

        // Mode recomputed as in onCreate; a "/Mostrada" screen trace is then sent only in area
        // mode when no area id was stored, i.e. the -1 default.
        isBuscarPorAreas = argumentos.getBoolean(ARGUMENTO_BUSCAR_POR_AREAS, Boolean.TRUE);
        
        if (!Constantes.isPermiteBusquedaPorAreasDeConocimiento()){
            isBuscarPorAreas = false;
        }
        if (isBuscarPorAreas){
            try{
                long id_area = argumentos.getLong(ARGUMENTO_ID_AREA_CONOCIMIENTO, -1);
                
                if (id_area < 0){
                    Bundle argumentos2 = getArguments();
                    int tipoContenidoId = argumentos2.getInt("vt_tipoContenidoId");
                    
                    TIPO_CONTENIDO tipoContenido = TIPO_CONTENIDO.newInstance(tipoContenidoId);
                    
                    if (tipoContenido != null){
                        sendTrazaScreen(tipoContenido.getPathTraza() + "/Mostrada", null);
                    }
                }
            }
            catch(Exception ex){
                
            }
        }
    }
    
    @Override
    public void onDestroy() {
        // changeCursor(null) makes the CursorAdapter close its current cursor before the database
        // adapters that produced it are closed.
        if (cursorAdapter != null){
            cursorAdapter.changeCursor(null);
        }
        if (contenidosAdapter != null){
            contenidosAdapter.close();
        }
        if (areasConocimientoAdapter != null){
            areasConocimientoAdapter.close();
        }
        if (indicesNavegacionAdapter != null) {
            indicesNavegacionAdapter.close();
        }
        super.onDestroy();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so searchView, the buttons and lista exist. In area mode with
        // no area id the whole SearchView becomes a button leading to "see all"; with an area id
        // the button bar is hidden because the list is already narrowed to that area.
        super.onActivityCreated(savedInstanceState);
        
        Bundle argumentos = getArguments();
        
        boolean buscar_por_areas_conocimiento = argumentos.getBoolean(ARGUMENTO_BUSCAR_POR_AREAS, Boolean.TRUE);
        boolean show_keyboard = argumentos.getBoolean(ARGUMENTO_SHOW_KEYBOARD, Boolean.FALSE);
        
        if (!Constantes.isPermiteBusquedaPorAreasDeConocimiento()){
            buscar_por_areas_conocimiento = false;
        }
        
        if (buscar_por_areas_conocimiento){
            long id_area_conocimiento = argumentos.getLong(ARGUMENTO_ID_AREA_CONOCIMIENTO, -1);            
            if (id_area_conocimiento <= 0){
                setSearchViewOnClickListener(searchView, searchViewClickListener);
            }
            else{
                LinearLayout ll = (LinearLayout) btnBuscarPorAreas.getParent();
                ll.setVisibility(View.GONE);
            }
        }
        
        // actualizarCursor must run first: it creates cursorAdapter, which is still null before
        // this call.
        actualizarCursor();
        lista.setAdapter(cursorAdapter);
    }
    
    /**
     * Runs the query for the current mode and search text and puts the cursor into cursorAdapter.
     * Empty text: with the area button selected, an area id above 0 lists that area's contents and
     * otherwise the areas; else an index id above 0 lists that index; else all contents of the
     * type. Any text searches contents of the type. Exceptions are swallowed, keeping the previous
     * cursor.
     */
    private void actualizarCursor(){
        try{
            String query = null;
            if (searchView != null) {
                CharSequence
                queryChars = searchView.getQuery();
                
                if (queryChars != null) {
                    query = queryChars.toString();
                }
            }
            
            Cursor cursor = null;
            Bundle argumentos = getArguments();
            int
            tipoContenidoId =
                argumentos.getInt("vt_tipoContenidoId");
            
            if (TextUtils.isEmpty(query)){
                long idIndice = argumentos.getLong(ARGUMENTO_ID_INDICE_NAVEGACION, -1);
                
                if (btnBuscarPorAreas.isSelected()){
                    long id_area_conocimiento = argumentos.getLong(ARGUMENTO_ID_AREA_CONOCIMIENTO, -1);
                    if (id_area_conocimiento > 0){
                        // Obtener cursor con contenidos para un area de conocimiento concreta
                        cursor = contenidosAdapter.findContenidosDeAreasDeConocimientoYTipo(TIPO_CONTENIDO.newInstance(tipoContenidoId), id_area_conocimiento);
                    }
                    else {
                        // Obtener cursor que permita buscar o filtrar por una determinada area de conocimiento
                        cursor = areasConocimientoAdapter.findAreasDeConocimientoDeTipo(TIPO_CONTENIDO.newInstance(tipoContenidoId));
                        // Area and index listings create their own adapter class here; the generic
                        // ContenidosCursorAdapter below is only used when none exists yet.
                        if (cursorAdapter == null){
                            cursorAdapter = new AreasConocimientoCursorAdapter(getActivity(), cursor, 0);
                        }
                    }
                }
                else if (idIndice > 0) {
                    // Obtener cursor con contenidos para un indice de navegacion concreto
                    cursor = indicesNavegacionAdapter.findContenidosDeIndiceNavegacion(idIndice);
                    if (cursorAdapter == null) {
                        cursorAdapter = new IndicesNavegacionCursorAdapter(getActivity(), cursor, 0);
                    }
                }
                else{
                    // Obtener cursor de contenidos sin filtrado por area de conocimiento ni indice de navegacion
                    cursor = contenidosAdapter.findContenidosDeTipo(TIPO_CONTENIDO.newInstance(tipoContenidoId), query);
                }
            }
            else{
                cursor = contenidosAdapter.findContenidosDeTipo(TIPO_CONTENIDO.newInstance(tipoContenidoId), query);
            }
            
            // The adapter class is fixed by the first call; later calls swap in the new cursor
            // through changeCursor, which closes the one it replaces.
            if (cursorAdapter == null){
                cursorAdapter = new ContenidosCursorAdapter(getActivity(), cursor, 0);
            }
            else{
                
                cursorAdapter.changeCursor(cursor);
            }
        }
        catch(Exception ex){
        }
    }
}

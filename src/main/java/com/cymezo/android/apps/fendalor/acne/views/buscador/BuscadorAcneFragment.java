/*
 * Runs the acne module's search screen: typed text is looked up in the buscador table through
 * BuscadorAcneDataSource, and the hits are listed; tapping a hit opens the matching screen and
 * sends a trace event. The set of types searched is picked once in onCreateView from the arguments
 * and kept in tiposBusqueda. searchList is replaced on each search and the same list feeds the
 * adapter, so the click listener's position always indexes the results on screen.
 */
package com.cymezo.android.apps.fendalor.acne.views.buscador;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.android.apps.fendalor.acne.io.db.buscador.BuscadorAcneDataSource;
import com.cymezo.android.apps.fendalor.acne.io.db.documentacion.DocumentacionDataSource;
import com.cymezo.android.apps.fendalor.acne.io.db.home.AcneDataSource;
import com.cymezo.android.apps.fendalor.acne.views.buscador.adapter.SearchAcneAdapter;
import com.cymezo.android.apps.fendalor.acne.views.documentacion.DocOnlineFragment;
import com.cymezo.android.apps.fendalor.acne.views.respuestas.RespuestasDetailFragment;
import com.cymezo.core.fendalor.common.utils.DelayedTextWatcher;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.docalerts.DocalertDetailFragment;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Search of the acne module: "buscar" 0 looks in every type, 1 only in the expert answers.
 */
public class BuscadorAcneFragment extends FendalorFragment {

    /**
     * Values of the "buscar" argument; no arguments, or any value other than 1, searches every
     * type.
     */
    public static final int TYPE_SEARCH_ALL = 0, TYPE_SEARCH_RESPUESTAS = 1;

    /**
     * The tipo values stored in buscador; abrirResultado switches on them to decide which screen a
     * hit opens.
     */
    public static final int TIPOLOGIA_MEDICAMENTO = 1,
            TIPOLOGIA_HERRAMIENTAS = 4,
            TIPOLOGIA_DOCALERTS = 9,
            TIPOLOGIA_DOCUMENTOS = 15,
            TIPOLOGIA_RESPUESTAS = 16;

    /**
     * Passed as they are to getSearch, which writes them as numbers into the query's IN list.
     */
    int[] AllTypes = {TIPOLOGIA_MEDICAMENTO, TIPOLOGIA_HERRAMIENTAS, TIPOLOGIA_DOCALERTS, TIPOLOGIA_DOCUMENTOS, TIPOLOGIA_RESPUESTAS};
    int[] AllRespuestas = {TIPOLOGIA_RESPUESTAS};

    private int[] tiposBusqueda;
    private ArrayList<LocalContenido> searchList = new ArrayList<>();
    private EditText textoBuscado;
    private TextView textoInfo;
    private ListView listSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.search_simple, container, false);
        setTitleToolbar(getResources().getString(R.string.title_acne));

        view.findViewById(R.id.rel_buscador).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAcnePrimary));
        textoInfo = view.findViewById(R.id.texto_info_busqueda);
        textoBuscado = view.findViewById(R.id.texto_buscado);
        listSearch = view.findViewById(R.id.listSearch);

        // Example: buscar = 1 limits the search to tipo 16; buscar = 0, any other number or
        // missing arguments give all five types.
        tiposBusqueda = getArguments() != null && getArguments().getInt("buscar", TYPE_SEARCH_ALL) == TYPE_SEARCH_RESPUESTAS
                ? AllRespuestas : AllTypes;

        // Searches only when the delayed callback fires with non-empty text, so clearing the field
        // leaves the last results on screen.
        textoBuscado.addTextChangedListener(new DelayedTextWatcher(300L) {
            @Override
            public void afterTextChangedDelayed(Editable s) {
                if (s.toString().length() >= 1) {
                    mostrarBusqueda(s.toString());
                }
            }
        });
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                hideSoftKeyboard(getActivity());
                abrirResultado(searchList.get(position));
            }
        });
        return view;
    }

    private void mostrarBusqueda(String texto) {
        BuscadorAcneDataSource dataSource = new BuscadorAcneDataSource(getActivity());
        dataSource.open();
        searchList = dataSource.getSearch(texto, tiposBusqueda);
        dataSource.close();

        // The info text shows only when nothing matched; the adapter is rebuilt on every search
        // with the new list.
        textoInfo.setVisibility(searchList.isEmpty() ? View.VISIBLE : View.GONE);
        listSearch.setAdapter(new SearchAcneAdapter(getActivity(), searchList));
    }

    private void abrirResultado(LocalContenido contenido) {
        int id = contenido.getIdVinculante();
        Fragment fragment = null;
        Bundle args = new Bundle();
        // Medication and tool hits navigate at once; docalerts, documents and answers build a
        // fragment and its arguments, which are loaded below.
        switch (contenido.getTipoVinculante()) {
            case TIPOLOGIA_MEDICAMENTO:
                navigation.goFichaMed(callbackNavigation, id);
                break;
            case TIPOLOGIA_HERRAMIENTAS:
                AcneDataSource acneDataSource = new AcneDataSource(getActivity());
                acneDataSource.open();
                // A tool found in herramientas opens with its filename and name; when the list
                // comes back with fewer than two entries, only the id and module name are passed.
                ArrayList<String> toolData = acneDataSource.getHerramientaFileById(id);
                acneDataSource.close();
                if (toolData.size() > 1) {
                    navigation.goHerramientaActivityFromModulo(id, "acne", toolData.get(0), toolData.get(1));
                } else {
                    navigation.goHerramientaActivityFromModulo(id, "acne");
                }
                break;
            case TIPOLOGIA_DOCALERTS:
                args.putInt("id", id);
                args.putString("module", "acne");
                fragment = new DocalertDetailFragment();
                break;
            case TIPOLOGIA_DOCUMENTOS:
                // Null when the id is not in documentos; then no fragment is made and nothing
                // opens, but the trace event below is still sent.
                args = DocumentacionDataSource.createBundleForDocument(id, "acne", getActivity());
                fragment = args != null ? new DocOnlineFragment() : null;
                break;
            case TIPOLOGIA_RESPUESTAS:
                args.putInt("id", id);
                fragment = new RespuestasDetailFragment();
                break;
        }
        // An unmatched tipo also leaves fragment null, so nothing is loaded.
        if (fragment != null) {
            fragment.setArguments(args);
            callbackNavigation.loadFragment(fragment);
        }

        // The event carries the hit's id and tipo and the text still in the field; if a put fails,
        // the event is sent with the fields set before it.
        JSONObject jsResultSelected = new JSONObject();
        try {
            jsResultSelected.put("id_vinculante", id);
            jsResultSelected.put("tipo_vinculante", contenido.getTipoVinculante());
            jsResultSelected.put("query_string", textoBuscado.getText().toString());
        } catch (Exception e) {
        }
        sendTrazaEvent("/Acne/Home/Buscador/Evento/Buscar", jsResultSelected);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the items of menu_home in the options menu.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}

/*
 * Shows a library of retos as a two-column asymmetric grid and a list of especialidades, with two
 * buttons switching between them. Every onResume shows the progress dialog and sends a REST
 * request through RestRetoSource. When that source calls didFinishTasks, the fragment reads retos
 * and especialidades from the local RetoDataSource, filters and reorders them, and rebuilds both
 * adapters. The filter type, filter id, excluded id and title come from the fragment arguments
 * read in onActivityCreated, which relies on the views bound in onCreateView. Tapping a grid item,
 * an especialidad or the own-especialidad row opens another screen through RetoModule.
 */
package com.cymezo.android.apps.id2.ui.reto;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.reto.RetoDataSource;
import com.cymezo.android.apps.id2.model.entities.reto.Reto;
import com.cymezo.android.apps.id2.model.rest.RestRetoSource;
import com.cymezo.android.apps.id2.ui.reto.adapter.RetosListAdapter;
import com.cymezo.android.apps.id2.ui.tools.adapter.EspecialidadesAdapter;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.FendalorServiceDelegate;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ListadoRetosFragment extends FendalorFragment implements AdapterView.OnItemClickListener, View.OnClickListener, FendalorServiceDelegate {
    protected static final String TAG = "ListadoRetosFragment";
    private AsymmetricGridView containerGrid;
    /**
     * Backs the grid adapter and is indexed by position in onItemClick; reOrdenarMisRetos clears
     * and refills it on each load, so it holds the reordered list rather than the raw query
     * result.
     */
    private ArrayList<Reto> retos = new ArrayList<>();
    private List<Especialidad> especialidades = new ArrayList<>();
    private ListView listView;
    private EspecialidadesAdapter adapterEspecialidades;
    /**
     * The especialidad whose id matches the one saved in settings, or null when none matches; the
     * own-especialidad row is hidden in that case.
     */
    private Especialidad miEspecialidad;
    private ProgressDialog dialogChallenge;
    private RestRetoSource restReto;
    /**
     * Read from the arguments; "NONE" means unfiltered, and any other value hides the button bar
     * and takes the title argument instead.
     */
    private String filterType;
    private long filterIds;
    /**
     * Id of a reto to drop from the list; -1 means nothing is excluded.
     */
    private long excludeId;
    private BannerView banner;
    private LinearLayout botonera;
    private Button btnVerTodos;
    private Button btnEspecialidades;
    private LinearLayout llEspecialidades;
    private RelativeLayout rlMiEspecialidad;
    private TextView txtMiEspecialidad;

    /**
     * Starts on "see all", so the grid panel shows first; it is updated on each button press and
     * reapplied in onActivityCreated.
     */
    private int selectedView = R.id.btnVerTodos;
    private FendalorRestClient irc = FendalorRestClient.getInstance();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View fragment = inflater.inflate(R.layout.retos_list, container, false);
        restReto = new RestRetoSource(requireContext(), irc);
        // The delegate has to be in place before loadFromNetwork runs in onResume, because
        // didFinishTasks is the only path by which the fragment learns that the request ended.
        restReto.setServiceDelegate(this);
        setTitleToolbar(getResources().getString(R.string.ID_3100_biblioteca_de_retos));


        LinearLayout buscador = fragment.findViewById(R.id.buscador);
        TextView tv_hint = fragment.findViewById(R.id.hint_buscador);
        botonera = fragment.findViewById(R.id.botonera);
        btnVerTodos = fragment.findViewById(R.id.btnVerTodos);
        btnEspecialidades = fragment.findViewById(R.id.btnEspecialidades);
        llEspecialidades = fragment.findViewById(R.id.llEspecialidades);
        rlMiEspecialidad = fragment.findViewById(R.id.rlMiEspecialidad);
        txtMiEspecialidad = fragment.findViewById(R.id.txtMiEspecialidad);
        listView = fragment.findViewById(R.id.listView);
        containerGrid = fragment.findViewById(R.id.grid_retos);
        banner = fragment.findViewById(R.id.banner_view);

        buscador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigation.goFendalorBuscadorActivity("/Retos", 7);
            }
        });

        tv_hint.setText(getString(R.string.ID_3100_reto_buscador));
        btnVerTodos.setOnClickListener(this);
        btnEspecialidades.setOnClickListener(this);
        rlMiEspecialidad.setOnClickListener(this);
        // Positions index adapterEspecialidades, which exists only after the first loadData; each
        // tap opens a new listing filtered by that especialidad.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                Especialidad especialidad = adapterEspecialidades.getItem(pos);
                RetoModule.openListadoRetosWithEspecialidad(
                        ListadoRetosFragment.this.getContext(),
                        ListadoRetosFragment.this.callbackNavigation,
                        especialidad
                );
            }
        });

        // With retos disabled, both the button bar and the search box are hidden.
        if (!RetoModule.isRetoEnabled(getActivity())) {
            botonera.setVisibility(View.GONE);
            buscador.setVisibility(View.GONE);
        }

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must not be null here. A missing filterIds reads as 0 and a missing
        // excludeId as -1.
        filterType = getArguments().getString("filterType", "NONE");
        filterIds = getArguments().getLong("filterIds");
        excludeId = getArguments().getLong("excludeId", -1);

        if (!filterType.equals("NONE")) {
            botonera.setVisibility(View.GONE);
            setTitleToolbar(getArguments().getString("title"));
        }
        // Runs after onCreateView so the buttons and panels already exist; it reapplies
        // selectedView, so a recreated view shows the tab last chosen.
        botonSeleccionado(selectedView);

        HashMap<String, String> trackData = new HashMap<>();
        trackData.put("filterType", filterType);
        trackData.put("filterIds", String.valueOf(filterIds));

        getBanners(banner, "/RetoDeLaSemana/Listado", trackData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // didFinishTasks dismisses this dialog once the request is done.
        dialog.show();
        loadFromNetwork();
    }

    /**
     * Must run on the main thread because it updates views and adapters; didFinishTasks guarantees
     * that through runOnUiThread.
     */
    private void loadData() {
        RetoDataSource datasource = new RetoDataSource(getContext());
        datasource.open();
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(filterIds);

        // This local list is the raw query for filterType and the single filterIds value; the
        // field this.retos is filled from it by reOrdenarMisRetos below.
        ArrayList<Reto> retos = datasource.getAllRetosAndAutors(filterType, ids);
        if(excludeId != -1) {
            // Iterator.remove avoids ConcurrentModificationException while deleting during the
            // loop; every reto with that id is removed, not just the first.
            for(Iterator<Reto> iterator = retos.iterator(); iterator.hasNext();) {
                Reto r = iterator.next();
                if (r.getId() == excludeId) {
                    iterator.remove();
                }
            }
        }

        reOrdenarMisRetos(retos);
        //Busco el id de mi especialidad
        long idMiEspecialidad = SettingsConstants.getEspecialidadID(getActivity());
        especialidades = datasource.getEspecialidades();
        miEspecialidad = null;
        // The first match wins; if the saved id matches none, miEspecialidad stays null and the
        // row is hidden below.
        for (Especialidad especialidad : especialidades) {
            if (especialidad.getId() == idMiEspecialidad) {
                miEspecialidad = especialidad;
                break;
            }
        }
        if (miEspecialidad != null) {
            String texto = "<b>Mi especialidad</b>: " + miEspecialidad.getEspecialidad();
            // Html.fromHtml renders the bold label part.
            txtMiEspecialidad.setText(Html.fromHtml(texto));
            rlMiEspecialidad.setVisibility(View.VISIBLE);
        } else {
            rlMiEspecialidad.setVisibility(View.GONE);
        }
        // Closed only after both queries; the lists read from it are already held in memory.
        datasource.close();

        // Built from the reordered field, not from the local raw list, so grid positions line up
        // with onItemClick.
        RetosListAdapter adapterR = new RetosListAdapter(getContext(), this.retos);

        // Two columns match the 2x2 spans set in reOrdenarMisRetos, so an enlarged tile fills a
        // whole row.
        containerGrid.setRequestedColumnCount(2);
        AsymmetricGridViewAdapter<Reto> asymmetricAdapter = new AsymmetricGridViewAdapter<>(this.getActivity(), containerGrid, adapterR);
        containerGrid.setAdapter(asymmetricAdapter);
        containerGrid.setOnItemClickListener(this);

        adapterEspecialidades = new EspecialidadesAdapter(getActivity(), R.layout.row, especialidades);
        listView.setAdapter(adapterEspecialidades);
        adapterEspecialidades.notifyDataSetChanged();
    }


    private void reOrdenarMisRetosOld(ArrayList<Reto> retos) {
        this.retos.clear();
        ArrayList<Reto> patrocinados = new ArrayList<>();
        ArrayList<Reto> retosNOpatrocinados = new ArrayList<>();
        patrocinados.clear();
        retosNOpatrocinados.clear();

        for (int i = 0; i < retos.size(); i++) {
            Reto reto = retos.get(i);
            if(reto.getPatrocinado() > 0 || i == 0){ // mientras sea sponsor, sera agregado a patrocinados
                patrocinados.add(reto);
            }else{
                retosNOpatrocinados.add(reto);
            }
        }

        for (int i = 0;i<patrocinados.size();i++){
            Reto reto = patrocinados.get(i);
            reto.setColumnSpan(2); reto.setRowSpan(2); reto.setPatrocinado(222);

            this.retos.add(reto);

            for(int j = 0;j<2;j++){
                if (!retosNOpatrocinados.isEmpty()) {
                    Reto retoNOPatro = retosNOpatrocinados.get(0);
                    this.retos.add(retoNOPatro);
                    retosNOpatrocinados.remove(0);
                }
            }
        }

        if (!retosNOpatrocinados.isEmpty()){
            for(int i = 0;i<retosNOpatrocinados.size();i++){
                Reto retoRestantes = retosNOpatrocinados.get(i);
                if (i == retosNOpatrocinados.size()-1 && i % 2 == 0){
                    retoRestantes.setColumnSpan(2); retoRestantes.setRowSpan(2); retoRestantes.setPatrocinado(222);
                }
                this.retos.add(retoRestantes);
            }

        }
    }
    /**
     * Splits retos into sponsored and plain ones, then emits each sponsored one as a 2x2 tile
     * followed by up to two plain ones, and appends the leftover plain ones. Example: A, B, C
     * (sponsored), D, E, F gives sponsored [A, C] and plain [B, D, E, F]; the output is A, B, D,
     * C, E, F with A and C enlarged.
     */
    private void reOrdenarMisRetos(ArrayList<Reto> retos) {
        this.retos.clear();
        ArrayList<Reto> patrocinados = new ArrayList<>();
        ArrayList<Reto> retosNOpatrocinados = new ArrayList<>();
        patrocinados.clear();
        retosNOpatrocinados.clear();

        for (int i = 0; i < retos.size(); i++) {
            Reto reto = retos.get(i);
            // Index 0 always counts as sponsored, so a non-empty list always starts with a large
            // tile.
            if(reto.getPatrocinado() > 0 || i == 0){ // mientras sea sponsor, sera agregado a patrocinados
                patrocinados.add(reto);
            }else{
                retosNOpatrocinados.add(reto);
            }
        }

        for (int i = 0;i<patrocinados.size();i++){
            Reto reto = patrocinados.get(i);
            // Each sponsored tile gets a 2x2 span and is marked with 222.
            reto.setColumnSpan(2); reto.setRowSpan(2); reto.setPatrocinado(222);

            this.retos.add(reto);

            // Plain retos are taken from the head, so their original order is kept.
            for(int j = 0;j<2;j++){
                if (!retosNOpatrocinados.isEmpty()) {
                    Reto retoNOPatro = retosNOpatrocinados.get(0);
                    this.retos.add(retoNOPatro);
                    retosNOpatrocinados.remove(0);
                }
            }
        }

        if (!retosNOpatrocinados.isEmpty()){
            for(int i = 0;i<retosNOpatrocinados.size();i++){
                Reto retoRestantes = retosNOpatrocinados.get(i);
                // An even last index means an odd number of leftovers; enlarging that last one
                // keeps it from sitting alone in half a row. Example: three leftovers give i = 2
                // as last and even, so the third becomes 2x2; four leftovers end on i = 3 and none
                // change.
                if (i == retosNOpatrocinados.size()-1 && i % 2 == 0){
                    retoRestantes.setColumnSpan(2); retoRestantes.setRowSpan(2); retoRestantes.setPatrocinado(222);
                }
                this.retos.add(retoRestantes);
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long l) {
        // pos indexes this.retos, the same list the grid adapter was built from.
        RetoModule.openRetoWithId(this.getContext(), callbackNavigation, retos.get(pos).getId());
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first leaves only the menu_home items in the menu.
        menu.clear();
        menuInflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onClick(View view) {
        // miEspecialidad is non-null whenever this row is visible. Any other clicked view is one
        // of the two buttons.
        if (view == rlMiEspecialidad) {
            RetoModule.openListadoRetosWithEspecialidad(getContext(), callbackNavigation, miEspecialidad);
        } else {
            int idBtn = view.getId();
            botonSeleccionado(idBtn);
        }
    }

    /**
     * Highlights the button with idBtn and shows its panel: "see all" shows the grid and
     * "especialidades" shows the list. The button is looked up through the activity, so the
     * fragment view must already be attached.
     */
    private void botonSeleccionado(int idBtn) {
        selectedView = idBtn;
        Button button = getActivity().findViewById(idBtn);
        // Both backgrounds are reset first, so only the chosen button stays highlighted.
        btnVerTodos.setBackgroundResource(R.drawable.btn_blue_line_selector);
        btnEspecialidades.setBackgroundResource(R.drawable.btn_blue_line_selector);
        button.setBackgroundResource(R.drawable.background_blue_line);

        if (idBtn == R.id.btnVerTodos) {
            LogFendalor.d(TAG, "Click en ver todos");
            containerGrid.setVisibility(View.VISIBLE);
            llEspecialidades.setVisibility(View.GONE);
        } else if (idBtn == R.id.btnEspecialidades) {
            LogFendalor.d(TAG, "Click en ver especialidades");
            containerGrid.setVisibility(View.GONE);
            llEspecialidades.setVisibility(View.VISIBLE);
        }
    }

    //******************************************************************************************************
    // Acciones HTTP
    //******************************************************************************************************

    private void loadFromNetwork() {
        dialog.show();
        // The request is sent with reto_publico_enabled set to "0". It completes asynchronously,
        // and the result is handled through didFinishTasks.
        RequestParams params = new RequestParams();
        params.put("reto_publico_enabled", "0");
        restReto.doRestChallengesRequest(fendalorWS.getUrlWebService("/services/rest/retosemana/getRetos.json"), params);
    }

    @Override
    public void didFinishTasks() {
        // The callback can arrive after the fragment has left its activity; both checks keep
        // loadData from touching views or a null context.
        if (getActivity() == null) {
            return;
        }

        if(!isAdded())
            return;

        dialog.dismiss();
        // Wherever the callback runs, loadData is posted to the main thread because it changes
        // views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

}

/*
 * Lists the presentations of one active principle, loaded from PresentacionesDataSource by the
 * "id" argument, split into a commercial tab and a generic tab, with an overlay panel that narrows
 * them by administration form, concentration, excipient, financing and region before a tap opens
 * PresentacionDetail. loadDataTask fills searchList off the UI thread, splits it into
 * searchComerciales and searchGenericos and builds the filter groups in listDataHeader and
 * listDataChild. The tab buttons choose which split list backs the ListView. The panel records
 * choices in the selectedfiltro lists, and loadDataFiltrosTask rebuilds both split lists from
 * searchListFiltrada. These lists are fields written in background work and read afterwards on the
 * UI thread, and the panel needs the groups that prepareListData has built.
 */
package com.cymezo.core.fendalor.views.presentaciones;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.utils.CustomComparator;
import com.cymezo.core.fendalor.model.db.presentaciones.PresentacionesDataSource;
import com.cymezo.core.fendalor.model.entities.medicamentos.Excipiente;
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentPA;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;
import com.cymezo.core.fendalor.model.entities.presentaciones.ComunidadAutonoma;
import com.cymezo.core.fendalor.model.entities.presentaciones.FiltroPresentaciones;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.tools.OnBackPressedListener;
import com.cymezo.core.fendalor.views.presentaciones.adapter.ExpandableListAdapter;
import com.cymezo.core.fendalor.views.presentaciones.adapter.PresentacionesAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Base class members alertDialog, layPadre and variables are shared here: alertDialog is the
 * filter panel while it is attached to layPadre, and variables carries id_pa into every tracking
 * call.
 */
public class PresentacionesPAFragment extends FendalorFragment implements View.OnClickListener, OnBackPressedListener {
    protected static final String TAG = "PresentacionesPAFragment";

    // Datos
    private ArrayList<Medicamento> searchList = new ArrayList<Medicamento>();
    /**
     * The two tab lists are replaced, not cleared, on every split, so an adapter built earlier
     * keeps pointing at the old list until setAdapterFinder creates a new one.
     */
    private ArrayList<Medicamento> searchComerciales = new ArrayList<Medicamento>();
    private ArrayList<Medicamento> searchGenericos = new ArrayList<Medicamento>();
    /**
     * Result of the last filter run; when no region is chosen it is the same list object as
     * searchList, not a copy.
     */
    private ArrayList<Medicamento> searchListFiltrada = new ArrayList<Medicamento>();
    /**
     * Active principle id from the "id" argument; it keys the database queries, the banner request
     * and the id_pa tracking value.
     */
    private int id = 0;
    /**
     * Button id of the tab last drawn; 0 means no tab has been chosen yet, which
     * loadDataFiltrosTask checks.
     */
    private int selectedView = 0;
    private PresentacionesAdapter adapter;
    private BannerView banner;

    // Elementos de la lista
    private ExpandableListView expListView;
    /**
     * Filter options keyed by the header text in listDataHeader; prepareListData puts the five
     * groups in the fixed order form, concentration, excipient, financing, region, and
     * showFilterDialog relies on indexes 0 to 4 in that order.
     */
    HashMap<String, List<FiltroPresentaciones>> listDataChild;
    List<String> listDataHeader;
    /**
     * Each selectedfiltro list holds at most one entry: the filter button clears them all and then
     * adds only the first checked option of each group before breaking.
     */
    List<FiltroPresentaciones> selectedfiltroFormaAdmin = new ArrayList<FiltroPresentaciones>();
    List<FiltroPresentaciones> selectedfiltroConcenPA = new ArrayList<FiltroPresentaciones>();
    List<FiltroPresentaciones> selectedfiltroExcipiente = new ArrayList<FiltroPresentaciones>();
    List<FiltroPresentaciones> selectedfiltroFinanciado = new ArrayList<FiltroPresentaciones>();
    List<FiltroPresentaciones> selectedfiltroCCAA = new ArrayList<FiltroPresentaciones>();

    private ListView lista;
    private LinearLayout noResults;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The id is read and variables is filled before super.onCreate runs, so id_pa is already
        // present when the base class's onCreate executes.
        id = getArguments().getInt("id", 0);
        setVariables();
        super.onCreate(savedInstanceState);
    }

    private void setVariables(){
        try {
            // variables.put can throw JSONException; it is swallowed, which leaves id_pa out of
            // the tracking data.
            variables.put("id_pa", id);
        } catch (JSONException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        setTitleToolbar(getResources().getString(R.string.ID_2100_presentaciones_precios));
        View view = inflater.inflate(R.layout.presentaciones_tabs, container, false);
        // onCreate already read this argument; reading it again gives the same value from the same
        // Bundle.
        id = getArguments().getInt("id", 0);

        lista = (ListView) view.findViewById(R.id.lista);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Medicamento medicamento = adapter.getItem(position);
                // 0 is the region value that means no region, the same value loadDataPA passes for
                // the unfiltered load; with a region filter active, its database id is sent
                // instead.
                int comunidad = 0;
                // Only the first entry is read, which is enough since the list never holds more
                // than one.
                if(selectedfiltroCCAA.size() > 0){
                    comunidad = selectedfiltroCCAA.get(0).getId();
                }
                Intent goDetail = new Intent(getActivity(), PresentacionDetail.class);
                goDetail.putExtra("medicamento", medicamento);
                goDetail.putExtra("comunidad", comunidad);
                goDetail.putExtra("modulo", ((FendalorActivity) getActivity()).getModulo());
                startActivity(goDetail);
            }
        });
        noResults = (LinearLayout) view.findViewById(R.id.no_results);

        Button botonComerciales = (Button) view.findViewById(R.id.boton_comerciales);
        Button botonGenericos = (Button) view.findViewById(R.id.boton_genericos);

        botonComerciales.setOnClickListener(this);
        botonGenericos.setOnClickListener(this);

        banner = (BannerView) view.findViewById(R.id.banner_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Banner
        HashMap<String, String> diccionario = new HashMap<String, String>();
        diccionario.put("id_pa", String.valueOf(id));

        // The banner request is keyed by this path and the active principle id.
        getBanners(banner, "/Presentaciones/PrincipioActivo", diccionario);

        // Data loading starts here, after the view exists, because the task's completion draws
        // into lista and the tab buttons.
        new loadDataTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        // While the filter panel is attached, back closes it and returns true to consume the
        // press; otherwise false lets the caller handle back normally.
        if (alertDialog != null) {
            alertDialog.removeAllViews();
            layPadre.removeView(alertDialog);
            alertDialog = null;
            return true;
        }
        return false;
    }

    private void loadDataPA(){
        // Coge de la instancia las presentaciones que le corresponden por su id
        PresentacionesDataSource database = new PresentacionesDataSource(getActivity());
        database.open();
        // Looks up the ids of the medicines linked to the active principle, then fetches their
        // presentations with region 0 (no region); the result replaces searchList.
        searchList = database.getMedicamentosByComunidad(database.getMedicamentsIdsByIdPA(id), 0);
        database.close();
    }

    /**
     * Separa la lista de todas las presentaciones en dos listas: una para genéricos y otra para comerciales
     */
    private void filtrarComercialesGenericos(){
        searchComerciales = new ArrayList<Medicamento>();
        searchGenericos = new ArrayList<Medicamento>();
        for(Medicamento presentacion : searchList){
            // A commercial value of exactly 1 sends a presentation to the commercial tab; any
            // other value, including 0, sends it to the generic tab.
            if(presentacion.getCommercial() == 1){
                searchComerciales.add(presentacion);
            } else {
                searchGenericos.add(presentacion);
            }
        }
    }
    
    /**
     * Gestiona la selección de los botones para seleccionar comerciales o genéricos
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.boton_comerciales) {
            botonSeleccionado(R.id.boton_comerciales);
            sendTrazaScreen("/PA/Presentaciones y precios/Comerciales", variables);
        } else if (v.getId() == R.id.boton_genericos) {
            botonSeleccionado(R.id.boton_genericos);
            sendTrazaScreen("/PA/Presentaciones y precios/Genericos", variables);
        }
    }
    
    /**
     * Colorea el botón seleccionado y llama al método para pintar la lista de elementos correspondientes
     */
    private void botonSeleccionado(int id){
        // The buttons are found through the activity, so this only works once the fragment's view
        // is attached to it.
        Button boton = (Button) getActivity().findViewById(id);
        ((Button) getActivity().findViewById(R.id.boton_comerciales)).setBackgroundResource(R.drawable.btn_blue_line_selector);
        ((Button) getActivity().findViewById(R.id.boton_genericos)).setBackgroundResource(R.drawable.btn_blue_line_selector);
        // Both buttons are reset to the normal style first, so only the chosen one keeps the
        // highlighted background.
        boton.setBackgroundResource(R.drawable.background_blue_line);
        // Remembering the tab lets loadDataFiltrosTask redraw the same tab after filtering.
        selectedView = id;
        setAdapterFinder(id);
    }
    
    /**
     * Seteo del adapter dependiendo de la vista seleccionada
     */
    private void setAdapterFinder(int vistaActual) {
        if (vistaActual == R.id.boton_comerciales) {
            // A new adapter is built over the list object current at this moment, because
            // filtering replaces searchComerciales and searchGenericos rather than changing them.
            adapter = new PresentacionesAdapter(getActivity(), R.layout.row, searchComerciales, true);

            // noResults is shown only when the chosen tab's list is empty, for example when a
            // filter leaves 3 commercial and 0 generic presentations and the generic tab is drawn.
            if (searchComerciales.size() > 0) {
                noResults.setVisibility(View.GONE);
            } else {
                noResults.setVisibility(View.VISIBLE);
            }

        } else if (vistaActual == R.id.boton_genericos) {
            adapter = new PresentacionesAdapter(getActivity(), R.layout.row, searchGenericos, true);

            if (searchGenericos.size() > 0) {
                noResults.setVisibility(View.GONE);
            } else {
                noResults.setVisibility(View.VISIBLE);
            }
        }
        lista.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops menu items added by other screens from stacking with the filter
        // menu.
        menu.clear();
        inflater.inflate(R.menu.menu_home_filtros, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_filtrar) {
            showFilterDialog();
            sendTrazaScreen("/PA/Presentaciones y precios/Filtrar", variables);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds every filter group from scratch, so every option starts unchecked; the clear button
     * relies on this to reset the panel.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Cabeceras de los filtros
        listDataHeader.add(getResources().getString(R.string.ID_2410_forma_administracion));
        listDataHeader.add(getResources().getString(R.string.ID_2410_concentracion_pa));
        listDataHeader.add(getResources().getString(R.string.ID_2410_excipiente));
        listDataHeader.add(getResources().getString(R.string.ID_2410_financiado));
        listDataHeader.add(getResources().getString(R.string.ID_2410_ccaa));

        // Besides building option lists, the concentration and excipient steps attach each
        // presentation's concentrations and excipients to its Medicamento in searchList, opening
        // the database for each step.
        ArrayList<String> formasAdministracion = getFormasAdministracion();
        ArrayList<String> concentraciones = getConcentracionPAs();
        ArrayList<String> excipientes = getExcipientes(searchList);
        ArrayList<String> financiado = getFinanciacion();

        List<FiltroPresentaciones> listFormaAdmin = getItemFiltros(formasAdministracion);
        List<FiltroPresentaciones> listConcenPA = getItemFiltros(concentraciones);
        List<FiltroPresentaciones> listExcipiente = getItemFiltros(excipientes);
        List<FiltroPresentaciones> listFinanciacion = getItemFiltros(financiado);
        // Only the region group carries database ids in its options; the other groups are matched
        // by their text.
        List<FiltroPresentaciones> listCCAA = getComunidades();

        listDataChild.put(listDataHeader.get(0), listFormaAdmin);
        listDataChild.put(listDataHeader.get(1), listConcenPA);
        listDataChild.put(listDataHeader.get(2), listExcipiente);
        listDataChild.put(listDataHeader.get(3), listFinanciacion);
        listDataChild.put(listDataHeader.get(4), listCCAA);
    }

    private List<FiltroPresentaciones> getItemFiltros(List<String> listStrings) {
        List<FiltroPresentaciones> list = new ArrayList<>();
        for (int i=0; i<listStrings.size(); i++) {
            // Each option starts unchecked; the check state is kept on these objects and survives
            // reopening the panel until prepareListData runs again.
            list.add(new FiltroPresentaciones(listStrings.get(i), false));
        }
        return list;
    }

    /**
     * Recorre la lista de presentaciones y coge todas las ROA (formas de administración) y
     * comprueba que la añade sólo si no la había añadido antes
     *
     * @return lista de formas de administración
     */
    private ArrayList<String> getFormasAdministracion() {
        ArrayList<String> formasAdministracion = new ArrayList<String>();
        for(Medicamento presentacion : searchList){
            // Duplicates are skipped by exact string comparison, so forms ["COMP", "CAPS", "COMP"]
            // become ["CAPS", "COMP"] after the sort.
            if(!formasAdministracion.contains(presentacion.getShortForm())){
                formasAdministracion.add(presentacion.getShortForm());
            }
        }
        Collections.sort(formasAdministracion);
        return formasAdministracion;
    }
    
    /**
     * Recorre las presentaciones y añade las concentraciones de los PA a una lista, la ordena y la transforma en array de string
     */
    private ArrayList<String> getConcentracionPAs() {
        // Unique concentrations across all presentations; one database connection serves the whole
        // loop.
        ArrayList<MedicamentPA> principioActivoList = new ArrayList<>();
        PresentacionesDataSource database = new PresentacionesDataSource(getActivity());
        database.open();

        for (Medicamento medicamento : searchList) {
            ArrayList<MedicamentPA> tmp = database.getMedicamentConcentraciones(medicamento.getId());
            addConcentracionesMedicamentoPA(principioActivoList, tmp);
            // The concentrations are stored on each presentation so later filtering by
            // concentration has them without another query.
            medicamento.setPrincipioActivoList(tmp);
        }
        database.close();
        Collections.sort(principioActivoList, new CustomComparator());
        // The sort order is whatever CustomComparator defines, and the strings keep that order.
        return concentracionesToArrayString(principioActivoList);
    }

    /**
     * Añade a la lista principal los principios activos candidatos que no estén ya en ella
     */
    private void addConcentracionesMedicamentoPA(ArrayList<MedicamentPA> lPrincipal, ArrayList<MedicamentPA> lCandidatos) {
        // The flag is reset after each candidate so one match does not mark the following
        // candidates as found.
        boolean encontrado = false;
        for (MedicamentPA candidato : lCandidatos) {
            for (MedicamentPA principal : lPrincipal) {
                // Mismo principio activo, cantidad y unidad
                if (principal.getIdPrincipioActivo() == candidato.getIdPrincipioActivo()
                        && principal.getCantidad().equals(candidato.getCantidad())
                        && principal.getUnidad().equals(candidato.getUnidad())){
                    // A candidate is a duplicate when active principle id, amount and unit all
                    // match; the name is not compared. Because matches are checked against the
                    // growing main list, duplicates inside the candidate list itself are also
                    // dropped.
                    encontrado = true;
                }
            }
            if(!encontrado){
                lPrincipal.add(candidato);
            }
            encontrado = false;
        }
    }

    /**
     * Convierte la lista de principios activos en una lista de strings con sus datos
     */
    private ArrayList<String> concentracionesToArrayString(ArrayList<MedicamentPA> lPrincipal) {
        ArrayList<String> nuevaLista = new ArrayList<String>();
        for (MedicamentPA val : lPrincipal) {
            // Builds labels such as "A (500 mg)" from name "A", amount "500" and unit "mg"; these
            // labels are the option texts passed on to the concentration filter.
            String insert = val.getNombre() + " (" + val.getCantidad() + " " + val.getUnidad() + ")";
            nuevaLista.add(insert);
        }
        return nuevaLista;
    }

    /**
     * Takes the list as a parameter because it is also used on searchListFiltrada, where only the
     * attached excipient lists matter and the returned names are ignored.
     */
    private ArrayList<String> getExcipientes(ArrayList<Medicamento> litaMeds) {
        ArrayList<String> excipientes = new ArrayList<>();
        PresentacionesDataSource database = new PresentacionesDataSource(getActivity());
        database.open();
        for (Medicamento medicamento : litaMeds) {
            ArrayList<Excipiente> tmp = database.getExcipientesById(medicamento.getId());
            medicamento.setExcipientesList(tmp);
            // Names are merged without repeats and then sorted alphabetically; two excipient
            // objects with the same name give one option.
            addExcipientes(excipientes, tmp);
        }
        database.close();
        Collections.sort(excipientes);
        return excipientes;
    }

    /**
     * Añade al array de excipientes los excipientes de la presentación, comprobando que no estén repetidos
     */
    private void addExcipientes(ArrayList<String> listaExcipientes, ArrayList<Excipiente> tmp) {
        for (Excipiente exc : tmp) {
            if(!listaExcipientes.contains(exc.getNombre())){
                listaExcipientes.add(exc.getNombre());
            }
        }
    }

    private ArrayList<String> getFinanciacion() {
        ArrayList<String> financiacion = new ArrayList<>();
        // These two labels are both the displayed options and the values handed to the financing
        // filter.
        financiacion.add("SI");
        financiacion.add("NO");
        return financiacion;
    }

    private List<FiltroPresentaciones> getComunidades() {
        List<FiltroPresentaciones> listCCAA = new ArrayList<>();

        PresentacionesDataSource database = new PresentacionesDataSource(getActivity());
        database.open();

        List<ComunidadAutonoma> allComunidadAutonoma = database.getAllComunidadAutonoma();
        for (int i=0; i<allComunidadAutonoma.size(); i++){
            // The region's database id is stored with its name; the detail screen and the region
            // filter read it through getId.
            listCCAA.add(new FiltroPresentaciones(allComunidadAutonoma.get(i).getNombre(), allComunidadAutonoma.get(i).getId(), false));
        }

        database.close();
        return listCCAA;
    }

    /**
     * Muestra el dialogo de filtrar los resultados
     */
    protected void showFilterDialog() {
        // The panel is inflated once and reused while alertDialog is non-null; a new adapter over
        // the same option objects restores the previous check marks.
        layPadre = (RelativeLayout) getActivity().findViewById(R.id.relative_padre);
        if(alertDialog == null){
            LayoutInflater inflater = getActivity().getLayoutInflater();
            alertDialog = (RelativeLayout)inflater.inflate(R.layout.dialog_filtros_presentaciones, null);
        }

        expListView = (ExpandableListView) alertDialog.findViewById(R.id.filtros_list);
        // Listado de filtros
        ExpandableListAdapter listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        // Groups with an active choice open expanded so the current filter is visible.
        if(selectedfiltroFormaAdmin.size() > 0) {
            expListView.expandGroup(0);
        }
        if(selectedfiltroConcenPA.size() > 0) {
            expListView.expandGroup(1);
        }
        if(selectedfiltroExcipiente.size() > 0) {
            expListView.expandGroup(2);
        }
        if(selectedfiltroFinanciado.size() > 0) {
            expListView.expandGroup(3);
        }
        if(selectedfiltroCCAA.size() > 0) {
            expListView.expandGroup(4);
        }

        // Botón de filtrar
        Button boton_filtrar = (Button) alertDialog.findViewById(R.id.btn_filtrar);
        boton_filtrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All choices are cleared before reading the checks, so an option unchecked since
                // the last run is dropped.
                selectedfiltroFormaAdmin.clear();
                selectedfiltroConcenPA.clear();
                selectedfiltroExcipiente.clear();
                selectedfiltroFinanciado.clear();
                selectedfiltroCCAA.clear();

                // Guarda los seleccionados de cada filtro para utilizarlos en la filtracion de los resultados
                List<FiltroPresentaciones> listFormaAdmin = listDataChild.get(listDataHeader.get(0));
                for (int i=0; i<listFormaAdmin.size(); i++){
                    if(listFormaAdmin.get(i).isSelected()){
                        selectedfiltroFormaAdmin.add(listFormaAdmin.get(i));
                        break;
                    }
                }

                List<FiltroPresentaciones> listConcenPA = listDataChild.get(listDataHeader.get(1));
                for (int i=0; i<listConcenPA.size(); i++){
                    if(listConcenPA.get(i).isSelected()){
                        selectedfiltroConcenPA.add(listConcenPA.get(i));
                        break;
                    }
                }

                List<FiltroPresentaciones> listExcipiente = listDataChild.get(listDataHeader.get(2));
                for (int i=0; i<listExcipiente.size(); i++){
                    if(listExcipiente.get(i).isSelected()){
                        selectedfiltroExcipiente.add(listExcipiente.get(i));
                        break;
                    }
                }

                List<FiltroPresentaciones> listFinanciado = listDataChild.get(listDataHeader.get(3));
                for (int i=0; i<listFinanciado.size(); i++){
                    if(listFinanciado.get(i).isSelected()){
                        selectedfiltroFinanciado.add(listFinanciado.get(i));
                        break;
                    }
                }

                List<FiltroPresentaciones> listCCAA = listDataChild.get(listDataHeader.get(4));
                for (int i=0; i<listCCAA.size(); i++){
                    if(listCCAA.get(i).isSelected()){
                        selectedfiltroCCAA.add(listCCAA.get(i));
                        break;
                    }
                }

                // Filtering runs in the background; the panel is removed right away without
                // waiting for the task.
                new loadDataFiltrosTask().execute();
                alertDialog.removeAllViews();
                layPadre.removeView(alertDialog);
                alertDialog = null;

                sendTrazaEvent("/PA/Presentaciones y precios/Evento/Filtrar", variables);
            }
        });

        // Botón de limpiar
        Button boton_limpiar = (Button) alertDialog.findViewById(R.id.btn_limpiar);
        boton_limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vacía todas las listas de filtros seleccionados
                selectedfiltroFormaAdmin.clear();
                selectedfiltroConcenPA.clear();
                selectedfiltroExcipiente.clear();
                selectedfiltroFinanciado.clear();
                selectedfiltroCCAA.clear();

                // Resets the check marks at once on the UI thread; loadDataTask then reloads the
                // data and builds the groups again in the background.
                prepareListData();
                new loadDataTask().execute();

                alertDialog.removeAllViews();
                layPadre.removeView(alertDialog);
                alertDialog = null;
            }
        });

        // The panel is added only when it has no parent, since adding a view that already has one
        // throws IllegalStateException.
        if (alertDialog.getParent() == null) {
            layPadre.addView(alertDialog);
        }
        // The top padding is a third of the parent's height, for example 400 px for a 1200 px
        // parent, so the panel content sits in the lower part of the screen.
        int height = layPadre.getHeight();
        alertDialog.setPadding(alertDialog.getPaddingLeft(), height / 3, alertDialog.getPaddingRight(),
                alertDialog.getPaddingBottom());

    }

    private void loadDataCCAA(int ccaa){
        // Coge de la instancia las presentaciones que le corresponden por su id y comunidad
        PresentacionesDataSource database = new PresentacionesDataSource(getActivity());
        database.open();
        // Same query as loadDataPA but for the chosen region; the result goes to
        // searchListFiltrada, leaving searchList untouched.
        searchListFiltrada = database.getMedicamentosByComunidad(database.getMedicamentsIdsByIdPA(id), ccaa);
        database.close();
    }

    private void filtrarPresentaciones(){
        if (selectedfiltroCCAA.size() > 0){
            int ccaa = selectedfiltroCCAA.get(0).getId();
            loadDataCCAA(ccaa);
            // Presentations freshly loaded for a region lack the attached excipients and
            // concentrations, so they are fetched again here; only the side effect of
            // getExcipientes is used.
            getExcipientes(searchListFiltrada);

            // Coge las concentraciones para cada presentación
            PresentacionesDataSource database = new PresentacionesDataSource(getActivity());
            database.open();
            for (Medicamento medicamento : searchListFiltrada) {
                ArrayList<MedicamentPA> tmp = database.getMedicamentConcentraciones(medicamento.getId());
                medicamento.setPrincipioActivoList(tmp);
            }
            database.close();
        } else {
            // Pone todos los elementos en la lista filtrada
            searchListFiltrada = searchList;
        }

        // Each group with a choice is applied to the list left by the previous one, so the groups
        // combine one after another: form, concentration, excipient, financing.
        if (selectedfiltroFormaAdmin.size() > 0) {
            searchListFiltrada = FiltroUtil.filtrarFormasAdministracion(searchListFiltrada, selectedfiltroFormaAdmin.get(0).getNombre());
        }
        if (selectedfiltroConcenPA.size() > 0) {
            searchListFiltrada = FiltroUtil.filtrarConcentracionPA(searchListFiltrada, selectedfiltroConcenPA.get(0).getNombre());
        }
        if (selectedfiltroExcipiente.size() > 0) {
            searchListFiltrada = FiltroUtil.filtrarExcipiente(searchListFiltrada, selectedfiltroExcipiente.get(0).getNombre());
        }
        if (selectedfiltroFinanciado.size() > 0) {
            searchListFiltrada = FiltroUtil.filtrarFinanciado(searchListFiltrada, selectedfiltroFinanciado.get(0).getNombre());
        }
    }

    private void filtrarComercialesGenericosFiltro(){
        searchComerciales = new ArrayList<Medicamento>();
        searchGenericos = new ArrayList<Medicamento>();

        for(Medicamento presentacion : searchListFiltrada){
            // Same split rule as filtrarComercialesGenericos, applied to the filtered list instead
            // of the full one.
            if(presentacion.getCommercial() == 1){
                searchComerciales.add(presentacion);
            } else {
                searchGenericos.add(presentacion);
            }
        }
    }

    /**
     * Full reload: load, split and rebuild the filter groups in the background, then pick a tab on
     * the UI thread.
     */
    private class loadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(getActivity(), "",
                    getResources().getString(R.string.ID_0000_cargando));
            // The dialog cannot be cancelled, which keeps the user from acting on the lists while
            // the background work replaces them.
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadDataPA();
            filtrarComercialesGenericos();
            prepareListData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Any exception from dismissing the dialog is swallowed so the tab selection below
            // still runs.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }catch(Exception ie){}
            // The commercial tab wins when it has entries; otherwise the generic tab is used if it
            // has any. When both are empty no tab is drawn and the list keeps its previous
            // adapter.
            if(searchComerciales.size() > 0) {
                botonSeleccionado(R.id.boton_comerciales);
            } else {
                if(searchGenericos.size() > 0){
                    botonSeleccionado(R.id.boton_genericos);
                }
            }
        }
    }

    private class loadDataFiltrosTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(getActivity(), "",
                    "Cargando...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Region choice decides whether the data is reloaded, then the other filters narrow it
            // and the result is split into the two tabs.
            filtrarPresentaciones();
            filtrarComercialesGenericosFiltro();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // The tab chosen before filtering is redrawn even if it is now empty, which shows
            // noResults. When no tab was chosen yet, the commercial tab is shown.
            botonSeleccionado(selectedView != 0 ? selectedView : R.id.boton_comerciales);
        }
    }
}

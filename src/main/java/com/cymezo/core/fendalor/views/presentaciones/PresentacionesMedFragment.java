/*
 * Shows the presentations of one medicine, found by the name passed in the arguments, and lets the
 * user narrow them through a filter panel laid over the activity layout. loadDataTask loads the
 * full list for community 0 in the background and builds the five option groups from it, then
 * binds the list. Pressing Filtrar copies the first checked option of each group into the
 * selectedfiltro lists, and loadDataFiltrosTask rebuilds searchListFiltrada from them. Both tasks
 * share searchList, searchListFiltrada and progressDialog with the UI code. The option groups only
 * exist once loadDataTask has run prepareListData, so the panel depends on that load having
 * finished.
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
 * Also acts as the back handler for the filter overlay: onBackPressed reports true only when it
 * has just closed that overlay.
 */
public class PresentacionesMedFragment extends FendalorFragment implements OnBackPressedListener {

    protected static final String TAG = "PresentacionesMedFragment";

    //Menu de Filtros
    private ExpandableListView expListView;
    /**
     * Holds the five group titles in a fixed order; indices 0 to 4 stand for forma, concentración,
     * excipiente, financiado and CCAA in prepareListData, showFilterDialog and the Filtrar
     * handler.
     */
    List<String> listDataHeader;
    /**
     * Maps each header string to its option objects, whose selected flags are what the panel
     * checkboxes change.
     */
    HashMap<String, List<FiltroPresentaciones>> listDataChild;

    // FILTROS
    List<FiltroPresentaciones> selectedfiltroFormaAdmin = new ArrayList<>();
    /**
     * Each selectedfiltro list holds at most one option, because the Filtrar handler stops at the
     * first checked item of a group; an empty list means that group does not filter, and only
     * element 0 is ever read.
     */
    List<FiltroPresentaciones> selectedfiltroConcenPA = new ArrayList<>();
    List<FiltroPresentaciones> selectedfiltroExcipiente = new ArrayList<>();
    List<FiltroPresentaciones> selectedfiltroFinanciado = new ArrayList<>();
    /**
     * Unlike the other groups, its option's id is used: it goes to loadDataCCAA and to the detail
     * screen as "comunidad".
     */
    List<FiltroPresentaciones> selectedfiltroCCAA = new ArrayList<>();

    /**
     * The unfiltered result loaded for community 0; it feeds the option lists and the list shown
     * before any filter.
     */
    private ArrayList<Medicamento> searchList = new ArrayList<>();
    /**
     * The current filtered result; when no community is chosen it is the same list object as
     * searchList.
     */
    private ArrayList<Medicamento> searchListFiltrada = new ArrayList<>();
    private PresentacionesAdapter adapter;
    private ListView lista;
    private LinearLayout noResults;
    private BannerView banner;
    /**
     * Medicine id from the "id" argument, 0 when absent; used only for tracking variables and
     * banner parameters, not for the data lookup.
     */
    private int id = 0;
    /**
     * Name used to find the medicine ids that the data loads are based on.
     */
    private String nameMed = "";

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // id must be set before setVariables runs, or the tracking variables would carry 0.
        id = getArguments().getInt("id", 0);
        setVariables();
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the id in the inherited variables object; if put throws JSONException the entry is
     * simply left out.
     */
    private void setVariables(){
        try {
            variables.put("id_medicamento", id);
        } catch (JSONException e) {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called and the filter item appears.
        setHasOptionsMenu(true);
        setTitleToolbar(getResources().getString(R.string.ID_2100_presentaciones_precios));

        View view = inflater.inflate(R.layout.presentaciones_tabs, container, false);

        id = getArguments().getInt("id", 0);
        // nameMed is read only here; this runs before onActivityCreated starts the load.
        nameMed = getArguments().getString("nameMed");
        lista = (ListView) view.findViewById(R.id.lista);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The item comes from whichever list the adapter currently wraps, filtered or not.
                Medicamento med = adapter.getItem(position);

                // 0 when no community filter is active, the same value loadDataMed uses for the
                // unfiltered list.
                int ccaa = 0;
                if (selectedfiltroCCAA.size() > 0) {
                    ccaa = selectedfiltroCCAA.get(0).getId();
                }
                //Llevar a precios
                Intent intent = new Intent(getActivity(),
                        PresentacionDetail.class);
                intent.putExtra("medicamento", med);
                intent.putExtra("comunidad", ccaa);
                // Assumes the host activity is a FendalorActivity; any other host makes this cast
                // fail.
                intent.putExtra("modulo",((FendalorActivity)getActivity()).getModulo());
                startActivity(intent);
            }
        });
        noResults = (LinearLayout) view
                .findViewById(R.id.no_results);
        Button btn_comerciales = (Button) view.findViewById(R.id.boton_comerciales);
        Button btn_genericos = (Button) view.findViewById(R.id.boton_genericos);
        // The layout's two tab buttons get no listener here and are hidden.
        btn_comerciales.setVisibility(View.GONE);
        btn_genericos.setVisibility(View.GONE);
        banner = (BannerView) view.findViewById(R.id.banner_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Banner parameters carry the id as text, e.g. 42 becomes "42".
        HashMap<String,String> parametros = new HashMap<>();
        parametros.put("id_medicamento", String.valueOf(id));
        getBanners(banner,"/Presentaciones/Medicamento",parametros);
        // Starts the first load; everything the list and the filter panel show comes from it.
        new loadDataTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        // Closes the filter overlay first, using the same teardown as the panel buttons.
        if (alertDialog != null) {
            alertDialog.removeAllViews();
            layPadre.removeView(alertDialog);
            alertDialog = null;
            return true;
        }
        // Otherwise it only dismisses a visible progress dialog and returns false, leaving the
        // back press to the caller.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        return false;
    }


    /**
     * Resolves every medicine id matching nameMed, then loads their presentations for community 0,
     * replacing searchList.
     */
    private void loadDataMed() {
        PresentacionesDataSource datasource = new PresentacionesDataSource(getActivity());
        datasource.open();
        ArrayList<Integer> medsId = datasource.getIdsMedicamentByName(nameMed);
        searchList = datasource.getMedicamentosByComunidad(medsId,0);
        datasource.close();

    }

    /**
     * Builds a new adapter each time over searchList and shows the empty view when the list has no
     * items.
     */
    private void setAdapterFinder(){
        adapter = new PresentacionesAdapter(getActivity(),
                R.layout.row, searchList, true);
        lista.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (searchList.size() > 0) {
            noResults.setVisibility(View.GONE);
        } else {
            noResults.setVisibility(View.VISIBLE);
        }
    }


    //MENU FILTROS

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's filter menu in the bar.
        menu.clear();
        inflater.inflate(R.menu.menu_home_filtros,
                menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id shadows the medicine id field.
        int id = item.getItemId();
        if (id == R.id.menu_filtrar) {
            showFilterDialog();
            sendTrazaScreen("/Medicamentos/Presentaciones/Filtrar",variables);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds headers and options from searchList with every option unselected, so a call resets
     * the panel's checks. As a side effect, getConcentracionPAs and getExcipientes attach
     * concentration and excipient lists to each Medicamento in searchList.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding header data
        listDataHeader.add(getResources().getString(R.string.ID_2410_forma_administracion));
        listDataHeader.add(getResources().getString(R.string.ID_2410_concentracion_pa));
        listDataHeader.add(getResources().getString(R.string.ID_2410_excipiente));
        listDataHeader.add(getResources().getString(R.string.ID_2410_financiado));
        listDataHeader.add(getResources().getString(R.string.ID_2410_ccaa));
        // Adding child data
        ArrayList<String> formasAdmin = getFormasAdministracion();
        ArrayList<String> concentPA = getConcentracionPAs();
        ArrayList<String> excipientes = getExcipientes(searchList);
        ArrayList<String> financiado = getFinanciacion();
        List<FiltroPresentaciones> listFormaAdmin = getItemFiltros(formasAdmin);
        List<FiltroPresentaciones> listConcenPA = getItemFiltros(concentPA);
        List<FiltroPresentaciones> listExcipiente = getItemFiltros(excipientes);
        List<FiltroPresentaciones> listFinanciacion = getItemFiltros(financiado);
        List<FiltroPresentaciones> listCCAA = getComunidades();

        // Options are keyed by header text, so lookups must go through listDataHeader.
        listDataChild.put(listDataHeader.get(0), listFormaAdmin); // Header, Child data
        listDataChild.put(listDataHeader.get(1), listConcenPA);
        listDataChild.put(listDataHeader.get(2), listExcipiente);
        listDataChild.put(listDataHeader.get(3), listFinanciacion);
        listDataChild.put(listDataHeader.get(4), listCCAA);
    }

    /**
     * Wraps each string as an unselected option; these use the two-argument constructor and carry
     * no id.
     */
    private List<FiltroPresentaciones> getItemFiltros(List<String> list) {

        List<FiltroPresentaciones> item = new ArrayList<>();
        for(int i = 0; i<list.size(); i++){
            item.add(new FiltroPresentaciones(list.get(i),false));
        }
        return item;
    }

    /**
     * Distinct short forms, sorted; e.g. COMP, CAPS, COMP gives CAPS, COMP.
     */
    private ArrayList<String> getFormasAdministracion() {

        ArrayList<String> formasAdministracion = new ArrayList<>();
        for (Medicamento medItem : searchList) {
            if(!formasAdministracion.contains(medItem.getShortForm())) {
                formasAdministracion.add(medItem.getShortForm());
            }
        }
        Collections.sort(formasAdministracion);

        return formasAdministracion;
    }

    /**
     * Queries concentrations per medicine, merges them into one deduplicated list, orders it with
     * CustomComparator and turns it into option text. It also stores each medicine's own list on
     * that Medicamento.
     */
    private ArrayList<String> getConcentracionPAs() {

        ArrayList<MedicamentPA> listPricipioActivo = new ArrayList<>();
        PresentacionesDataSource datasource = new PresentacionesDataSource(getActivity());
        datasource.open();
        for (Medicamento medItem : searchList) {
            ArrayList<MedicamentPA> concentracionesMed = datasource.getMedicamentConcentraciones(medItem.getId());
            addConcentracionesMedicamentoPA(listPricipioActivo, concentracionesMed);
            medItem.setPrincipioActivoList(concentracionesMed);
        }
        datasource.close();
        Collections.sort(listPricipioActivo, new CustomComparator());

        return concentracionesToArrayString(listPricipioActivo);
    }

    /**
     * Two entries match when principio activo id, cantidad and unidad are equal; nombre is
     * ignored. Because matches are added to lPrincipal as the loop runs, duplicates within
     * lCandidatos are dropped too. E.g. with (5, 10, mg) present, (5, 10, mg) is skipped and (5,
     * 20, mg) is added.
     */
    private void addConcentracionesMedicamentoPA(ArrayList<MedicamentPA> lPrincipal, ArrayList<MedicamentPA> lCandidatos){
        boolean addElem = true;
        for(MedicamentPA candidato : lCandidatos){
            addElem = true;
            for(MedicamentPA principal :lPrincipal){
                if(principal.getIdPrincipioActivo()==candidato.getIdPrincipioActivo()
                        && principal.getCantidad().equals(candidato.getCantidad())
                        && principal.getUnidad().equals(candidato.getUnidad())){
                    addElem = false;
                    break;
                }
            }
            if(addElem){
                lPrincipal.add(candidato);
            }
        }
    }

    /**
     * Each option reads cantidad, unidad and nombre in brackets, e.g. "500 mg (X)"; this exact
     * text is what filtrarConcentracionPA receives as the selected name.
     */
    private ArrayList<String> concentracionesToArrayString(ArrayList<MedicamentPA> lPrincipal){
        ArrayList<String> listString = new ArrayList<>();
        for(MedicamentPA item :lPrincipal){
            listString.add(item.getCantidad()+" "+item.getUnidad()+" ("+item.getNombre()+")");
        }

        return listString;
    }

    /**
     * Loads each medicine's excipients, stores them on it and returns the distinct names sorted;
     * filtrarPresentaciones calls it only for the stored lists.
     */
    private ArrayList<String> getExcipientes(ArrayList<Medicamento> litaMeds) {
        ArrayList<String> nombreExcipientes = new ArrayList<>();
        PresentacionesDataSource datasource = new PresentacionesDataSource(getActivity());
        datasource.open();
        for (Medicamento medItem : litaMeds) {
            ArrayList<Excipiente> excipientesMed = datasource.getExcipientesById(medItem.getId());
            medItem.setExcipientesList(excipientesMed);
            addExcipientes(nombreExcipientes,excipientesMed);
        }
        datasource.close();
        Collections.sort(nombreExcipientes);
        return nombreExcipientes;
    }

    /**
     * Deduplicates by name only, keeping the first occurrence.
     */
    private void addExcipientes(ArrayList<String> nombreExcipientes,ArrayList<Excipiente> excipientesCandidatos){
        for(Excipiente excipienteItem : excipientesCandidatos){
            if(!nombreExcipientes.contains(excipienteItem.getNombre())) {
                nombreExcipientes.add(excipienteItem.getNombre());
            }
        }
    }

    /**
     * Fixed options whose text, SI or NO, is what filtrarFinanciado receives.
     */
    private ArrayList<String> getFinanciacion() {

        ArrayList<String> financiado = new ArrayList<>();
        financiado.add("SI");
        financiado.add("NO");

        return financiado;
    }

    /**
     * Community options keep the database id alongside the name, since the CCAA filter is applied
     * by id.
     */
    private List<FiltroPresentaciones> getComunidades() {
        List<FiltroPresentaciones> lista = new ArrayList<>();
        PresentacionesDataSource datasource = new PresentacionesDataSource(getActivity());
        datasource.open();
        List<ComunidadAutonoma> comunidades = datasource.getAllComunidadAutonoma();
        for(int i = 0; i<comunidades.size(); i++){
            lista.add(new FiltroPresentaciones(comunidades.get(i).getNombre(),comunidades.get(i).getId(),false));
        }
        datasource.close();
        return lista;
    }

    /**
     * Adds the overlay to the activity's relative_padre layout, reusing the inherited alertDialog
     * if still open. A new adapter is made over the current option objects, so their checked
     * states persist between openings until prepareListData replaces them.
     */
    protected void showFilterDialog() {
        layPadre = (RelativeLayout) getActivity().findViewById(R.id.relative_padre);
        if (alertDialog == null) {
            alertDialog = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_filtros_presentaciones, null);
        }

        // get the listview
        expListView = (ExpandableListView) alertDialog.findViewById(R.id.filtros_list);

        // setting list adapter
        ExpandableListAdapter listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        // Groups with an active filter open expanded, using the header index order.
        if (selectedfiltroFormaAdmin.size() > 0){
            expListView.expandGroup( 0 );
        }
        if (selectedfiltroConcenPA.size() > 0){
            expListView.expandGroup( 1 );
        }
        if (selectedfiltroExcipiente.size() > 0){
            expListView.expandGroup( 2 );
        }
        if (selectedfiltroFinanciado.size() > 0){
            expListView.expandGroup( 3 );
        }
        if (selectedfiltroCCAA.size() > 0){
            expListView.expandGroup( 4 );
        }

        Button btn_Filtrar = (Button) alertDialog.findViewById(R.id.btn_filtrar);
        btn_Filtrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each group keeps only its first checked option, even when several are checked.
                List<FiltroPresentaciones> item = null;
                selectedfiltroFormaAdmin.clear();
                selectedfiltroConcenPA.clear();
                selectedfiltroExcipiente.clear();
                selectedfiltroFinanciado.clear();
                selectedfiltroCCAA.clear();

                // Check selected values

                //FORMA ADMINISTRACION
                item = listDataChild.get(listDataHeader.get(0));
                for (int i = 0; i < item.size(); i++) {
                    if (item.get(i).isSelected()) {
                        selectedfiltroFormaAdmin.add(item.get(i));
                        break;
                    }
                }
                //CONCENTRACION
                item = listDataChild.get(listDataHeader.get(1));
                for (int i = 0; i < item.size(); i++) {
                    if (item.get(i).isSelected()) {
                        selectedfiltroConcenPA.add(item.get(i));
                        break;
                    }
                }

                //EXCIPIENTE
                item = listDataChild.get(listDataHeader.get(2));
                for (int i = 0; i < item.size(); i++) {
                    if (item.get(i).isSelected()) {
                        selectedfiltroExcipiente.add(item.get(i));
                        break;
                    }
                }

                //FINANCIADO
                item = listDataChild.get(listDataHeader.get(3));
                for (int i = 0; i < item.size(); i++) {
                    if (item.get(i).isSelected()) {
                        selectedfiltroFinanciado.add(item.get(i));
                        break;
                    }
                }
                //CCAA
                item = listDataChild.get(listDataHeader.get(4));
                for (int i = 0; i < item.size(); i++) {
                    if (item.get(i).isSelected()) {
                        selectedfiltroCCAA.add(item.get(i));
                        break;
                    }
                }

                // The task starts before the overlay is removed; its background work reads the
                // selected lists filled just above.
                new loadDataFiltrosTask().execute();
                alertDialog.removeAllViews();
                layPadre.removeView(alertDialog);
                alertDialog = null;
                sendTrazaEvent("/Medicamentos/Presentaciones/Evento/Filtrar",variables);
            }
        });

        Button btn_Limpiar = (Button) alertDialog.findViewById(R.id.btn_limpiar);
        btn_Limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prepareListData replaces the option objects with unselected ones; loadDataTask
                // then reloads searchList and rebuilds the options from it.
                selectedfiltroFormaAdmin.clear();
                selectedfiltroConcenPA.clear();
                selectedfiltroExcipiente.clear();
                selectedfiltroFinanciado.clear();
                selectedfiltroCCAA.clear();
                prepareListData();
                new loadDataTask().execute();
                alertDialog.removeAllViews();
                layPadre.removeView(alertDialog);
                alertDialog = null;
            }
        });

        // The view is added only when it has no parent, since Android refuses to add a view that
        // already has one.
        if (alertDialog.getParent() == null) {
            layPadre.addView(alertDialog);
        }

        // Top padding of a third of the parent height pushes the panel down, e.g. 1200 px gives
        // 400 px; an unmeasured parent of height 0 gives none.
        int heightLay = layPadre.getHeight();
        alertDialog.setPadding(alertDialog.getPaddingLeft(), (heightLay / 3), alertDialog.getPaddingRight(), alertDialog.getPaddingBottom());
    }

    /**
     * Same lookup as loadDataMed but for the chosen community, writing searchListFiltrada instead
     * of searchList.
     */
    private void loadDataCCAA(int ccaa) {
        PresentacionesDataSource datasource = new PresentacionesDataSource(getActivity());
        datasource.open();
        // The ids are found from nameMed, the same way loadDataMed finds them.
        ArrayList<Integer> medsId = datasource.getIdsMedicamentByName(nameMed);
        searchListFiltrada =  datasource.getMedicamentosByComunidad(medsId,ccaa);
        datasource.close();
    }


    /**
     * The community filter is applied by a fresh database query; the others narrow the previous
     * result one after another, so all active filters must hold.
     */
    private void filtrarPresentaciones(){

        if (selectedfiltroCCAA.size() > 0) {
            loadDataCCAA(selectedfiltroCCAA.get(0).getId());
            // Freshly loaded medicines have no excipient or concentration lists yet, so both are
            // attached here before the FiltroUtil filters run.
            getExcipientes(searchListFiltrada);
            PresentacionesDataSource datasource = new PresentacionesDataSource(getActivity());
            datasource.open();
            for (Medicamento medItem : searchListFiltrada) {
                ArrayList<MedicamentPA> principiosActivos = datasource.getMedicamentConcentraciones(medItem.getId());
                medItem.setPrincipioActivoList(principiosActivos);
            }
            datasource.close();

        } else {
            // No reload: searchList already carries the lists attached by prepareListData.
            searchListFiltrada = searchList;
        }

        if (selectedfiltroFormaAdmin.size() > 0) {
            // Each filter uses the name of the single selected option of its group.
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

    /**
     * Same as setAdapterFinder but over searchListFiltrada.
     */
    private void setAdapterFinderFiltro(){
        adapter = new PresentacionesAdapter(getActivity(),
                R.layout.row, searchListFiltrada, true);
        lista.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (searchListFiltrada.size() > 0) {
            noResults.setVisibility(View.GONE);
        } else {
            noResults.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Full reload: a non-cancelable progress dialog, then loading and option building in the
     * background, then dismissal and binding on the UI thread. progressDialog is a field so
     * onBackPressed can dismiss it.
     */
    private class loadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.ID_0000_cargando));
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadDataMed();
            prepareListData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            setAdapterFinder();
        }
    }

    /**
     * Applies the selected filters in the background, then binds searchListFiltrada on the UI
     * thread.
     */
    private class loadDataFiltrosTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getActivity(), "", "Cargando...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            filtrarPresentaciones();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            setAdapterFinderFiltro();
        }
    }
}

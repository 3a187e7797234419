/*
 * Shows the medicine presentations for one combination, given by the "id" argument, split into a
 * commercial list and a generic list that two buttons switch between, with a filter overlay on
 * top. After the activity is created, loadDataTask loads the combination's medicines in the
 * background and builds the five filter groups; when it finishes, the list is split and one button
 * is selected. The overlay's "filtrar" button stores the first checked child of each group, and
 * loadDataFiltrosTask narrows the list. The "limpiar" button clears every choice and runs the full
 * load again. Both tasks and the UI share the search lists and the selectedfiltro lists, so the
 * lists are only consistent once a task's onPostExecute has run.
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
 * Also listens to the two tab buttons and to back presses, which close the filter overlay before
 * anything else happens.
 */
public class PresentacionesCombiFragment extends FendalorFragment implements View.OnClickListener, OnBackPressedListener{

	protected static final String  TAG = "PresentacionesPAFragment";
	private PresentacionesAdapter adapter;
	private ExpandableListView expListView;
	private BannerView	banner;
    /**
     * Maps each group header string to its child items; each item's isSelected flag holds the
     * user's check state while the overlay is open.
     */
    HashMap<String, List<FiltroPresentaciones>> listDataChild;
    /**
     * Group headers in fixed order: form, concentration, excipient, financing, CCAA. The overlay
     * code refers to them by index 0 to 4, so this order must not change.
     */
    List<String> listDataHeader;
    
    /**
     * Hold at most one item each, copied from the checked children when "filtrar" is pressed; an
     * empty list means the group is not filtered.
     */
    List<FiltroPresentaciones> selectedfiltroFormaAdmin = new ArrayList<FiltroPresentaciones>();
    List<FiltroPresentaciones> selectedfiltroConcenPA = new ArrayList<FiltroPresentaciones>();
    List<FiltroPresentaciones> selectedfiltroExcipiente = new ArrayList<FiltroPresentaciones>();
    List<FiltroPresentaciones> selectedfiltroFinanciado = new ArrayList<FiltroPresentaciones>();
    List<FiltroPresentaciones> selectedfiltroCCAA = new ArrayList<FiltroPresentaciones>();
    
    private ListView lista;
    private LinearLayout noResults;
    /**
     * Full, unfiltered result for the combination, loaded with comunidad 0; the filter options are
     * built from it.
     */
    private ArrayList<Medicamento> searchList = new ArrayList<Medicamento>();
	private ArrayList<Medicamento> searchComerciales = new ArrayList<Medicamento>();
	private ArrayList<Medicamento> searchGenericos = new ArrayList<Medicamento>();
	/**
	 * Result after the last filter run; it starts either from a CCAA-specific query or from
	 * searchList itself.
	 */
	private ArrayList<Medicamento> searchListFiltrada = new ArrayList<Medicamento>();
	private ProgressDialog progressDialog;
	
	/**
	 * Combination id from the fragment arguments; 0 when the argument is missing.
	 */
	private int id = 0;
	/**
	 * Id of the last tab button pressed, 0 before any, so a filter run can reopen the same tab.
	 */
	private int selectedView = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// id is read before setVariables so that the tracking variables sent with every screen and
		// event trace carry id_combinacion.
		id = getArguments().getInt("id", 0);
		setVariables();
		super.onCreate(savedInstanceState);
	}
	
	private void setVariables(){
		try {
			// A JSONException from put is ignored, leaving the variables without this key.
			variables.put("id_combinacion", id);
		} catch (JSONException e) {
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registers for the options menu so the filter item from onCreateOptionsMenu appears.
		setHasOptionsMenu(true);
		setTitleToolbar(getResources().getString(R.string.ID_2100_presentaciones_precios));
		
		View view =  inflater.inflate(R.layout.presentaciones_tabs, container, false);
		
		id = getArguments().getInt("id", 0);
		
		lista = (ListView) view.findViewById(R.id.lista);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			Medicamento medicamento = adapter.getItem(position);
			// Sends the first CCAA filter's id to the detail screen, or 0 when no CCAA filter is
			// set, the same value loadDataCombi uses for the unfiltered query.
			int comunidadSelected =selectedfiltroCCAA.size()>0?selectedfiltroCCAA.get(0).getId():0;
			Intent intent = new Intent(getActivity(), PresentacionDetail.class);
			intent.putExtra("medicamento", medicamento);
			intent.putExtra("comunidad", comunidadSelected);
			intent.putExtra("modulo", ((FendalorActivity) getActivity()).getModulo());
			startActivity(intent);
			}
		});
		noResults = (LinearLayout) view.findViewById(R.id.no_results);
		
		Button botonComerciales = (Button) view.findViewById(R.id.boton_comerciales);
		Button botonGenericos = (Button) view.findViewById(R.id.boton_genericos);
		
		botonComerciales.setOnClickListener(this);
		botonGenericos.setOnClickListener(this);
		
		banner = (BannerView)view.findViewById(R.id.banner_view);
		
		return view;
	}	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The banner request carries the same combination id as the tracking variables, as a
		// string.
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("id_combinacion", String.valueOf(id));
		getBanners(banner, "/Presentaciones/Combinacion", parameters);
		// Loading starts here rather than in onCreateView, so the views it fills are already
		// inflated.
		new loadDataTask().execute();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onBackPressed() {
		// Returns true to consume the back press when the filter overlay is showing, after
		// detaching it and dropping the reference so the next showFilterDialog inflates a fresh
		// one. Otherwise returns false and leaves the press to the caller.
		if(alertDialog!=null){
			alertDialog.removeAllViews();
			layPadre.removeView(alertDialog);
			alertDialog=null;
			return true;
		}else{
			return false;
		}
	}
	
	private void loadDataCombi(){
		final PresentacionesDataSource datasource = new PresentacionesDataSource(getActivity());
		datasource.open();
		 
		// Two-step lookup: first the medicine ids linked to the combination, then their
		// presentations with comunidad 0, used here for the list without a CCAA filter.
		ArrayList<Integer> listaIdMedicamentos = datasource.getMedicamentsIdsFromCombinacionPAs(id);
 		searchList = datasource.getMedicamentosByComunidad(listaIdMedicamentos, 0);
 		
		datasource.close();
	}
	
	/**
	 * Any medicine whose commercial flag is not exactly 1 counts as generic, so the two lists
	 * together always cover all of searchList.
	 */
	private void filtrarComercialesGenericos(){
		searchComerciales.clear();
		searchGenericos.clear();
			for (Medicamento m : searchList) {
				if (m.getCommercial()==1){
					searchComerciales.add(m);
				}
				else {
					searchGenericos.add(m);
				}
			}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.boton_comerciales){
			botonSeleccionado(R.id.boton_comerciales);
			sendTrazaScreen("/CombinacionPas/Ficha/Presentaciones y precios/Comerciales",variables);
		}
		else if (v.getId()==R.id.boton_genericos){
			botonSeleccionado(R.id.boton_genericos);
			sendTrazaScreen("/CombinacionPas/Ficha/Presentaciones y precios/Genericos",variables);
		}				
	}
	
	/**
	 * Buttons are looked up through the activity rather than the fragment view, so they must be
	 * attached when this runs.
	 */
	private void botonSeleccionado(int boton){
		Button botonElegido = (Button) getActivity().findViewById(boton);
		Button botonComerciales = (Button) getActivity().findViewById(R.id.boton_comerciales);
		Button botonGenericos = (Button) getActivity().findViewById(R.id.boton_genericos);
		
		// Both buttons are reset to the line style first, so only the chosen one keeps the
		// selected background.
		botonComerciales.setBackgroundResource(R.drawable.btn_blue_line_selector);
		botonGenericos.setBackgroundResource(R.drawable.btn_blue_line_selector);
		
		botonElegido.setBackgroundResource(R.drawable.background_blue_line);
		
		// Remembered so that loadDataFiltrosTask can show the same tab after filtering.
		selectedView = boton;
		
		setAdapterFinder(boton);

	}
	
	/**
	 * Builds a new adapter over the chosen list each time and shows the no-results view when that
	 * list is empty. For any other id, the previous adapter is attached again.
	 */
	private void setAdapterFinder(int vistaActual) {
		if (vistaActual == R.id.boton_comerciales) {
			adapter = new PresentacionesAdapter(getActivity(), R.layout.row, searchComerciales, true);
			if (searchComerciales.size()>0) noResults.setVisibility(LinearLayout.GONE);
			else noResults.setVisibility(LinearLayout.VISIBLE);
		} else if (vistaActual == R.id.boton_genericos) {
			adapter = new PresentacionesAdapter(getActivity(), R.layout.row, searchGenericos, true);
			if (searchGenericos.size()>0) noResults.setVisibility(LinearLayout.GONE);
			else noResults.setVisibility(LinearLayout.VISIBLE);
		}
		lista.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is cleared before inflating so that items from the host activity do not show
		// next to the filter item.
		menu.clear();
		inflater.inflate(R.menu.menu_home_filtros, menu);
		
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opening the overlay depends on prepareListData having filled listDataHeader and
		// listDataChild, which loadDataTask does.
		if (item.getItemId() == R.id.menu_filtrar) {
			showFilterDialog();
			sendTrazaScreen("/CombinacionPas/Ficha/Presentaciones y precios/Filtrar" ,variables);
			return true;
		}else{
			return super.onOptionsItemSelected(item);
		}
	}
	
	
	/**
	 * Rebuilds the filter groups from scratch, so any checks left on the old children are lost.
	 * The concentration and excipient steps also attach those lists to each medicine in searchList
	 * as a side effect.
	 */
	private void prepareListData(){
		listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<FiltroPresentaciones>>();
 
        listDataHeader.add(getResources().getString(R.string.ID_2410_forma_administracion));
        listDataHeader.add(getResources().getString(R.string.ID_2410_concentracion_pa));
        listDataHeader.add(getResources().getString(R.string.ID_2410_excipiente));
        listDataHeader.add(getResources().getString(R.string.ID_2410_financiado));
        listDataHeader.add(getResources().getString(R.string.ID_2410_ccaa));
        
     // Adding child data
        
    	ArrayList<String> listaFormasAdmin = getFormasAdministracion();
    	// Each option list is built from searchList, so the options always come from the
    	// unfiltered result.
    	ArrayList<String> listaConcentracionPA = getConcentracionPAs();
    	ArrayList<String> listaExcipientes = getExcipientes(searchList);
    	ArrayList<String> listaFinanciado = getFinanciacion();
    	
    	List<FiltroPresentaciones> itemFiltrosFormaAdmin = getItemFiltros(listaFormasAdmin);
    	List<FiltroPresentaciones> itemFiltrosConcenPA = getItemFiltros(listaConcentracionPA); 
    	List<FiltroPresentaciones> itemFiltrosExcipiente = getItemFiltros(listaExcipientes); 
    	List<FiltroPresentaciones> itemFiltrosFinanciacion = getItemFiltros(listaFinanciado);
    	List<FiltroPresentaciones> itemFiltrosCCAA = getComunidades();
    	
        // Header strings are used as map keys, so two headers with the same resource text would
        // overwrite one another.
        listDataChild.put(listDataHeader.get(0), itemFiltrosFormaAdmin); // Header, Child data
        listDataChild.put(listDataHeader.get(1), itemFiltrosConcenPA);
        listDataChild.put(listDataHeader.get(2), itemFiltrosExcipiente);
        listDataChild.put(listDataHeader.get(3), itemFiltrosFinanciacion);
        listDataChild.put(listDataHeader.get(4), itemFiltrosCCAA);
        
	}

	/**
	 * Wraps each string as an unchecked filter item with no id. Only the CCAA items from
	 * getComunidades carry an id.
	 */
	private List<FiltroPresentaciones> getItemFiltros(List<String> listStrings) {
		List<FiltroPresentaciones> itemFiltros = new ArrayList<FiltroPresentaciones>();
		for(int i=0;i<listStrings.size();i++){
			itemFiltros.add(new FiltroPresentaciones(listStrings.get(i), false));
		}
		return itemFiltros;
	}
	
	/**
	 * Collects distinct short forms in first-seen order and then sorts them; a contains check on
	 * the list keeps out duplicates.
	 */
	private ArrayList<String> getFormasAdministracion(){
		ArrayList<String> listaFormas = new ArrayList<String>();
		for (Medicamento m : searchList) {
			if(!listaFormas.contains(m.getShortForm()))
				listaFormas.add(m.getShortForm());
		}
		Collections.sort(listaFormas);
		return listaFormas;
	}
	
	/**
	 * Queries each medicine's concentrations, stores them on the medicine, and merges them into
	 * one distinct list. That list is sorted with CustomComparator and turned into display
	 * strings.
	 */
	private ArrayList<String> getConcentracionPAs(){
		ArrayList<MedicamentPA> listaPA = new ArrayList<MedicamentPA>();
		final PresentacionesDataSource datasource = new PresentacionesDataSource(getActivity());
		datasource.open();
		 
		for (Medicamento m : searchList) {
			ArrayList<MedicamentPA> listaMedPA = datasource.getMedicamentConcentraciones(m.getId());
			addConcentracionesMedicamentoPA(listaPA, listaMedPA);
			m.setPrincipioActivoList(listaMedPA);
		}
		datasource.close();
		Collections.sort(listaPA,  new CustomComparator());
		return concentracionesToArrayString(listaPA);
	}
	/**
	 * Adds a candidate only if no existing entry has the same PA id, the same cantidad and the
	 * same unidad. For example, with (3, "500", "mg") already present, another (3, "500", "mg") is
	 * skipped but (3, "1", "g") is added.
	 */
	private void addConcentracionesMedicamentoPA(ArrayList<MedicamentPA> lPrincipal, ArrayList<MedicamentPA> lCandidatos){
		for(MedicamentPA concentracionCandidata: lCandidatos){
			boolean exists = false;
			for(MedicamentPA concentracionPrincipal: lPrincipal){
				// PA ids are compared with == while cantidad and unidad use equals, so cantidad
				// and unidad must not be null on the existing entries.
				if(concentracionPrincipal.getIdPrincipioActivo()==concentracionCandidata.getIdPrincipioActivo()){
					if(concentracionPrincipal.getCantidad().equals(concentracionCandidata.getCantidad())){
						if(concentracionPrincipal.getUnidad().equals(concentracionCandidata.getUnidad())){
							exists=true;
							break;
						}
					}
				}
			}
			if(exists == false){
				lPrincipal.add(concentracionCandidata);
			}
		}
	}	
	/**
	 * Formats each entry as "cantidad unidad (nombre)", for example "500 mg (X)". This exact text
	 * later becomes the filter name given to FiltroUtil.filtrarConcentracionPA.
	 */
	private ArrayList<String> concentracionesToArrayString(ArrayList<MedicamentPA> lPrincipal){
		ArrayList<String> sConcentraciones = new ArrayList<String>();
		for(MedicamentPA cPrincipal : lPrincipal){
			sConcentraciones.add(cPrincipal.getCantidad()+" "+cPrincipal.getUnidad()+" ("+ cPrincipal.getNombre() +")");
		}
		return sConcentraciones;
		
	}

	/**
	 * Takes the medicine list as a parameter so it can run on the CCAA-filtered list too. There
	 * its main use is the side effect of attaching each medicine's excipients.
	 */
	private ArrayList<String> getExcipientes(ArrayList<Medicamento> litaMeds){
		ArrayList<String> nombreExcipientes = new ArrayList<String>();
		final PresentacionesDataSource datasource = new PresentacionesDataSource(getActivity());
		datasource.open();
		for (Medicamento m : litaMeds) {
			ArrayList<Excipiente> listaExDatabase = datasource.getExcipientesById(m.getId());
			m.setExcipientesList(listaExDatabase);
			addExcipientes(nombreExcipientes, listaExDatabase);
		}
		datasource.close();
		Collections.sort(nombreExcipientes);
		return nombreExcipientes;
	}
	
	
	/**
	 * Excipients are deduplicated by name only, so two excipients with the same name make one
	 * filter option.
	 */
	private void addExcipientes(ArrayList<String> nombreExcipientes, ArrayList<Excipiente> candidatos){
		for(Excipiente excipienteCandidatos: candidatos){
			if(!nombreExcipientes.contains(excipienteCandidatos.getNombre()))
				nombreExcipientes.add(excipienteCandidatos.getNombre());
		}
	}
	
	/**
	 * Fixed options; the chosen string, "SI" or "NO", is passed as is to
	 * FiltroUtil.filtrarFinanciado.
	 */
	private ArrayList<String> getFinanciacion(){
		ArrayList<String> listaFormas = new ArrayList<String>();
		listaFormas.add("SI");
		listaFormas.add("NO");
		return listaFormas;
	}
	
	/**
	 * CCAA items keep the database id next to the name, because the filter query and the detail
	 * screen use the id rather than the text.
	 */
	private List<FiltroPresentaciones> getComunidades(){
		List<FiltroPresentaciones> listaCCAA = new ArrayList<FiltroPresentaciones>();
		final PresentacionesDataSource datasource = new PresentacionesDataSource(getActivity());
		datasource.open();
		List<ComunidadAutonoma> listacomunidades = datasource.getAllComunidadAutonoma();
		for(int i=0;i<listacomunidades.size();i++){
			listaCCAA.add(new FiltroPresentaciones(listacomunidades.get(i).getNombre(),listacomunidades.get(i).getId(), false));
		}
		datasource.close();
		return listaCCAA;
	}
	
	/**
	 * Shows the filters as a view added to the activity's relative_padre layout rather than as a
	 * dialog window. That is why onBackPressed and both buttons remove it by hand.
	 */
	protected void showFilterDialog() {
		layPadre = (RelativeLayout) getActivity().findViewById(R.id.relative_padre);
		// An overlay that already exists is reused, and the checks kept on the children in
		// listDataChild are shown again.
		if (alertDialog==null) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			alertDialog = (RelativeLayout)inflater.inflate(R.layout.dialog_filtros_presentaciones, null);
		}
		
		// The group indexes used below match the header order set in prepareListData; groups that
		// have an active filter are opened.
		expListView = (ExpandableListView) alertDialog.findViewById(R.id.filtros_list);
		ExpandableListAdapter adapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
		// setting list adapter
        expListView.setAdapter(adapter);
        
        // Expandir listas con elementos marcados
        if(selectedfiltroFormaAdmin.size()>0){
        	expListView.expandGroup(0);
        }
        if(selectedfiltroConcenPA.size()>0){
        	expListView.expandGroup(1);
        }
        if(selectedfiltroExcipiente.size()>0){
        	expListView.expandGroup(2);
        }
        if(selectedfiltroFinanciado.size()>0){
        	expListView.expandGroup(3);
        }
        if(selectedfiltroCCAA.size()>0){
        	expListView.expandGroup(4);
        }
        
		// Keeps only the first checked child of each group, so even if the adapter lets several be
		// checked, each filter applies a single value.
		Button filtrar = (Button) alertDialog.findViewById(R.id.btn_filtrar);
		filtrar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Every selected list is cleared before collecting, so a group with nothing
				// checked ends up unfiltered.
				selectedfiltroFormaAdmin.clear();
				selectedfiltroConcenPA.clear();
				selectedfiltroExcipiente.clear();
				selectedfiltroFinanciado.clear();
				selectedfiltroCCAA.clear();
				
				List<FiltroPresentaciones> listaFormaAdmin = listDataChild.get(listDataHeader.get(0));
		    	for(int i=0;i<listaFormaAdmin.size();i++){
					if(listaFormaAdmin.get(i).isSelected()){
						selectedfiltroFormaAdmin.add(listaFormaAdmin.get(i));
						break;
					}
				}
		    	
		    	List<FiltroPresentaciones> listaConcenPA = listDataChild.get(listDataHeader.get(1));
		    	for(int i=0;i<listaConcenPA.size();i++){
					if(listaConcenPA.get(i).isSelected()){
						selectedfiltroConcenPA.add(listaConcenPA.get(i));
						break;
					}
				}
		    	
		    	List<FiltroPresentaciones> listaExcipiente = listDataChild.get(listDataHeader.get(2));
		    	for(int i=0;i<listaExcipiente.size();i++){
					if(listaExcipiente.get(i).isSelected()){
						selectedfiltroExcipiente.add(listaExcipiente.get(i));
						break;
					}
				}
		    	
		    	List<FiltroPresentaciones> listaFinanciado = listDataChild.get(listDataHeader.get(3));
		    	for(int i=0;i<listaFinanciado.size();i++){
					if(listaFinanciado.get(i).isSelected()){
						selectedfiltroFinanciado.add(listaFinanciado.get(i));
						break;
					}
				}
		    	
		    	List<FiltroPresentaciones> listaCCAA = listDataChild.get(listDataHeader.get(4));
		    	for(int i=0;i<listaCCAA.size();i++){
					if(listaCCAA.get(i).isSelected()){
						selectedfiltroCCAA.add(listaCCAA.get(i));
						break;
					}
				}

		    	// Filtering runs in the background, while the overlay is removed at once on the UI
		    	// thread.
		    	loadDataFiltrosTask loadDataFiltrosTask = new loadDataFiltrosTask();
				loadDataFiltrosTask.execute();
				
				alertDialog.removeAllViews();
	    		layPadre.removeView(alertDialog);
	    		alertDialog = null;
	    		
	    		sendTrazaEvent("/CombinacionPas/Ficha/Presentaciones y precios/Evento/Filtrar", variables);
	    	}
		});
		
		// Clears the stored choices, rebuilds the groups so that every check is reset, and reloads
		// the full combination, which also reselects the default tab.
		Button limpiar = (Button) alertDialog.findViewById(R.id.btn_limpiar);
		limpiar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectedfiltroFormaAdmin.clear();
				selectedfiltroConcenPA.clear();
				selectedfiltroExcipiente.clear();
				selectedfiltroFinanciado.clear();
				selectedfiltroCCAA.clear();
				prepareListData();
				loadDataTask loadDataTask = new loadDataTask();
				loadDataTask.execute();

		    	alertDialog.removeAllViews();
	    		layPadre.removeView(alertDialog);
	    		alertDialog = null;
	    	}
		});
		// The overlay is only added if it has no parent, so calling this again while it is shown
		// does not add it twice.
		if (alertDialog.getParent() == null)
			layPadre.addView(alertDialog);
		int h = layPadre.getHeight();
		
		// Pushes the overlay content down by a third of the parent's height; for example, a parent
		// 1200 px tall gives a top padding of 400.
		alertDialog.setPadding(alertDialog.getPaddingLeft(),h/3,alertDialog.getPaddingRight(),alertDialog.getPaddingBottom());
		
	}
	
	/**
	 * Same query as loadDataCombi, but for one comunidad id, and it writes searchListFiltrada
	 * instead of searchList.
	 */
	private void loadDataCCAA(int ccaa){
		final PresentacionesDataSource datasource = new PresentacionesDataSource(getActivity());
		datasource.open();
		 
		ArrayList<Integer> listaIdMedicamentos = datasource.getMedicamentsIdsFromCombinacionPAs(id);
 		searchListFiltrada = datasource.getMedicamentosByComunidad(listaIdMedicamentos, ccaa);
 		
		datasource.close();
		
	}
	
	private void filtrarPresentaciones(){
		if (selectedfiltroCCAA.size()>0){
			loadDataCCAA(selectedfiltroCCAA.get(0).getId());//obtenemos las presentaciones de la comunidad.
			// The CCAA query returns new medicine objects without the lists the other filters
			// need. This call attaches the excipients, and the loop below attaches the
			// concentrations.
			getExcipientes(searchListFiltrada); //obtenemos la lista de excipientes
			final PresentacionesDataSource datasource = new PresentacionesDataSource(getActivity());
			datasource.open();
			
			for (Medicamento med : searchListFiltrada)
				med.setPrincipioActivoList(datasource.getMedicamentConcentraciones(med.getId())); //asignamos las concentraciones que le pertenecen cada producto
			
			datasource.close();
		}
		else{
			// With no CCAA filter, filtering starts from searchList itself, whose medicines
			// already have both lists from prepareListData.
			searchListFiltrada = searchList;
		}
		
		// Each set filter narrows the result of the previous step in turn: form, concentration,
		// excipient, then financing. Filters with no selection are skipped.
		if(selectedfiltroFormaAdmin.size()>0)
			searchListFiltrada = FiltroUtil.filtrarFormasAdministracion(searchListFiltrada, selectedfiltroFormaAdmin.get(0).getNombre());
		if(selectedfiltroConcenPA.size()>0)
			searchListFiltrada = FiltroUtil.filtrarConcentracionPA(searchListFiltrada, selectedfiltroConcenPA.get(0).getNombre());
		if(selectedfiltroExcipiente.size()>0)
			searchListFiltrada = FiltroUtil.filtrarExcipiente(searchListFiltrada, selectedfiltroExcipiente.get(0).getNombre());
		if(selectedfiltroFinanciado.size()>0)
			searchListFiltrada = FiltroUtil.filtrarFinanciado(searchListFiltrada, selectedfiltroFinanciado.get(0).getNombre());
	}
	
	/**
	 * Same split as filtrarComercialesGenericos, but over the filtered list, so the tabs show only
	 * medicines that match.
	 */
	private void filtrarComercialesGenericosFiltro(){
		searchComerciales.clear();
		searchGenericos.clear();
		for (Medicamento m : searchListFiltrada) {
			if (m.getCommercial() == 1) {
				searchComerciales.add(m);
			} else {
				searchGenericos.add(m);
			}
		}
}
	
	/*****************************
	 *         CLASS TASK       *
	 *****************************/

	private class loadDataTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Shows a progress dialog that cannot be cancelled, so the user cannot interact while the
		 * shared lists are rebuilt.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.ID_0000_cargando));
			progressDialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {			
			// Loading must finish before prepareListData, because every option list is built from
			// searchList.
			loadDataCombi();
			prepareListData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Checked for null and showing before dismissing, in case the dialog was already
			// closed.
			if (progressDialog!=null && progressDialog.isShowing())
				progressDialog.dismiss();
			// The commercial tab is preferred. Generic is chosen only when there are no commercial
			// results, and when both are empty no button is selected and the list keeps its
			// current adapter.
			filtrarComercialesGenericos();
				
				
				if(searchComerciales.size()>0)
					botonSeleccionado(R.id.boton_comerciales);
				else if (searchGenericos.size()>0)
					botonSeleccionado(R.id.boton_genericos);				
				
		}
	}

	/**
	 * Runs filtrarPresentaciones in the background and then redraws the tabs from
	 * searchListFiltrada.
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
			// Only the CCAA branch touches the database; the other filters work on lists already
			// in memory.
			filtrarPresentaciones();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();			
			filtrarComercialesGenericosFiltro();
			// Keeps the tab the user last picked, or falls back to the commercial tab when none
			// has been pressed yet, even if that tab is empty.
			botonSeleccionado(selectedView != 0 ? selectedView : R.id.boton_comerciales);
		}
	}
}

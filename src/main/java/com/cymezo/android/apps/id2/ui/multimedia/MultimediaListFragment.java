/*
 * Shows the multimedia items of one specialty, read from a local data source, and lets the user
 * narrow and reorder them through a filter panel laid over the activity's root layout. onResume
 * loads the full list through loadDataMedias and setAdapterFinder, then builds the filter groups
 * with prepareListData. The panel's Filtrar button copies the first checked option of each group
 * into four selection lists and starts loadDataFiltrosTask, which runs filtrarMultimedias in the
 * background to turn those labels into query arguments. The Limpiar button resets the groups and
 * reloads the whole list through the same task. Both load paths replace the shared mediasList,
 * which the UI thread then rebinds to a new adapter.
 */
package com.cymezo.android.apps.id2.ui.multimedia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.multimedia.MultimediaDataSource;
import com.cymezo.android.apps.id2.model.entities.multimedia.FiltroMultimedia;
import com.cymezo.android.apps.id2.model.entities.multimedia.HeaderFiltro;
import com.cymezo.android.apps.id2.model.entities.multimedia.ItemMedia;
import com.cymezo.android.apps.id2.ui.multimedia.adapter.ExpandableMMListAdapter;
import com.cymezo.android.apps.id2.ui.multimedia.adapter.MediasAdapter;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;

public class MultimediaListFragment extends FendalorFragment { 

	protected static final String TAG = "MultimediaListFragment";
	
	private LinearLayout noResults, txtResultFiltro;
	private ListView lista;
	private BannerView banner;
	private ProgressDialog progressDialog;
	private MediasAdapter adapterMedias;
	
	/**
	 * Read from the "especId" argument (default 0) in both onCreate and onCreateView, and cast to
	 * int before it is passed to the data source.
	 */
	private long especId;
	
	/**
	 * Keyed by header title, so the four titles must be distinct or one group's options would
	 * overwrite another's.
	 */
	HashMap<String, List<FiltroMultimedia>> listDataChild;
	private ExpandableListView expListView;
	List<HeaderFiltro> listDataHeader;
	
	/**
	 * After Filtrar, each of these four lists holds at most one option, because the collecting
	 * loops stop at the first checked entry.
	 */
	List<FiltroMultimedia> selectedfiltroFormato = new ArrayList<FiltroMultimedia>();
	List<FiltroMultimedia> selectedfiltroProcedencia = new ArrayList<FiltroMultimedia>();
	List<FiltroMultimedia> selectedfiltroFecha = new ArrayList<FiltroMultimedia>();
	List<FiltroMultimedia> selectedfiltroVerPor = new ArrayList<FiltroMultimedia>();
	
	/**
	 * Replaced, not mutated, by loadDataMedias and filtrarMultimedias. onResume uses its size to
	 * decide whether to reload.
	 */
	private List<ItemMedia> mediasList = new ArrayList<ItemMedia>();
	private ArrayList<Especialidad> especialidades = new ArrayList<Especialidad>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before setVariables so that the inherited tracking variables carry the specialty
		// id. This needs arguments to be set, or getArguments() is null.
		especId = getArguments().getLong("especId", 0);
		setVariables();
		super.onCreate(savedInstanceState);
	}
	
	private void setVariables(){
		// On a JSONException the id is left out of the tracking variables, and the fragment
		// continues.
		try {
			variables.put("id_especialidad", especId);
		} catch (JSONException e) {
			
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		setHasOptionsMenu(true);		
		View v = inflater.inflate(R.layout.multimedia_list, container, false);
		especId = getArguments().getLong("especId", 0);
		// Falls back to the controller title resource when no "title" argument was passed.
		String titulo = getArguments().getString("title", getResources().getString(R.string.ID_4000_titulo_controller));
		setTitleToolbar(titulo);
		
		TextView buscador = (TextView) v.findViewById(R.id.hint_buscador);
		buscador.setText(R.string.ID_4000_placeholder_buscador);
		noResults = (LinearLayout) v.findViewById(R.id.no_results);
		
		LinearLayout buscadorBox = (LinearLayout) v.findViewById(R.id.ll_buscador);
		buscadorBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				navigation.goFendalorBuscadorActivity("/Multimedia", 6);	
			}
		});
		
		lista = (ListView) v.findViewById(R.id.lista);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// No header views are added to the list, so the click position indexes the adapter
				// directly.
				ItemMedia item = adapterMedias.getItem(position);
				goDetailMM(item.getId());
				
			}
		});
		
		txtResultFiltro = (LinearLayout) v.findViewById(R.id.txt_result_filtro);
		// Stays hidden until a filtered load finishes, when onPostExecute shows it.
		txtResultFiltro.setVisibility(View.GONE);
		
		banner = (BannerView) v.findViewById(R.id.banner_view);
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		HashMap<String, String> bannerVariables = new HashMap<String, String>();
		bannerVariables.put("idEspecialidad", String.valueOf(especId));
		// Requests banners only after the activity exists, passing the specialty id as a string
		// under "idEspecialidad".
		getBanners(banner, "/Multimedia/ListadoEspecialidades", bannerVariables);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only while the list is empty, so returning from MediaDetail keeps a filtered
		// result. A specialty with no items reloads and resets its filter groups on every resume.
		if (mediasList.size() <= 0) {
			loadDataMedias();
			setAdapterFinder();
			
			prepareListData();

			txtResultFiltro.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The detail screen receives the item id as an int extra named "id".
	 */
	private void goDetailMM(int idItem){
		
		Intent intent = new Intent(getActivity(), MediaDetail.class);
		intent.putExtra("id", idItem);
		startActivity(intent);
		
	}
	
	/**
	 * Called on the UI thread from onResume and on a worker thread from loadDataFiltrosTask. The
	 * data source is opened and closed around this single query.
	 */
	private void loadDataMedias(){
		MultimediaDataSource ds = new MultimediaDataSource(getActivity());
		ds.open();
		mediasList = ds.getAllMediasByEspecialidades((int)especId); 
		ds.close();	
		
	}
	
	private void setAdapterFinder() {
		
		// A new adapter is built on each call, so it always wraps the current mediasList
		// reference, even after that list was replaced.
		adapterMedias = new MediasAdapter(getActivity(), R.layout.row_media, mediasList);
		lista.setAdapter(adapterMedias);
		adapterMedias.notifyDataSetChanged();
		
		// Shows the empty-state view only when the query returned no items.
		if(mediasList.size() > 0)
			noResults.setVisibility(View.GONE);
		else
			noResults.setVisibility(View.VISIBLE);

	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears any items already in the menu so that only the filter menu remains.
		menu.clear();
		inflater.inflate(R.menu.menu_home_filtros, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		// Opens the filter panel and records a screen trace for it.
		case R.id.menu_filtrar:
			showFilterDialog();
			sendTrazaScreen("/Multimedia/Filtro avanzado", null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	//-----///---------- Filtros ---------------///-----// 
	
	private void prepareListData() {
		 	// Creates new header and option objects, all inactive and unchecked, which discards
		 	// every earlier selection. Limpiar relies on this.
		 	listDataHeader = new ArrayList<HeaderFiltro>();
	        listDataChild = new HashMap<String, List<FiltroMultimedia>>();
	 
	        // Adding header data
	        HeaderFiltro filtroFormato 			= new HeaderFiltro(getResources().getString(R.string.ID_4010_formato), false);
	        listDataHeader.add(filtroFormato);
	        HeaderFiltro filtroProcedencia 		= new HeaderFiltro(getResources().getString(R.string.ID_4010_procedencia), false);
	        listDataHeader.add(filtroProcedencia);
	        HeaderFiltro filtroFecha 			= new HeaderFiltro(getResources().getString(R.string.ID_4010_orden_fecha), false);
	        listDataHeader.add(filtroFecha);
	        HeaderFiltro filtroVer 				= new HeaderFiltro(getResources().getString(R.string.ID_4010_ver_por), false);
	        listDataHeader.add(filtroVer);

	        // Adding child data
	        ArrayList<String> listFormato 		= getFormatoValues();
	        ArrayList<String> listProcedencia 	= getProcedenciaValues();
	        ArrayList<String> listFecha 		= getFechaValues();
	        ArrayList<String> listVerPor 		= getVerPorValues();
	        
	        List<FiltroMultimedia> filtrosFormato 		= getItemFiltros(listFormato);
	        List<FiltroMultimedia> filtrosProcedencia 	= getItemFiltros(listProcedencia);
	        List<FiltroMultimedia> filtrosFecha 		= getItemFiltros(listFecha);
	        List<FiltroMultimedia> filtrosVerPor 		= getItemFiltros(listVerPor);
	 
	        // Header order 0..3 means format, source, date and sort. Both the Filtrar handler and
	        // filtrarMultimedias read the groups by these positions.
	        listDataChild.put(listDataHeader.get(0).getTitle(), filtrosFormato); 
	        listDataChild.put(listDataHeader.get(1).getTitle(), filtrosProcedencia); 
	        listDataChild.put(listDataHeader.get(2).getTitle(), filtrosFecha); 
	        listDataChild.put(listDataHeader.get(3).getTitle(), filtrosVerPor); 
    }

	/**
	 * Wraps each label in a FiltroMultimedia that starts unchecked, keeping the order of the input
	 * list.
	 */
	private List<FiltroMultimedia> getItemFiltros(List<String> l) {

		List<FiltroMultimedia> filtros = new ArrayList<FiltroMultimedia>();
		for (int i = 0; i < l.size(); i++) {
			filtros.add(new FiltroMultimedia(l.get(i), false));
		}
		
		return filtros;
	}

	/**
	 * Copies the resource array into a list in resource order. filtrarMultimedias relies on that
	 * order when it maps options by index.
	 */
	private ArrayList<String> getFormatoValues() {
		String[] arr = getResources().getStringArray(R.array.formato_array);
		ArrayList<String> strArr = new ArrayList<String>();
		for (int i = 0; i < arr.length; i++){
			strArr.add(arr[i]);
		}
		return strArr;
	}
	
	private ArrayList<String> getProcedenciaValues() {
		String[] arr = getResources().getStringArray(R.array.procedencia_array);
		ArrayList<String> strArr = new ArrayList<String>();
		for (int i = 0; i < arr.length; i++){
			strArr.add(arr[i]);
		}
		return strArr;
	}

	private ArrayList<String> getFechaValues() {
		String[] arr = getResources().getStringArray(R.array.fecha_array);
		ArrayList<String> strArr = new ArrayList<String>();
		for (int i = 0; i < arr.length; i++){
			strArr.add(arr[i]);
		}
		return strArr;
	}
	
	private ArrayList<String> getVerPorValues() {
		String[] arr = getResources().getStringArray(R.array.orden_array);
		ArrayList<String> strArr = new ArrayList<String>();
		for (int i = 0; i < arr.length; i++){
			strArr.add(arr[i]);
		}
		return strArr;
	}
	
	protected void showFilterDialog() {

		// layPadre and alertDialog are inherited fields. The panel is an ordinary view added to
		// relative_padre, not an Android dialog.
		layPadre = (RelativeLayout) getActivity().findViewById(R.id.relative_padre);
		// Inflates the panel only when no reference is held. Every close path sets alertDialog to
		// null, so the next open inflates a fresh one.
		if (alertDialog == null) {

			LayoutInflater inflater = getActivity().getLayoutInflater();
			alertDialog = (RelativeLayout) inflater.inflate(R.layout.dialog_filtros_presentaciones, null);
		}

		TextView title = (TextView) alertDialog.findViewById(R.id.titulo_dialog);
		title.setText(R.string.ID_4000_titulo_controller_desde_filtro);
		
		expListView = (ExpandableListView) alertDialog.findViewById(R.id.filtros_list);

		// The adapter works on the same header and option objects, and the Filtrar handler reads
		// the isSelected flags straight from them.
		ExpandableMMListAdapter listAdapter = new ExpandableMMListAdapter(getActivity(), listDataHeader, listDataChild);
 
        // setting list adapter
        expListView.setAdapter(listAdapter);
        
        Button filtrar = (Button) alertDialog.findViewById(R.id.btn_filtrar);
        filtrar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Clears the previous selections so that only the current checks are collected.
				selectedfiltroFormato.clear();
				selectedfiltroProcedencia.clear();
				selectedfiltroFecha.clear();
				selectedfiltroVerPor.clear();
				
				List<FiltroMultimedia> formatosFiltro = listDataChild.get(listDataHeader.get(0).getTitle());
				// Each unchecked option before the first checked one sets the header inactive, and
				// the checked one sets it active and ends the loop. For options [A unchecked, B
				// checked] the header goes false then true and the selection becomes [B]. With
				// nothing checked it ends false.
				for (int i = 0; i < formatosFiltro.size(); i++) {
					if(formatosFiltro.get(i).isSelected()){
						listDataHeader.get(0).setActive(true);
						selectedfiltroFormato.add(formatosFiltro.get(i));
						break;
					} else {
						listDataHeader.get(0).setActive(false);
					}
				}
				
				List<FiltroMultimedia> procedenciaFiltro = listDataChild.get(listDataHeader.get(1).getTitle());
				for (int i = 0; i < procedenciaFiltro.size(); i++) {
					if(procedenciaFiltro.get(i).isSelected()){
						listDataHeader.get(1).setActive(true);
						selectedfiltroProcedencia.add(procedenciaFiltro.get(i));
						break;
					} else {
						listDataHeader.get(1).setActive(false);
					}
				}

				List<FiltroMultimedia> fechaFiltro = listDataChild.get(listDataHeader.get(2).getTitle());
				for (int i = 0; i < fechaFiltro.size(); i++) {
					if(fechaFiltro.get(i).isSelected()){
						listDataHeader.get(2).setActive(true);
						selectedfiltroFecha.add(fechaFiltro.get(i));
						break;
					} else {
						listDataHeader.get(2).setActive(false);
					}
				}

				List<FiltroMultimedia> verPorFiltro = listDataChild.get(listDataHeader.get(3).getTitle());
				for (int i = 0; i < verPorFiltro.size(); i++) {
					if(verPorFiltro.get(i).isSelected()){
						listDataHeader.get(3).setActive(true);
						selectedfiltroVerPor.add(verPorFiltro.get(i));
						break;
					} else {
						listDataHeader.get(3).setActive(false);
					}
				}
				
				// The background task reads the four selection lists just filled, so this call
				// must come after the loops.
				new loadDataFiltrosTask().execute(true);
				
				// Detaches and drops the panel so that the next showFilterDialog inflates a new
				// one.
				alertDialog.removeAllViews();
				layPadre.removeView(alertDialog);
				alertDialog = null;
				
				// Mandamos la traza.
				try {
					
					// Tracks the displayed option name, or an empty string when none was chosen.
					// variables still carries id_especialidad from setVariables.
					if (selectedfiltroFormato.size() > 0)
						variables.put("filtro_formato", selectedfiltroFormato.get(0).getNombre());
					else
						variables.put("filtro_formato", "");
					
					if (selectedfiltroProcedencia.size() > 0)
						variables.put("filtro_procedencia", selectedfiltroProcedencia.get(0).getNombre());
					else
						variables.put("filtro_procedencia", "");					
					if (selectedfiltroFecha.size() > 0)
						variables.put("filtro_fecha", selectedfiltroFecha.get(0).getNombre());
					else
						variables.put("filtro_fecha", "");	
					
					if (selectedfiltroVerPor.size() > 0)
						variables.put("filtro_orden", selectedfiltroVerPor.get(0).getNombre());
					else
						variables.put("filtro_orden", "");	
					
				} catch (JSONException e) {
					
				}
				sendTrazaEvent("/Multimedia/Filtrar/Evento/Filtrar", variables);				
				
			}
		});
        
        Button limpiarFiltro = (Button) alertDialog.findViewById(R.id.btn_limpiar);
        limpiarFiltro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				selectedfiltroFormato.clear();
				selectedfiltroProcedencia.clear();
				selectedfiltroFecha.clear();
				selectedfiltroVerPor.clear();

				// Rebuilds the groups unchecked and inactive, then reloads the unfiltered list.
				// The false argument makes the task hide the filter-result label.
				prepareListData();
				new loadDataFiltrosTask().execute(false);
				
				alertDialog.removeAllViews();
				layPadre.removeView(alertDialog);
				alertDialog = null;
				
				sendTrazaEvent("/Multimedia/Filtrar/Evento/Limpiar Filtro", null);				
				
			}
		});

		// A touch that reaches the panel root closes it and consumes the event. If the panel is
		// already gone, the touch passes through.
		alertDialog.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (alertDialog != null) {
					alertDialog.removeAllViews();
					layPadre.removeView(alertDialog);
					alertDialog = null;
					return true;
				}
				return false;
			}
		});

		layPadre.addView(alertDialog);
		// Pushes the panel content down a third of the parent's height, for example a height of
		// 1200 gives a top padding of 400. The height is 0 if the parent has not been laid out.
		int height = layPadre.getHeight();
		alertDialog.setPadding(alertDialog.getPaddingLeft(), height / 3, alertDialog.getPaddingRight(), alertDialog.getPaddingBottom());
	}
	
	/**
	 * The Boolean argument chooses the path: true filters and false reloads everything.
	 * doInBackground returns it so that onPostExecute can toggle the result label.
	 */
	private class loadDataFiltrosTask extends AsyncTask<Boolean, Void, Boolean> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This progress dialog cannot be cancelled and is kept in a field so that
			// onPostExecute can dismiss it.
			progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.ID_0000_cargando));
			progressDialog.setCancelable(false);
		}
		
		@Override
		protected Boolean doInBackground(Boolean... params) {
			// Unboxes the first argument, so the task must be started with one non-null Boolean.
			boolean parameter = params[0];
			if (parameter == true) {
				filtrarMultimedias();
			} else {
				loadDataMedias();
			}
			return parameter;
		}
		
		@Override
		protected void onPostExecute(Boolean param) {
			super.onPostExecute(param);
			progressDialog.dismiss();
			// Rebinds on the UI thread because the background step replaced mediasList.
			setAdapterFinder();
			if (param == true) {
				txtResultFiltro.setVisibility(View.VISIBLE);
			} else {
				txtResultFiltro.setVisibility(View.GONE);
			}
			
		}
		
	}

	private void filtrarMultimedias() {
		
		int getEspecId 			= (int) this.especId;
		String strFormato 		= "";
		String strProcedencia 	= "";
		String strOrden 		= "";
		String fechaF 			= "";
		
		strFormato = selectedfiltroFormato.size() > 0 ? selectedfiltroFormato.get(0).getNombre() : "";
		strFormato = strFormato.equals("Todos") ? "" : strFormato;
		
		strProcedencia = selectedfiltroProcedencia.size() > 0 ? selectedfiltroProcedencia.get(0).getNombre() : "";
		String [] procedenciaArr = getResources().getStringArray(R.array.procedencia_array);
		// Maps by position in procedencia_array: index 0 means no constraint and indexes 1 to 3
		// become fixed source strings. A value that matches nothing, such as an empty selection,
		// stays as it is. The array needs at least four entries unless an earlier one matches.
		if(strProcedencia.equals(procedenciaArr[0]))
			strProcedencia = "";
		else if(strProcedencia.equals(procedenciaArr[1]))
			strProcedencia = "American Academy Orthopaedic Surgery";
		else if(strProcedencia.equals(procedenciaArr[2]))
			strProcedencia = "fendaLor";
		else if(strProcedencia.equals(procedenciaArr[3]))
			strProcedencia = "usuarios";
		
		fechaF = selectedfiltroFecha.size() > 0 ? selectedfiltroFecha.get(0).getNombre() : "";
		String [] fechaArr = getResources().getStringArray(R.array.fecha_array);
		// Date index 0 means no limit, and indexes 1 to 3 become a cutoff one week, one month or
		// one year before now, built by calculateFecha.
		if (fechaF.equals(fechaArr[0])) {
			fechaF = "";
		} else if (fechaF.equals(fechaArr[1])) {
			fechaF = calculateFecha("semana");
		} else if (fechaF.equals(fechaArr[2])) {
			fechaF = calculateFecha("mes");
		}else if (fechaF.equals(fechaArr[3])) {
			fechaF = calculateFecha("ano");
		}
		
		strOrden = selectedfiltroVerPor.size() > 0 ? selectedfiltroVerPor.get(0).getNombre() : "";
		String [] verPorArr = getResources().getStringArray(R.array.orden_array);
		// Sort index 0 becomes "count_visitas DESC", 1 becomes "fecha DESC" and 2 becomes
		// "titulo". These strings are passed unchanged as the order argument. With no selection
		// the order argument is empty.
		if(strOrden.equals(verPorArr[0]))
			strOrden = "count_visitas DESC";
		else if(strOrden.equals(verPorArr[1]))
			strOrden = "fecha DESC";
		else if(strOrden.equals(verPorArr[2]))
			strOrden = "titulo";

		MultimediaDataSource ds = new MultimediaDataSource(getActivity());
		ds.open();
		// Runs on the task's worker thread and replaces mediasList, which onPostExecute then
		// binds.
		mediasList = ds.filtrarMultimediasTOTAL(getEspecId, strFormato, strProcedencia, fechaF, strOrden); 
		ds.close();
		
	}
	
	/**
	 * Moves the current time back by the named period using Joda-Time. A month step on a day that
	 * the earlier month lacks lands on that month's last day. An unknown type returns the current
	 * time unchanged.
	 */
	public String calculateFecha(String type){
		
		DateTime fecha = new DateTime();
		
		if (type.equals("semana")) {
			fecha = fecha.minusWeeks(1);
		}else if (type.equals("mes")) {
			fecha = fecha.minusMonths(1);
		}else if (type.equals("ano")) {
			fecha = fecha.minusYears(1);
		}
		
		// Formats the time in the device's default time zone as a 24-hour "yyyy-MM-dd HH:mm:ss"
		// string, so cutoffs sort correctly as text.
		SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String fechaFiltro = format.format(fecha.toDate());
		
		return fechaFiltro;
		
	}

}

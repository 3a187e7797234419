/*
 * Lists the warnings and alert text for either an active ingredient or a medicine, as chosen by
 * the ID and IS_PA arguments. onCreate loads the section path used for analytics and reports the
 * screen as created. onActivityCreated reads the database and fills the ListView built in
 * onCreateView, and onResume reports the screen as shown. Each analytics block swallows any
 * exception, so a failure there never stops the screen.
 */
package com.cymezo.core.fendalor.views.medicamentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource;
import com.cymezo.core.fendalor.model.entities.medicamentos.Advertencia;
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.medicamentos.adapter.AdvertenciasAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EpigrafeAdvertencias extends FendalorFragment {

    public static final String BUNDLE_ID = "ID";
    public static final String BUNDLE_IS_PA = "IS_PA";
    public static final String BUNDLE_TITLE = "TITLE";

	private ListView listAdvertencias;
	private AdvertenciasAdapter advertenciasAdapter;
	/**
	 * Default analytics path segment, which getPathEpigrafe replaces with the path stored for the
	 * warnings section.
	 */
	private String traza = "/Advertencias";
	
	private int id = 0;
	private boolean isPa = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            id = getArguments().getInt(BUNDLE_ID);
            isPa =  getArguments().getBoolean(BUNDLE_IS_PA);

            // Has to run before the event is built, because traza is part of the event's path.
            getPathEpigrafe();

            JSONObject analyticsParams = new JSONObject();
            String ficha = "/PA/Ficha";
            if (!isPa){
                ficha = "/Medicamentos/Ficha";
                try{analyticsParams.put("id_medicamento",id);}catch (JSONException ex){}

            }else{
                try{analyticsParams.put("id_pa",id);}catch (JSONException ex){}
            }

            // For example, with IS_PA false and ID 42 the path is "/Medicamentos/Ficha" + traza +
            // "/Creada" and the params are {"id_medicamento":42}.
            sendTrazaScreen(ficha+traza+"/Creada",analyticsParams);
        }catch (Exception e){}
    }



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.advertencias_list, container, false);
		
		//Establecer titulo
		String titulo = (getArguments().getString(BUNDLE_TITLE));
		setTitleToolbar(titulo);

		
		listAdvertencias = (ListView) view.findViewById(R.id.lista);


		//Disclaimer
		LinearLayout ll_disclaimer = (LinearLayout) view.findViewById(R.id.ll_disclaimer);
		// The disclaimer is hidden only when the country equals "ES", ignoring case; any other
		// country shows it.
		String country = SettingsConstants.getCountryUser(getActivity());
		if (country.equalsIgnoreCase("ES"))
			ll_disclaimer.setVisibility(View.GONE);
		else ll_disclaimer.setVisibility(View.VISIBLE);


		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		
		// The arguments are read again here, so the list still gets the right id if onCreate's try
		// block failed before setting them.
		id = getArguments().getInt(BUNDLE_ID);
		isPa =  getArguments().getBoolean(BUNDLE_IS_PA);
		
		ArrayList<Advertencia> advertenciaList = null;
		String textoAlerta = "";
		
		EpigrafeDataSource bd = new EpigrafeDataSource(getActivity());
		bd.open();
		// One IS_PA flag chooses both the warnings query and the alert-text query, so both read
		// the same kind of record.
		if (isPa){
			advertenciaList = bd.getAdvertenciasPA(id);
			textoAlerta = bd.getTextoAlertaPa(id);
		}
		else{ 
			advertenciaList = bd.getAdvertenciasMedicamento(id);
			textoAlerta = bd.getTextoAlertaMedicamento(id);
		}
		bd.close();
		ArrayList<Advertencia> advertencias = new ArrayList<Advertencia>();
		
		// A non-empty alert text becomes a synthetic first row, tagged with the alert category and
		// the alert header, ahead of all warnings.
		if (textoAlerta.length() > 0) { //si hay texto de alerta...
			Advertencia entryAlerta = new Advertencia();
			entryAlerta.setTexto(textoAlerta);
			entryAlerta.setCategoria(EpigrafeAdvertenciaScreenKt.CATEGORIA_ALERTA);
			entryAlerta.setCabeceraLista(AdvertenciasAdapter.CABECERA_ALERTA);
			advertencias.add(entryAlerta);
		}
		
		// Only the first warning gets the warning header value; the rest keep whatever header
		// value the data source gave them.
		if (advertenciaList.size() > 0) {
			advertenciaList.get(0).setCabeceraLista(AdvertenciasAdapter.CABECERA_ADVERTENCIA);
			advertencias.addAll(advertenciaList);
		}
		

		advertenciasAdapter = new AdvertenciasAdapter(getActivity(), R.layout.row_advertencia, advertencias);

		listAdvertencias.setAdapter(advertenciasAdapter);
	}


    @Override
    public void onResume() {
        super.onResume();
        try{
            JSONObject analyticsParams = new JSONObject();
            String ficha = "/PA/Ficha";
            if (!isPa){
                ficha = "/Medicamentos/Ficha";
                try{analyticsParams.put("id_medicamento",id);}catch (JSONException ex){}

            }else{
                try{analyticsParams.put("id_pa",id);}catch (JSONException ex){}
            }
            sendTrazaScreen(ficha+traza+"/Mostrada",analyticsParams);
        }catch (Exception e){}
    }



    private void getPathEpigrafe(){
        EpigrafeDataSource bd = new EpigrafeDataSource(getActivity());
        bd.open();
        // Uses the fixed warnings section id, not the id argument, to look up the path.
        traza = bd.getEpigrafePath(Epigrafe.EPI_ADVERTENCIAS);
        bd.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by other screens before the home menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

	
	


	
}

/*
 * Shows a detail screen for one active ingredient (PrincipioActivo), whose id arrives in the
 * fragment arguments under "id". onCreateView loads the ingredient from the local database and
 * titles the toolbar with its name. onResume then fills listGeneral once from four sections (ATC
 * classification, pharmacological activity categories, commercial medicines and generic
 * availability) and binds it to the ListView. Row taps dispatch on each row's tipo to open a list
 * fragment or a medicine sheet, and send a screen trace. The options menu toggles the ingredient
 * as a favourite both locally and through a REST bookmark call, and all of these paths read pa, so
 * it must be loaded first.
 */
package com.cymezo.core.fendalor.views.medicamentos;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource;
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource;
import com.cymezo.core.fendalor.model.db.medicamentos.PrincipioActivoDataSource;
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito;
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex;
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.indice.PaMedListFragmentLegacy;
import com.cymezo.core.fendalor.views.medicamentos.adapter.FichaDorsoAdapter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FichaDorsoPA extends FendalorFragment {



	/**
	 * Ingredient id read from the arguments; it stays 0 until onCreate runs.
	 */
	private int id = 0;
	/**
	 * Loaded by getPA during onCreateView; every later lookup, click and menu action uses its id,
	 * so nothing may read it before that.
	 */
	private PrincipioActivo pa;
	private ListView lista;
	/**
	 * Header and entry rows, mixed, in display order; click positions index straight into it. It
	 * is kept across onResume calls, so the sections are built only once.
	 */
	private ArrayList<MedicamentDetail> listGeneral = new ArrayList<MedicamentDetail>();
	/**
	 * Mirrors whether the ingredient is currently a favourite; it is set when the menu is built
	 * and flipped by each tap on the favourite item.
	 */
	private boolean isFav = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before setVariables so the stored "id_pa" is the real id rather than the default 0;
		// super.onCreate runs only after this.
		id = getArguments().getInt("id");
		setVariables();
		super.onCreate(savedInstanceState);
	}

    private void setVariables() {
        try {
			// variables comes from the base fragment; a JSONException here is swallowed, leaving
			// the key unset.
			variables.put("id_pa",id);
        } catch (JSONException je) {
        }
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);		
		id = getArguments().getInt("id");
		
		View rootView = inflater.inflate(R.layout.ficha_dorso, container,
				false);
		// getPA must run before setTitleToolbar, which dereferences pa.
		getPA();
		setTitleToolbar(pa.getNombre());
		
		lista = (ListView)rootView.findViewById(R.id.lista);
		lista.setOnItemClickListener(clickLista);
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		
		// Loads only when the list is empty, so returning to this screen reuses the rows instead
		// of appending every section a second time.
		if (listGeneral.size()==0){
			getDataPA();
		}
		
		// A new adapter is built on each resume, always over the same listGeneral instance.
		FichaDorsoAdapter adapter = new FichaDorsoAdapter(getActivity(), R.layout.row_epigrafe, listGeneral);
		lista.setAdapter(adapter);
	}
	
	
	/**
	 * Opens a data source only for this one lookup and closes it straight after, as the other
	 * loaders here do.
	 */
	private void getPA(){
		PrincipioActivoDataSource paSource = new PrincipioActivoDataSource(getActivity());
		paSource.open();
		pa = paSource.getPrincipioActivoById(id);
		paSource.close();
	}
	
	/**
	 * Fixes the section order in the list: ATC, then pharmacological activity, then commercial
	 * names, then generics. Each getter returns a fresh list that may be empty, so the checks
	 * simply skip empty sections.
	 */
	private void getDataPA(){
		ArrayList<MedicamentDetail> listATC = getClasificacionATC();
		ArrayList<MedicamentDetail> listEspAF = getClasificacionEspAF();
		ArrayList<MedicamentDetail> lisComerciales = getNombresComerciales();
		ArrayList<MedicamentDetail> listGenerico = getGenerico();
		
		if (listATC!=null && listATC.size()>0){
			listGeneral.addAll(listATC);
		}
		if (listEspAF!=null && listEspAF.size()>0){
			listGeneral.addAll(listEspAF);
		}
		if (lisComerciales!=null && lisComerciales.size()>0){
			listGeneral.addAll(lisComerciales);
		}
		if (listGenerico!=null && listGenerico.size()>0){
			listGeneral.addAll(listGenerico);
		}
	}
	/**
	 * Always yields exactly two rows: a header plus either the ATC entry or a "no classification"
	 * placeholder. Only the index entry found with 0 as second argument is used.
	 */
	private ArrayList<MedicamentDetail> getClasificacionATC(){
		ArrayList<MedicamentDetail> list = new ArrayList<MedicamentDetail>();
		
		IndiceNavegacionDataSource indiceSource = new IndiceNavegacionDataSource(
				getActivity());
		indiceSource.open();
		NavigationIndex atc = indiceSource.getATCIndexbyPaId(pa.getId(),0);
		indiceSource.close();
		if (atc != null){			
			// cabecera
			MedicamentDetail medDetATC = new MedicamentDetail();
			medDetATC.setIsCabecera(true);
			medDetATC.setCabecera(getResources().getString(R.string.ID_2200_clasificacion_atc));
			list.add(medDetATC);
			
			//clasificacion
			MedicamentDetail medDetATCValue = new MedicamentDetail();
			// The text is the name followed by the code in brackets, so a name "X" with id "N02"
			// shows "X (N02)". idATC keeps the bare code for navigation on click.
			medDetATCValue.setTexto(atc.getName()+" ("+atc.getId()+")");
			medDetATCValue.setTipo("atc");
			medDetATCValue.setIdParent(atc.getParent_id());
			medDetATCValue.setIdATC(atc.getId());
			medDetATCValue.setIsCabecera(false);
			list.add(medDetATCValue);		
		}else{
			// cabecera
			MedicamentDetail medDetATC = new MedicamentDetail();
			medDetATC.setIsCabecera(true);
			medDetATC.setCabecera(getResources().getString(R.string.ID_2200_clasificacion_atc));
			list.add(medDetATC);
			
			//clasificacion
			MedicamentDetail medDetATCValue = new MedicamentDetail();
			medDetATCValue.setTexto(getResources().getString(R.string.ID_2200_sin_clasificacion_atc));
			medDetATCValue.setTipo("atc");
			// The empty parent marks the placeholder. idATC is not set on this row, and the click
			// handler navigates only for ATC rows whose idATC is non-null.
			medDetATCValue.setIdParent("");
			medDetATCValue.setIsCabecera(false);
			list.add(medDetATCValue);
		}
		return list;
	}
	/**
	 * The lookup takes a list, so the single ingredient is wrapped in one. A header goes before
	 * the first category (i == 0), then one row per category. With no categories, a header and a
	 * "no activity" placeholder are added instead.
	 */
	private ArrayList<MedicamentDetail> getClasificacionEspAF(){
		ArrayList<MedicamentDetail> list = new ArrayList<MedicamentDetail>();
		
		IndiceNavegacionDataSource indiceSource = new IndiceNavegacionDataSource(
				getActivity());
		List<PrincipioActivo> pas = new ArrayList<PrincipioActivo>();
		pas.add(pa);
		indiceSource.open();
		List<NavigationIndex> ind = indiceSource.getActividadFarmabyPas(pas);
		indiceSource.close();
		
		if (ind.size()>0){
			int i = 0;
			for (NavigationIndex navIndice: ind){
				
				MedicamentDetail medDetAF = new MedicamentDetail();
				
				if (i==0){
					MedicamentDetail medDetAFCabecera = new MedicamentDetail();
					medDetAFCabecera.setIsCabecera(true);
					medDetAFCabecera.setCabecera(getResources().getString(R.string.ID_2200_clasificaciones_actividad_farmacologica));
					list.add(medDetAFCabecera);
				}
				
				//clasificacion
				medDetAF.setTexto(navIndice.getName());
				medDetAF.setTipo("categoria");
				// Any non-empty parent lets the click handler open the category; only the
				// placeholder's empty parent blocks it.
				medDetAF.setIdParent("xx");
				medDetAF.setIdATC(navIndice.getId());
				medDetAF.setIsCabecera(false);
				
				i++;
				list.add(medDetAF);
			}		
		
		}else{
			// cabecera
			MedicamentDetail medDetATC = new MedicamentDetail();
			medDetATC.setIsCabecera(true);
			medDetATC.setCabecera(getResources().getString(R.string.ID_2200_clasificaciones_actividad_farmacologica));
			list.add(medDetATC);
			
			//clasificacion
			MedicamentDetail medDetATCValue = new MedicamentDetail();
			medDetATCValue.setTexto(getResources().getString(R.string.ID_2200_sin_actividad_farmacologica));
			medDetATCValue.setTipo("categoria");
			medDetATCValue.setIdParent("");
			medDetATCValue.setIsCabecera(false);
			list.add(medDetATCValue);
		}
		return list;
	}
	
	/**
	 * The header is added only before the first medicine, so an ingredient with no commercial
	 * medicines contributes no rows at all, not even the header.
	 */
	private ArrayList<MedicamentDetail> getNombresComerciales(){
		
		ArrayList<MedicamentDetail> list = new ArrayList<MedicamentDetail>();
		MedicamentDataSource medSource = new MedicamentDataSource(getActivity());
		
		medSource.open();
		List<Medicamento> medicamentos = medSource.getCommercialMedicamentsByPaId(pa.getId());
		medSource.close();
		
		int i = 0;
		for (Medicamento med: medicamentos){
			MedicamentDetail medDetNomComerc = new MedicamentDetail();
			
			if (i==0){
				MedicamentDetail medDetNomComercCabecera = new MedicamentDetail();
				medDetNomComercCabecera.setIsCabecera(true);
				medDetNomComercCabecera.setCabecera(getResources().getString(R.string.ID_2200_nombres_comerciales));
				list.add(medDetNomComercCabecera);
			}
			
			//clasificacion
			medDetNomComerc.setTexto(med.getName());
			medDetNomComerc.setTipo("medicamento");
			medDetNomComerc.setId(med.getId());
			medDetNomComerc.setIsCabecera(false);
			// Copied so the click handler can ignore medicines whose tieneFicha is 0.
			medDetNomComerc.setTieneFicha(med.getTieneFicha());
			
			i++;
			list.add(medDetNomComerc);
		}	
		
		return list;
	}
	
	private ArrayList<MedicamentDetail> getGenerico(){
		
		ArrayList<MedicamentDetail> list = new ArrayList<MedicamentDetail>();
		
		// Generic availability applies only to users whose country setting equals "ES", ignoring
		// case; for any other country this section stays empty.
		if (SettingsConstants.getCountryUser(getActivity()).equalsIgnoreCase("ES")){
			PrincipioActivoDataSource paSource = new PrincipioActivoDataSource(getActivity());
			paSource.open();
			boolean isGener = paSource.paHasGenericos(pa.getId());
		    paSource.close();

			if (isGener){
				// cabecera
				MedicamentDetail medDetGenerico = new MedicamentDetail();
				medDetGenerico.setIsCabecera(true);
				medDetGenerico.setCabecera(getResources().getString(R.string.ID_2200_disponibilidad_genericos));
				list.add(medDetGenerico);
				
				//clasificacion
				MedicamentDetail tipoTratamiento = new MedicamentDetail();
				tipoTratamiento.setTipo("generico");
				tipoTratamiento.setId(pa.getId());
				// A fixed text is used because the row exists only when generics are available; it
				// carries no further value.
				tipoTratamiento.setTexto("Si");
				tipoTratamiento.setIsCabecera(false);
				
				list.add(tipoTratamiento);
			}
		}
		
		return list;
	} 
	
	/**
	 * position is used directly as an index into listGeneral, which assumes the adapter shows that
	 * list unchanged and in order.
	 */
	private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			
			//filtro sin ficha y cabecera
			if (listGeneral.get(position).getTieneFicha()==0) return;
			
			// Header rows never navigate. Rows whose tieneFicha is 0 were already dropped above,
			// whatever their type.
			if (listGeneral.get(position).isCabecera()){return;}
			
			String tipo = listGeneral.get(position).getTipo();
			
			
			// Category rows open level 2 of the "esp-af-ficha" list, with the category id under
			// "id" and its text as title. The placeholder's empty parent keeps it inert.
			if (tipo.equals("categoria") && !listGeneral.get(position).getIdParent().equals("")){

				Bundle args = new Bundle();
				args.putString("tipo", "esp-af-ficha");
				args.putString("nivel", "2");
				args.putString("parent", listGeneral.get(position).getIdParent());
				args.putString("id", listGeneral.get(position).getIdATC());
				args.putString("title", listGeneral.get(position).getTexto());

				PaMedListFragmentLegacy fList = new PaMedListFragmentLegacy();
				fList.setArguments(args);
				callbackNavigation.loadFragment(fList);
				JSONObject jsonEvent = new JSONObject();
				try{
					jsonEvent.put("id_pa", pa.getId());
					jsonEvent.put("id_indice_medicamentos",listGeneral.get(position).getIdATC());
				}catch(JSONException je){}
				// Each navigation also sends a screen trace carrying the ingredient id and the id
				// of the opened target.
				sendTrazaScreen("/PA/Ficha/Cabecera/Actividad farmacologica",jsonEvent);
			}else if (tipo.equals("medicamento")){
				
				navigation.goFichaMed(callbackNavigation, listGeneral.get(position).getId());
				JSONObject jsonEvent = new JSONObject();
				try{
					jsonEvent.put("id_pa", pa.getId());
					jsonEvent.put("id_medicamento", listGeneral.get(position).getId());
				}catch(JSONException je){}
				sendTrazaScreen("/PA/Ficha/Cabecera/Nombres comerciales",jsonEvent);
			}else if (tipo.equals("generico")){
				// los genericos no abren ninguna pantalla
			}
			else if (tipo.equals("atc")){
				
				// ATC rows open level 4 of the "atc" list, with the ATC code as id and its stored
				// parent as parent.
				if (listGeneral.get(position).getIdATC()!= null){
					
					Bundle args = new Bundle();
					args.putString("tipo", "atc");
					args.putString("nivel", "4");
					args.putString("parent", listGeneral.get(position).getIdParent());
					args.putString("id", listGeneral.get(position).getIdATC());
					args.putString("title", listGeneral.get(position).getTexto());
	
					PaMedListFragmentLegacy fList = new PaMedListFragmentLegacy();
					fList.setArguments(args);
					callbackNavigation.loadFragment(fList);
					
					JSONObject jsonEvent = new JSONObject();
					try{
						jsonEvent.put("id_pa", pa.getId());
						jsonEvent.put("id_indice_medicamentos",listGeneral.get(position).getIdATC());
					}catch(JSONException je){}
					sendTrazaScreen("/PA/Ficha/Cabecera/ATC",jsonEvent);
				}
			}
			
		}
	};
	
	 @Override
	    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	       
	        // Removes items added by the activity or by earlier fragments before this screen's
	        // favourites menu is inflated.
	        menu.clear();
	        
	        inflater.inflate(R.menu.menu_home_favoritos, menu);
	    	
	        // Checked each time the menu is built, so isFav is resynced with the database and the
	        // icon matches it.
	        isFav = thisIsFavorito();
	        
	        if (isFav){
	        	menu.findItem(R.id.menu_favoritos).setIcon(R.drawable.ic_menu_favorito_activo);
	        }
	        
	        super.onCreateOptionsMenu(menu, inflater);
	    }

	  /**
	   * Looks up a favourite mark of type "principio activo" for this ingredient. Any exception,
	   * including a database failure, is treated as not a favourite.
	   */
	  private boolean thisIsFavorito(){
		  boolean fav = false;
		  try{
		    	FavoritosDataSourceLegacy favSource = new FavoritosDataSourceLegacy(getActivity());
				favSource.open();
				Favorito favorito = favSource.getFavoritoMarkByTipoId("principio activo", pa.getId());
				favSource.close();
		    	
		    	if (favorito!=null){fav = true;}
		    }catch(Exception e){}
		  
		  return fav;
	  }
	
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
		    // Handle item selection
		    if (item.getItemId() == R.id.menu_favoritos) {
		    	Favorito favorito;
		    	FavoritosDataSourceLegacy favSource = new FavoritosDataSourceLegacy(getActivity());
				favSource.open();
		    	// Unmarking keeps the local record but sets its flag to 0 through updateFavorito,
		    	// then notifies analytics and calls the unbookmark REST endpoint.
		    	if (isFav){
		    		isFav = false;
		    		favSource.updateFavorito(pa.getId(),0);
					item.setIcon(R.drawable.ic_menu_favorito);
					analytics.sendTrazaFavAnalytics(String.valueOf(pa.getId()), "PA", 0);
					
					RequestParams params = new RequestParams();
					params.put("nid",String.valueOf(pa.getId()));
					params.put("type","principio activo");
					favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/unbookmark"), params);
		    		
		    	}else{
		    		isFav = true;
		    		// Marking reuses an existing record of this type and id, setting it back to 1.
		    		// Otherwise it creates one stamped with the current time, the ingredient name
		    		// and the app's version code.
		    		favorito = favSource.getFavoritoByTipoId("principio activo", pa.getId());
		    		if (favorito == null){
		    			favorito = new Favorito();
						favorito.setId_contenido(pa.getId());
						favorito.setActivated(1);
						favorito.setSeccion("principio activo");
						favorito.setTimestamp(System.currentTimeMillis());
						favorito.setTipoContenido("principio activo");
						favorito.setTitulo(pa.getNombre());

                        try {
                            favorito.setVersion(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
                        }catch (PackageManager.NameNotFoundException nfe){
                            LogFendalor.e(TAG,"error", nfe);
                            // Fallback version stored when the package info lookup fails.
                            favorito.setVersion(89);
                        }
                        favSource.createFavorito(favorito);
		    		}else{
		    			favSource.updateFavorito(pa.getId(),1);
		    		}
					
					item.setIcon(R.drawable.ic_menu_favorito_activo);
					analytics.sendTrazaFavAnalytics(String.valueOf(pa.getId()), "PA", 1);
					
					RequestParams params = new RequestParams();
					params.put("nid",String.valueOf(pa.getId()));
					params.put("type","principio activo");
					favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/bookmark"), params);
		    	}
		    	// Closed after either branch, so both local writes finish before true is returned
		    	// to consume the menu event.
		    	favSource.close();
		    		
		    	return true;
		    }
		    return super.onOptionsItemSelected(item);
		    
		  }
}

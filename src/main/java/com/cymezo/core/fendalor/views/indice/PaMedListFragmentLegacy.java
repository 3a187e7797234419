package com.cymezo.core.fendalor.views.indice;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource;
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex;
import com.cymezo.core.fendalor.model.entities.indice.PaMed;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.indice.adapter.PaMedAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PA - LISTADO DE PRINCIPIOS ACTIVOS O MEDICAMENTOS
 *
 */
public class PaMedListFragmentLegacy extends FendalorFragment {
	
	protected static final String TAG = "PaMedListActivity";
	
	// Identificador que indica el tipo de elemento (P.Activo, Medicamento o Combinación).
	static final int TIPO_PA = 0;
	static final int TIPO_MED = 1;
	static final int TIPO_COMBI = 8;
	
	String tipo = "";
	String nivel = "";
	String parentId = "";
	String id = "";
	String title = "";
	String tipo_lista = "";
	String filtro_lab = null;
	
	// Lista de medicamentos o PAs que se muestra al usuario 
	// en el listview (en función de los filtros activos).
	private ArrayList<PaMed> listResult;
	
	// Listado de Principios Activos o Medicamentos.
	private ArrayList<PaMed> paMedList = new ArrayList<>() ;
	
	// TRUE: Cuando se está en modo PA.
	// FALSE: Cuando se está en modo MEDICAMENTO.
	private boolean isShownPAs = true;
	
	// Custom list para gestionar el listado de PaMed.
	private PaMedAdapter paMedAdapter;
	
	// Cabecera para el evento.
	private static final String trazaEventoFiltro = "/PA/Filtros/Evento";
	
	// Listview donde se mostrará listado de PA o Medicamentos.
	private ListView lista;
    private LinearLayout llNoResults;
    private ImageView imgNoResults;
    private TextView txtNoResults;
	// Banner.
	private BannerView banner;
	
	// Botón que permite enseñar los PAs o los medicamentos.
	private Button buttonShow;
	
	// OnClickListener of the buttons of filters.
	private OnClickListener actionChangeFiltro = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Each filter button flips its static flag, swaps its background and sends a trace
			// with 1 for on and 0 for off. The list is then re-sorted below.
			if (v.getId() == R.id.boton_embarazo) {
				if (PaMedAdapter.FILTRO_EMBARAZO) {
					PaMedAdapter.FILTRO_EMBARAZO = false;
					desactivarBoton(R.id.boton_embarazo, R.drawable.filtro_embarazo_off_selector);
					sendEventoFiltros(0, "embarazo");
				} else {
					PaMedAdapter.FILTRO_EMBARAZO = true;
					activarBoton(R.id.boton_embarazo, R.drawable.filtro_embarazo_on_selector);
					sendEventoFiltros(1, "embarazo");
				}
			}
    		else if (v.getId() == R.id.boton_lactancia) {
    			if (PaMedAdapter.FILTRO_LACTANCIA) {
    				PaMedAdapter.FILTRO_LACTANCIA = false;
    				desactivarBoton(R.id.boton_lactancia, R.drawable.filtro_lactancia_off_selector);
    				sendEventoFiltros(0, "lactancia");
    			} else {
    				PaMedAdapter.FILTRO_LACTANCIA = true;
    				activarBoton(R.id.boton_lactancia, R.drawable.filtro_lactancia_on_selector);
    				sendEventoFiltros(1, "lactancia");
    			}
    		}
    		else if (v.getId() == R.id.boton_ins_renal) {
    			if (PaMedAdapter.FILTRO_RENAL) {
    				PaMedAdapter.FILTRO_RENAL = false;
    				desactivarBoton(R.id.boton_ins_renal, R.drawable.filtro_renal_off_selector);
    				sendEventoFiltros(0, "IR");
    			} else {
    				PaMedAdapter.FILTRO_RENAL = true;
    				activarBoton(R.id.boton_ins_renal, R.drawable.filtro_renal_on_selector);
    				sendEventoFiltros(1, "IR");
    			}
    		}
    		else if (v.getId() == R.id.boton_ins_hepatica) {
    			if (PaMedAdapter.FILTRO_HEPATICA) {
    				PaMedAdapter.FILTRO_HEPATICA = false;
    				desactivarBoton(R.id.boton_ins_hepatica, R.drawable.filtro_hepatica_off_selector);
    				sendEventoFiltros(0, "IH");
    			} else {
    				PaMedAdapter.FILTRO_HEPATICA = true;
    				activarBoton(R.id.boton_ins_hepatica, R.drawable.filtro_hepatica_on_selector);
    				sendEventoFiltros(1, "IH");
    			}
    		}
			// Sort list in function of active filters.
			setListaFiltros();
		}
	};
	
	// Listener para detectar el evento clic sobre un elemento de la lista.
	private OnItemClickListener clickLista = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            // position indexes listResult, which matches the adapter's data because
            // setListaFiltros always builds the adapter from listResult.
            PaMed pamed=listResult.get(position);
            int tipo_temp = pamed.getTipo();
			
			// Any type other than 0 or 1 opens the combination view, not only TIPO_COMBI.
			if (tipo_temp == TIPO_PA) {
				navigation.goFichaPA(callbackNavigation, pamed.getId());
			} else if (tipo_temp == TIPO_MED) {
				navigation.goFichaMed(callbackNavigation, pamed.getId());
			} else {
				navigation.goFichaCombiPA(callbackNavigation,pamed.getId());
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// A non-zero navid takes every field from the navigation index row and ignores the other
		// arguments. In that path tipo_lista and filtro_lab keep their initial values.
		int navid = args.getInt("navid",0);
		if (navid!=0){
			IndiceNavegacionDataSource controldatos = new IndiceNavegacionDataSource(getActivity());

			controldatos.open();
			NavigationIndex ni = controldatos.getNavigationIndexById(String.valueOf(navid));

			tipo = ni.getTipo();
			nivel = ni.getNivel();
			parentId = ni.getParent_id();
			id = ni.getId();
			title = ni.getName();
			controldatos.close();
		} else {
			tipo = getArguments().getString("tipo");
			nivel = getArguments().getString("nivel");
			parentId = getArguments().getString("parent");
			id = getArguments().getString("id");
			title = getArguments().getString("title");
			// Defaults to empty so the equals call in onActivityCreated gets a non-null value when
			// the key is absent.
			tipo_lista = getArguments().getString("tipo_lista", "");
			filtro_lab = getArguments().getString("filtro_lab");
		}
		// setVariables reads tipo, id and title, so it has to run after they are assigned above.
		setVariables();
		super.onCreate(savedInstanceState);
	}
	private void setVariables(){

		try {
			variables.put("id_especialidad", tipo);
			variables.put("id_af",id);
			variables.put("titulo",title);

			variables.put("is_especialidad",0);


		} catch (JSONException e) {
			LogFendalor.e(TAG, "JSONException en onStart()", e);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Asociar el layout de la vista que se mostrará.
		setHasOptionsMenu(true);
		
		View v = inflater.inflate(R.layout.pa_med_list, container, false);
		
		Bundle args = getArguments();
		// The fields are loaded from the arguments again, with the same rules as in onCreate.
		int navid = args.getInt("navid",0);
		if (navid!=0){
			IndiceNavegacionDataSource controldatos = new IndiceNavegacionDataSource(getActivity());
			
			controldatos.open();
			NavigationIndex ni = controldatos.getNavigationIndexById(String.valueOf(navid));

			tipo = ni.getTipo();
			nivel = ni.getNivel();
			parentId = ni.getParent_id();
			id = ni.getId();
			title = ni.getName();
			controldatos.close();
		} else {
			tipo = getArguments().getString("tipo");
			nivel = getArguments().getString("nivel");
			parentId = getArguments().getString("parent");
			id = getArguments().getString("id");
			title = getArguments().getString("title");
			tipo_lista = getArguments().getString("tipo_lista", "");
			filtro_lab = getArguments().getString("filtro_lab");
		}
		
        setTitleToolbar(getResources().getString(R.string.ID_1600_medicamentos));

        
		TextView txtTitle = (TextView) v.findViewById(R.id.txt_header);
		txtTitle.setText(title);
		llNoResults = (LinearLayout) v.findViewById(R.id.no_results);
        imgNoResults = (ImageView) v.findViewById(R.id.img_no_results);
        txtNoResults = (TextView) v.findViewById(R.id.txt_no_results);
		
		banner = (BannerView) v.findViewById(R.id.banner_view);
		
		buttonShow = (Button) v.findViewById(R.id.button_show);
		buttonShow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The button toggles between the two modes. Each search also sets its own button
				// label and isShownPAs.
				if (isShownPAs) {
					searchMedicamentos();
				} else {
					searchPAs();
				}
			}
		});
		
		ImageButton buttonFiltroEmbarazo = (ImageButton) v.findViewById(R.id.boton_embarazo);
		buttonFiltroEmbarazo.setOnClickListener(actionChangeFiltro);
		
		ImageButton buttonFiltroLactancia = (ImageButton) v.findViewById(R.id.boton_lactancia);
		buttonFiltroLactancia.setOnClickListener(actionChangeFiltro);
		
		ImageButton buttonFiltroHepatica = (ImageButton) v.findViewById(R.id.boton_ins_hepatica);
		buttonFiltroHepatica.setOnClickListener(actionChangeFiltro);
		
		ImageButton buttonFiltroRenal = (ImageButton) v.findViewById(R.id.boton_ins_renal);
		buttonFiltroRenal.setOnClickListener(actionChangeFiltro);
		
		lista = (ListView)v.findViewById(R.id.lista);
		lista.setOnItemClickListener(clickLista);
		
		//Creamos el controlador de la DB para acceder a los niveles principales de Navegación.
		IndiceNavegacionDataSource controldatos = new IndiceNavegacionDataSource(getActivity());
		controldatos.open();
        //checking if search is made from ficha espaf or from indice
        if (tipo.equals("esp-af-ficha")){
            // "esp-af-ficha" means the list was opened from an esp-af ficha and is looked up by id
            // alone. Every other type is looked up through the index with all four keys.
            paMedList = controldatos.getPafromEspAf(id);
        }else {
            paMedList = controldatos.getPaFromIndex(tipo, nivel, parentId, id);
        }
		controldatos.close();

		// listResult starts as the same list object as paMedList, so header and filter values
		// written to paMedList show up in the displayed rows.
		listResult = paMedList;
		paMedAdapter = new PaMedAdapter(getActivity(), R.layout.row, paMedList);
		lista.setAdapter(paMedAdapter);
		if (listResult.size() > 0) {
            llNoResults.setVisibility(View.GONE);
        }
        else {
            // For "esp-pat", an empty active-ingredient list switches straight to medicines
            // instead of showing the empty state.
            if (tipo.equals("esp-pat")) {
                searchMedicamentos();
            } else {
                llNoResults.setVisibility(View.VISIBLE);
                imgNoResults.setImageResource(R.drawable.icon_principio_activo);
                txtNoResults.setText(R.string.ID_1500_listado_pa_sin_resultados);
            }
        }
		
		// Sustituir los valores -1 de los filtros para que funcionen correctamente.
		modificarFiltro();
		// Para no coincidir con filtros anteriores.
		PaMedAdapter.FILTRO_EMBARAZO = false;
    	// The filter flags are static in PaMedAdapter and shared by every instance of this list.
    	// They are reset here so a newly opened list starts with all filters off, whatever an
    	// earlier screen left.
    	PaMedAdapter.FILTRO_LACTANCIA = false;
    	PaMedAdapter.FILTRO_RENAL = false;
    	PaMedAdapter.FILTRO_HEPATICA = false;
    	if (!isShownPAs) {
    		setListaFiltros();
    	}
		
		RelativeLayout txtFiltrar = (RelativeLayout) v.findViewById(R.id.txt_filtrar);
		txtFiltrar.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				helpDialog();

				JSONObject datos = new JSONObject();
				try {
					datos.put("id_categoria", id);
					datos.put("id_especialidad", tipo);
				} catch (JSONException e) {
					LogFendalor.e(TAG, "JSONException en onStart()", e);
				}
				sendTrazaEvent("/PA/Evento/Leyenda filtros",datos);
			}
		});
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // "md" opens the screen in medicines mode. This runs after onCreateView has loaded the
        // active ingredients.
        if (tipo_lista.equals("md")) {
            searchMedicamentos();
        }
		HashMap<String, String> nivel_variables = new HashMap<>();
		nivel_variables.put("tipo", tipo);


		try {
			IndiceNavegacionDataSource controldatos = new IndiceNavegacionDataSource(getActivity());
			controldatos.open();
			ArrayList<String> idsN = controldatos.getIdsNivelesById(tipo, id, parentId);
			controldatos.close();
			// The level ids are sent only when more than three are returned, and then just the
			// first four are used. Any failure leaves the banner request with only "tipo".
			if (idsN.size() > 3) {
				nivel_variables.put("id_n1", idsN.get(0));
				nivel_variables.put("id_n2", idsN.get(1));
				nivel_variables.put("id_n3", idsN.get(2));
				nivel_variables.put("id_n4", idsN.get(3));
			}
		} catch (Exception ex) {
			// Los banners se piden sin los niveles.
		}


		getBanners(banner, "/IndiceMedicamentos",nivel_variables);
	}
	
	// Método para mostrar la ventana de Ayuda "Leyenda de filtros".
	private void helpDialog() {
	   final Dialog dialog = new Dialog(getActivity());
	   dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   dialog.setContentView(R.layout.tooltip_help_filtros);
	   
	   final Button boton = (Button) dialog.findViewById(R.id.btn_exit);
	   boton.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				try {
				      // Dismissing only while showing avoids dismissing a dialog that is already
				      // closed.
				      if (dialog.isShowing()) {				          
				    	  dialog.dismiss();
				      }
			    } catch (Exception e) {
			      	// Nothing.
			    }	
			}
	   });
	   dialog.show();
	}
	
	// Acción que permite recuperar de BD los Principios Activos 
	// en función del id.
	private void searchPAs() {
		buttonShow.setText(R.string.ID_1600_ver_medicamentos);
		
		//Creamos el controlador de la DB para acceder a los niveles principales de Navegación.
		IndiceNavegacionDataSource controldatos = new IndiceNavegacionDataSource(getActivity());
		controldatos.open();
        if (tipo.equals("esp-af-ficha")){
            paMedList = controldatos.getPafromEspAf(id);
        }else {
            paMedList = controldatos.getPaFromIndex(tipo, nivel, parentId, id);
        }
		
		controldatos.close();
		isShownPAs = true;
		
		listResult = paMedList;
		modificarFiltro();
		setListaFiltros();
		if (listResult.size() > 0) {
            llNoResults.setVisibility(View.GONE);
        }
        else {
            llNoResults.setVisibility(View.VISIBLE);
            imgNoResults.setImageResource(R.drawable.icon_principio_activo);
            txtNoResults.setText(R.string.ID_1500_listado_pa_sin_resultados);
        }
		
		sendEventoVerPasMeds("/PA/Evento/Ver principios activos");
	}
	
	// Acción que permite recuperar de BD los Medicamentos 
	// en función del id.
	private void searchMedicamentos() {
		buttonShow.setText(R.string.ID_1600_ver_pas);
		
		// Only users whose country is ES get the ATC-specific medicine query. The country code is
		// compared without regard to case.
		String item_pais = SettingsConstants.getCountryUser(getActivity());
		
		//Creamos el controlador de la DB para acceder a los niveles principales de Navegación.
		IndiceNavegacionDataSource controldatos = new IndiceNavegacionDataSource(getActivity());
		controldatos.open();
        //checking if search is made from ficha espaf or from indice
        if (tipo.equals("esp-af-ficha")){
            paMedList = controldatos.getMedFromPaEspAf(id, filtro_lab);
        } else if (tipo.equals("esp-pat")){
            if (nivel.equals("1")){
                paMedList = controldatos.getMedFromIndexPatoloNivel1(id, filtro_lab);
            }else {
                paMedList = controldatos.getMedFromIndexPatolo(id, filtro_lab);
            }
        } else if (tipo.equals("atc")) {
            if (item_pais.equalsIgnoreCase("ES")) {
                paMedList = controldatos.getMedFromIndexATC(id, filtro_lab);
            } else {
                paMedList = controldatos.getMedFromPaIndex(tipo, nivel, parentId, id, filtro_lab);
            }
        } else {
            paMedList = controldatos.getMedFromPaIndex(tipo, nivel, parentId, id, filtro_lab);
        }
		
		controldatos.close();
		// Set after the query so the toggle button knows which mode is on screen.
		isShownPAs = false;
		
		listResult = paMedList;
		modificarFiltro();
		setListaFiltros();
		if (listResult.size() > 0) {
            llNoResults.setVisibility(View.GONE);
        }
		else {
            llNoResults.setVisibility(View.VISIBLE);
            imgNoResults.setImageResource(R.drawable.icon_medicamentos);
            txtNoResults.setText(R.string.ID_1500_listado_md_sin_resultados);
        }
		sendEventoVerPasMeds("/PA/Evento/Ver medicamentos");
	}

	private void sendEventoVerPasMeds(String traza){
		JSONObject datos = new JSONObject();
		try {
			datos.put("id_categoria", id);
			datos.put("id_especialidad", tipo);
		} catch (JSONException e) {
			LogFendalor.e(TAG, "JSONException en onStart()", e);
		}
		sendTrazaEvent(traza, datos);
	}

	// Sustituir los filtros con valor -1 por 3 (sin datos),
	// para que esos elementos se clasifiquen correctamente al filtrar.
	private void modificarFiltro() {
		// This runs before sorting because -1 is never above the starting level of 0, so without
		// the swap those items would land in green. Since 3 is the highest level, a missing value
		// outranks a known one. For example, pregnancy 1 and lactation -1 sort as 3 (grey) when
		// both filters are on.
		for(PaMed paMed : paMedList) {
			if (paMed.getFiltroEmbarazo() == -1) {
				paMed.setFiltroEmbarazo(3);
			}
			if (paMed.getFiltroInsuficienciaHepatica() == -1) {
				paMed.setFiltroInsuficienciaHepatica(3);
			}
			if (paMed.getFiltroInsuficienciaRenal() == -1) {
				paMed.setFiltroInsuficienciaRenal(3);
			}
			if (paMed.getFiltroLactancia() == -1) {
				paMed.setFiltroLactancia(3);
			}
		}
	}

	private void activarBoton(int idBoton, int idFondo) {
		// The button is looked up through the activity, so this works only while the fragment's
		// view is attached.
		ImageButton boton = (ImageButton) getActivity().findViewById(idBoton);
		boton.setBackgroundResource(idFondo);
	}
	
	private void desactivarBoton(int idBoton, int idFondo) {
		ImageButton boton = (ImageButton) getActivity().findViewById(idBoton);
		boton.setBackgroundResource(idFondo);
	}
	// Sort the list of medicamentos in function of category and active filters.
	private void setListaFiltros() {
		// If deactivated filters...
		if (!PaMedAdapter.FILTRO_EMBARAZO && !PaMedAdapter.FILTRO_LACTANCIA
				&& !PaMedAdapter.FILTRO_RENAL && !PaMedAdapter.FILTRO_HEPATICA) {
			// Clear the header of each item.
			for(PaMed paMed : paMedList) {
				// With every filter off, headers left over from an earlier sort are cleared and
				// the list goes back to database order.
				paMed.setIdCabeceraFiltro(PaMedAdapter.CABECERA_NO);
			}
			listResult = paMedList;
		} else { // SI alguno activado...
			listResult = ordenarLista();
		}
		// A new adapter is built on every change, so clickLista has to read listResult, the same
		// list the adapter shows.
		paMedAdapter = new PaMedAdapter(getActivity(), R.layout.row, listResult);
		lista.setAdapter(paMedAdapter);
	}
	
	// Provocar evento traza de filtros.
	// onOff: 0 = OFF; 1 = ON.
	// filtro: cadena que indica filtro (embarazo, lactancia, IH, IR).
	private void sendEventoFiltros(int onOff, String filtro) {
		// Cabecera para el evento.
				String trazaEvento = trazaEventoFiltro;
				
				if (filtro.equals("embarazo")) {
					trazaEvento += "/Filtro embarazo";
				} else if (filtro.equals("lactancia")) {
					trazaEvento += "/Filtro lactancia";
				} else if (filtro.equals("IH")) {
					trazaEvento += "/Filtro IH";
				} else if (filtro.equals("IR")) {
					trazaEvento += "/Filtro IR";
				} else {
					// An unrecognised filter name sends the trace with an empty path.
					trazaEvento = "";
				}
	
				
				JSONObject datos = new JSONObject();
			    try {
			    	datos.put("id_categoria", id);
			    	datos.put("id_especialidad", tipo);
			    	datos.put("on_off", onOff);
				} catch (JSONException e) {
					LogFendalor.e(TAG, "JSONException en onStart()", e);
				}
				sendTrazaEvent(trazaEvento, datos);
	}
	
	// Clasificar lista en función de los filtros activos.
	private ArrayList<PaMed> ordenarLista() {
		// Groups are appended in the fixed order green (0), orange (1), red (2), grey (3). Within
		// a group, items keep the order of paMedList. An item is placed only when its level is
		// exactly 0 to 3.
		listResult = new ArrayList<>();
		
		ArrayList<PaMed> listGris = new ArrayList<>();
		ArrayList<PaMed> listVerde = new ArrayList<>();
		ArrayList<PaMed> listNaranja = new ArrayList<>();
		ArrayList<PaMed> listRoja = new ArrayList<>();
		

		// Each item's level is the highest value among the active filters only. Its starting value
		// of 0 means an item with every active filter at 0 or below goes to the green group. For
		// example, with pregnancy and lactation on, pregnancy 1 and lactation 2 give level 2
		// (red); with only renal on, renal 1 gives level 1 (orange).
		for(PaMed paMed : paMedList) {
			// Clear the header.
			paMed.setIdCabeceraFiltro(PaMedAdapter.CABECERA_NO);
			
			// int indicará el mayor nivel de filtro de la info del medicamento.
			int nivelFiltro = 0; 
			
			// Comprobar embarazo, en función de activación de filtro y valor.
			if(PaMedAdapter.FILTRO_EMBARAZO && (paMed.getFiltroEmbarazo() > 0)) {
				nivelFiltro = paMed.getFiltroEmbarazo();
			}
			// Comprobar lactancia, en función de activación de filtro y valor.
			if(PaMedAdapter.FILTRO_LACTANCIA && (paMed.getFiltroLactancia() > nivelFiltro)) {
				nivelFiltro = paMed.getFiltroLactancia();
			}
			// Comprobar insuficiencia renal, en función de activación de filtro y valor.
			if(PaMedAdapter.FILTRO_RENAL && (paMed.getFiltroInsuficienciaRenal() > nivelFiltro)) {
				nivelFiltro = paMed.getFiltroInsuficienciaRenal();
			}
			// Comprobar insuficiencia hepatica, en función de activación de filtro y valor.
			if(PaMedAdapter.FILTRO_HEPATICA && (paMed.getFiltroInsuficienciaHepatica() > nivelFiltro)) {
				nivelFiltro = paMed.getFiltroInsuficienciaHepatica();
			}
			
			// Añadir el elemento a la lista auxiliar que corresponde a su nivel.
			if (nivelFiltro == 0) {
				listVerde.add(paMed); 
			} else if (nivelFiltro == 1) {
				listNaranja.add(paMed); 
			} else if (nivelFiltro == 2) {
				listRoja.add(paMed);
			} else if (nivelFiltro == 3) { // SIN DATOS
				listGris.add(paMed); 
			}

		}
		// Añadir información de la cabecera correspondiente AL PRIMERO de cada nivel.
		if (listVerde.size() > 0) {
			// Only the first item of each non-empty group carries a header id, so the adapter
			// draws one section header per group. Headers are cleared at the start of every pass
			// because the same PaMed objects are reused between sorts.
			listVerde.get(0).setIdCabeceraFiltro(PaMedAdapter.CABECERA_VERDE);
			// Añadir info al listResult globlal
			listResult.addAll(listVerde);
		}
		if (listNaranja.size() > 0) {
			listNaranja.get(0).setIdCabeceraFiltro(PaMedAdapter.CABECERA_NARANJA);
			// Añadir info al listResult globlal
			listResult.addAll(listNaranja);
		}
		if (listRoja.size() > 0) {
			listRoja.get(0).setIdCabeceraFiltro(PaMedAdapter.CABECERA_ROJA);
			// Añadir info al listResult globlal
			listResult.addAll(listRoja);
		}
		if (listGris.size() > 0) {
			listGris.get(0).setIdCabeceraFiltro(PaMedAdapter.CABECERA_GRIS);
			// Añadir info al listResult globlal
			listResult.addAll(listGris);
		}

		return listResult;
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater){
		// Clearing first drops items added by other fragments before this menu is inflated.
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);

		super.onCreateOptionsMenu(menu, inflater);
	}
}

/*
 * Shows one medicine's sheet: a header with its name and active ingredients, a list of section
 * rows read from the local database, and a horizontal strip of action buttons. The strip mixes
 * buttons stored for the medicine with fixed interactions, patient-advice and notes buttons.
 * onCreate loads the medicine by the "id" argument. onActivityCreated either builds the header,
 * sections and banner, or finishes the activity when no medicine was found. onResume rebuilds the
 * button strip so note and interaction state stay current. Row and button clicks are dispatched by
 * view id, and adding to the interactions drawer stores local entries and precomputes their
 * results against the other drawer items.
 */
package com.cymezo.core.fendalor.views.medicamentos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.ui.FendalorPdfFragment;
import com.cymezo.core.fendalor.common.ui.FendalorWebviewFragment;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.interacciones.InteraccionesDataSource;
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource;
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource;
import com.cymezo.core.fendalor.model.db.notas.NotasDataSourceLegacy;
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito;
import com.cymezo.core.fendalor.model.entities.interacciones.InteraccionPrincipioActivo;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado;
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe;
import com.cymezo.core.fendalor.model.entities.medicamentos.IconoFicha;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo;
import com.cymezo.core.fendalor.model.entities.notas.Nota;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.tools.SharedData;
import com.cymezo.core.fendalor.views.notas.NotasVisorActivity;
import com.cymezo.core.fendalor.views.notas.NotesEditorActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Fragment que muestra la ficha del medicamento
 */
public class FichaMedLegacy extends FendalorFragment implements OnClickListener { 
	/**
	 * Medicine id taken from the "id" argument; it is read again in onCreateView and is shadowed
	 * by the local id in the click handlers.
	 */
	private int id = 0;


	private TextView nombreMed;
	private TextView nombrePas;
	private BannerView banner;

	/**
	 * Fixed button view ids 21 to 23 sit below ID_BTN_LABORATORIO, so they never collide with
	 * per-medicine buttons, which take ids 24 and up.
	 */
	private static final int ID_BTN_DOSIS = 20;
	private static final int ID_BTN_INTERACCIONES = 21;
	private static final int ID_BTN_CONSEJOS = 22;
	private static final int ID_BTN_NOTAS = 23;

	/**
	 * Base view id for per-medicine buttons: the button at position i gets ID_BTN_LABORATORIO + i,
	 * and the click handler subtracts it back to an index.
	 */
	private static final int ID_BTN_LABORATORIO = 24;

	/**
	 * Keys looked up in the iconos map to get each fixed button's icon and text.
	 */
	private static final String BTN_DOSIS = "dosis";
	private static final String BTN_INTERACCIONES = "interacciones";
	private static final String BTN_CONSEJOS = "consejos_paciente";
	private static final String BTN_NOTAS = "notas";
	private static final String BTN_LABORATORIO = "laboratorio";

	private ImageView btnFuncionalidades;
	private HorizontalScrollView scrollFunc;

	private LinearLayout botonesScroll;

    /**
     * Trace names of the per-medicine buttons, in the same order as iconosMed, so a button's index
     * selects both its trace name and its action.
     */
    private ArrayList<String> botones_nombres = new ArrayList<>();

	/**
	 * Null when getMedicamento finds no row; every later lifecycle step checks it before touching
	 * the medicine.
	 */
	private Medicamento med = null;

	/**
	 * Icon data for the fixed buttons, keyed by the BTN_ strings; replaced on each getDataIconos
	 * call.
	 */
	private HashMap<String, IconoFicha> iconos = new HashMap<>();

	/**
	 * Per-medicine buttons as loaded by the last setBotones, indexed by (view id -
	 * ID_BTN_LABORATORIO).
	 */
	private ArrayList<IconoFicha> iconosMed = new ArrayList<>();

	/**
	 * Whether a note exists for this medicine; set by checkNotes and read by the notes button to
	 * choose viewer or editor.
	 */
	private boolean hasNote = false;
	
	/**
	 * Favorite state as last read in onCreateOptionsMenu and toggled by the menu item.
	 */
	private boolean isFav = false;


	private LinearLayout epigrafesContainer;

	/**
	 * Sections shown as rows, in the order the data source returns them.
	 */
	ArrayList<Epigrafe> epigrafes = new ArrayList<Epigrafe>();
	
	/**
	 * Se obtiene el id pasado como argumento y se carga el medicamento
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The medicine and trace variables are loaded before super.onCreate runs.
		id = getArguments().getInt("id");
		getMedicamento();
		setVariables();
		
		super.onCreate(savedInstanceState);

		if (SettingsConstants.applyNewTheme(getActivity())) {
			Intent intent = new Intent();
			intent.putExtra("link", "fendalor://med/"+ id);
			intent.setPackage(getActivity().getPackageName());
			intent.setAction(navigation.getPackage() + "." + navigation.getHomeFendalor());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);	    	
			getActivity().finish();
			SharedData.getInstance().redirectModule = true;
		}
	}
	
	/**
	 * Fills the inherited trace variables with the medicine id, plus the name when the medicine
	 * was found; a JSONException is swallowed, leaving whatever was already put.
	 */
	private void setVariables() {
		try {
			variables.put("id_medicamento", id);
			if(med!=null)
				variables.put("nombre", med.getName());
		} catch (JSONException e) {}	
	}


	
	/**
	 * Inflates the sheet layout, enables the options menu and wires the header and the
	 * button-strip toggle; the data is filled later, in onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		id = getArguments().getInt("id");
		View rootView = inflater.inflate(R.layout.ficha_pa, container, false);
		setTitleToolbar(getResources().getString(R.string.ID_2100_medicamento));

		RelativeLayout cabecera = (RelativeLayout) rootView.findViewById(R.id.cabecera);

		// Tapping the header opens the FichaDorsoMed fragment for the same medicine id.
		cabecera.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Bundle b = new Bundle();
					b.putInt("id", id);
					Fragment newFragment = new FichaDorsoMed();
					newFragment.setArguments(b);
					callbackNavigation.loadFragment(newFragment);
			}
		});

		epigrafesContainer = (LinearLayout) rootView.findViewById(R.id.container_epigrafes);
		botonesScroll = (LinearLayout) rootView.findViewById(R.id.botonesScroll);
		
		nombreMed = (TextView) rootView.findViewById(R.id.title);
		nombrePas = (TextView) rootView.findViewById(R.id.subtitle);
		scrollFunc = (HorizontalScrollView) rootView.findViewById(R.id.scroll_func);
		btnFuncionalidades = (ImageView) rootView.findViewById(R.id.btn_funcionalidades);
		
		btnFuncionalidades.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The arrow toggles the button strip: a shown strip is hidden with the "up" arrow,
				// and a hidden one is shown with the plain arrow.
				if(scrollFunc.isShown()){
					scrollFunc.setVisibility(View.GONE);
					btnFuncionalidades.setImageResource(R.drawable.flecha_desplegar_up);
				} else {
					scrollFunc.setVisibility(View.VISIBLE);
					btnFuncionalidades.setImageResource(R.drawable.flecha_desplegar);
				}
			}
		});

		banner = (BannerView)rootView.findViewById(R.id.banner_view);
								
		return rootView;
	}

	

	/**
	 * Runs after the views exist, so the header, icons and section rows can be filled here; a
	 * medicine that was not found closes the activity instead.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		if(med != null){	
			
			gestionCabecera();
			
			// Icons must be loaded before buttons are built, since setIconoData reads iconos when
			// onResume calls setBotones.
			getDataIconos();
			
			getEpigrafesData();
			
			setEpigrafes();	
			
			// The banner request carries the medicine id under "id_medicamento" for the
			// "/Ficha/Medicamento" placement.
			HashMap<String, String> paReq = new HashMap<String, String>();
			paReq.put("id_medicamento", String.valueOf(med.getId()));			
			getBanners(banner, "/Ficha/Medicamento", paReq);
			
		} else{
			getActivity().finish();
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		// Rerun on every resume so returning from the note editor or the interactions drawer
		// updates the notes and interactions button icons.
		if(med != null){
			checkNotes();			
			setBotones();			
		}
	}

	/**
	 * Opens, queries and closes the medicine data source; med stays null when no medicine matches
	 * id.
	 */
	private void getMedicamento(){
		MedicamentDataSource ds = new MedicamentDataSource(getActivity());
		ds.open();
		med =ds.getMedicamentById(id);
		ds.close();
	}

	/**
	 * Writes the medicine name and a comma-separated list of its active ingredient names, e.g.
	 * ingredients A and B give "A, B"; no ingredients give an empty subtitle.
	 */
	private void gestionCabecera(){
		nombreMed.setText(med.getName());
		MedicamentDataSource ds = new MedicamentDataSource(getActivity());
		ds.open();
		ArrayList<PrincipioActivo> listpas = ds.getPrincipiosActivosMedicamento(med.getId());
		ds.close();
		String nombre_pas = "";
		int aux = 0;
		for (PrincipioActivo pa : listpas) {
			if(aux>0){
				nombre_pas = nombre_pas + ", " + pa.getNombre();
			}else{
				nombre_pas = pa.getNombre();
			}
		aux++;
		}
	nombrePas.setText(nombre_pas);
	}

	/**
	 * Replaces iconos with the fixed-button icon map from the section data source.
	 */
	private void getDataIconos(){
		iconos.clear();
		EpigrafeDataSource esource = new EpigrafeDataSource(getActivity());
		esource.open();
		iconos = esource.getIconosFichaMedicamentos();	    
		esource.close();		
	}

	/**
	 * Loads the main sections for this medicine into epigrafes, replacing the previous list.
	 */
	private void getEpigrafesData() {
		EpigrafeDataSource esource = new EpigrafeDataSource(getActivity());
		esource.open();				
		epigrafes = esource.getEpigrafesMainByMedID(id);
		esource.close();		
	}
	
	/**
	 * Removes only the first section whose id matches, and does not redraw the rows.
	 */
	private void deleteEpigrafe(int idEpigrafeAviso) {
		for (int p = 0; p < epigrafes.size(); p++) {
			if(epigrafes.get(p).getIdEpigrafe() == idEpigrafeAviso){
				epigrafes.remove(p);
				break;
			}
		}
	}

	/**
	 * Clears the container first, so calling it again does not duplicate rows.
	 */
	private void setEpigrafes(){
		epigrafesContainer.removeAllViews();
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < epigrafes.size(); i++) {			
			addEpigrafe(inflater, epigrafes.get(i).getTitle(), epigrafes.get(i).getIdEpigrafe());
		}
	}

	/**
	 * Adds one section row followed by a separator line, and returns the row.
	 */
	private View addEpigrafe(LayoutInflater inflater, String titulo, int id){
		View row = inflater.inflate(R.layout.row_epigrafe, null);
		((TextView) row.findViewById(R.id.TextView01)).setText(titulo);
		epigrafesContainer.addView(row);
		View line = inflater.inflate(R.layout.line_separator, null);
		epigrafesContainer.addView(line);

		// The row's view id is the section id, which onClick(View) uses to choose where to
		// navigate.
		row.setId(id);
		row.setOnClickListener(this);
		
		// The warnings row shows its warning and alert icons only when the medicine's flags equal
		// 1.
		if(id == Epigrafe.EPI_ADVERTENCIAS){	
			
			ImageView advertenciaIV = (ImageView) row.findViewById(R.id.advertencia);
			ImageView avisoIV = (ImageView) row.findViewById(R.id.aviso);
			if(med.getHasWarning() == 1){
				advertenciaIV.setVisibility(View.VISIBLE);
			}
			if(med.getHasAlert() == 1){
				avisoIV.setVisibility(View.VISIBLE);
			}

		}else if(id == Epigrafe.EPI_PRESENTACIONES || id == Epigrafe.EPI_PRESENTACIONES_PRECIOS){	

			// Price and presentation rows get a tinted background only when the user's country is
			// "MX".
			if(SettingsConstants.getCountryUser(getActivity()).equals("MX"))
				row.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.fendalor_blue_20));
		}
		return row;
	}
	
	/**
	 * Rebuilds the strip from the per-medicine buttons and inserts the fixed buttons once: just
	 * before the first button with orden > 0, or at the end when none has one. Example: orders 0,
	 * 0, 2 give button 24, button 25, the fixed buttons, then button 26.
	 */
	private void setBotones(){
		
		botonesScroll.removeAllViews();
		this.botones_nombres.clear();
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		boolean hasOrder = false;
		MedicamentDataSource msource = new MedicamentDataSource(getActivity());
		msource.open();
		iconosMed = msource.getBotonesMedicamentos(med.getId());
		msource.close();
		// With no per-medicine buttons, only the fixed buttons are shown.
		if(iconosMed.size()>0){
			
			for (int i = 0; i < iconosMed.size(); i++) {
				IconoFicha ico = iconosMed.get(i);
				
				 
				if (ico.getOrden()>0 && !hasOrder){
					setBotonesFijos();
					hasOrder = true;
				}
				
				
				View item = inflater.inflate(R.layout.boton_ficha, botonesScroll, false);
				ImageView img = (ImageView) item.findViewById(R.id.imagen_ficha);
				TextView txt = (TextView) item.findViewById(R.id.texto_ficha);

				// An empty icon string leaves the layout's default image; a string that fails to
				// decode does the same.
				if(!ico.getIcono().isEmpty()){
			    	Bitmap icono = Utils.decodeB64(ico.getIcono());
			    	if(icono!=null)
			    		img.setImageBitmap(icono);
				}

				txt.setText(ico.getTexto());

				botonesScroll.addView(item);
				View line = inflater.inflate(R.layout.line_separator_v, null);
				botonesScroll.addView(line);
				
				// The name is added at the same index as the view id offset, keeping
				// botones_nombres aligned with iconosMed.
				this.botones_nombres.add(ico.getnombreTraza());
				
				item.setId(ID_BTN_LABORATORIO + i);
				item.setOnClickListener(clickBotones);

			}
			
			if (hasOrder == false) {
				setBotonesFijos();
			}
			
		}else{
			
			setBotonesFijos();
			
		}

	}	
	
	/**
	 * Adds the interactions button, marked active when the medicine is already in the drawer; the
	 * patient-advice button only when such a section exists; and the notes button, active when a
	 * note exists.
	 */
	private void setBotonesFijos(){
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addBoton(inflater, BTN_INTERACCIONES, ID_BTN_INTERACCIONES, checkInteracciones());
		EpigrafeDataSource esource = new EpigrafeDataSource(getActivity());
		esource.open();		
		boolean hasEpigrafeConsejo = esource.getEpigrafesConsejosPacienteByMedId(med.getId());
		esource.close();					
		if(hasEpigrafeConsejo){
			addBoton(inflater, BTN_CONSEJOS, ID_BTN_CONSEJOS, false);
		}
		
			// hasNote is refreshed here because the strip may be built before any other note
			// check.
			checkNotes();
			addBoton(inflater, BTN_NOTAS, ID_BTN_NOTAS, hasNote);
	}


	/**
	 * Añade cada botón del scroll en un layout contenedor
	 * 
	 * @param inflater
	 * @param tipo
	 * @param id
	 * @param selected
	 */
	private void addBoton(LayoutInflater inflater, String tipo, int id, boolean selected){

		// Inflated against the strip for its layout parameters but not attached, so it can be
		// added followed by its own separator.
		View item = inflater.inflate(R.layout.boton_ficha, botonesScroll, false);
		ImageView img = (ImageView) item.findViewById(R.id.imagen_ficha);
		TextView txt = (TextView) item.findViewById(R.id.texto_ficha);

		// Selected buttons show the active icon variant.
		setIconoData(tipo, img, txt, selected);

		botonesScroll.addView(item);
		View line = inflater.inflate(R.layout.line_separator_v, null);
		botonesScroll.addView(line);
		item.setId(id);
		item.setOnClickListener(clickBotones);		
	}

	/**
	 * Añade los datos requeridos para pintar el ítem en su página
	 * 
	 * @param tipo
	 * @param img
	 * @param txt
	 * @param selected
	 */
	private void setIconoData(String tipo, ImageView img, TextView txt, boolean selected) {

		try {
			// When tipo has no entry, ico is null and the resulting exception is swallowed,
			// leaving the button with the layout's default image and text.
			IconoFicha ico = iconos.get(tipo);

			String icon_ = "";
			if(selected){
				icon_ = ico.getIconoActivo();
			} else {
				icon_ = ico.getIcono();
			}
			if(!icon_.isEmpty()){
			    	Bitmap icono = Utils.decodeB64(icon_);
			    	if(icono!=null)
			    		img.setImageBitmap(icono);
			}
			txt.setText(ico.getTexto());
		} catch (Exception e) {}
	}

	/**
	 * Se pulsa un botón
	 */
	private OnClickListener clickBotones = new OnClickListener(){
		// Handles every strip button, choosing the action by view id: fixed ids first, then any id
		// at or above ID_BTN_LABORATORIO as a per-medicine button.
		@Override
		public void onClick(View view){
			int id = view.getId();
			Fragment newFragment = null;
			Bundle b = null;
						
			if(id == ID_BTN_INTERACCIONES){	

				setVariables();
				sendTrazaEvent("/Medicamentos/Ficha/Botones/Evento/Interacciones", variables);

				// Each branch refreshes the trace variables and sends its trace event before
				// acting.
				addToInteracciones();

			} else if(id == ID_BTN_CONSEJOS){
				setVariables();
				sendTrazaEvent("/Medicamentos/Ficha/Botones/Evento/Consejos al paciente", variables);
				String modulo = ((FendalorActivity)getActivity()).getModulo();
				navigation.goEpigrafeActivity(med.getId(), Epigrafe.EPI_CONSEJOS_PACIENTE, med.getName(), false, modulo);
			} else if (id == ID_BTN_NOTAS){
				setVariables();
				sendTrazaEvent("/Medicamentos/Ficha/Botones/Evento/Notas", variables);
				
					// With a note, the viewer opens with has_ficha set; without one, the editor
					// opens to create it.
					if(hasNote){
						b = new Bundle();
						b.putInt("content_id", med.getId());
						b.putString("content_type", "medicamento");
						b.putString("content_title", med.getName());
						b.putBoolean("has_ficha", true);
						Intent i = new Intent(getActivity(), NotasVisorActivity.class); 
						i.putExtras(b);
						startActivity(i);
					}else{
						b = new Bundle();
						b.putInt("content_id", med.getId());
						b.putString("content_type", "medicamento");
						b.putString("content_title", med.getName());

						Intent i = new Intent(getActivity(), NotesEditorActivity.class); 
						i.putExtras(b);
						startActivity(i);
					}
				
			} else if(id >= ID_BTN_LABORATORIO){
				
				// diferenciar los botones en la traza
				String nombreBoton = "";
				setVariables();
				
				// Converts the view id back to the button's position, e.g. id 26 gives index 2.
				int id_boton_in_array = id - ID_BTN_LABORATORIO;
				
				nombreBoton = "/" + botones_nombres.get(id_boton_in_array);
				
				sendTrazaEvent("/Medicamentos/Ficha/Botones/Evento" + nombreBoton, variables);
					
				String modulo = ((FendalorActivity)getActivity()).getModulo();

				// Only an index inside the current iconosMed is acted on.
				if (id_boton_in_array < iconosMed.size() ) {

					IconoFicha iconActual =  iconosMed.get(id_boton_in_array);
					int action = iconActual.getTipo();
					
					// The button type selects the target: 0 and 2 open the link in a web view
					// fragment, 1 in a PDF fragment, 3 goes through the URL dispatcher, and any
					// other value does nothing.
					switch (action) {
					
					case 0:
					case 2:
						b = new Bundle();
						b.putString("link", iconActual.getContenido());
						b.putString("title", iconActual.getTextoCabecera());
						newFragment = new FendalorWebviewFragment();
						newFragment.setArguments(b);
						callbackNavigation.loadFragment(newFragment);
						break;
					case 1:
							b = new Bundle();
							b.putString("link", iconActual.getContenido());
							b.putString("title", iconActual.getTextoCabecera());
							newFragment = new FendalorPdfFragment();
							newFragment.setArguments(b);
							callbackNavigation.loadFragment(newFragment);
						break;
						
					case 3:
						navigation.goFendalorUrlDispatcher(iconActual.getContenido(), iconActual.getTextoCabecera(), modulo, "");
						break;

					default:
						break;
					}
										
				}	
			}					
		}
	};


	/**
	 * Se hace clic sobre un título de epígrafe
	 */
	@Override
	public void onClick(View v) {
		// Row ids are section ids set in addEpigrafe; the warnings and dosage branches behave like
		// the final default.
		int id = v.getId();
		String modulo = ((FendalorActivity)getActivity()).getModulo();
		if(id == Epigrafe.EPI_ADVERTENCIAS){ 	
			navigation.goEpigrafeActivity(med.getId(), id, med.getName(), false, modulo);
		}
		else if(id == Epigrafe.EPI_POSOLOGIA){
			navigation.goEpigrafeActivity(med.getId(), id, med.getName(), false, modulo);
		}else if(id == Epigrafe.EPI_INTERACCIONES){
			// The interactions section builds its result list here instead of opening the section
			// text.
			setInteraccionesMedicamento(med.getId());
		} else if(id == Epigrafe.EPI_PRESENTACIONES_PRECIOS || id == Epigrafe.EPI_PRESENTACIONES){
			// Both presentation sections open the presentations screen with 1 as its second
			// argument.
			navigation.goPresentacionesActivity(med.getId(), 1, med.getName(), modulo);
			
		} else{
				navigation.goEpigrafeActivity(med.getId(), id, med.getName(), false, modulo);
		}

	}
	
	
	/**
	 * Muestra las opciones del menú
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if(med == null) return; // not found: onActivityCreated finishes the activity
		menu.clear();	 
		inflater.inflate(R.menu.menu_home_favoritos, menu);
		// The favorite state is read each time the menu is built, and the active star is shown
		// when it is set.
		isFav = thisIsFavorito();
		if(isFav) menu.findItem(R.id.menu_favoritos).setIcon(R.drawable.ic_menu_favorito_activo);		
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * A medicine counts as a favorite when a favorite mark of type "medicamento" exists for its
	 * id.
	 */
	private boolean thisIsFavorito(){
		FavoritosDataSourceLegacy fsource = new FavoritosDataSourceLegacy(getActivity());
		fsource.open();			
		Favorito fav = fsource.getFavoritoMarkByTipoId("medicamento", med.getId());
		fsource.close();
		return fav != null;		
	}
	
	/**
	 * Se hace clic sobre una opción del menú
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.menu_favoritos){
			
			// Toggles the favorite: the local table is updated first, then analytics, then the
			// server bookmark or unbookmark call with the medicine id as "nid".
			PackageInfo pInfo;
			FavoritosDataSourceLegacy source = new FavoritosDataSourceLegacy(getActivity());
			source.open();
			if(isFav){
				isFav = false;

				// Unfavoriting keeps the local row and sets its flag to 0.
				source.updateFavorito(med.getId(), 0);
				item.setIcon(R.drawable.ic_menu_favorito);
				
				analytics.sendTrazaFavAnalytics(String.valueOf(med.getId()), "MedCom", 0);
				RequestParams params = new RequestParams();
				params.put("nid", String.valueOf(med.getId()));
				params.put("type", "medicamento");
				favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/unbookmark"),params);
			} else {
				isFav = true;				
				// Favoriting reactivates an existing row, or creates one holding the app's version
				// code.
				Favorito favorito = source.getFavoritoByTipoId("medicamento", med.getId());
				if(favorito==null){
					favorito = new Favorito();
					favorito.setId_contenido(med.getId());
					favorito.setActivated(1);
					favorito.setSeccion("medicamento");
					favorito.setTimestamp(System.currentTimeMillis());
					favorito.setTipoContenido("medicamento");
					favorito.setTitulo(med.getName());
					try {
						pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
						favorito.setVersion(pInfo.versionCode);
					} catch (PackageManager.NameNotFoundException e) {
						LogFendalor.e(TAG, "error", e);
						// Fallback version used when the package info cannot be read.
						favorito.setVersion(89);
					}
					source.createFavorito(favorito);	
				}else{
					source.updateFavorito(med.getId(), 1);
					
				}
				item.setIcon(R.drawable.ic_menu_favorito_activo);
				analytics.sendTrazaFavAnalytics(String.valueOf(med.getId()), "MedCom", 1);
				RequestParams params = new RequestParams();
				params.put("nid", String.valueOf(med.getId()));
				params.put("type", "medicamento");
				favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/bookmark"),params);
			}
			// The data source is closed after either branch.
			source.close();					
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
	/**
	 * The medicine is in the interactions drawer when a local entry exists for its id with type 1.
	 */
	private boolean checkInteracciones(){			
		LocalInteraccionesDataSourceLegacy lisource = new LocalInteraccionesDataSourceLegacy(getActivity());
		lisource.open();
		LocalInteraccion li = lisource.getLocalInteraccion(med.getId(), 1);
		lisource.close();
		return li!=null;
	}
	
	/**
	 * Any exception leaves hasNote at its previous value.
	 */
	private void checkNotes(){
		try {
			NotasDataSourceLegacy notSource = new NotasDataSourceLegacy(getActivity());
			notSource.open();				
			Nota nota = notSource.getNoteByTipoId("medicamento", med.getId());
			notSource.close();
					if(nota!=null)
						hasNote = true;
					else 
						hasNote = false;
		} catch (Exception e) {	
		}
	}
	
	
	//añade al cajón de interacciones el medicamento
	private void addToInteracciones(){
		// Already present: only a notice is shown. Otherwise the origin decides: "MX", "CO" or
		// "BR" shows the alert and adds nothing; any other origin stores the entries, computes
		// results and opens the drawer.
		LocalInteraccionesDataSourceLegacy lisource = new LocalInteraccionesDataSourceLegacy(getActivity());
		lisource.open();
		LocalInteraccion li = lisource.getLocalInteraccion(med.getId(), 1);
		lisource.close();
		if(li==null){
			// The medicine's own country is used unless it has active ingredients, whose origins
			// then take precedence.
			String avisoIntegral = med.getPaisOrigen();
			
			MedicamentDataSource msource = new MedicamentDataSource(getActivity());
			msource.open();
			ArrayList<PrincipioActivo> listpas = msource.getPrincipiosActivosMedicamento(med.getId());		
			if(listpas.size()>0){
				avisoIntegral = getOrigenfromPAs(listpas);
			}
			msource.close();	
			
			if(avisoIntegral.equals("MX") || avisoIntegral.equals("CO") || avisoIntegral.equals("BR")){

				lanzarAlertaMX("medicamento");
				
			}else{
				gestionarInterracciones();
				callbackNavigation.loadAccion("fendalor://interacciones", null);
			}

		} else {
			//ya lo tengo añadido...
			Utils.alerta(R.string.ID_2120_añadido_interacciones, getActivity());			
		}
	}
	
	/**
	 * Shows a notice with tipo inserted into the localized message; the accept button has an empty
	 * handler, so it only closes the dialog.
	 */
	public void lanzarAlertaMX(String tipo){

		String alertString = String.format(getResources().getString(R.string.ID_3400_alerta_elemento_no_aemps), tipo);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder
				.setTitle(R.string.ID_0000_aviso)
				.setMessage(alertString)
				.setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {

	                       @Override
	                       public void onClick(DialogInterface dialog, int whichButton) {
	                       }
	                   }).show();

	}



	/**
	 * Guarda la interacción en la BBDD
	 */
	private void gestionarInterracciones(){
		
		// Builds the drawer entry for the medicine and the list of ingredients to check against
		// the drawer.
		LocalInteraccionesDataSourceLegacy lisQuery = new LocalInteraccionesDataSourceLegacy(getActivity());
		lisQuery.open();
		LocalInteraccion li_med = Medicamento.toLocalInteracion(med, 0, "");
		ArrayList<PrincipioActivo> listpas = new ArrayList<PrincipioActivo>();
		// For type 1 the ingredients are stored as separate entries and their non-null names are
		// joined into the medicine entry's subtext, e.g. "A, B"; for type 0 a single ingredient
		// carrying the entry's idPa is used; any other value leaves the list empty.
		if (li_med.getTipoVinculante() == 1) {

			MedicamentDataSource msource = new MedicamentDataSource(getActivity());
			msource.open();
			ArrayList<PrincipioActivo> listpas_in = msource.getPrincipiosActivosMedicamento(li_med.getIdMedicamento());
			msource.close();
			int contador = 1;
			String pa_name = "";
			for (PrincipioActivo pas2med : listpas_in) {
				if(pas2med!=null){
					listpas.add(pas2med);
					if(contador > 1)
						pa_name += ", " + pas2med.getNombre();
					else
						pa_name = pas2med.getNombre();
					contador++;						
				}
			}
			li_med.setSubTexto(pa_name);
			for (PrincipioActivo pas : listpas) {
				LocalInteraccion li = LocalInteraccion.Companion.toLocalInteracion(li_med, pas);
				lisQuery.storeLocalInteraccion(li);
			}
		} else if (li_med.getTipoVinculante() == 0) {
			PrincipioActivo it = new PrincipioActivo();
			it.setId(li_med.getIdPa());
			listpas.add(it);
		}
		// The medicine entry is stored after its ingredient entries.
		lisQuery.storeLocalInteraccion(li_med);
		lisQuery.close();

		calculoInteracciones(li_med, listpas);
	}


	/**
	 * Calcula las interacciones entre los distintos elementos del cajón de interacciones
	 * 
	 * @param loc_int
	 * @param listaPAshijo
	 */
	private void calculoInteracciones(LocalInteraccion loc_int, ArrayList<PrincipioActivo> listaPAshijo){
		// Compares each new ingredient with every other drawer entry and stores the first
		// interaction found per pair. Example: two other entries and three ingredients give up to
		// six lookups.
		LocalInteraccionesDataSourceLegacy lisource = new LocalInteraccionesDataSourceLegacy(getActivity());
		lisource.open();

		//Sobre todo lo que tenga en el cajón de interacciones
		ArrayList<LocalInteraccion> listInteraccionesEntrantes = null;
		// The entry's own medicine (type 1) or ingredient (type 0) is excluded so it is not
		// compared with itself.
		if(loc_int.getTipoVinculante() == 1) {
			listInteraccionesEntrantes = lisource.getLocalInteraccionesExcludeIdMed(loc_int.getIdMedicamento());

		} else if (loc_int.getTipoVinculante() == 0){
			listInteraccionesEntrantes = lisource.getLocalInteraccionesExcludeIdPa(loc_int.getIdPa());
		}

		InteraccionesDataSource idsource = new InteraccionesDataSource(getActivity());
		idsource.open();

		for (LocalInteraccion location_interacciones : listInteraccionesEntrantes) {

			for (PrincipioActivo pa : listaPAshijo) {
				ArrayList<InteraccionPrincipioActivo> resultado = idsource.getInteraccionPrincipioActivo(pa.getId(), location_interacciones.getIdPa());
				if(resultado!= null && resultado.size()>0){
					LocalInteraccionResultado interaccion = new LocalInteraccionResultado();
					// Only the first interaction returned for a pair is stored.
					interaccion.setInteraccion(resultado.get(0).getId());
					interaccion.setSeveridad(resultado.get(0).getSeveridad());
					interaccion.setTexto1(loc_int.getTexto());
					interaccion.setSubtexto1(pa.getNombre());
					interaccion.setTexto2(location_interacciones.getTexto());
					interaccion.setSubtexto2(location_interacciones.getSubTexto());
					if(loc_int.getTipoVinculante() == 1) {
						loc_int.setIdVinculante(loc_int.getIdMedicamento());
					}else{
						loc_int.setIdVinculante(loc_int.getIdPa());
					}
					interaccion.setParent(loc_int.getTexto());
					lisource.storeInteraccionesResultado(interaccion);	
				}
			}
		}

		idsource.close();	
		lisource.close();

	}

	/**
	 * Builds the interaction list for this medicine alone: an optional header for the interactions
	 * section text, a second header outside Spain, then one result per ingredient interaction.
	 */
	private void setInteraccionesMedicamento(int idMed){	
		String modulo = ((FendalorActivity)getActivity()).getModulo();
		LocalInteraccionResultado epigrafeAntiguo = getTextoEpigrafeMedicamento(idMed, 6, true);
		MedicamentDataSource msource = new MedicamentDataSource(getActivity());
		msource.open();
		ArrayList<PrincipioActivo> listpas = msource.getPrincipiosActivosMedicamentoParaInteracciones(idMed);
		msource.close();

		InteraccionesDataSource isource = new InteraccionesDataSource(getActivity());
		isource.open();
		ArrayList<InteraccionPrincipioActivo> listaInteraccionesPrincipiosActivos = isource.getAllInteraccionesPrincipiosActivos(listpas);	
		isource.close();

		// With neither interactions nor section text, the no-information screen opens with the
		// origin code from getOrigenfromPAs, or the medicine's own country when it has no
		// ingredients.
		if((listaInteraccionesPrincipiosActivos == null || listaInteraccionesPrincipiosActivos.size() == 0) && epigrafeAntiguo == null){
			
			String avisoIntegral = med.getPaisOrigen();
			if(listpas.size()>0)
				avisoIntegral = getOrigenfromPAs(listpas);
			navigation.goInteraccionesNoInfoActivity(avisoIntegral, modulo);
			
		} else{	

			ArrayList<LocalInteraccionResultado> resultados = new ArrayList<>();

			if(epigrafeAntiguo != null){
				resultados.add(epigrafeAntiguo);
			}

			// The type 3 header is added only when the user's country is not "ES" and interactions
			// exist.
			if(!SettingsConstants.getCountryUser(getActivity()).equals("ES")){
			if(listaInteraccionesPrincipiosActivos.size()>0){
				LocalInteraccionResultado cabeceraLista = new LocalInteraccionResultado();
				cabeceraLista.setSeveridad(-1);
				cabeceraLista.setId_vinculante(med.getId());
				cabeceraLista.setCabeceraLista(3);
				resultados.add(cabeceraLista);
			}
		}
			for (InteraccionPrincipioActivo interaccion : listaInteraccionesPrincipiosActivos) {					
				LocalInteraccionResultado resultado = new LocalInteraccionResultado();
				resultado.setInteraccion(interaccion.getId());
				resultado.setSeveridad(interaccion.getSeveridad());
				resultado.setTexto1(med.getName());
				resultado.setSubtexto1(interaccion.getPaNombre());
				resultado.setTexto2(interaccion.getPaNombre1());
				resultados.add(resultado);	
			}

			navigation.goMedicamentoInteraccionesResultsActivity(idMed, true, resultados, modulo);
		}
	}

	
	/**
	 * Returns a header marker (severity -1, list header 1, the current medicine's id) when the
	 * medicine has any interactions section text, otherwise null.
	 */
	private LocalInteraccionResultado getTextoEpigrafeMedicamento(int id, int idEpigrafe, boolean isIntegral){
		EpigrafeDataSource esource = new EpigrafeDataSource(getActivity());
		esource.open();				
		ArrayList<String> textoEpigrafe = esource.getTextoEpigrafeMed(id, Epigrafe.EPI_INTERACCIONES);
		esource.close();
		LocalInteraccionResultado cabeceraLista = null;
		if(textoEpigrafe != null && textoEpigrafe.size()>0){
			cabeceraLista = new LocalInteraccionResultado();
			cabeceraLista.setSeveridad(-1);
			cabeceraLista.setId_vinculante(med.getId());		
			cabeceraLista.setCabeceraLista(1);
		}
		return cabeceraLista;
	}

	
	/**
	 * En caso de que en el medicamento tenga principios activos de origen heterogeneo
	 * 
	 * @param listpas
	 * @return país de origen de los principios activos
	 */
	private String getOrigenfromPAs(ArrayList<PrincipioActivo> listpas){
		// Collects distinct origin countries, keyed by ingredient id: an ingredient is added only
		// if its country is not yet present. Expects a non-empty list.
		String avisoIntegral = "";
		Map<String, String> mapper = new HashMap<String, String>();
		for (PrincipioActivo pas : listpas) {
			String key = pas.getPaisOrigen();
			if(!mapper.containsValue(key)){
				mapper.put(String.valueOf(pas.getId()),key);
			}
		}

		// Several origins give "MIX" if Spain is among them, otherwise "MX"; e.g. ES and FR give
		// "MIX", CO and BR give "MX".
		if(mapper.size()>1){
			if(mapper.containsValue("ES")){
				avisoIntegral = "MIX";
			} else {
				avisoIntegral = "MX";
			}
		} else {
			// With a single origin, the first ingredient's country is returned, since the first
			// ingredient is always put in the map.
			avisoIntegral = mapper.get(String.valueOf(listpas.get(0).getId()));
		}
		return avisoIntegral;
	}
}

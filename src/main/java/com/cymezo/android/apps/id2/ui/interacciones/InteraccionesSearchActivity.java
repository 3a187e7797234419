/*
 * Lets the user search for medicines, active ingredients and combinations, and add the chosen one
 * to the locally stored interactions list. Each edit of the search field queries
 * BuscadorDataSource for content types 0, 1 and 8 and replaces both `searchList` and the list
 * adapter. A tap reads `searchList` at the tapped position, so the two must stay in step. That
 * entry is rejected if it is already stored or if its origin is MX or CO. Otherwise it is stored
 * with one row per active ingredient, interaction results are recomputed, an event is logged and
 * the activity finishes.
 */
package com.cymezo.android.apps.id2.ui.interacciones;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.interacciones.adapter.InteraccionesSearchAdapter;
import com.cymezo.core.fendalor.model.db.buscador.BuscadorDataSource;
import com.cymezo.core.fendalor.model.db.interacciones.InteraccionesDataSource;
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource;
import com.cymezo.core.fendalor.model.db.medicamentos.PrincipioActivoDataSource;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;
import com.cymezo.core.fendalor.model.entities.interacciones.InteraccionPrincipioActivo;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InteraccionesSearchActivity extends FendalorActivity
{

	private EditText textoBuscado;
	private ListView listSearch;
	/**
	 * Current search results; the item click handler indexes this list by position, so it is
	 * replaced together with the adapter on every query.
	 */
	private ArrayList<LocalContenido> searchList;
	/**
	 * Null until the first text change, so the list shows nothing when the activity opens.
	 */
	private InteraccionesSearchAdapter searchAdapter;
	/**
	 * Holds the activity itself; adapters are built from its application context.
	 */
	private Context contexto;
	private TextView textoInfo;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{ 
		
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.interaccion_search_activity);

		initializeToolbar();

		// Titulo pantalla
		setTitleToolbar(getResources().getString(R.string.ID_3400_titulo_controller));

		searchList = new ArrayList<LocalContenido>();

		contexto = this;


		listSearch= (ListView)findViewById(R.id.listSearch);
		listSearch.setClickable(true);
		listSearch.setAdapter(searchAdapter);

	    // The scroll listener reads `textoBuscado`, which is only assigned later in
	    // `establecerAcciones`; this is harmless because scroll events arrive after `onCreate`
	    // returns.
	    listSearch.setOnScrollListener(scrollListener);

		textoInfo = (TextView)findViewById(R.id.texto_info_busqueda);

		// Must run after `listSearch` is assigned, because it registers the item click listener on
		// it.
		establecerAcciones();
	}

	/**
	 * Shows the info text when the result list is null or empty. Otherwise it hides the text and
	 * sets its height to 0, since INVISIBLE alone would still keep its space in the layout.
	 */
	private void textoInfo (ArrayList<LocalContenido> lista_busqueda) {

		if (lista_busqueda==null || lista_busqueda.size()==0) {

			textoInfo.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = textoInfo.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			textoInfo.setLayoutParams(layoutParams);

		} else {

			textoInfo.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams layoutParams = textoInfo.getLayoutParams();
			layoutParams.height = 0;
			textoInfo.setLayoutParams(layoutParams);
		}
	}


	/**
	 * Scrolling the results moves focus from the search field to the list and hides the soft
	 * keyboard; `onScroll` does nothing.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override

		public void onScrollStateChanged(AbsListView view, int scrollState) {

			textoBuscado.clearFocus();
			view.requestFocus();
			hideSoftKeyboard(InteraccionesSearchActivity.this);

		}



		@Override

		public void onScroll(AbsListView view, int firstVisibleItem,

							 int visibleItemCount, int totalItemCount) {

		}

	};

	private void establecerAcciones() {


		//Area de texto
		textoBuscado  = (EditText)findViewById(R.id.texto_buscado);
		textoBuscado.setHint(R.string.ID_3400_hint_buscador);
		textoBuscado.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(final Editable s) {

				String buscado = s.toString();
				int tamanoBuscado = buscado.length();

				// Every edit that leaves at least one character runs a new query. The data source
				// is opened and closed around each one, and type codes 0, 1 and 8 are the same
				// ones the click handler and `sendTrazaGA` branch on.
				if (tamanoBuscado >=1) {
					BuscadorDataSource buscador = new BuscadorDataSource (InteraccionesSearchActivity.this);
					buscador.open();
					searchList = (ArrayList<LocalContenido>)buscador.getSearch(buscado, new int[]{0, 1, 8});
					searchAdapter = new InteraccionesSearchAdapter(contexto.getApplicationContext(), searchList);
					listSearch.setAdapter(searchAdapter);

					textoInfo(searchList);

					buscador.close();

				} else if (tamanoBuscado==0){
					searchList = new ArrayList<LocalContenido>();
					searchAdapter = new InteraccionesSearchAdapter(contexto.getApplicationContext(), searchList);
					listSearch.setAdapter(searchAdapter);

				 }
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
		  	}


		});



		//LISTBUSCADOR
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				ProgressDialog progressDialog;
				// The dialog is shown on the UI thread, and all of the database work below runs
				// synchronously on that same thread before it is dismissed.
				progressDialog = ProgressDialog.show(InteraccionesSearchActivity.this, "","Loading...");
				progressDialog.setCancelable(false);

				LocalContenido cont = searchList.get(position);

				LocalInteraccionesDataSourceLegacy db_inter_legacy = new LocalInteraccionesDataSourceLegacy(InteraccionesSearchActivity.this);
				db_inter_legacy.open();
				// The default is used when the type is neither 1 nor 0. A combination (type 8)
				// therefore always counts as "ES" and is never blocked by origin.
				String paisOrigen="ES";
				String nombreDocFragment = "";

				// A stored entry with the same id and type means the element was already added;
				// only the notice is shown, and nothing is stored or logged.
				LocalInteraccion li = db_inter_legacy.getLocalInteraccion (cont.getIdVinculante(), cont.getTipoVinculante());
				db_inter_legacy.close();
				if (li != null){
					progressDialog.dismiss();
					lanzarAlerta();
				} else {
					// Type 1 is a medicine. If it has any active ingredients, their combined
					// origin replaces the medicine's own. For example, ingredients from ES and MX
					// give "MIX", so the medicine is added with the mixed flag instead of being
					// blocked.
					if (cont.getTipoVinculante()==1){
						MedicamentDataSource currentMED = new MedicamentDataSource(InteraccionesSearchActivity.this);
						currentMED.open();
						Medicamento currentMedicamento = currentMED.getMedicamentById(cont.getIdVinculante());
						paisOrigen=currentMedicamento.getPaisOrigen();

						ArrayList<PrincipioActivo> pAs = currentMED.getPrincipiosActivosMedicamento(currentMedicamento.getId());
						if (pAs.size()>0){
							//gestionar el origen
							paisOrigen = getOrigenfromPAs(pAs);
						}
						currentMED.close();
						nombreDocFragment = "medicamento";
					}else if (cont.getTipoVinculante()==0){
						PrincipioActivoDataSource currentPA = new PrincipioActivoDataSource(InteraccionesSearchActivity.this);
						currentPA.open();
						PrincipioActivo currentPrincipioActivo = currentPA.getPrincipioActivoById(cont.getIdVinculante());
						// Any exception here, such as a null active ingredient from the lookup, is
						// swallowed and leaves `paisOrigen` as "ES".
						try {
							paisOrigen = currentPrincipioActivo.getPaisOrigen();
						}catch (Exception e){

						}
						currentPA.close();
						nombreDocFragment = "principio activo";
					}
					// Elements whose origin is only MX or CO are not added; the alert names the
					// element kind. "MIX" falls through to the add path with `tieneOtrosPaises`
					// set to 1.
					if (paisOrigen.equals("MX")||paisOrigen.equals("CO")) {
						progressDialog.dismiss();
						lanzarAlertaMX(nombreDocFragment);
					} else {
						int tieneOtrosPaises = 0;
						if (paisOrigen.equals("MIX"))
							tieneOtrosPaises = 1;
						// Storing and recomputing finish before the dialog closes, the event is
						// logged and the screen ends.
						gestionarInterracciones(cont,tieneOtrosPaises);
						progressDialog.dismiss();
						sendTrazaGA(cont);
						finish();
					}
				}
			}
		});



	}//establecer acciones


	/**
	 * Builds the event payload with a key chosen by type: 1 gives `id_medicamento`, 8 gives
	 * `id_combinacion`, and any other value, including 0, gives `id_pa`. JSON errors and any
	 * failure while sending are swallowed, so logging never interrupts adding an element.
	 */
	private void sendTrazaGA(LocalContenido cont)
	{
	try
	{
		JSONObject jsonObject = new JSONObject();
		String action = "";
		if (cont.getTipoVinculante()==1)
		{
			try {
				jsonObject.put("id_medicamento",cont.getIdVinculante());
			} catch (JSONException e) {}
			action = "/Interacciones/Evento/Agregar medicamento";
		}
		else if (cont.getTipoVinculante()==8)
		{
			try {
				jsonObject.put("id_combinacion",cont.getIdVinculante());
			} catch (JSONException e) {}
			action = "/Interacciones/Evento/Agregar combinación";
		}
		else
		{
			try {
				jsonObject.put("id_pa",cont.getIdVinculante());
			} catch (JSONException e) {}
			action = "/Interacciones/Evento/Agregar principio activo";
		}
		sendTrazaEvent(action, jsonObject);
	}
	catch (Exception e){
	}
	}


	/**
	 * Tells the user the element is already in the interactions list; the OK button only closes
	 * the dialog.
	 */
	public void lanzarAlerta(){
		new AlertDialog.Builder(this)
				.setTitle(R.string.ID_0000_aviso)
				.setMessage(R.string.ID_2120_añadido_interacciones)
				.setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { } })
				.show();
		return;
	}

	public void lanzarAlertaMX (String doc_Fragment){

		String texto_MX = getResources().getString(R.string.ID_3400_alerta_elemento_no_aemps);
		// The resource string is a format pattern that receives "medicamento" or "principio
		// activo" from the click handler.
		texto_MX = String.format(texto_MX, doc_Fragment);

		new AlertDialog.Builder(this)
				.setTitle(R.string.ID_0000_aviso)
				.setMessage(texto_MX)
				.setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { } })
				.show();
		return;

	}


	/**
	 * A partir de la lista de PA recibida, devuelve el paisOrigen de los mismos o MIX si hay más de una
	 */
	private String getOrigenfromPAs (ArrayList<PrincipioActivo> pAs) {
		// The map keeps the first id seen for each distinct origin, so its size is the number of
		// distinct origins. For example, ids 5 (ES), 7 (ES) and 9 (MX) give {5: ES, 9: MX}, size
		// 2, so the result is "MIX". With a single origin, the lookup by the first ingredient's id
		// always hits because the first ingredient is always inserted. The caller guarantees the
		// list is not empty.
		String origenPorTipos="";

		Map<String, String> map = new HashMap<String,String>();
		for (PrincipioActivo currentPa : pAs){
			String currentOrigen = currentPa.getPaisOrigen();
			if (!map.containsValue(currentOrigen)){
				map.put(String.valueOf(currentPa.getId()),currentOrigen);
			}
		}
		if (map.size()>1){
			origenPorTipos="MIX";
		}else {
			origenPorTipos=map.get(String.valueOf(pAs.get(0).getId()));
		}

		return origenPorTipos;

	}

/**
 * Builds the main entry from the search result and stores a derived row for each relevant active
 * ingredient. It then stores the main entry and passes it on to the interaction calculation. Type
 * 1 is a medicine, 8 a combination and 0 a single active ingredient.
 */
private void gestionarInterracciones(LocalContenido cont, int tipoTieneOtrosPaises){


	LocalInteraccionesDataSourceLegacy db_int_legacy = new LocalInteraccionesDataSourceLegacy(InteraccionesSearchActivity.this);
	db_int_legacy.open();
	LocalInteraccion.Companion companion = LocalInteraccion.Companion;
	String subtexto = "";

	// Creo el LOCAL INTERACCION principal
	LocalInteraccion localInteraccionPrincipal = companion.toLocalInteracion(cont, tipoTieneOtrosPaises,subtexto);
	ArrayList<PrincipioActivo> listPrincipiosActivosTotal = null;
	if (localInteraccionPrincipal.getTipoVinculante()==1) {
		MedicamentDataSource med = new MedicamentDataSource(InteraccionesSearchActivity.this);
		med.open();
		ArrayList<PrincipioActivo> listPrincipiosActivosMedicamento = med.getPrincipiosActivosMedicamentoParaInteracciones(localInteraccionPrincipal.getIdMedicamento());
		med.close();

		listPrincipiosActivosTotal = new ArrayList<>();
		// The counter adds ", " only before the second and later names, and null ingredients are
		// skipped. For example, names A and B give "A, B".
		int cont_subtexto = 1;
		for(PrincipioActivo pa : listPrincipiosActivosMedicamento){
			if (pa != null) {
				listPrincipiosActivosTotal.add(pa);
				if (cont_subtexto > 1)
					subtexto = subtexto.concat(", ").concat(pa.getNombre());
				else
					subtexto = pa.getNombre();
				cont_subtexto++;
			}

		}

		localInteraccionPrincipal.setSubTexto(subtexto);

		// MX and CO ingredients are never stored as rows. They are listed in the warning text only
		// when the medicine has mixed origins. Every other ingredient gets its own row derived
		// from the main entry.
		int contAdvertencia = 1;
		String textoAdvertencia = "";
		for (PrincipioActivo pa : listPrincipiosActivosTotal){
			if (pa.getPaisOrigen().equals("MX") || pa.getPaisOrigen().equals("CO")) {
				if (tipoTieneOtrosPaises==1) {
					if (contAdvertencia > 1)
						textoAdvertencia = textoAdvertencia.concat(", ").concat(pa.getNombre());
					else
						textoAdvertencia = pa.getNombre();
					contAdvertencia++;
				}
			} else {
				LocalInteraccion liPA = companion.toLocalInteracion(localInteraccionPrincipal,pa);
				db_int_legacy.storeLocalInteraccion(liPA);
			}
		}
		localInteraccionPrincipal.setAdvertencia(textoAdvertencia);

	} else if (localInteraccionPrincipal.getTipoVinculante() == 8) {
		PrincipioActivoDataSource datasourcePAs = new PrincipioActivoDataSource(InteraccionesSearchActivity.this);
		datasourcePAs.open();
		listPrincipiosActivosTotal = datasourcePAs.getPAsFromCombinacionPAs (localInteraccionPrincipal.getIdCombiPAs());
		int cont_subtexto = 1;
		subtexto = "";
		for(PrincipioActivo pa : listPrincipiosActivosTotal){
			if (pa != null) {
				if (cont_subtexto > 1)
					subtexto = subtexto.concat(", ").concat(pa.getNombre());
				else
					subtexto = pa.getNombre();
				cont_subtexto++;
			}
		}
		datasourcePAs.close();
		localInteraccionPrincipal.setSubTexto(subtexto);

		for (PrincipioActivo pa : listPrincipiosActivosTotal) {
			LocalInteraccion liPA = companion.toLocalInteracion(localInteraccionPrincipal, pa);
			db_int_legacy.storeLocalInteraccion(liPA);
		}
		localInteraccionPrincipal.setAdvertencia("");
	}
	else if (localInteraccionPrincipal.getTipoVinculante() == 0) {
		listPrincipiosActivosTotal = new ArrayList<PrincipioActivo>();
		PrincipioActivo pa =  new PrincipioActivo();
		pa.setId(localInteraccionPrincipal.getIdPa());
		listPrincipiosActivosTotal.add(pa);
	}

	// Actualizar la BD con la interracción nueva
	db_int_legacy.storeLocalInteraccion(localInteraccionPrincipal);

	db_int_legacy.close();

	// Gestionar si es de tipo Medicamento, Combinación o Principio activo
	calculoInteracciones( localInteraccionPrincipal, listPrincipiosActivosTotal );

}


/**
 * Reads the stored entries, leaving out the one just added by its id. If only one stored entry
 * remains, it fetches all interactions for the filtered ingredient ids in one IN query. Otherwise
 * it checks every pair of filtered entries. Each match is stored as a result whose parent is the
 * added entry's text.
 */
private void calculoInteracciones( LocalInteraccion interacionAdded, ArrayList<PrincipioActivo> listPrincipiosActivosTotal )
{
	ArrayList<LocalInteraccion> listInteraccionesFiltered = null;

	LocalInteraccionesDataSourceLegacy dataLocalInteracciones = new LocalInteraccionesDataSourceLegacy(InteraccionesSearchActivity.this);
	dataLocalInteracciones.open();
	dataLocalInteracciones.clear();

	if (interacionAdded.getTipoVinculante()== 1) {
		listInteraccionesFiltered = dataLocalInteracciones.getLocalInteraccionesExcludeIdMed(interacionAdded.getIdMedicamento());
	}
	else if (interacionAdded.getTipoVinculante() == 0) {
		listInteraccionesFiltered = dataLocalInteracciones.getLocalInteraccionesExcludeIdPa(interacionAdded.getIdPa());
	}
	else if (interacionAdded.getTipoVinculante() == 8){
		listInteraccionesFiltered = dataLocalInteracciones.getLocalInteraccionesExcludeIdMed(interacionAdded.getIdCombiPAs());
	}

	InteraccionesDataSource dataInteracciones = new InteraccionesDataSource(InteraccionesSearchActivity.this);
	dataInteracciones.open();

	// Comprobar interacciones para el PA
	if (dataLocalInteracciones.getLocalInteracciones().size() == 1) {

		/* Solo se ha añadido uno, vamos a comprobar todos los PAS de la BBDD con ese */
		ArrayList<Integer> listPAsIdsFromGlobalInteractions = new ArrayList<Integer>();

		/* Obtener los id de los principios activos que formaban el medicamento */
		for( LocalInteraccion localInteraccion: listInteraccionesFiltered )
		{
			// Collects the ingredient id of each stored row, excluding those of the newly added
			// element.
			listPAsIdsFromGlobalInteractions.add(localInteraccion.getIdPa());
		}

		/* Otenemos las interacciones con el PA relacionando *** TODOS *** los PAs de la tabla de Interacciones */
		ArrayList<InteraccionPrincipioActivo> interaccionesPAFinal = dataInteracciones.getInteraccionPrincipioActivoINQuery(listPAsIdsFromGlobalInteractions);

		for( InteraccionPrincipioActivo interaccionPAActual: interaccionesPAFinal )
		{
			/* Crear entidad Resultado Interacciones */
			LocalInteraccionResultado localInteraccionResultado = new LocalInteraccionResultado();
			localInteraccionResultado.setInteraccion(interaccionPAActual.getId());
			localInteraccionResultado.setSeveridad(interaccionPAActual.getSeveridad());

			// If the interaction's first name equals the added element's text, `texto1` takes the
			// other ingredient's name. Otherwise `texto1` is the added text with that name as its
			// subtext. `texto2` always takes the first name.
			if ( interaccionPAActual.getPaNombre1().equals(interacionAdded.getTexto()))
			{
				localInteraccionResultado.setTexto1(interaccionPAActual.getPaNombre());
			}
			else
			{
				localInteraccionResultado.setTexto1(interacionAdded.getTexto());
				localInteraccionResultado.setSubtexto1(interaccionPAActual.getPaNombre());
			}

			localInteraccionResultado.setTexto2(interaccionPAActual.getPaNombre1());

			// The added entry's `idVinculante` is reset from the id field that matches its type on
			// every iteration, before its text is used as the parent.
			if ( interacionAdded.getTipoVinculante()==1) {
				interacionAdded.setIdVinculante(interacionAdded.getIdMedicamento());
			}
			else if ( interacionAdded.getTipoVinculante()==0) {
				interacionAdded.setIdVinculante(interacionAdded.getIdPa());
			}
			else {
				interacionAdded.setIdVinculante(interacionAdded.getIdCombiPAs());
			}

			localInteraccionResultado.setParent( interacionAdded.getTexto() );

			dataLocalInteracciones.storeInteraccionesResultado(localInteraccionResultado);
		}
	}
	else {
		/**
		 * Se ha cargado varias combinaciones, hay que ver interracciones en estas combis y herradas
		 */
		for (LocalInteraccion interaccionBase : listInteraccionesFiltered)
		{
			// The nested loop visits ordered pairs, so each pair of entries is checked in both
			// directions and each entry is also checked against itself.
			for ( LocalInteraccion interaccionIterator : listInteraccionesFiltered )
			{
				/* Chequeo de interacciones */
				ArrayList<InteraccionPrincipioActivo> interaccionesPAFinal = dataInteracciones.getInteraccionPrincipioActivo(interaccionIterator.getIdPa(), interaccionBase.getIdPa());
				// Only a non-null, non-empty answer produces a result, and only its first
				// interaction is used.
				if (interaccionesPAFinal != null )
				{
					if (interaccionesPAFinal.size() >0)
					{
						LocalInteraccionResultado localInteraccionResultado = new LocalInteraccionResultado();
						localInteraccionResultado.setInteraccion(interaccionesPAFinal.get(0).getId());
						localInteraccionResultado.setSeveridad( interaccionesPAFinal.get(0).getSeveridad() );
						localInteraccionResultado.setTexto1(interaccionBase.getTexto());
						localInteraccionResultado.setSubtexto1(interaccionBase.getSubTexto());
						localInteraccionResultado.setTexto2(interaccionIterator.getTexto());
						localInteraccionResultado.setSubtexto2(interaccionIterator.getSubTexto());

						if ( interacionAdded.getTipoVinculante()==1) {
							interacionAdded.setIdVinculante(interacionAdded.getIdMedicamento());
						}
						else if ( interacionAdded.getTipoVinculante()==0) {
							interacionAdded.setIdVinculante(interacionAdded.getIdPa());
						}
						else {
							interacionAdded.setIdVinculante(interacionAdded.getIdCombiPAs());
						}
						localInteraccionResultado.setParent( interacionAdded.getTexto() );
						dataLocalInteracciones.storeInteraccionesResultado( localInteraccionResultado );
					}
				}
			}
		}
	}

	// Both data sources are closed only after every result has been stored.
	dataInteracciones.close();

	dataLocalInteracciones.close();

}


	// MARK: - Menu
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {

		boolean res = false;
		// The toolbar home button acts as back; any other item is left to the base class.
		switch (item.getItemId()) {
		case android.R.id.home:	
			super.onBackPressed();
			res = true;
			break;
		default:
			res = super.onOptionsItemSelected(item);
			break;
		}
		return res;
	}



}

/*
 * Shows a detail sheet for one combination of active ingredients, chosen by the "id" argument.
 * onCreateView loads the combination and sets the toolbar title. onResume fills listGeneral once,
 * from five sections (ingredients, ATC class, pharmacological activity, trade names, generics),
 * each headed by a header row, and binds it to FichaDorsoAdapter. getPrincipiosActivos must run
 * first, because getClasificacionEspAF and getGenerico read the lPAs list it fills. A tap on a row
 * goes by its tipo to an ingredient sheet, a medicine sheet or a PaMedListFragmentLegacy list.
 */
package com.cymezo.core.fendalor.views.medicamentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource;
import com.cymezo.core.fendalor.model.db.medicamentos.PrincipioActivoDataSource;
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex;
import com.cymezo.core.fendalor.model.entities.medicamentos.CombinacionPA;
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.indice.PaMedListFragmentLegacy;
import com.cymezo.core.fendalor.views.medicamentos.adapter.FichaDorsoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FichaDorsoCombi extends FendalorFragment {

	/**
	 * Combination id from the "id" argument, read in both onCreate and onCreateView; getInt gives
	 * 0 when the key is absent.
	 */
	private int id = 0;
	private ListView lista;

	private CombinacionPA combi;
	/**
	 * Rows in display order. A tapped position indexes this list directly, so it must match what
	 * the adapter shows.
	 */
	private ArrayList<MedicamentDetail> listGeneral = new ArrayList<>();
	/**
	 * Filled by getPrincipiosActivos and later passed to the activity and generics queries; an
	 * empty list here gives the "no activity" placeholder and no generics section.
	 */
	private List<PrincipioActivo> lPAs = new ArrayList<>();
	private List<Medicamento> lMedicamentos = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		id = getArguments().getInt("id");
		setVariables();
		// setVariables runs first, so id_comb_pas is already in variables when super.onCreate
		// runs.
		super.onCreate(savedInstanceState);
	}

	private void setVariables() {
		// If the put throws, the exception is swallowed and variables simply lacks id_comb_pas.
		try {
			variables.put("id_comb_pas", id);
		} catch (JSONException e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		id = getArguments().getInt("id");
		View view = inflater.inflate(R.layout.ficha_dorso, container, false);
		// combi must be loaded before the title line reads its name, and before onResume builds
		// sections from its id.
		getCombi();
		setTitleToolbar(combi.getNombre());
		lista = (ListView) view.findViewById(R.id.lista);

		lista.setOnItemClickListener(clickLista);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Rows are built only while the list is empty, so a return to this fragment reuses them
		// without new queries or duplicate rows.
		if (listGeneral.size() == 0) {
			getDataCombi();
		}

		// A new adapter is made on each resume, but it always wraps the same listGeneral instance.
		FichaDorsoAdapter adapter = new FichaDorsoAdapter(getActivity(), R.layout.row_epigrafe, listGeneral);
		lista.setAdapter(adapter);
	}

	/**
	 * Each data source here is opened, queried once and closed straight away; the section builders
	 * below follow the same pattern.
	 */
	private void getCombi() {
		PrincipioActivoDataSource auxDS;
		auxDS = new PrincipioActivoDataSource(getActivity());
		auxDS.open();
		combi = auxDS.getCombinacionPAsById(id);
		auxDS.close();
	}

	/**
	 * The call order sets the display order and keeps lPAs filled before it is read. The builders
	 * shown never return null, so the checks only skip empty sections, such as generics outside
	 * Spain.
	 */
	private void getDataCombi() {
		ArrayList<MedicamentDetail> listPrincipios = getPrincipiosActivos();
		ArrayList<MedicamentDetail> listATC = getClasificacionATC();
		ArrayList<MedicamentDetail> listEspAF = getClasificacionEspAF();
		ArrayList<MedicamentDetail> listNombreComercial = getNombresComerciales();
		ArrayList<MedicamentDetail> listGenerico = getGenerico();

		if (listPrincipios != null && listPrincipios.size() > 0)
			listGeneral.addAll(listPrincipios);
		if (listATC != null && listATC.size() > 0)
			listGeneral.addAll(listATC);
		if (listEspAF != null && listEspAF.size() > 0)
			listGeneral.addAll(listEspAF);
		if (listNombreComercial != null && listNombreComercial.size() > 0)
			listGeneral.addAll(listNombreComercial);
		if (listGenerico != null && listGenerico.size() > 0)
			listGeneral.addAll(listGenerico);

	}

	/**
	 * The header is added only before the first ingredient (contador == 0). Two ingredients give
	 * three rows; none gives an empty list with no header.
	 */
	private ArrayList<MedicamentDetail> getPrincipiosActivos() {
		int contador = 0;

		ArrayList<MedicamentDetail> listItems = new ArrayList<MedicamentDetail>();
		MedicamentDetail item;

		PrincipioActivoDataSource auxDS;
		auxDS = new PrincipioActivoDataSource(getActivity());
		auxDS.open();
		lPAs = auxDS.getPAsFromCombinacionPAs(combi.getId());
		auxDS.close();

		for (PrincipioActivo PA : lPAs) {
			item = new MedicamentDetail();
			if (contador == 0) {
				MedicamentDetail cabecera = new MedicamentDetail();
				cabecera.setIsCabecera(true);
				String texto = getResources().getString(
						R.string.ID_2200_principios_activos);
				cabecera.setCabecera(texto);
				listItems.add(cabecera);
			}

			item.setTexto(PA.getNombre());
			item.setTipo("pa");
			item.setId(PA.getId());
			item.setIsCabecera(false);
			contador++;
			listItems.add(item);
		}

		return listItems;
	}

	private ArrayList<MedicamentDetail> getClasificacionATC() {
		NavigationIndex index;
		ArrayList<MedicamentDetail> listItems = new ArrayList<>();

		IndiceNavegacionDataSource auxDS = new IndiceNavegacionDataSource(getActivity());
		auxDS.open();
		// Looks up a single ATC entry for the combination id, with the fixed second argument 8. A
		// null result switches to the placeholder branch.
		index = auxDS.getATCIndexbyPaId(combi.getId(), 8);
		auxDS.close();

		if (index != null) {
			MedicamentDetail cabecera = new MedicamentDetail();
			cabecera.setIsCabecera(true);
			String textoTitulo = getResources().getString(R.string.ID_2200_clasificacion_atc);
			cabecera.setCabecera(textoTitulo);
			listItems.add(cabecera);

			MedicamentDetail item = new MedicamentDetail();
			// The shown text joins name and code, e.g. name "Analgesics" with id "N02B" gives
			// "Analgesics (N02B)".
			String texto = index.getName() + " (" + index.getId() + ")";
			item.setTexto(texto);
			item.setTipo("atc");
			item.setIdParent(index.getParent_id());
			item.setIdATC(index.getId());
			item.setIsCabecera(false);
			listItems.add(item);
		} else {
			// The ATC header is always shown; when no ATC entry is found, a placeholder row
			// follows with an empty idParent and no idATC set.
			MedicamentDetail cabecera = new MedicamentDetail();
			cabecera.setIsCabecera(true);
			String textoTitulo = getResources().getString(R.string.ID_2200_clasificacion_atc);
			cabecera.setCabecera(textoTitulo);
			listItems.add(cabecera);

			MedicamentDetail item = new MedicamentDetail();
			item.setTexto(getResources().getString(R.string.ID_2200_sin_clasificacion_atc));
			item.setTipo("atc");
			item.setIdParent("");
			item.setIsCabecera(false);
			listItems.add(item);
		}

		return listItems;
	}

	private ArrayList<MedicamentDetail> getClasificacionEspAF() {
		int contador = 0;
		List<NavigationIndex> lIndices;

		ArrayList<MedicamentDetail> listItems = new ArrayList<MedicamentDetail>();

		IndiceNavegacionDataSource auxDS = new IndiceNavegacionDataSource(
				getActivity());
		auxDS.open();
		// The activity classes come from the ingredient list, not from the combination id, so this
		// needs getPrincipiosActivos to have run.
		lIndices = auxDS.getActividadFarmabyCombiPasId(lPAs);
		auxDS.close();

		if (lIndices.size() > 0) {
			for (NavigationIndex index : lIndices) {
				MedicamentDetail item = new MedicamentDetail();
				if (contador == 0) {
					MedicamentDetail cabecera = new MedicamentDetail();
					cabecera.setIsCabecera(true);
					String texto = getResources().getString(
							R.string.ID_2200_clasificaciones_actividad_farmacologica);
					cabecera.setCabecera(texto);
					listItems.add(cabecera);
				}
				item.setTexto(index.getName());
				item.setTipo("categoria");
				// A non-empty idParent marks a real category row; the click handler opens only
				// these and ignores the "" placeholder below.
				item.setIdParent("xx");
				item.setIdATC(index.getId());
				item.setIsCabecera(false);
				contador++;
				listItems.add(item);

			}
		} else {
			MedicamentDetail cabecera = new MedicamentDetail();
			cabecera.setIsCabecera(true);
			String texto = getResources().getString(
					R.string.ID_2200_clasificaciones_actividad_farmacologica);
			cabecera.setCabecera(texto);
			listItems.add(cabecera);

			MedicamentDetail item = new MedicamentDetail();
			item.setTexto(getResources().getString(
					R.string.ID_2200_sin_actividad_farmacologica));
			item.setTipo("categoria");
			item.setIdParent("");
			item.setIsCabecera(false);
			listItems.add(item);
		}

		return listItems;
	}

	private ArrayList<MedicamentDetail> getNombresComerciales() {
		MedicamentDetail item;
		int contador = 0;
		ArrayList<MedicamentDetail> listItems = new ArrayList<MedicamentDetail>();

		PrincipioActivoDataSource auxDS = new PrincipioActivoDataSource(
				getActivity());
		auxDS.open();
		lMedicamentos = auxDS.getMedicamentsComercialesFromCombinacionID(combi
				.getId());
		auxDS.close();

		// Same header-on-first-row rule as the ingredients section: no trade names means no
		// header, and tieneFicha is copied for the adapter.
		for (Medicamento m : lMedicamentos) {
			item = new MedicamentDetail();
			if (contador == 0) {
				MedicamentDetail cabecera = new MedicamentDetail();
				cabecera.setIsCabecera(true);
				String texto = getResources().getString(
						R.string.ID_2200_nombres_comerciales);
				cabecera.setCabecera(texto);
				listItems.add(cabecera);
			}
			item.setTexto(m.getName());
			item.setTipo("medicamento");
			item.setId(m.getId());
			item.setIsCabecera(false);
			item.setTieneFicha(m.getTieneFicha());
			contador++;
			listItems.add(item);
		}

		return listItems;
	}

	private ArrayList<MedicamentDetail> getGenerico() {
		ArrayList<MedicamentDetail> listItems = new ArrayList<>();

		String pais = SettingsConstants.getCountryUser(getActivity());
		// Generics appear only when the user's country setting is "ES", compared without case.
		// Otherwise the section is missing entirely.
		if (pais.equalsIgnoreCase("ES")) {
			List<Medicamento> lMedicaments;
			// obtenemos los genéricos a partir de los principios activos de la combinación
			PrincipioActivoDataSource auxDS = new PrincipioActivoDataSource(getActivity());
			auxDS.open();
			lMedicaments = auxDS.getMedicamentsGenericosFromCombinacionPAs(lPAs);
			auxDS.close();

			// Only presence counts: any number of generics gives one header plus one "Si" row
			// carrying the combination id, not one row per generic.
			if (lMedicaments.size() > 0) {
				MedicamentDetail cabecera = new MedicamentDetail();
				cabecera.setIsCabecera(true);
				String textoTitulo = getResources().getString(R.string.ID_2200_disponibilidad_genericos);
				cabecera.setCabecera(textoTitulo);
				listItems.add(cabecera);

				MedicamentDetail item = new MedicamentDetail();
				item.setTipo("generico");
				item.setId(combi.getId());
				item.setTexto("Si"); //TODO TRADUCCION
				item.setIsCabecera(false);
				listItems.add(item);
			}
		}
		return listItems;
	}

	/**
	 * Header rows are ignored. Other rows go by tipo, and some types also need a non-empty
	 * idParent or a non-null idATC before they open anything.
	 */
	private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long rowId) {
			if (!listGeneral.get(pos).isCabecera()) {
				String tipo = listGeneral.get(pos).getTipo();
				// A "categoria" row with an empty idParent is the "no activity" placeholder and
				// does nothing.
				if (tipo.equals("categoria")
						&& !listGeneral.get(pos).getIdParent().equals(""))
				{
					Bundle b = new Bundle();
					b.putString("tipo", "esp-af-ficha");
					// Category rows open the list at level "2" with tipo "esp-af-ficha"; the ATC
					// branch below uses level "4" with tipo "atc".
					b.putString("nivel", "2");
					b.putString("parent", listGeneral.get(pos).getIdParent());
					b.putString("id", listGeneral.get(pos).getIdATC());
					b.putString("title", listGeneral.get(pos).getTexto());
					Fragment fragment = new PaMedListFragmentLegacy();
					fragment.setArguments(b);
					callbackNavigation.loadFragment(fragment);
				}
				else if (tipo.equals("pa"))
				{
					// Ingredient and trade-name rows keep their entity id in getId and pass it to
					// the sheet helpers.
					navigation.goFichaPA(callbackNavigation, listGeneral.get(pos).getId());
				}
				else if (tipo.equals("medicamento"))
				{
					navigation.goFichaMed(callbackNavigation, listGeneral.get(pos).getId());
				}
				else if (tipo.equals("generico"))
				{
					// los genéricos no abren ninguna ficha
				}
				else if (tipo.equals("atc") && listGeneral.get(pos).getIdATC() != null)
				{
					Bundle b = new Bundle();
					b.putString("tipo", "atc");
					b.putString("nivel", "4");
					b.putString("parent", listGeneral.get(pos).getIdParent());
					b.putString("id", listGeneral.get(pos).getIdATC());
					b.putString("title", listGeneral.get(pos).getTexto());
					Fragment fragment = new PaMedListFragmentLegacy();
					fragment.setArguments(b);
					callbackNavigation.loadFragment(fragment);
				}
			}
		}

	};

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is cleared first so menu_home replaces the existing items instead of being
		// added to them.
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
}

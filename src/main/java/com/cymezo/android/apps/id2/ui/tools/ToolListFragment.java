/*
 * Shows one list that switches between all tools and the tool categories (especialidades), both
 * read from ToolsDataSource into in-memory lists. The two buttons call botonSeleccionado, which
 * restyles the buttons, records the choice in selectedView, swaps the ListView's adapter through
 * setAdapterFinder and sends a screen trace. Item clicks branch on selectedView. A tool opens only
 * when the "herramientas" access-zone code is 1, and a category opens ToolsCategoriaListFragment
 * with its id and name as arguments. Data is loaded in onActivityCreated, after onCreateView has
 * set up the ListView the adapters are attached to.
 */
package com.cymezo.android.apps.id2.ui.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.tools.ToolsDataSource;
import com.cymezo.android.apps.id2.model.entities.tools.Tool;
import com.cymezo.android.apps.id2.ui.tools.adapter.EspecialidadesAdapter;
import com.cymezo.android.apps.id2.ui.tools.adapter.ToolsAdapter;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.FendalorConstants;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;
import java.util.List;

public class ToolListFragment extends FendalorFragment implements View.OnClickListener {

	protected static final String TAG = "ToolListFragment";
	private ToolsAdapter adapterTools;
	private EspecialidadesAdapter adapterEspec;
	/**
	 * Both lists start empty rather than null, so the size checks in onActivityCreated and the
	 * adapters work before any load.
	 */
	private List<Tool> toolsList = new ArrayList<Tool>();
	private List<Especialidad> especsList = new ArrayList<Especialidad>();
	/**
	 * Starts on the categories view. onActivityCreated applies it, and item clicks read it to
	 * decide which adapter a position refers to.
	 */
	private int selectedView = R.id.boton_especialidades;
	private ListView lista;
	private BannerView banner;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		View v = inflater.inflate(R.layout.tools_tabs, container, false);
		setTitleToolbar(getResources().getString(R.string.ID_3700_titulo_controller));

		((TextView) v.findViewById(R.id.hint_buscador)).setText(R.string.ID_3700_placeholder_buscador);
		((LinearLayout) v.findViewById(R.id.ll_buscador)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigation.goFendalorBuscadorActivity("/Herramientas", 5);
			}
		});

		lista = (ListView) v.findViewById(R.id.lista);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A position is only meaningful against the current adapter. botonSeleccionado
				// changes selectedView and the adapter together, so the two stay in step.
				if (selectedView == R.id.boton_todas) {
					Tool tool = adapterTools.getItem(position);
					
					// Access gate: only a value of exactly 1 lets a tool open. Any other value
					// shows the code-required alert instead.
					int numerusClausus = SettingsConstants.getAccesoZonaCodigo(getActivity(), "herramientas");
					if (numerusClausus == 1) {
						if (tool.getId() == FendalorConstants.ID_PED_DOSIS) {
							// La herramienta 206 abre la dosis pediátrica
							navigation.goPediatricDosis(0);
						}
						else {
							navigation.goHerramientaActivity(tool.getId());
						}
					} else {
						Utils.alerta(R.string.ID_4500_necesita_codigo, getActivity());
					}

				} else if (selectedView == R.id.boton_especialidades) {
					Especialidad esp = adapterEspec.getItem(position);

					// The category id goes in as a long, and ToolsCategoriaListFragment reads it
					// back with getLong and casts it to int.
					Bundle args = new Bundle();
					args.putLong("idCategoria", esp.getId());
					args.putString("title", esp.getEspecialidad());

					ToolsCategoriaListFragment icf = new ToolsCategoriaListFragment();
					icf.setArguments(args);

					callbackNavigation.loadFragment(icf);
				}
			}
		});

		Button botonTodas = (Button) v.findViewById(R.id.boton_todas);
		Button botonEspecialidades = (Button) v.findViewById(R.id.boton_especialidades);
		botonTodas.setOnClickListener(this);
		botonEspecialidades.setOnClickListener(this);
	
		banner = (BannerView) v.findViewById(R.id.banner_view);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads only when both lists are empty, so a recreated view on a kept fragment instance
		// reuses the lists already held. If either list holds items, neither list is reloaded.
		if (toolsList.size() <= 0 && especsList.size() <= 0) {
			loadDataTools();
			loadDataEspecialidades();
		}
		// Reapplies the remembered selection so the button styles and the adapter match
		// selectedView after every view creation.
		botonSeleccionado(selectedView);

		getBanners(banner, "/Herramientas/ListadoHerramientas", null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Opens the data source, reads every tool and closes it again. The returned list replaces
	 * toolsList, and setAdapterFinder later wraps it.
	 */
	private void loadDataTools() {
		ToolsDataSource ds = new ToolsDataSource(getActivity());
		ds.open();
		toolsList = ds.getAllTools();
		ds.close();
	}

	private void loadDataEspecialidades() {
		ToolsDataSource ds = new ToolsDataSource(getActivity());
		ds.open();
		especsList = ds.getAllCategories();
		ds.close();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.boton_todas) {
			botonSeleccionado(R.id.boton_todas);
		} else if(v.getId() == R.id.boton_especialidades) {
			botonSeleccionado(R.id.boton_especialidades);
		}
	}

	/**
	 * Sets both buttons to the unselected background first and then gives the pressed one the
	 * selected background, so only one shows as selected. The buttons are looked up through the
	 * activity, not the fragment's own view.
	 */
	private void botonSeleccionado(int id) {
		Button botonPulsado = (Button) getActivity().findViewById(id);
		Button botonTodas = (Button) getActivity().findViewById(R.id.boton_todas);
		Button botonEspecialidades = (Button) getActivity().findViewById(R.id.boton_especialidades);

		botonTodas.setBackgroundResource(R.drawable.btn_blue_line_selector);
		botonEspecialidades.setBackgroundResource(R.drawable.btn_blue_line_selector);
		botonPulsado.setBackgroundResource(R.drawable.background_blue_line);

		selectedView = id;
		setAdapterFinder(selectedView);
		String labelTraza = "/Herramientas";
		// For example, boton_todas sends "/Herramientas/Alfabetico", while any other id,
		// boton_especialidades included, sends "/Herramientas/Categorías".
		labelTraza = (id == R.id.boton_todas) ? labelTraza + "/Alfabetico" : labelTraza + "/Categorías";
		sendTrazaScreen(labelTraza, null);
	}
	
	/**
	 * Builds a new adapter each time over the list held in the field. An id matching neither
	 * button leaves the current adapter in place.
	 */
	private void setAdapterFinder(int id) {
		if (id == R.id.boton_todas) {
			adapterTools = new ToolsAdapter(getActivity(), R.layout.row_notas, toolsList);
			lista.setAdapter(adapterTools);
			adapterTools.notifyDataSetChanged();
		}
		else if (id == R.id.boton_especialidades) {
			adapterEspec = new EspecialidadesAdapter(getActivity(), R.layout.row, especsList);
			lista.setAdapter(adapterEspec);
			adapterEspec.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
		// Clears items already in the menu so that menu_home's items are not added on top of them.
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
}

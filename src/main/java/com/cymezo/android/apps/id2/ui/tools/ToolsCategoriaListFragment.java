/*
 * Lists the tools of one category, whose id and title arrive as fragment arguments set by
 * ToolListFragment. The list is re-read from ToolsDataSource on every onResume, and each read
 * builds a fresh ToolsAdapter. Tapping a tool applies the same access-zone check as the main list.
 * An allowed tool opens ToolsWebActivity with the tool id as the "id" extra, except the pediatric
 * dose tool, which goes to its own screen.
 */
package com.cymezo.android.apps.id2.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.tools.ToolsDataSource;
import com.cymezo.android.apps.id2.model.entities.tools.Tool;
import com.cymezo.android.apps.id2.ui.tools.adapter.ToolsAdapter;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.FendalorConstants;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;

public class ToolsCategoriaListFragment extends FendalorFragment {

	protected static final String TAG = "ToolsCategoriaListFragment";
	/**
	 * Set from the arguments in onCreateView, before loadData uses it in onResume.
	 */
	private int idCategoria = 0;
	private ToolsAdapter adapter;
	private ListView lista;
	private BannerView banner;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		// The caller must have set arguments. The long id is cast to int for the category query.
		idCategoria = (int) getArguments().getLong("idCategoria");
		String title = getArguments().getString("title");

		View v = inflater.inflate(R.layout.tools_categoria_list, container, false);
		setTitleToolbar(title);

		lista = (ListView) v.findViewById(R.id.lista);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Tool tool = adapter.getItem(position);

				int numerusClausus = SettingsConstants.getAccesoZonaCodigo(getActivity(), "herramientas");
				if (numerusClausus == 1) {
					if (tool.getId() == FendalorConstants.ID_PED_DOSIS) {
						// La herramienta 206 abre la dosis pediátrica
						navigation.goPediatricDosis(0);
					}
					else {
						// Here tools open through an explicit intent to ToolsWebActivity rather
						// than the navigation helper used in ToolListFragment.
						Intent i = new Intent(getActivity(), ToolsWebActivity.class);
						i.putExtra("id", tool.getId());
						startActivity(i);
					}
				} else {
					Utils.alerta(R.string.ID_4500_necesita_codigo, getActivity());
				}
			}
		});
	
		banner = (BannerView) v.findViewById(R.id.banner_view);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getBanners(banner, "/Herramientas/ListadoHerramientas", null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list when the user returns from a tool. It
		// relies on lista having been set in onCreateView.
		loadData();
	}

	private void loadData() {
		ToolsDataSource ds = new ToolsDataSource(getActivity());
		ds.open();
		// The new adapter wraps the returned list, and the data source is closed only after the
		// adapter is attached.
		ArrayList<Tool> toolsCategoria =  ds.getAllToolsFromCategoria(idCategoria);
		adapter = new ToolsAdapter(getActivity(), R.layout.row_notas, toolsCategoria);
		lista.setAdapter(adapter);
		ds.close();
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
}

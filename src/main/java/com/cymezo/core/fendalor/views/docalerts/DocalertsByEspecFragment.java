/*
 * Shows the doc alerts of one specialty, whose id comes from the fragment arguments, in a list.
 * onCreateView wires the search bar and item clicks, and onActivityCreated starts
 * CargarDatosIniciales when the list is empty, binds an adapter right away and asks for banners
 * for the specialty. The task clears the list on the main thread, reads the alerts from
 * DocalertsDataSource in the background and, if any came back, rebinds a fresh adapter to the new
 * list. A click opens an external alert's URL, or otherwise loads DocalertDetailFragment with the
 * alert id.
 */
package com.cymezo.core.fendalor.views.docalerts;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.docalerts.adapter.DocalertsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocalertsByEspecFragment extends FendalorFragment {

	protected static final String TAG = "DocalertsByEspecFragment";

	private ListView lista;
	private DocalertsAdapter adapter;
	private ProgressDialog dialog;
	/**
	 * Starts empty so the first setAdapter call has a list to bind, and its size decides whether a
	 * load is needed; a list filled by an earlier load skips reloading when the view is rebuilt.
	 */
	private List<DocAlert> docAlerts = new ArrayList<DocAlert>();
	private int idEspec = 0;
	private BannerView banner;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.index_list, container, false);

		// Arguments must be set, since getArguments() is read directly; a missing "id" key yields
		// 0.
		idEspec = getArguments().getInt("id");

		// Falls back to the generic section title when no "title" argument was passed.
		setTitleToolbar(getArguments().getString("title", getResources().getString(R.string.ID_3300_titulo_controller)));
		
		((TextView) rootView.findViewById(R.id.hint_buscador)).setText(R.string.ID_3200_placeholder_buscador);
		((LinearLayout) rootView.findViewById(R.id.ll_buscador)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				navigation.goFendalorBuscadorActivity("/Docalerts", 2);
			}
		});

		lista = (ListView) rootView.findViewById(R.id.lista);

		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			        int position, long id) {
				DocAlert docAlert = adapter.getItem(position);
				// Only a value of exactly 1 counts as external; any other value opens the in-app
				// detail screen.
				if (docAlert.getAlertaExterna() == 1) {					
					navigation.goFendalorUrlDispatcher(docAlert.getUlrExterna());
				}
				else {
					Bundle b = new Bundle();
					b.putInt("id", docAlert.getId());
	
					Fragment fragment = new DocalertDetailFragment();
					fragment.setArguments(b);
					
					callbackNavigation.loadFragment(fragment);
				}
			}
		});

		banner = rootView.findViewById(R.id.banner_view);
		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Must run before setAdapter: execute() calls onPreExecute synchronously, so the list is
		// cleared before it is bound.
		if (this.docAlerts.size() == 0) {
			new CargarDatosIniciales().execute();
		}
		setAdapter();

		HashMap<String, String> params = new HashMap<String, String>();
		// The specialty id is sent as a string under "id_especialidad" so the banners can match
		// it.
		params.put("id_especialidad", String.valueOf(idEspec));
		getBanners(banner,"/Docalerts/Listado", params);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops items left by other screens, so only menu_home's items show.
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Builds a new adapter over whatever list docAlerts points to now; a new one is needed because
	 * the background load replaces the list object rather than filling it.
	 */
	private void setAdapter() {
		adapter = new DocalertsAdapter(getActivity(), R.layout.row_docalert,
		        this.docAlerts);
		lista.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Inner class, so it reads and writes the fragment's dialog, docAlerts and idEspec directly.
	 */
	public class CargarDatosIniciales extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(getActivity());
			dialog.setTitle(R.string.ID_0000_cargando);
			dialog
			        .setMessage(getResources().getString(
			                R.string.ID_0000_aguarde_por_favor));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.onBackPressed();
			dialog.show();
			DocalertsByEspecFragment.this.docAlerts.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {

			DocalertsDataSource dds = new DocalertsDataSource(getActivity());
			dds.open();
			
			// Assigns a new list, so the adapter bound in onActivityCreated still holds the old,
			// cleared list until onPostExecute rebinds.
			DocalertsByEspecFragment.this.docAlerts = dds.getDocAlertsByEspec(idEspec);
			dds.close();

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			// With zero results no rebind happens, and the list keeps showing the earlier, now
			// empty, list.
			if (DocalertsByEspecFragment.this.docAlerts.size() > 0) {
				try {
					setAdapter();
				} catch (NullPointerException e) {
				}
			}
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}

	}
}

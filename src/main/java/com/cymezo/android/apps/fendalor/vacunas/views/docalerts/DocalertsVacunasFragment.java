/*
 * Lists the vaccine module's doc alerts. On first display, a background task reads them from the
 * local database. If the database returns none, the task starts a module sync instead. Tapping the
 * search bar opens the doc-alert search screen, and tapping a row opens that alert's detail
 * screen; both receive the "modulo_vacunas" module argument. The docAlerts field is shared between
 * the fragment and the task, which replaces it, so the adapter is rebuilt after loading.
 */
package com.cymezo.android.apps.fendalor.vacunas.views.docalerts;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.fendalor.vacunas.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.task.SincronizeDocalertsModulo;
import com.cymezo.core.fendalor.common.utils.V3StyleUtils;
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.docalerts.BuscadorDocalertsFragment;
import com.cymezo.core.fendalor.views.docalerts.DocalertDetailFragment;
import com.cymezo.core.fendalor.views.docalerts.adapter.DocalertsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocalertsVacunasFragment extends FendalorFragment {

	protected static final String TAG = "DocalertsVacunasFragment";

	private ListView lista;
	private DocalertsAdapter adapter;
	private BannerView banner;
	private ProgressDialog dialog;
	/**
	 * Starts empty so the size check in onActivityCreated and the first setAdapter call have a
	 * list before any load has run.
	 */
	private List<DocAlert> docAlerts = new ArrayList<>();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Required for onCreateOptionsMenu to be called for this fragment.
		setHasOptionsMenu(true);

		View view = inflater.inflate(R.layout.index_list, container,false);

		setTitleToolbar(getResources().getString(R.string.ID_3300_titulo_controller));

		TextView hint = (TextView) view.findViewById(R.id.hint_buscador);
		hint.setText(R.string.ID_3200_placeholder_buscador);


		LinearLayout buscador = (LinearLayout) view.findViewById(R.id.buscador);
		buscador.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorVacunasPrimary));

		LinearLayout ll_buscador = (LinearLayout) view.findViewById(R.id.ll_buscador);
		ll_buscador.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				args.putString("module","modulo_vacunas");
				Fragment nextFragment = new BuscadorDocalertsFragment();
				nextFragment.setArguments(args);

				callbackNavigation.loadFragment(nextFragment);
			}
		});

		lista = (ListView) view.findViewById(R.id.lista);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The alert's id is passed under the "id" key for the detail screen to look up.
				DocAlert docAlert = adapter.getItem(position);
				Bundle args = new Bundle();
				args.putInt("id", docAlert.getId());
				args.putString("module","modulo_vacunas");

				Fragment nextFragment = new DocalertDetailFragment();
				nextFragment.setArguments(args);
				callbackNavigation.loadFragment(nextFragment);

			}
		});


		banner = (BannerView) view.findViewById(R.id.banner_view);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads only while the list is empty, so a fragment that still holds alerts skips the
		// database read. setAdapter runs right away with whatever the list holds, possibly
		// nothing, and again when the task finishes.
		if (docAlerts.size() == 0) {
			(new CargarDatosIniciales()).execute();
		}
		setAdapter();
		HashMap<String, String> adsmap = new HashMap<>();
		adsmap.put("modulo", "modulo_vacunas");
		getBanners(banner, "/Docalerts/Listado",adsmap);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears items left by other screens before inflating, so the home item appears once.
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);
		MenuItem itemMenuHome = menu.findItem(R.id.menu_home);

		V3StyleUtils.applyMenuItemStyle(getActivity(), itemMenuHome);

		super.onCreateOptionsMenu(menu, inflater);
	}

	private void setAdapter() {
		// Wraps the current docAlerts reference. The load task assigns a new list object, so a
		// fresh adapter is needed; calling notifyDataSetChanged on the old one would not show the
		// new alerts.
		adapter = new DocalertsAdapter(getActivity(), R.layout.row_docalert,docAlerts);
		lista.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}


	public class CargarDatosIniciales extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background read, so the dialog is visible while the
			// database is queried.
			dialog = new ProgressDialog(getActivity());
			dialog.setTitle(R.string.ID_0000_cargando);
			dialog.setMessage(getResources().getString(R.string.ID_0000_aguarde_por_favor));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.onBackPressed();
			dialog.show();
			docAlerts.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The data source is opened and closed around a single module query on the background
			// thread.
			DocalertsDataSource datasource = new DocalertsDataSource(getActivity());
			datasource.open();
			docAlerts = datasource.getAllDocAlertsModulo("modulo_vacunas");
			datasource.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void resultado) {
			super.onPostExecute(resultado);
			// A non-empty result is shown directly. An empty one starts a sync for the module on
			// the thread-pool executor, so it does not wait behind other AsyncTasks on the default
			// serial executor.
			if (docAlerts.size() > 0) {//Cargamos docalerts de la bd
				try {
					setAdapter();
				} catch (NullPointerException e) {
				}
			} else {//Sincronizamos los docalerts del módulo
				try {
					SincronizeDocalertsModulo sincroDocalerts = new SincronizeDocalertsModulo(
							getActivity());
					sincroDocalerts.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"modulo_vacunas");
				} catch (Exception e) {
				}
			}
			try {
				// The dialog is closed only if it is still showing, on both the loaded and the
				// sync paths.
				if(dialog.isShowing()) dialog.dismiss();
			} catch (Exception err) { }

		}

	}
}

/*
 * Lists the acne module's doc alerts from the local database, with a search bar and a detail
 * screen behind each row. When the activity is created, a background load starts if the list is
 * empty, an adapter is attached at once, and banners are requested. The load replaces the list
 * field with a new object, so when it finishes it builds a new adapter over that list. Tapping the
 * search bar opens the search fragment, and tapping a row opens the detail fragment with the
 * alert's id. Both pass the module "acne" and navigate through callbackNavigation.
 */
package com.cymezo.android.apps.fendalor.acne.views.docalerts;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.docalerts.BuscadorDocalertsFragment;
import com.cymezo.core.fendalor.views.docalerts.DocalertDetailFragment;
import com.cymezo.core.fendalor.views.docalerts.adapter.DocalertsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocalertsAcneFragment extends FendalorFragment {

	protected static final String TAG = "DocalertsAcneFragment";

	private ProgressDialog dialog;
	private BannerView banner;

	/**
	 * Starting empty is what triggers the first load in onActivityCreated. The background task
	 * later replaces this object instead of filling it.
	 */
	private List<DocAlert> docAlerts = new ArrayList<DocAlert>();
	private DocalertsAdapter adapter;
	private ListView lista;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.index_list, container, false);
		setTitleToolbar(getResources().getString(R.string.ID_3300_titulo_controller));

		TextView hintBuscador = (TextView) view.findViewById(R.id.hint_buscador);
		hintBuscador.setText(R.string.ID_3200_placeholder_buscador);		
		
		LinearLayout buscador = (LinearLayout) view.findViewById(R.id.buscador);
		buscador.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAcnePrimary));

		LinearLayout llBuscador = (LinearLayout) view.findViewById(R.id.ll_buscador);
		llBuscador.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				args.putString("module", "acne");

				Fragment createFrag = new BuscadorDocalertsFragment();
				createFrag.setArguments(args);
				callbackNavigation.loadFragment(createFrag);
			}
		});

		lista = (ListView) view.findViewById(R.id.lista);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// The item comes from whichever adapter setAdapter installed last, which after
				// loading is the one over the freshly queried list.
				DocAlert docAlert = adapter.getItem(pos);
				Bundle args = new Bundle();
				args.putInt("id", docAlert.getId());
				args.putString("module", "acne");

				Fragment fragment = new DocalertDetailFragment();
				fragment.setArguments(args);
				callbackNavigation.loadFragment(fragment);

			}
		});

		banner = (BannerView) view.findViewById(R.id.banner_view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The load runs only while the list is empty, so a fragment instance that still holds its
		// alerts shows them again without querying.
		if (docAlerts.size() == 0) {
			new CargarDatosIniciales().execute();
		}

		// An adapter is attached right away over the current, possibly empty, list so the list
		// view has one while the load runs.
		setAdapter();

		HashMap<String, String> parametros = new HashMap<String, String>();
		parametros.put("modulo", "acne");
		getBanners(banner, "/Docalerts/Listado", parametros);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * A new adapter is built on each call instead of only notifying the old one, because the task
	 * swaps in a new list object that an older adapter would not see.
	 */
	private void setAdapter() {
		adapter = new DocalertsAdapter(getActivity(), R.layout.row_docalert,
				docAlerts);
		lista.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public class CargarDatosIniciales extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(getActivity());
			dialog.setTitle(R.string.ID_0000_cargando);
			dialog.setMessage(getResources().getString(R.string.ID_0000_aguarde_por_favor));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.onBackPressed();
			dialog.show();

			// The list is cleared on the UI thread before the query, so an adapter bound to it
			// shows nothing until the new list arrives.
			docAlerts.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {

			DocalertsDataSource database = new DocalertsDataSource(getActivity());
			database.open();
			// This replaces the field with the list the query returns. onPostExecute runs after
			// this returns and rebinds to it.
			docAlerts = database.getAllDocAlertsModulo("acne");
			database.close();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// If the query finds no alerts, the empty adapter from onActivityCreated stays, and
			// the dialog is still dismissed.
			if (docAlerts.size() > 0) {
				try {
					// A NullPointerException while rebinding is swallowed here, so the dismissal
					// below still runs.
					setAdapter();
				} catch (NullPointerException e) {

				}
			}
			dialog.dismiss();
		}

	}
}

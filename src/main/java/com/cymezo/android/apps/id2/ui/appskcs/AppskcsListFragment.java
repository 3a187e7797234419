/*
 * Lists knowledge centre apps from the local AppsDataSource, split into the centres whose sponsor
 * zone grants access and the other visible apps, each group under a header row. Saved sponsor
 * zones drive the split, an app sync starts in the background on view creation, and a banner loads
 * once the activity exists. A tap routes the app's link by type: fendalor actions go through zone
 * access checks or the activity's callback, http links open a browser, and any other link is
 * treated as a package to open.
 */
package com.cymezo.android.apps.id2.ui.appskcs;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.common.SincronizeApps;
import com.cymezo.android.apps.id2.model.db.appskcs.AppsDataSource;
import com.cymezo.android.apps.id2.model.entities.appskcs.Apps;
import com.cymezo.android.apps.id2.ui.appskcs.adapter.KcsAdapter;
import com.cymezo.android.apps.fendalor.vacunas.VacunasPreferences;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.api.reponses.PatrocinadoresResponse;
import com.cymezo.core.fendalor.api.reponses.Zona;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;
import java.util.List;

public class AppskcsListFragment extends FendalorFragment {

	protected static final String TAG = "AppskcsListFragment";

	/**
	 * Holds the header rows and apps in display order; it survives view recreation, so onResume
	 * reloads it only while it is empty.
	 */
	private ArrayList<Apps> appsList = new ArrayList<>();
	private ListView lista;
	private BannerView banner;
	private KcsAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		try {
			// Starts the sync on the shared thread pool, and any failure to start it is ignored;
			// the list shown here reads the database as it already is.
			new SincronizeApps(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception e) {
		}

		View view = inflater.inflate(R.layout.appskcs_view, container, false);

		setTitleToolbar(getResources().getString(R.string.ID_4500_titulo_controller));

        lista = (ListView) view.findViewById(R.id.list_apps);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View viewClicked, int position, long id) {
				Apps ap = adapter.getItem(position);

				try {
					if ("kc_lilly".equals(ap.getZona())) {
						sendTrazaEvent("/Home/ListadoKnowledgeCenters/kc_lilly/Click", null);
					} else if ("kc_out".equals(ap.getZona())) {
						sendTrazaEvent("/Home/ListadoKnowledgeCenters/kc_out/Click", null);
					}

					// The link is lowercased for matching and routing; the http branch uses the
					// original link so the URL keeps its case.
					String accion = ap.getLink().toLowerCase();
					if (accion.startsWith("fendalor://")) {

						if (ap.getZona().equals("manejo_vih")) {
							if (SettingsConstants.getAccesoZonaCodigo(getActivity(), "manejo_vih") == 1) {
								Bundle bundle = new Bundle();
								// Access code 1 is required; otherwise the zone's own text is
								// shown, or the generic no-access message when that text is empty.
								urlInternaNewType(callbackNavigation,accion,bundle);
							} else {
								String idz = SettingsConstants.getTextoZona(getActivity(), "manejo_vih");
								if (idz.equals("")) {
									Utils.alerta(R.string.ID_0000_mensaje_sin_acceso, getActivity());
								} else {
									Utils.alerta(idz, getActivity());
								}
							}
						} else if (ap.getZona().equals("acne")) {
							if (SettingsConstants.getAccesoZonaCodigo(getActivity(), "acne") == 1) {
								navigation.goModuloAcneActivity();
							} else {
								String idz = SettingsConstants.getTextoZona(getActivity(), "acne");
								if (idz.equals("")) {
									Utils.alerta(R.string.ID_0000_mensaje_sin_acceso, getActivity());
								} else {
									Utils.alerta(idz, getActivity());
								}
							}
						} else if (ap.getZona().equals("modulo_vacunas")) {
							// The vaccines module is gated by VacunasPreferences rather than by
							// the zone access code.
							VacunasPreferences vacunasPreferences = new VacunasPreferences();
							if (vacunasPreferences.isModuleEnabled(getActivity())) {
								navigation.goModuloVacunasActivity();
							} else {
								String idz = SettingsConstants.getTextoZona(getActivity(), "modulo_vacunas");
								if (idz.equals("")) {
									Utils.alerta(R.string.ID_0000_mensaje_sin_acceso, getActivity());
								} else {
									Utils.alerta(idz, getActivity());
								}
							}
						} else if (ap.getZona().equals("gtam")) {
							// The gtam module opens with no access check.
							navigation.goModuloGtamActivity();
						} else {
							accion = accion.replace("openurl", "openUrl");
							callbackNavigation.loadAccion(accion, null);
						}
					} else if (accion.startsWith("http")) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(ap.getLink()));
						startActivity(intent);
					} else {
						// The link is taken as a package name; the trace event is chosen after the
						// open attempt, "Apertura" if the app is installed and "Store" if not.
						Utils.openAPP(getActivity(), accion);
						if (Utils.appIsInstalled(getActivity(), accion)) {
							sendTrazaEvent("/Evento/Apertura/" + accion, null);
						} else {
							sendTrazaEvent("/Evento/Store/" + accion, null);
						}
					}
				} catch (Exception e) {

				}
			}
		});
        
        banner = (BannerView) view.findViewById(R.id.banner_view);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so banner is already bound to its view.
		getBanners(banner, "/KnowledgeCenters/Listado", null);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (appsList.size() == 0) {
			loadData();
		}
		// The adapter is rebuilt on every resume, even when the list is not reloaded.
		setAdapter();
	}

	private void loadData() {
		AppsDataSource dataSource = new AppsDataSource(getActivity());
		dataSource.open();
		ArrayList<Apps> allApps = dataSource.getAllApps();
		// The source is closed right after the read; setHeaders only uses the returned list.
		dataSource.close();
		setHeaders(allApps);
	}

	private void setHeaders(ArrayList<Apps> allApps) {
		appsList.clear();
		ArrayList<Apps> patrocinadorasAccedidas = new ArrayList<Apps>();
		ArrayList<Apps> aux = new ArrayList<Apps>();
		PatrocinadoresResponse patrocinadoresResponse = new SettingsConstantsKt(getContext()).getSavedPatrocinadoresResponse();
		// Without a saved sponsor response, zones stay empty, and every visible app goes to the
		// second group.
		List<Zona> zonas = new ArrayList<> ();
		if (patrocinadoresResponse != null) {
			zonas = patrocinadoresResponse.getZonas();
		}
		for (int i = 0; i < zonas.size(); i++) {
			Zona zona = zonas.get(i);
			if (zona.getZona().equals("semi")) {
				continue;
			}
			// Takes only the first app whose zone matches, so each zone adds at most one app, in
			// zone order, and only with access 1; the "Visto" event fires each time the list is
			// rebuilt.
			for (int j = 0; j < allApps.size(); j++) {
				String zonaName = allApps.get(j).getZona();
				if (zona.getZona().equals(zonaName)) {
					if (zona.getAcceso() == 1) {
						Apps apps = allApps.get(j);
						if ("kc_lilly".equals(apps.getZona())) {
							sendTrazaEvent("/Home/ListadoKnowledgeCenters/kc_lilly/Visto", null);
						} else if ("kc_out".equals(apps.getZona())) {
							sendTrazaEvent("/Home/ListadoKnowledgeCenters/kc_out/Visto", null);
						}
						patrocinadorasAccedidas.add(allApps.get(j));
					}
					break;
				}
			}
		}
		
		if (patrocinadorasAccedidas.size()>0) {
			// Keeps apps not in the accessed group when visible is 1: with ids 1, 2, 3 and
			// accessed [2], id 1 reaches the last index unmatched and is kept, id 2 breaks, and id
			// 3 is kept.
			for (int i=0;i<allApps.size(); i++){
				int a = allApps.get(i).getId();
				for (int j = 0; j<patrocinadorasAccedidas.size();j ++){
					if (a == patrocinadorasAccedidas.get(j).getId()){
						break;
					}else if (j== patrocinadorasAccedidas.size()-1) {
						if (allApps.get(i).getVisible()==1)	aux.add(allApps.get(i));
					}
				}
			}
		}else {
			for (int i=0;i<allApps.size(); i++){
				if (allApps.get(i).getVisible()==1) aux.add(allApps.get(i));
			}
		}

		if (patrocinadorasAccedidas.size() > 0) {
			// Header rows are plain Apps flagged as cabecera and carry only a title.
			Apps app = new Apps();
			app.setIsCabecera(true);
			app.setTitle(getResources().getString(R.string.ID_4500_mis_centros));
			appsList.add(app);
			appsList.addAll(patrocinadorasAccedidas);
		}
		if (aux.size() > 0) {
			Apps app2 = new Apps();
			app2.setIsCabecera(true);
			app2.setTitle(getResources().getString(R.string.ID_4500_otros_centros));
			appsList.add(app2);
			appsList.addAll(aux);
		}
	}
	
	private void setAdapter() {
		adapter = new KcsAdapter(getActivity(), R.layout.row_apps, appsList);
		lista.setAdapter(adapter);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears items already in the menu before inflating menu_home, so its entries are not
		// added twice.
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

}

/*
 * Lists the commercial presentations for an id whose meaning depends on tipo: an active ingredient
 * (TIPO_PA), a medicine (TIPO_MED) or a combination (TIPO_COMBI), both read from the fragment
 * arguments. Once the activity exists, loadDataTask shows a non-cancellable progress dialog and
 * runs the matching loader off the UI thread. That loader replaces searchList with either the "MX"
 * query or the query for other countries. Back on the UI thread, the task dismisses the dialog and
 * binds a PresentacionesAdapter in non-price mode. Tapping a row opens PresentacionDetailLatam
 * with that Medicamento and the host's module, and screen traces are sent on creation and on each
 * resume.
 */
package com.cymezo.core.fendalor.views.presentaciones.latam;

import android.app.ProgressDialog;
import android.content.Intent;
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

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource;
import com.cymezo.core.fendalor.model.db.presentaciones.PresentacionesDataSource;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.tools.OnBackPressedListener;
import com.cymezo.core.fendalor.views.presentaciones.adapter.PresentacionesAdapter;

import java.util.ArrayList;

public class PresentacionesLatamFragment extends FendalorFragment implements
        OnBackPressedListener {

    protected static final String TAG = "PresentacionesLatamFragment";

    /**
     * Any tipo other than these three runs no loader, which leaves the empty initial searchList
     * and so shows the no-results panel.
     */
    public static final int TIPO_PA = 0;
    public static final int TIPO_MED = 1;
    public static final int TIPO_COMBI = 8;

    private PresentacionesAdapter adapter;
    private ListView lista;
    private LinearLayout noResults;

    private int id;
    private int tipo;

    private ProgressDialog progressDialog;
    /**
     * Starts empty so that a load matching no tipo still gives the adapter a list; each loader
     * replaces the list instead of adding to it.
     */
    private ArrayList<Medicamento> searchList = new ArrayList<Medicamento>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.id = 0;
        this.tipo = 0;

        // A missing key defaults to 0, which is TIPO_PA; getArguments() must be non-null, so
        // arguments have to be set on the fragment.
        this.id = getArguments().getInt("id", 0);
        this.tipo = getArguments().getInt("tipo", 0);

        // Must follow the argument reads, since the trace path and its id key depend on tipo and
        // id.
        sendTraza("/Creada");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without this call, onCreateOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true);

        setTitleToolbar(getResources().getString(R.string.ID_2100_presentaciones));
        View v = inflater.inflate(R.layout.presentaciones_latam, container, false);

        this.id = 0;
        this.tipo = 0;

        // The same arguments are read again here and give the same values as in onCreate.
        this.id = getArguments().getInt("id", 0);
        this.tipo = getArguments().getInt("tipo", 0);

        lista = (ListView) v.findViewById(R.id.lista);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes the adapter's list, which is the searchList passed in
                // setAdapterFinder.
                Medicamento medicamento = adapter.getItem(position);
                //Pantalla 1: Detalle
                Intent goDetailInfoActivity = new Intent(getActivity(),
                        PresentacionDetailLatam.class);
                goDetailInfoActivity.putExtra("medicamento", medicamento);
                // The module is passed on so the detail screen keeps the same styling and home
                // target. This cast requires the host to be an FendalorActivity.
                goDetailInfoActivity.putExtra("modulo",
                        ((FendalorActivity) getActivity()).getModulo());
                startActivity(goDetailInfoActivity);
            }
        });

        noResults = (LinearLayout) v.findViewById(R.id.no_results);

        // Exactly one of the two headers is visible: the mx header for the "MX" country setting,
        // the latam header otherwise.
        if (SettingsConstants.getCountryUser(getActivity()).equals("MX")) {
            v.findViewById(R.id.cabecera_latam).setVisibility(View.GONE);
            v.findViewById(R.id.cabecera_mx).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.cabecera_latam).setVisibility(View.VISIBLE);
            v.findViewById(R.id.cabecera_mx).setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here because each loader calls getActivity() for its data sources and the
        // country setting; a new task runs every time the activity is created.
        loadDataTask loadData = new loadDataTask();
        loadData.execute();
    }

    @Override
    public void onResume() {
        super.onResume();

        sendTraza("/Mostrada");
    }

    @Override
    public void onDestroy() {
        // A load still running when the activity goes (rotated or closed) must not leave its
        // dialog on the destroyed window.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void sendTraza(String path) {
        // id
        String id_var = "";
        // Defaults to the active-ingredient prefix, so an unknown tipo keeps that prefix but
        // reports the id under the key "id".
        String path_traza = "/PA/Presentaciones y precios/Comerciales/";
        if (tipo == TIPO_PA) {
            path_traza = "/PA/Presentaciones y precios/Comerciales/";
            id_var = "id_pa";
        } else if (tipo == TIPO_MED) {
            path_traza = "/Medicamentos/Presentaciones/Presentaciones comerciales/";
            id_var = "id_medicamento";
        } else if (tipo == TIPO_COMBI) {
            path_traza = "/CombinaciónPas/Ficha/Presentaciones y precios/Comerciales/";
            id_var = "id_combinacion";
        } else {
            id_var = "id";
        }
        try {
            // variables is inherited; any exception from put is discarded and the trace is still
            // sent with whatever the map holds.
            variables.put(id_var, id);
        } catch (Exception e) {
        }

        sendTrazaScreen(path_traza + path, variables);
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only while the inherited alertDialog exists: it is emptied,
        // removed from layPadre and cleared, so the next press returns false and is left to the
        // host.
        if (alertDialog != null) {
            alertDialog.removeAllViews();
            layPadre.removeView(alertDialog);
            alertDialog = null;
            return true;
        } else {
            return false;
        }
    }

    private void loadDataPA() {

        PresentacionesDataSource dataSource = new PresentacionesDataSource(
                getActivity());
        dataSource.open();

        // The "MX" setting selects the Mx query; the data source is closed once searchList holds
        // the result.
        if (SettingsConstants.getCountryUser(getActivity()).equals("MX")) {
            searchList = dataSource.getMedicamentosByIdPAMx(id);
        } else {
            searchList = dataSource.getMedicamentosByIdPA(id);
        }

        dataSource.close();
    }

    private void loadDataMedicamento() {

        MedicamentDataSource medicamentDS = new MedicamentDataSource(
                getActivity());
        medicamentDS.open();

        // The medicine is looked up only for its name; presentations are then matched by that
        // name, not by id.
        Medicamento medicamento = medicamentDS.getMedicamentById(id);

        PresentacionesDataSource dataSource = new PresentacionesDataSource(
                getActivity());
        dataSource.open();

        if (SettingsConstants.getCountryUser(getActivity()).equals("MX")) {
            searchList = dataSource
                    .getMedicamentosByNombreMedicamentoMX(medicamento.getName());
        } else {
            searchList = dataSource
                    .getMedicamentosByNombreMedicamento(medicamento.getName());
        }

        // Both sources stay open until the name query finishes, then close in the reverse order of
        // opening.
        dataSource.close();
        medicamentDS.close();
    }

    private void loadDataCombinacionPA() {

        PresentacionesDataSource dataSource = new PresentacionesDataSource(
                getActivity());
        dataSource.open();

        if (SettingsConstants.getCountryUser(getActivity()).equals("MX")) {
            // Uses the same country split as the other loaders, keyed by the combination id.
            searchList = dataSource.getPresentacionesFromCombinacionPAsMX(id);
        } else {
            searchList = dataSource.getPresentacionesFromCombinacionPAsLatam(id);
        }

        dataSource.close();
    }

    private void setAdapterFinder() {
        // false selects the non-price layouts; R.layout.row only reaches the adapter's superclass.
        adapter = new PresentacionesAdapter(getActivity(), R.layout.row,
                searchList, false);

        lista.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Runs after every load, so the no-results panel follows whether the latest list is empty.
        if (searchList.size() > 0) {
            noResults.setVisibility(View.GONE);
        } else {
            noResults.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first leaves only the home menu, dropping any items already in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    private class loadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancellable, so the dialog stays until onPostExecute or onDestroy dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "",
                    getResources().getString(R.string.ID_0000_cargando));
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs on a background thread; only the loader matching tipo writes searchList, which
            // onPostExecute reads after this method returns.
            if (tipo == TIPO_PA) {
                loadDataPA();
            } else if (tipo == TIPO_MED) {
                loadDataMedicamento();
            } else if (tipo == TIPO_COMBI) {
                loadDataCombinacionPA();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A fragment destroyed while loading has no activity or views left to fill.
            if (isAdded()) {
                setAdapterFinder();
            }
        }
    }


}

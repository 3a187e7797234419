/*
 * Lists the medicines of one laboratory, whose numeric id arrives in the arguments under "id".
 * onCreateView sets the toolbar title from "nombrelab" or, when that is empty, from a database
 * lookup by id. onActivityCreated loads the medicines and binds them to NavIndexCabeceraAdapter.
 * Tapping a non-header row opens that medicine through navigation.goFichaMed.
 */
package com.cymezo.core.fendalor.views.indice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatButton;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource;
import com.cymezo.core.fendalor.model.db.indice.LaboratorioDataSourcce;
import com.cymezo.core.fendalor.model.entities.indice.NavIndex;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.indice.adapter.NavIndexCabeceraAdapter;

import java.util.ArrayList;
import java.util.List;

public class LabMedListFragment extends FendalorFragment {
    protected static final String TAG = "LabMedListActivity";

    private NavIndexCabeceraAdapter navIndexAdapter;

    /**
     * Laboratory id from the arguments; 0 when the argument is absent.
     */
    int idLab = 0;

    private ListView lista;

    private List<NavIndex> medicamentos = new ArrayList<>();

    private BannerView banner;
    private AppCompatButton btn_ver_pas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.index_list_sin_buscador, container, false);


        idLab = getArguments().getInt("id", 0);

        String nombrelab = getArguments().getString("nombrelab", "");
        // An empty name triggers a lookup by id; if no laboratory is found, the title stays empty.
        if (nombrelab.equals("")) {
            LaboratorioDataSourcce ds_lab = new LaboratorioDataSourcce(getActivity());
            ds_lab.open();
            NavIndex lab = ds_lab.getLaboratorioByID(idLab);
            if (lab != null) {
                nombrelab = lab.getName();
            }
            ds_lab.close();
        }
        setTitleToolbar(nombrelab);

        lista = (ListView) rootView.findViewById(R.id.lista);
        lista.setOnItemClickListener(clickLista);

        banner = rootView.findViewById(R.id.banner_view);

        btn_ver_pas = rootView.findViewById(R.id.btn_ver_pas);
        btn_ver_pas.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only queried while the list is empty, so entries loaded earlier are reused when the view
        // is rebuilt.
        if (medicamentos.size() == 0) {
            String isocode = SettingsConstants.getCountryUser(getActivity());
            IndiceNavegacionDataSource ds_nav = new IndiceNavegacionDataSource(getActivity());
            ds_nav.open();
            // The user's country setting picks the query: for "ES" in any letter case the list
            // comes from the variant that includes header rows, otherwise from the plain one.
            if (isocode.equalsIgnoreCase("ES")) {
                medicamentos = ds_nav.getMedicamentbyLabWihHeaders(idLab);
            } else {
                medicamentos = ds_nav.getMedicamentbyLab(idLab);
            }
            ds_nav.close();
        }
        navIndexAdapter = new NavIndexCabeceraAdapter(this.getActivity(),
                R.layout.row, medicamentos);
        lista.setAdapter(navIndexAdapter);

        // No key data is passed here, unlike the index screens, which send the type and level ids.
        getBanners(banner, "/IndiceMedicamentos", null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
            // Header rows do nothing when tapped. Other rows must carry a numeric id string, which
            // is parsed and passed to goFichaMed.
            if (!medicamentos.get(pos).isHeader()) {
                navigation.goFichaMed(callbackNavigation, Integer.valueOf(medicamentos.get(pos).getId()));
            }
        }
    };
}

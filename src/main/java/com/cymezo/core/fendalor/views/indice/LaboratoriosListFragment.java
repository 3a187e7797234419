/*
 * Shows a list of laboratories read from a local data source and opens a detail list for the one
 * the user taps. onCreateView inflates the layout and wires the list's click listener.
 * onActivityCreated then fills indexList from LaboratorioDataSourcce only while it is still empty
 * and binds it to the adapter. The tapped entry's id and name travel in a Bundle to a new
 * LabMedListFragment, which is handed to callbackNavigation.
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
import androidx.fragment.app.Fragment;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.model.db.indice.LaboratorioDataSourcce;
import com.cymezo.core.fendalor.model.entities.indice.NavIndex;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.indice.adapter.NavIndexCabeceraAdapter;

import java.util.ArrayList;
import java.util.List;

public class LaboratoriosListFragment  extends FendalorFragment {

    protected static final String TAG = "LaboratoriosListActivity";
    private ListView lista;
    private NavIndexCabeceraAdapter labIndexAdapter;
    /**
     * Kept while this fragment instance lives, so a re-created view reuses the loaded rows instead
     * of querying again; the adapter wraps this same list.
     */
    private List<NavIndex> indexList = new ArrayList<NavIndex>();
    private BannerView banner;

    private AppCompatButton btn_ver_pas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.index_list_sin_buscador, container, false);
        setTitleToolbar(getResources().getString(R.string.ID_1900_titulo_controller));

        lista = view.findViewById(R.id.lista);
        lista.setOnItemClickListener(clickLista);

        banner = view.findViewById(R.id.banner_view);

        btn_ver_pas = view.findViewById(R.id.btn_ver_pas);
        // The layout supplies this button but this screen hides it, and GONE also removes the
        // space it would take.
        btn_ver_pas.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so lista is already bound; the database is opened only for the
        // first fill and is closed right after the read.
        if (indexList.size() == 0)
        {
            LaboratorioDataSourcce data = new LaboratorioDataSourcce(getActivity());
            data.open();
            indexList = data.getLaboratorios();
            data.close();
        }
        labIndexAdapter = new NavIndexCabeceraAdapter(getActivity(), R.layout.row, indexList);
        lista.setAdapter(labIndexAdapter);
        getBanners(banner, "/IndiceMedicamentos", null);
    }

    /**
     * on create option menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the menu_home items, whatever the menu held before.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {

            Bundle bundle = new Bundle();

            // The id is parsed with Integer.valueOf, so a non-numeric id throws
            // NumberFormatException here; position can index indexList directly because the
            // adapter was built on that same list.
            bundle.putInt("id", Integer.valueOf(indexList.get(position).getId()));
            bundle.putString("nombrelab", indexList.get(position).getName());
            Fragment fragment = new LabMedListFragment();
            fragment.setArguments(bundle);
            callbackNavigation.loadFragment(fragment);
        }
    };
}

/*
 * Shows the top level of the medicine index as a tappable list, with a search bar above it. Rows
 * come from IndiceNavegacionDataSource the first time onActivityCreated runs with an empty
 * indexList, and later runs on the same instance reuse them. Tapping a row dispatches on its id
 * string to one of four fragments passed to callbackNavigation. Tapping the search bar hands off
 * to navigation's search screen instead.
 */
package com.cymezo.core.fendalor.views.indice;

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

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource;
import com.cymezo.core.fendalor.model.entities.indice.NavIndex;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.indice.adapter.NavIndexCabeceraAdapter;

import java.util.ArrayList;
import java.util.List;

public class NavigationIndexFragment extends FendalorFragment {
    protected static final String TAG = "NavigationIndexActivity";
    private ListView lista;
    private NavIndexCabeceraAdapter navIndexAdapter;
    private List<NavIndex> indexList = new ArrayList<NavIndex>();
    private BannerView banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.index_list, container,
                false);

        setTitleToolbar(getResources().getString(R.string.ID_1400_titulo_controller));

        TextView txt = view.findViewById(R.id.hint_buscador);
        // Replaces the hint shown in the search bar with the medicine-search string.
        txt.setText(R.string.ID_3400_buscar_medicamentos);

        LinearLayout ll_buscador = view.findViewById(R.id.ll_buscador);
        // A tap anywhere on the search row leaves this screen for the search screen, passing a
        // path string and the value 1.
        ll_buscador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigation.goFendalorBuscadorActivity("/PA/ÍndiceMedicamentos", 1);
            }
        });

        lista = view.findViewById(R.id.lista);
        lista.setOnItemClickListener(clickLista);

        banner = view.findViewById(R.id.banner_view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard keeps the data source from being queried again when the view is re-created on
        // the same instance; lista is already bound because onCreateView ran first.
        if (indexList.size() == 0) {
            setNavigationIndexLevel0();
        }
        navIndexAdapter = new NavIndexCabeceraAdapter(getActivity(), R.layout.row, indexList);
        lista.setAdapter(navIndexAdapter);
        getBanners(banner, "/IndiceMedicamentos", null);
    }

    /**
     * set the level 0 index
     */
    private void setNavigationIndexLevel0() {
        // Opens, reads and closes in sequence, so the connection lives only for the single
        // getIndexPrincipal call; the returned list replaces the initial empty one.
        IndiceNavegacionDataSource indices = new IndiceNavegacionDataSource(getActivity());
        indices.open();
        indexList = indices.getIndexPrincipal();
        indices.close();
    }

    /**
     * on create option menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // Dispatch is by exact, case-sensitive id match: for example, a row whose id is
                // lab opens LaboratoriosListFragment. An id that matches none of the four does
                // nothing, and a null id throws NullPointerException at equals.
                String str = indexList.get(position).getId();
                if (str.equals("atc")) {
                        callbackNavigation.loadFragment(new ATCListFragmentLegacy());
                } else if (str.equals("esp-af")) {
                    callbackNavigation.loadFragment(new EspecialidadFarmaFragment());
                } else if (str.equals("esp-pat")) {
                    callbackNavigation.loadFragment(new EspecialidadPatFragment());
                } else if (str.equals("lab")) {
                    callbackNavigation.loadFragment(new LaboratoriosListFragment());
                }

        }
    };
}

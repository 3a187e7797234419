/*
 * Shows the first level of the index of type "esp-af" from the local navigation database and opens
 * EspecialidadFarmaNextLevelFragment for a tapped row. Rows are queried in onActivityCreated only
 * while the cached list is empty, so a reused instance whose view is rebuilt keeps its rows, while
 * the adapter is rebuilt for each new ListView found in onCreateView. The same tipo string selects
 * the rows and tags the banner request, whose four level ids are all "-1".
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
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource;
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.indice.adapter.NavigonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EspecialidadFarmaFragment extends FendalorFragment {

    protected static final String TAG = "EspecialidadFarmaFragment";

    private List<NavigationIndex> indexList = new ArrayList<>();
    private ListView lista;
    private BannerView banner;
    private NavigonAdapter navIndexAdapter;
    private AppCompatButton btn_ver_pas;
    /**
     * Shared by the index query and the banner parameters, so changing it changes both the rows
     * shown and the banners requested.
     */
    private String tipo = "esp-af";

    private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> listView, View view, int posicion, long id) {

            Bundle bundle = new Bundle();
            // The tipo sent on is the tapped row's own value, not the field; the level is always
            // "2" since every row here comes from the first level.
            bundle.putString("tipo", indexList.get(posicion).getTipo());
            bundle.putString("nivel", "2");
            bundle.putString("parent", indexList.get(posicion).getId());
            bundle.putString("pre_parent", indexList.get(posicion).getParent_id());
            bundle.putString("title", indexList.get(posicion).getName());

            Fragment fragment = new EspecialidadFarmaNextLevelFragment();
            fragment.setArguments(bundle);
            callbackNavigation.loadFragment(fragment);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.index_list_sin_buscador, container,
                false);
        // Titulo para ToolBar
        setTitleToolbar(getResources().getString(R.string.ID_1700_titulo_controller));

        lista = view.findViewById(R.id.lista);
        lista.setOnItemClickListener(clickLista);

        banner=view.findViewById(R.id.banner_view);
        btn_ver_pas=view.findViewById(R.id.btn_ver_pas);
        // btn_ver_pas is hidden on this screen.
        btn_ver_pas.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list is replaced by the query result only on the first load; later calls on the same
        // instance reuse it.
        if (indexList.size() == 0) {
            IndiceNavegacionDataSource indice_dt = new IndiceNavegacionDataSource(getActivity());

            // The data source is opened just for this query and closed once the rows are held in
            // the list.
            indice_dt.open();

            //  Obtener los primeros indices - Nivel 1 del indice
            indexList = indice_dt.getEspecialidadesIndex(tipo);

            indice_dt.close();
        }

        // A new adapter is built each time because the ListView belongs to the view just created
        // in onCreateView.
        navIndexAdapter = new NavigonAdapter(getActivity(), R.layout.row, indexList);
        lista.setAdapter(navIndexAdapter);

        // Cargar banners del indice de especialidades
        HashMap <String, String> parametrosBanners = new HashMap<String, String>();
        parametrosBanners.put("tipo", tipo);
        // Every level id is "-1" because this screen shows only the first level of the index.
        parametrosBanners.put("id_n1", "-1");
        parametrosBanners.put("id_n2", "-1");
        parametrosBanners.put("id_n3", "-1");
        parametrosBanners.put("id_n4", "-1");
        getBanners(banner,"/IndiceMedicamentos",parametrosBanners);
    }

    // Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // limpiar opciones
        menu.clear();
        // Clearing first leaves only the items from menu_home, plus whatever the superclass adds.
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}

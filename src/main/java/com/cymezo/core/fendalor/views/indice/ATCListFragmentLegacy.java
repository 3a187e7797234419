/*
 * Shows the first level of the ATC index from the local navigation database and opens the next
 * level when a row is tapped. Rows are queried in onActivityCreated only while the list field is
 * empty, so a reused instance whose view is rebuilt keeps its rows without a new query.
 * onCreateView must run first because onActivityCreated sets the adapter on the ListView found
 * there. A tap passes ATCnextLevelFragmentLegacy the level "2", the tapped id as parent, its
 * parent id as pre_parent and its name as title.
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
import com.cymezo.core.fendalor.views.indice.adapter.AtcAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ATCListFragmentLegacy extends FendalorFragment {

    protected static final String TAG = "ATCListFragment";
    private AtcAdapter adapter;
    /**
     * Starts empty so that the first onActivityCreated loads it; the query result then replaces
     * it.
     */
    private List<NavigationIndex> indices = new ArrayList<>();
    private ListView lista;
    private BannerView banner;
    private AppCompatButton btn_ver_pas;
    private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> listView, View view, int posicion, long id) {

            Bundle bundle=new Bundle();
            // The level is fixed at "2" because every row listed here comes from the first level
            // of the index.
            bundle.putString("nivel","2");
            bundle.putString("parent",indices.get(posicion).getId());
            bundle.putString("pre_parent",indices.get(posicion).getParent_id());
            bundle.putString("title",indices.get(posicion).getName());

            Fragment fragment = new ATCnextLevelFragmentLegacy();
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
        setTitleToolbar(getResources().getString(R.string.ID_1500_titulo_controller));


        lista = view.findViewById(R.id.lista);
        lista.setOnItemClickListener(clickLista);

        banner=view.findViewById(R.id.banner_view);
        btn_ver_pas=view.findViewById(R.id.btn_ver_pas);
        // btn_ver_pas is hidden at this top level, while ATCnextLevelFragmentLegacy shows it.
        btn_ver_pas.setVisibility(View.GONE);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(indices.size()==0)
        {
            IndiceNavegacionDataSource indice_dt = new IndiceNavegacionDataSource(getActivity());

            // The data source is opened before the query and closed right after it, once the rows
            // are held in the list.
            indice_dt.open();

            //  Obtener los primeros indices - Nivel 1 del indice
            indices = indice_dt.getATCIndex();

            indice_dt.close();
        }

        // A new adapter is built each time because the ListView belongs to the view just created.
        adapter=new AtcAdapter(getActivity(),R.layout.row,indices);

        lista.setAdapter(adapter);

        // Cargar banners - Banner especial ATC
        HashMap <String, String> parametrosBanners = new HashMap<String, String>();
        parametrosBanners.put("tipo", "atc");
        // Every level id is "-1" at this top level; ATCnextLevelFragmentLegacy sends real level
        // ids instead.
        parametrosBanners.put("id_n1", "-1");
        parametrosBanners.put("id_n2", "-1");
        parametrosBanners.put("id_n3", "-1");
        parametrosBanners.put("id_n4", "-1");
        getBanners(banner,"/IndiceMedicamentos",parametrosBanners);

    }

    // Menu
    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
        // limpiar opciones
        menu.clear();
        // Clearing first leaves only the items from menu_home, plus whatever the superclass adds.
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


}

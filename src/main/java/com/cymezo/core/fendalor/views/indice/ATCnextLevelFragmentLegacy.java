/*
 * Shows one deeper level of the ATC index, read from the local database by the level and parent id
 * in its arguments. Tapping a row whose isFinal is 0 opens another instance of this fragment one
 * level down; any other row, or the btn_ver_pas button, opens PaMedListFragmentLegacy instead. The
 * arguments "nivel", "parent", "pre_parent" and "title" are read in onCreateView, which also
 * parses the level and stores the parent id in SharedData, so a missing bundle or a non-numeric
 * level throws there. onActivityCreated then fills the list and requests banners keyed by the ids
 * of the index levels above.
 */
package com.cymezo.core.fendalor.views.indice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.utils.V3StyleUtils;
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource;
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.tools.SharedData;
import com.cymezo.core.fendalor.views.indice.adapter.AtcAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ATCnextLevelFragmentLegacy extends FendalorFragment {

    protected static final String TAG = "ATCnextLevelFragment";
    private AtcAdapter atcAdapter;
    private List<NavigationIndex> indexList = new ArrayList<>();
    private ListView lista;
    private BannerView banner;
    /**
     * The level string as received, passed unchanged to the database query.
     */
    String nivel = "";
    String parentId = "";
    String preParentId = "";
    String title = "";
    /**
     * The same level parsed to an int, used for the arithmetic that builds the next and previous
     * levels.
     */
    int level = 0;

    private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> listView, View view, int posicion, long id) {
            // At level 3, a row with isFinal 0 opens a new instance with nivel "4", the tapped id
            // as parent and the tapped row's parent id as pre_parent.
            if(indexList.get(posicion).isFinal()==0){
                int nivel = level +1;
                Bundle bundle = new Bundle();
                bundle.putString("nivel", String.valueOf(nivel));
                bundle.putString("parent", indexList.get(posicion).getId());
                bundle.putString("pre_parent", indexList.get(posicion).getParent_id());
                bundle.putString("title", indexList.get(posicion).getName());

                Fragment fragment = new ATCnextLevelFragmentLegacy();
                fragment.setArguments(bundle);
                callbackNavigation.loadFragment(fragment);
            }
            else{
                // A final row opens the product list at the current level, with its own tipo, its
                // id as id and its parent id as parent.
                Bundle bundle = new Bundle();
                bundle.putString("tipo", indexList.get(posicion).getTipo());
                bundle.putString("nivel", String.valueOf(level));
                bundle.putString("parent", indexList.get(posicion).getParent_id());
                bundle.putString("id", indexList.get(posicion).getId());
                bundle.putString("title", indexList.get(posicion).getName());

                Fragment fragment = new PaMedListFragmentLegacy();
                fragment.setArguments(bundle);
                callbackNavigation.loadFragment(fragment);
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.index_list_sin_buscador, container,
                false);

        nivel = getArguments().getString("nivel");
        parentId = getArguments().getString("parent");
        preParentId = getArguments().getString("pre_parent");
        title = getArguments().getString("title");
        // For example, "3" becomes 3; a null or non-numeric argument throws here.
        level = Integer.valueOf(nivel);

        TextView cabecera = (TextView)view.findViewById(R.id.txt_cabecera);
        cabecera.setVisibility(View.VISIBLE);
        cabecera.setText(title);

        // Mostrar separador
        View separador = view.findViewById(R.id.separador);
        separador.setVisibility(View.VISIBLE);

        // Show botton ver todos los padres
        Button btn_ver_pas = (Button)view.findViewById(R.id.btn_ver_pas);
        btn_ver_pas.setVisibility(View.VISIBLE);
        btn_ver_pas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The node this screen lists the children of was tapped one level up, so it is
                // opened with level - 1, for example "3" becoming "2", with parentId as its id and
                // preParentId as its parent.
                int level_back = level-1;
                Bundle bundle=new Bundle();
                bundle.putString("tipo", "atc");
                bundle.putString("nivel",String.valueOf(level_back));
                bundle.putString("parent", preParentId);
                bundle.putString("id", parentId);
                bundle.putString("title", title);

                Fragment fragment=new PaMedListFragmentLegacy();
                fragment.setArguments(bundle);
                callbackNavigation.loadFragment(fragment);
            }
        });
        V3StyleUtils.applyButtonStyle(getActivity(), btn_ver_pas);


        // Titulo para ToolBar
        setTitleToolbar(getResources().getString(R.string.ID_1500_titulo_controller));

        lista = view.findViewById(R.id.lista);
        lista.setOnItemClickListener(clickLista);

        banner=view.findViewById(R.id.banner_view);

        // Guardar el parentId
        SharedData.getInstance().lastATCParentId = parentId;

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Rows are queried only while the list is empty, so a reused instance keeps the rows of
        // its first load.
        if(indexList.size()==0)
        {
            IndiceNavegacionDataSource indice_dt = new IndiceNavegacionDataSource(getActivity());

            // The data source is opened just for this query and closed right after it.
            indice_dt.open();

            //  Obtener los indices del nivel actual
            indexList = indice_dt.getATCIndexbyLevelId(nivel, parentId);

            indice_dt.close();
        }

        atcAdapter = new AtcAdapter(getActivity(),R.layout.row, indexList);
        lista.setAdapter(atcAdapter);
        // Banners are requested after the adapter is set, using the ids found by callBanner.
        callBanner(); //BANNERS
    }

    //BANNERS
    private void callBanner() {
        // The map starts empty and is filled only if the lookup succeeds with more than three ids;
        // if the lookup throws, the exception is caught and the banner request still goes out with
        // this empty map.
        HashMap <String, String> parametrosBanners = new HashMap<String, String>();
        try {
            IndiceNavegacionDataSource indece_nav = new IndiceNavegacionDataSource(getActivity());
            indece_nav.open();
            ArrayList<String> valores = indece_nav.getIdsNivelesById("atc",parentId,preParentId);
            indece_nav.close();

            // With four or more ids, the first four fill id_n1 to id_n4 in order; with three or
            // fewer, the map stays empty.
            if( valores.size() > 3 ){
                parametrosBanners.put("tipo", "atc");
                parametrosBanners.put("id_n1", valores.get(0));
                parametrosBanners.put("id_n2", valores.get(1));
                parametrosBanners.put("id_n3", valores.get(2));
                parametrosBanners.put("id_n4", valores.get(3));
            }

        }
        catch (Exception e){

        }
        getBanners(banner,"/IndiceMedicamentos",parametrosBanners);
    }

    // Menu

    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
        // limpiar opciones
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        MenuItem activityInfoIconFendalor = menu.findItem(R.id.menu_home);
        // Unlike the top-level ATC list, this screen restyles the menu_home item through
        // V3StyleUtils.
        V3StyleUtils.applyMenuItemStyle(getActivity(), activityInfoIconFendalor);

        super.onCreateOptionsMenu(menu, inflater);
    }

}

/*
 * Shows a deeper level of the index, reached from EspecialidadPatFragment or from another instance
 * of itself, listing the children of the parent node named in its arguments. onCreateView copies
 * the arguments into fields, shows the title header and the button, and binds the list.
 * onActivityCreated then queries the children with those fields, sets the adapter and requests a
 * banner keyed by the node's level ids. A tap on a non-final entry pushes a new instance one level
 * down, while a final entry or the button opens PaMedListFragmentLegacy.
 */
package com.cymezo.core.fendalor.views.indice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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

public class EspecialidadPatNextLevelFragment extends FendalorFragment {
    protected static final String TAG = "EspecialidadPatNextLevelFragment";
    private NavigonAdapter navIndexAdapter;
    private List<NavigationIndex> indexList = new ArrayList<NavigationIndex>();
    private ListView lista;
    /**
     * Filled from the arguments in onCreateView. parentId is the node whose children are shown and
     * preParentId its parent; both travel to the button target and to the banner lookup.
     */
    String tipo = "",nivel = "",parentId = "",preParentId = "",title = "";
    /**
     * Parsed from nivel and used as the base for the level sent forward: +1 for a deeper list, -1
     * from the button.
     */
    int level = 0;

    private BannerView banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.index_list_sin_buscador, container, false);
        // Requires a non-null arguments Bundle; every caller here builds one before loadFragment.
        tipo = getArguments().getString("tipo");
        nivel = getArguments().getString("nivel");
        parentId = getArguments().getString("parent");
        preParentId = getArguments().getString("pre_parent");
        title = getArguments().getString("title");

        // Throws NumberFormatException when "nivel" is absent or not numeric; a first entry from
        // EspecialidadPatFragment arrives as "2".
        level = Integer.valueOf(nivel);
        TextView txt_cabecera = rootView.findViewById(R.id.txt_cabecera);
        txt_cabecera.setVisibility(View.VISIBLE);
        txt_cabecera.setText(title);
        View vse = rootView.findViewById(R.id.separador);
        vse.setVisibility(View.VISIBLE);

        Button btn_ver_pas = rootView.findViewById(R.id.btn_ver_pas);
        btn_ver_pas.setVisibility(View.VISIBLE);

        btn_ver_pas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From level 2 this sends nivel "1", with preParentId as parent and parentId as
                // id. PaMedListFragmentLegacy therefore lists medicines for the node whose
                // children this screen shows.
                int newLevel = level - 1;
                Bundle data_foward = new Bundle();
                data_foward.putString("tipo", tipo);
                data_foward.putString("nivel", String.valueOf(newLevel));
                data_foward.putString("parent", preParentId);
                data_foward.putString("id", parentId);
                data_foward.putString("title", title);
                Fragment fragment_foward = new PaMedListFragmentLegacy();
                fragment_foward.setArguments(data_foward);
                callbackNavigation.loadFragment(fragment_foward);
            }
        });

        setTitleToolbar(getResources().getString(R.string.ID_1800_titulo_controller));

        lista = (ListView) rootView.findViewById(R.id.lista);
        lista.setOnItemClickListener(clickLista);

        banner = rootView.findViewById(R.id.banner_view);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the query when entries are already held, so rebuilding the view keeps the earlier
        // list; an empty result is fetched again.
        if (indexList.size() == 0) {
            IndiceNavegacionDataSource ds_nav = new IndiceNavegacionDataSource(getActivity());
            ds_nav.open();
            indexList = ds_nav.getEspecialidadesIndexbyLevelId(tipo, nivel, parentId);
            ds_nav.close();
        }
        navIndexAdapter = new NavigonAdapter(this.getActivity(),
                R.layout.row, indexList);

        lista.setAdapter(navIndexAdapter);

        callBanner();
    }

    private void callBanner() {

        HashMap<String, String> keyData = new HashMap<String, String>();
        // Errors from opening or querying are caught and dropped, so getBanners below always runs.
        try {
            IndiceNavegacionDataSource ds_nav = new IndiceNavegacionDataSource(getActivity());
            ds_nav.open();
            ArrayList<String> idsNiveles = ds_nav.getIdsNivelesById(tipo, parentId, preParentId);
            ds_nav.close();
            // Fewer than four ids leave keyData empty, so the banner request carries no type or
            // level keys.
            if (idsNiveles.size() > 3) {
                keyData.put("tipo", tipo);
                keyData.put("id_n1", idsNiveles.get(0));
                keyData.put("id_n2", idsNiveles.get(1));
                keyData.put("id_n3", idsNiveles.get(2));
                keyData.put("id_n4", idsNiveles.get(3));
            }
        } catch (Exception e) {
        }

        getBanners(banner, "/IndiceMedicamentos", keyData);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any existing items so only menu_home is shown while this fragment is active.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
            // An entry with isFinal() == 0 has another level below it. Tapping one at level 2
            // opens a new instance with nivel "3" and the entry's id as parent.
            if (indexList.get(pos).isFinal() == 0) {
                int newLevel = level + 1;
                Bundle data_foward = new Bundle();
                data_foward.putString("tipo", indexList.get(pos).getTipo());
                data_foward.putString("nivel", String.valueOf(newLevel));
                data_foward.putString("parent", indexList.get(pos).getId());
                data_foward.putString("pre_parent", indexList.get(pos).getParent_id());
                data_foward.putString("title", indexList.get(pos).getName());
                Fragment fragment_foward = new EspecialidadPatNextLevelFragment();
                fragment_foward.setArguments(data_foward);
                callbackNavigation.loadFragment(fragment_foward);
            } else {
                // A final entry keeps the current level and sends its own id with its parent_id,
                // matching what the button sends for this screen's node.
                Bundle data_foward = new Bundle();
                data_foward.putString("tipo", indexList.get(pos).getTipo());
                data_foward.putString("nivel", String.valueOf(level));
                data_foward.putString("parent", indexList.get(pos).getParent_id());
                data_foward.putString("id", indexList.get(pos).getId());
                data_foward.putString("title", indexList.get(pos).getName());
                Fragment fragment_foward = new PaMedListFragmentLegacy();
                fragment_foward.setArguments(data_foward);
                callbackNavigation.loadFragment(fragment_foward);
            }
        }
    };


}

/*
 * Shows one level of a hierarchical index for the type received in its arguments, listing the
 * children of the parent node it was given. onCreateView copies the arguments into fields and
 * wires up the header, the button and the list. onActivityCreated, which runs after it, uses those
 * fields to query the data source, fill the list and request a banner. Tapping a non-final entry
 * opens another instance of this fragment one level deeper; tapping a final entry, or the button,
 * opens PaMedListFragmentLegacy.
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

public class EspecialidadFarmaNextLevelFragment extends FendalorFragment {
    protected static final String TAG = "EspecialidadFarmaNextLevelFragment";
    private NavigonAdapter navIndexAdapter;
    private List<NavigationIndex> indexList = new ArrayList<>();
    private ListView lista;
    /**
     * Copied from the arguments in onCreateView. parentId is the node whose children are listed
     * and preParentId is that node's own parent; both are forwarded on navigation and to the
     * banner lookup.
     */
    String tipo = "", nivel = "",parentId = "",preParentId = "",title = "";
    /**
     * Numeric form of nivel, used to compute the level passed to the next screen.
     */
    int level = 0;

    private BannerView banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.index_list_sin_buscador, container, false);
        // getArguments() must not be null, so this fragment has to be created with a Bundle, as
        // the click handlers here do.
        tipo = getArguments().getString("tipo");
        nivel = getArguments().getString("nivel");
        parentId = getArguments().getString("parent");
        preParentId = getArguments().getString("pre_parent");
        title = getArguments().getString("title");

        // Throws NumberFormatException if "nivel" is missing or not an integer; for example, "3"
        // gives level 3.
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
                // Opens the medicine list for the node this screen shows, not for its children.
                // With level 3 it sends nivel "2", parent = preParentId and id = parentId, the
                // same keys the final-entry branch below sends for a single row.
                int newLevel = level - 1;
                Bundle data_foward = new Bundle();
                data_foward.putString("tipo", tipo);
                data_foward.putString("nivel", String.valueOf(newLevel));
                data_foward.putString("parent",preParentId);
                data_foward.putString("id", parentId);
                data_foward.putString("title", title);
                Fragment fragment_foward = new PaMedListFragmentLegacy();
                fragment_foward.setArguments(data_foward);
                callbackNavigation.loadFragment(fragment_foward);
            }
        });

        setTitleToolbar(getResources().getString(R.string.ID_1700_titulo_controller));

        lista = (ListView) rootView.findViewById(R.id.lista);
        lista.setOnItemClickListener(clickLista);

        banner = rootView.findViewById(R.id.banner_view);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fields survive when only the view is recreated, so a list already loaded is reused; an
        // empty result is queried again each time.
        if (indexList.size() == 0) {
            IndiceNavegacionDataSource ds_nav = new IndiceNavegacionDataSource(getActivity());
            // The data source is opened just for this query and closed right after it.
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

        HashMap<String, String> keyData = new HashMap<>();
        // Any failure in the lookup is swallowed, so the banner request at the end still goes out
        // with whatever keyData holds, possibly nothing.
        try {

            IndiceNavegacionDataSource ds_nav = new IndiceNavegacionDataSource(getActivity());
            ds_nav.open();
            // Level ids for the current node. They are sent as id_n1 to id_n4 only when at least
            // four come back; otherwise keyData stays empty and no "tipo" is sent either.
            ArrayList<String> idsNiveles = ds_nav.getIdsNivelesById(tipo, parentId, preParentId);
            ds_nav.close();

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
        // Clears items added elsewhere before inflating menu_home, so the bar shows only this
        // menu.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
            // isFinal() == 0 marks an entry with children. It reopens this fragment with level + 1
            // (level 3 becomes "4"), the tapped id as the new parent and its parent_id as
            // pre_parent.
            if (indexList.get(pos).isFinal() == 0) {
                int newLevel = level + 1;
                Bundle data_foward = new Bundle();
                data_foward.putString("tipo", indexList.get(pos).getTipo());
                data_foward.putString("nivel", String.valueOf(newLevel));
                data_foward.putString("parent", indexList.get(pos).getId());
                data_foward.putString("pre_parent", indexList.get(pos).getParent_id());
                data_foward.putString("title", indexList.get(pos).getName());
                Fragment fragment_foward = new EspecialidadFarmaNextLevelFragment();
                fragment_foward.setArguments(data_foward);
                callbackNavigation.loadFragment(fragment_foward);
            } else {
                // A final entry keeps the current level and passes its parent_id and id, so
                // PaMedListFragmentLegacy gets the same keys the button sends.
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

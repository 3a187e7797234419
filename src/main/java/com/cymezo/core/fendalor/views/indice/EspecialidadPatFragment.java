/*
 * Shows the top level of the index for the fixed type "esp-pat", with no header and the button
 * hidden. The list is loaded in onActivityCreated, after onCreateView has bound the list view.
 * Tapping any entry opens EspecialidadPatNextLevelFragment at level 2 for that entry.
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

public class EspecialidadPatFragment extends FendalorFragment {
    protected static final String TAG = "EspecialidadPatFragment";
    private NavigonAdapter navIndexAdapter;
    private List<NavigationIndex> indexList = new ArrayList<>();
    private ListView lista;
    /**
     * Fixed type used for the query; the banner key data repeats the same literal instead of
     * reading this field.
     */
    private String tipo = "esp-pat";

    private BannerView banner;
    private AppCompatButton btn_ver_pas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.index_list_sin_buscador, container, false);

        setTitleToolbar(getResources().getString(R.string.ID_1800_titulo_controller));

        lista = rootView.findViewById(R.id.lista);
        lista.setOnItemClickListener(clickLista);

        banner = rootView.findViewById(R.id.banner_view);

        btn_ver_pas =  rootView.findViewById(R.id.btn_ver_pas);
        // Hidden here, whereas the next-level screens show it and use it to open
        // PaMedListFragmentLegacy for their node.
        btn_ver_pas.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Agregar los manejadores de datos
        if (indexList.size() == 0) {
            // Only runs while the list is empty, so a fragment whose view is recreated reuses the
            // entries it already loaded.
            IndiceNavegacionDataSource ds_nav = new IndiceNavegacionDataSource(getActivity());
            ds_nav.open();
            indexList = ds_nav.getEspecialidadesIndex(tipo);
            ds_nav.close();
        }
        navIndexAdapter = new NavigonAdapter(this.getActivity(),
                R.layout.row, indexList);

        lista.setAdapter(navIndexAdapter);

        // No node is selected at this level, so all four level ids are sent as "-1" rather than
        // looked up as the deeper screens do.
        HashMap<String, String> keyData = new HashMap<String, String>();
        keyData.put("tipo", "esp-pat");
        keyData.put("id_n1", "-1");
        keyData.put("id_n2", "-1");
        keyData.put("id_n3", "-1");
        keyData.put("id_n4", "-1");

        getBanners(banner,"/IndiceMedicamentos",keyData);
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
            Bundle data_foward = new Bundle();
            data_foward.putString("tipo", indexList.get(pos).getTipo());
            // Always level "2". The next screen parses it and adds 1 for each further step, so a
            // tap there on a non-final entry yields "3".
            data_foward.putString("nivel", "2");
            // The tapped entry becomes the parent whose children the next screen lists. Its
            // parent_id is kept as pre_parent for that screen's button and banner lookup.
            data_foward.putString("parent", indexList.get(pos).getId());
            data_foward.putString("pre_parent", indexList.get(pos).getParent_id());
            data_foward.putString("title", indexList.get(pos).getName());
            Fragment fragment_foward = new EspecialidadPatNextLevelFragment();
            fragment_foward.setArguments(data_foward);
            callbackNavigation.loadFragment(fragment_foward);
        }
    };


}

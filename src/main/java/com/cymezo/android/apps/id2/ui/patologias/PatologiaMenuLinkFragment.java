/*
 * Lists the link entries stored under one pathology category and opens the detail sheet of the
 * tapped entry. The category id and section come from the arguments bundle built by
 * PatologiaMainFragment. They are recorded as variables in onCreate, sent as banner parameters in
 * onActivityCreated, and used in onResume to query the links from the local database. A tap passes
 * the entry's title and codpat on to a PatologiaFichaFragment through the navigation callback.
 */
package com.cymezo.android.apps.id2.ui.patologias;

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

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.patologia.PatologiaDataSource;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_menu_links_patologia;
import com.cymezo.android.apps.id2.ui.patologias.adapter.Adapter_menu_links_patologia;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class PatologiaMenuLinkFragment extends FendalorFragment {


    protected static final String TAG = "PatologiaMenuLinkFragment";

    private ListView lista;
    private BannerView banner;
    private Adapter_menu_links_patologia adapter;

    /**
     * Category id from the arguments; stays -1 when the fragment is created without a bundle.
     */
    long ID = -1;
    private ArrayList<Item_menu_links_patologia> items = new ArrayList<Item_menu_links_patologia>();


    private String menuSelected = "especialidades";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /**
         * Obtencion de los parametros enviados
         * */
        Bundle bundle = this.getArguments();
        if(bundle != null){
            ID = bundle.getLong("id", -1);
            // Becomes an empty string when the bundle lacks seccion; the field's own default
            // survives only when there is no bundle at all.
            menuSelected = bundle.getString("seccion", "");
        }





        // Filled before super.onCreate so the category variables exist by the time the base
        // onCreate runs.
        setVariables();
        super.onCreate(savedInstanceState);
    }

    private void setVariables(){

            // Unlike the menu fragment, both keys are stored unconditionally, so a missing id is
            // recorded as -1.
            try {
                variables.put("category_type", menuSelected);
                variables.put("category_id", ID);

            } catch (JSONException e) {
            }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

        /**
         * Para que la activity pueda ejecutar el metodo onCreateOptionMenu
         */
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.patologia_main, container, false);
        String title = getResources().getString(R.string.ID_2700_titulo_controller);

        /**
         * Obtencion de los parametros enviados
         * */
        Bundle bundle = this.getArguments();
        if(bundle != null){
           String titulo = bundle.getString("titulo");
            if(titulo != null){
                title = titulo;
            }
            ID = bundle.getLong("id", -1);
            menuSelected = bundle.getString("seccion", "");
        }



        /**
         * Titulo de la Toolbar
         */
        setTitleToolbar(title);

        /**
         * Configuracion del Hint del buscador
         */
        final TextView hint_buscador = (TextView) view.findViewById(R.id.hint_buscador);
        int id_hint = R.string.ID_2700_placeholder_buscador;
        hint_buscador.setText(id_hint);

        /**
         * Click Listener para la barra del buscador
         */
        final LinearLayout layout_buscador = (LinearLayout) view.findViewById(R.id.ll_buscador);
        layout_buscador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigation.goFendalorBuscadorActivity("/Patologias", 4);
            }
        });

        /**
         * ListView
         */
        lista = (ListView) view.findViewById(R.id.lista);
        lista.setOnItemClickListener(clickLista);

        /**
         * Vistas
         */
        banner = (BannerView) view.findViewById(R.id.banner_view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Banners
        HashMap<String, String> parameters = new HashMap<>();
        // The banner request carries the category as strings, for example idCategoria 42 and
        // tipoCategoria secciones.
        parameters.put("idCategoria", String.valueOf(ID));
        parameters.put("tipoCategoria", menuSelected);

        getBanners(banner, "/Patologias/Listado", parameters);

    }


    @Override
    public void onResume() {
        super.onResume();

        // Rows are read only once per fragment instance; returning here reuses them and only binds
        // a fresh adapter to the new ListView.
        if(items.size()== 0){
            items = getDataDBByID(ID);
        }
        adapter = new Adapter_menu_links_patologia(this.getActivity(), R.layout.row, items);
        lista.setAdapter(adapter);
    }


    /**
     * Opens and closes the data source around one query; exceptions from the query are not caught
     * here and propagate out of onResume.
     */
    private ArrayList<Item_menu_links_patologia> getDataDBByID(long id_category){

        PatologiaDataSource db = new PatologiaDataSource(getActivity());
        db.open();
        ArrayList<Item_menu_links_patologia> items = db.getAll_menu_links_patologiaByID(id_category);
        db.close();

        return items;
    }

    private AdapterView.OnItemClickListener clickLista =
            new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position,	long id) {
                    // The position indexes the same list the adapter was built on, so the tapped
                    // row maps straight to its entry.
                    Item_menu_links_patologia item = items.get(position);

                    // The ficha receives codpat as its id argument, along with the entry title.
                    activityPatologiaFicha(item.get_title(), item.get_codpat());
                }
            };

    private void activityPatologiaFicha(String title, long id_patologia){
        Bundle bundle = new Bundle();
        bundle.putString("titulo", title);
        bundle.putLong("id", id_patologia);

        Fragment ficha = new PatologiaFichaFragment();
        ficha.setArguments(bundle);


        callbackNavigation.loadFragment(ficha);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops items from another screen's menu being combined with menu_home.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }


}

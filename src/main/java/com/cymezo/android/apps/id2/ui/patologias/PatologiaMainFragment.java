/*
 * Shows one level of the pathology category menu read from the local database and moves the user
 * deeper on each tap. The root level, opened without arguments, lists depth-1 entries. Each tap
 * checks the database for children of the tapped entry. If it has any, the tap pushes a new
 * instance of this fragment one level deeper; if not, it pushes a PatologiaMenuLinkFragment
 * listing its links. The arguments bundle carries titulo, depth, id, isIndice and seccion down the
 * chain, so the section chosen on the root screen follows the user through every level.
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
import com.cymezo.android.apps.id2.model.entities.patologia.Item_menu_patologia;
import com.cymezo.android.apps.id2.ui.patologias.adapter.Adapter_menu_patologia;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;

import org.json.JSONException;

public class PatologiaMainFragment extends FendalorFragment {

    protected static final String TAG = "PatologiaMainFragment";

    private ListView lista;
    private BannerView banner;
    private String titulo;
    private Adapter_menu_patologia adapter;

    /**
     * True for the root screen, which is opened without isIndice; every level pushed by
     * activityPatologia gets false. It decides whether a tap sets menuSelected from the row
     * position and whether category variables are stored.
     */
    boolean isIndice = true;

    private ArrayList<Item_menu_patologia> items = new ArrayList<Item_menu_patologia>();
    /**
     * Category id of the parent entry; -1 means none was passed, and with it onResume always loads
     * by depth.
     */
    private long ID = -1;
    private int DEPTH = 1;
    /**
     * Section label forwarded as seccion to the next screen; a non-root screen whose bundle has no
     * seccion ends up with an empty string.
     */
    private String menuSelected ="especialidades";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /**
         * Obtencion de los parametros enviados
         * */
        Bundle bundle = this.getArguments();
        if(bundle != null){
            ID = bundle.getLong("id", -1);
            isIndice = bundle.getBoolean("isIndice", true);
            if(!isIndice){
                menuSelected = bundle.getString("seccion", "");
            }
        }

        // Runs before super.onCreate so the variables are already filled when the base class's
        // onCreate executes.
        setVariables();

        super.onCreate(savedInstanceState);
    }

    private void setVariables(){

        // Only non-root screens record a category; the root leaves the variables untouched.
        if(!isIndice){
            try {
                variables.put("id_categoria", ID);
                variables.put("tipo_categoria", "indices");

            } catch (JSONException e) {

            }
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
            titulo = bundle.getString("titulo");
            if(titulo != null){
                title = titulo;
            }
            // Arguments are read again here, so the values set in onCreate are restated from the
            // same bundle.
            DEPTH = bundle.getInt("depth", 1);
            ID = bundle.getLong("id", -1);
            isIndice = bundle.getBoolean("isIndice", true);
            if(!isIndice){
                menuSelected = bundle.getString("seccion", "");
            }
        }else{
            isIndice = true;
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
                navigation.goFendalorBuscadorActivity("/Patologías", 4);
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
        String codigo_banner = "/Patologias/Categoria";
        getBanners(banner, codigo_banner, null);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Rows are loaded only while the list is empty, so coming back to this fragment keeps the
        // rows already read and only binds a new adapter to the newly inflated ListView.
        if(items.size() == 0){
            // Example: the root has DEPTH 1 and ID -1, so it loads all depth-1 entries; a child
            // opened for an entry with mlid 42 has DEPTH 2 and ID 42, so it loads the children of
            // 42.
            if(DEPTH != 1 && ID >= 0){
                items = getDataDBByID(ID);
            }else{
                items = getDataDBByDepth(DEPTH);
            }
        }
        adapter = new Adapter_menu_patologia(this.getActivity(), R.layout.row, items);
        lista.setAdapter(adapter);
    }

    /**
     * Opens the data source, queries and closes it again; an exception from the query is logged
     * and the empty list created above is returned instead.
     */
    private ArrayList<Item_menu_patologia> getDataDBByDepth(int depth){
        ArrayList<Item_menu_patologia> items = new ArrayList<Item_menu_patologia>();
        PatologiaDataSource db = new PatologiaDataSource(getActivity());
        db.open();
        try{
            items = db.getAll_menu_patologiaByDepth(depth);
        }catch (Exception e){
            LogFendalor.e(TAG, "Error:"+e.getCause(), e);
        }
        db.close();

        return items;
    }

    /**
     * Same open-query-close pattern keyed by parent id; the click listener also uses it to test
     * whether an entry has children.
     */
    private ArrayList<Item_menu_patologia> getDataDBByID(long id_category){
        ArrayList<Item_menu_patologia> items = new ArrayList<Item_menu_patologia>();
        PatologiaDataSource db = new PatologiaDataSource(getActivity());
        db.open();
        try{
            items = db.getAll_menu_patologiaByID(id_category);
        }catch (Exception e){
            LogFendalor.e(TAG, "Error:" + e.getCause(),e);
        }
        db.close();

        return items;
    }

    private AdapterView.OnItemClickListener clickLista =
            new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position,	long id) {
                    Item_menu_patologia item = items.get(position);
                    // On the root screen the first row stands for specialties and every other row
                    // for sections; deeper screens keep the value they inherited.
                    if(isIndice){
                        if(position == 0){
                            menuSelected = "especialidades";
                        }else{
                            menuSelected = "secciones";
                        }
                    }
                    // A second database query per tap decides the destination: an entry with at
                    // least one child opens another menu level, a leaf opens the link list.
                    if(getDataDBByID(item.get_mlid()).size()>0){
                        activityPatologia(item.get_link_title(), (DEPTH + 1), item.get_mlid());
                    }else{
                        activityPatologiaMenuLink(item.get_link_title(), item.get_mlid());
                    }
                }
            };


    private void activityPatologia (String titulo, int depth_category, long id_category) {
       /*
       * Intents van dirigidos a la siguiente pantalla
       * */
        Bundle bundle = new Bundle();
        bundle.putString("titulo", titulo);
        bundle.putInt("depth", depth_category);
        bundle.putLong("id", id_category);
        // Every pushed level is marked non-root so it stores category variables and stops
        // reassigning menuSelected by position.
        bundle.putBoolean("isIndice", false);
        bundle.putString("seccion", menuSelected);

        Fragment fragment = new PatologiaMainFragment();
        fragment.setArguments(bundle);

        callbackNavigation.loadFragment(fragment);

    }

    private void activityPatologiaMenuLink (String titulo, long id_category) {
        /*
        * Intents van dirigidos a la siguiente pantalla
        * */
        Bundle bundle = new Bundle();
        bundle.putString("titulo", titulo);
        bundle.putLong("id", id_category);
        // No depth or isIndice is sent; the link screen only reads the title, the entry id and the
        // section.
        bundle.putString("seccion", menuSelected);

        Fragment fragment = new PatologiaMenuLinkFragment();
        fragment.setArguments(bundle);

        callbackNavigation.loadFragment(fragment);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops items from another screen's menu being combined with menu_home.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }


}

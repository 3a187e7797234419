/*
 * Top-level vademecum screen that lists the root entries from getVademecumIndexZero under the
 * home_7 header and routes taps by each entry's content type. Deeplink entries go to the inherited
 * navigation's URL dispatcher, and every other entry opens VademecumIndexFragment at index 0. The
 * list is filled in onActivityCreated, after onCreateView has bound the ListView.
 */
package com.cymezo.android.apps.fendalor.acne.views.vademecum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.android.apps.fendalor.acne.io.db.home.AcneDataSource;
import com.cymezo.android.apps.fendalor.acne.io.db.vademecum.VademecumDataSource;
import com.cymezo.android.apps.fendalor.acne.io.model.vademecum.VademecumIndex;
import com.cymezo.android.apps.fendalor.acne.views.vademecum.adapter.VademecumAdapter;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;

public class VademecumParentFragment extends FendalorFragment {

    protected static final String TAG = "VademecumIndexFragment";

    private ImageView banner;
    private ListView lista;
    private VademecumAdapter navIndexAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup contenedor, Bundle icicle) {
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.documentos_list, contenedor, false);

        TextView cabacezaSeccion = v.findViewById(R.id.cabecera_title);
        cabacezaSeccion.setText(R.string.home_7);

        lista = v.findViewById(R.id.lista);
        lista.setOnItemClickListener(clickLista);

        banner = v.findViewById(R.id.banner);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so lista is already bound when the adapter is set, and the
        // banner is loaded into the view found there.
        ArrayList<VademecumIndex> datos = getVademecumIndex();
        navIndexAdapter = new VademecumAdapter(getActivity(),
                R.layout.row, datos);
        lista.setAdapter(navIndexAdapter);

        AcneDataSource.getBanner(getActivity(), banner);
    }

    /**
     * Queries the root entries through a dedicated call instead of an id, opening and closing the
     * data source around it.
     */
    private ArrayList<VademecumIndex> getVademecumIndex() {
        ArrayList<VademecumIndex> datos = null;
        VademecumDataSource indiceDataSource = new VademecumDataSource(getActivity());
        indiceDataSource.open();
        datos = indiceDataSource.getVademecumIndexZero();
        indiceDataSource.close();
        return datos;
    }

    private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parentAdapter, View v, int position, long id) {
            VademecumIndex elegido = navIndexAdapter.getItem(position);
            // tipo_contenido decides the route and must be non-null, because equals is called on
            // it. id_contenido is used only as the deeplink target.
            String tipo = elegido.getTipo_contenido();
            String link = elegido.getId_contenido();
            if (tipo.equals("deeplink")) {
                // The link is dispatched with fixed label and section strings instead of pushing a
                // fragment.
                navigation.goFendalorUrlDispatcher(link, "Acn\u00e9 Expert", "acne", "");
            } else {
                // Any entry that is not a deeplink opens the same root index, with index 0 and the
                // home_7 title, whichever row was tapped.
                Bundle arguments = new Bundle();
                arguments.putInt("index", 0);
                arguments.putString("title", getResources().getString(R.string.home_7));
                Fragment nuevoFragmento = new VademecumIndexFragment();
                nuevoFragmento.setArguments(arguments);
                callbackNavigation.loadFragment(nuevoFragmento);
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only menu_home's items while this screen has the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}

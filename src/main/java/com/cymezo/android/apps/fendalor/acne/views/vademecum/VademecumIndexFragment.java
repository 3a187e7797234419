/*
 * Shows one level of the vademecum index as a list, starting from the "index" argument, and walks
 * deeper on taps. Entries without a document id push another VademecumIndexFragment for that
 * entry's id, and entries with one push DocsListFragment, so the index is browsed as a chain of
 * these screens. The section title is set in the header and put into the inherited variables under
 * "seccion", both in onCreate and in onCreateView. The list is filled in onActivityCreated, once
 * the view exists.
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
import com.cymezo.android.apps.fendalor.acne.views.documentacion.DocsListFragment;
import com.cymezo.android.apps.fendalor.acne.views.vademecum.adapter.VademecumAdapter;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;

import org.json.JSONException;

public class VademecumIndexFragment extends FendalorFragment {

    protected static final String TAG = "VademecumIndexFragment";

    /**
     * Index level whose children are listed; 0 when the argument is absent.
     */
    int index = 0;
    String title = "Vademécum IFC";

    private ImageView banner;
    private ListView lista;
    private VademecumAdapter vademecumAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so variables already holds the title when the inherited
        // onCreate runs.
        title = getArguments().getString("title", "Vademécum IFC");
        setVariables();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup contenedor, Bundle icicle) {
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.documentos_list, contenedor, false);

        index = getArguments().getInt("index", 0);
        // Re-read with the home_7 string as default, so a missing "title" ends up as that string
        // rather than the literal used in onCreate.
        title = getArguments().getString("title", getResources().getString(R.string.home_7));

        TextView cabacezaSeccion = v.findViewById(R.id.cabecera_title);
        cabacezaSeccion.setText(title);

        lista = v.findViewById(R.id.lista);
        lista.setOnItemClickListener(clickLista);

        banner = v.findViewById(R.id.banner);

        // Called again because title may have changed since onCreate, so "seccion" is put again
        // with the current title.
        setVariables();

        return v;
    }

    /**
     * A JSONException while storing the title is logged and any other exception is ignored, so
     * screen setup never stops here.
     */
    private void setVariables() {
        try {
            variables.put("seccion", title);
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException en onStart()", e);
        } catch (Exception e) {
            // Cualquier otro error se ignora
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList<VademecumIndex> datos = getVademecumIndex();
        vademecumAdapter = new VademecumAdapter(getActivity(),
                R.layout.row, datos);
        lista.setAdapter(vademecumAdapter);

        AcneDataSource.getBanner(getActivity(), banner);
    }

    /**
     * Opens the data source for this one query and closes it before returning the rows under
     * index.
     */
    private ArrayList<VademecumIndex> getVademecumIndex() {
        ArrayList<VademecumIndex> datos = null;
        VademecumDataSource indiceDataSource = new VademecumDataSource(getActivity());
        indiceDataSource.open();
        datos = indiceDataSource.getVademecumIndexByID(index);
        indiceDataSource.close();
        return datos;
    }

    private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parentAdapter, View v, int position, long id) {
            VademecumIndex elegido = vademecumAdapter.getItem(position);

            // An idDocumento of 0 marks a branch, and the tapped entry's own id becomes the next
            // level's index. Otherwise the document id, its parent and its title go to
            // DocsListFragment. For example, an entry with id 12 and idDocumento 0 opens this
            // fragment with index 12.
            if (elegido.getIdDocumento() == 0) {
                Bundle arguments = new Bundle();
                arguments.putInt("index", elegido.getId());
                arguments.putString("title", elegido.getTitulo());
                Fragment nuevoFragmento = new VademecumIndexFragment();
                nuevoFragmento.setArguments(arguments);
                callbackNavigation.loadFragment(nuevoFragmento);
            } else {
                Bundle arguments = new Bundle();
                arguments.putInt("index", elegido.getIdDocumento());
                arguments.putInt("parent", elegido.getIdParent());
                arguments.putString("title", elegido.getTitulo());
                Fragment nuevoFragmento = new DocsListFragment();
                nuevoFragmento.setArguments(arguments);
                callbackNavigation.loadFragment(nuevoFragmento);
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before inflating leaves only menu_home's items while this screen owns the
        // options menu.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}

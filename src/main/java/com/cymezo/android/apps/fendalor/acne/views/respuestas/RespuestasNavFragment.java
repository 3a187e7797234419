/*
 * Shows one level of the expert-answers section as a list, in one of two modes chosen by the
 * "isRespuestas" argument. Category mode lists the FAQ categories under the parent "id", and
 * answer mode lists the answers stored for that "id". onCreateView reads the arguments and wires
 * the views, then onActivityCreated fills the list from RespuestasExpertasDataSource and loads the
 * banner. Row taps go through clickLista, which reads the same mode flag to push either a detail
 * screen or another instance of this fragment in answer mode. The search bar pushes
 * BuscadorAcneFragment, and every new screen is handed to the inherited callbackNavigation.
 */
package com.cymezo.android.apps.fendalor.acne.views.respuestas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.android.apps.fendalor.acne.io.db.home.AcneDataSource;
import com.cymezo.android.apps.fendalor.acne.io.db.respuestas.RespuestasExpertasDataSource;
import com.cymezo.android.apps.fendalor.acne.io.model.FaqCategoria;
import com.cymezo.android.apps.fendalor.acne.io.model.RespuestasExpertas;
import com.cymezo.android.apps.fendalor.acne.views.buscador.BuscadorAcneFragment;
import com.cymezo.android.apps.fendalor.acne.views.respuestas.adapter.FaqCategoriasAdapter;
import com.cymezo.android.apps.fendalor.acne.views.respuestas.adapter.RespuestasAdapter;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;

public class RespuestasNavFragment extends FendalorFragment {

    protected static final String TAG = "RespuestasNavFragment";

    /**
     * Parent category id in category mode, or the answer-group id in answer mode; 0 when the
     * argument is absent.
     */
    int id = 0;
    /**
     * Mode flag read once in onCreateView. onActivityCreated and clickLista both branch on it, so
     * it also decides which of the two adapter fields gets set.
     */
    private boolean isRespuestas = false;
    private ImageView banner;
    private ListView lista;
    private FaqCategoriasAdapter faqCategoriasAdapter;
    private RespuestasAdapter respuestasAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup contenedor, Bundle icicle) {
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.respuestas_nav, contenedor, false);

        id = getArguments().getInt("id", 0);
        isRespuestas = getArguments().getBoolean("isRespuestas", false);

        TextView hint = v.findViewById(R.id.hint_buscador);
        hint.setText(R.string.hint_buscador_respuestas);

        LinearLayout buscador = v.findViewById(R.id.buscador);
        buscador.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAcnePrimary));

        LinearLayout llBuscador = v.findViewById(R.id.ll_buscador);
        // Tapping the search bar opens the search screen with "buscar" set to 1 instead of taking
        // text input here.
        llBuscador.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle arguments = new Bundle();
                arguments.putInt("buscar", 1);
                Fragment nuevoFragmento = new BuscadorAcneFragment();
                nuevoFragmento.setArguments(arguments);
                callbackNavigation.loadFragment(nuevoFragmento);
            }
        });

        lista = v.findViewById(R.id.lista);
        lista.setOnItemClickListener(clickLista);

        banner = v.findViewById(R.id.banner);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the adapter that matches the mode is built, and clickLista reads that same one.
        if (isRespuestas)
            setFaqResponses();
        else
            setFaqIndex();

        AcneDataSource.getBanner(getActivity(), banner);
    }

    private void setFaqIndex() {
        ArrayList<FaqCategoria> datos = getFaqCategorias();
        faqCategoriasAdapter = new FaqCategoriasAdapter(getActivity(),
                R.layout.row, datos);
        lista.setAdapter(faqCategoriasAdapter);
    }

    /**
     * Opens the data source just for this query and closes it before returning, so the connection
     * does not outlive the call.
     */
    private ArrayList<FaqCategoria> getFaqCategorias() {
        ArrayList<FaqCategoria> datos = null;
        RespuestasExpertasDataSource indiceDataSource = new RespuestasExpertasDataSource(getActivity());
        indiceDataSource.open();
        datos = indiceDataSource.getTemasByParentID(id);
        indiceDataSource.close();
        return datos;
    }


    private void setFaqResponses() {
        ArrayList<RespuestasExpertas> datos = getRespuestas();
        respuestasAdapter = new RespuestasAdapter(getActivity(),
                R.layout.row, datos);
        lista.setAdapter(respuestasAdapter);
    }

    private ArrayList<RespuestasExpertas> getRespuestas() {
        ArrayList<RespuestasExpertas> datos = null;
        RespuestasExpertasDataSource indiceDataSource = new RespuestasExpertasDataSource(getActivity());
        indiceDataSource.open();
        datos = indiceDataSource.getRespuestasByID(id);
        indiceDataSource.close();

        return datos;
    }

    /**
     * In answer mode a tap opens the detail screen for that answer's id. In category mode the
     * category's answers are queried first. With more than one answer, a new RespuestasNavFragment
     * in answer mode lists them. With exactly one, the detail screen opens directly, and with
     * none, nothing happens. For example, a category whose id returns three answers pushes the
     * list screen, while one returning a single answer skips it.
     */
    private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parentAdapter, View v, int position, long id) {
            if (isRespuestas) {
                RespuestasExpertas elegido = respuestasAdapter.getItem(position);
                Bundle arguments = new Bundle();
                arguments.putInt("id", elegido.getId());
                Fragment nuevoFragmento = new RespuestasDetailFragment();
                nuevoFragmento.setArguments(arguments);
                callbackNavigation.loadFragment(nuevoFragmento);
            } else {
                FaqCategoria elegido = faqCategoriasAdapter.getItem(position);
                RespuestasExpertasDataSource indiceDataSource = new RespuestasExpertasDataSource(getActivity());
                indiceDataSource.open();
                ArrayList<RespuestasExpertas> datos = indiceDataSource.getRespuestasByID(elegido.getId());
                indiceDataSource.close();
                if (datos.size() > 1) {
                    Bundle arguments = new Bundle();
                    arguments.putInt("id", elegido.getId());
                    arguments.putBoolean("isRespuestas", true);
                    Fragment nuevoFragmento = new RespuestasNavFragment();
                    nuevoFragmento.setArguments(arguments);
                    callbackNavigation.loadFragment(nuevoFragmento);
                } else if (datos.size() == 1) {
                    Bundle arguments = new Bundle();
                    // The detail screen receives the category's getId_faq() value as its "id".
                    arguments.putInt("id", elegido.getId_faq());
                    Fragment nuevoFragmento = new RespuestasDetailFragment();
                    nuevoFragmento.setArguments(arguments);
                    callbackNavigation.loadFragment(nuevoFragmento);
                }
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the host or by earlier fragments, so only
        // menu_home's items show while this screen has the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}

/*
 * Shows one level of the acne documentation as a list of titles and opens the tapped document in a
 * DocOnlineFragment. The document list is read once, in onCreateView, from a data source that is
 * opened and closed around that single query. The list is kept in a field so a row position can be
 * mapped back to its document. A tap builds the document's arguments through
 * DocumentacionDataSource and hands the new fragment to the navigation callback.
 */
package com.cymezo.android.apps.fendalor.acne.views.documentacion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.android.apps.fendalor.acne.io.db.documentacion.DocumentacionDataSource;
import com.cymezo.android.apps.fendalor.acne.io.db.home.AcneDataSource;
import com.cymezo.android.apps.fendalor.acne.io.model.Documento;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;

/**
 * Lists the documents of the "index" under the "parent" given in the arguments, headed by
 * "title"; a tap opens the document online.
 */
public class DocsListFragment extends FendalorFragment {

    protected static final String TAG = "DocsListFragment";

    /**
     * Filled in onCreateView and read by the click listener; titulos is built from it in the same
     * order, so one list position indexes both.
     */
    private ArrayList<Documento> documentos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.documentos_list, container, false);

        // getArguments() must be non-null here; missing keys fall back to 0 for index and parent
        // and to an empty title.
        int index = getArguments().getInt("index", 0);
        int parent = getArguments().getInt("parent", 0);
        ((TextView) v.findViewById(R.id.cabecera_title)).setText(getArguments().getString("title", ""));

        DocumentacionDataSource dataSource = new DocumentacionDataSource(getActivity(), "acne");
        dataSource.open();
        documentos = dataSource.getDocumentos(index, parent);
        dataSource.close();

        ArrayList<String> titulos = new ArrayList<>();
        for (Documento documento : documentos) {
            titulos.add(documento.getTitle());
        }
        ListView lista = v.findViewById(R.id.lista);
        lista.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.row, R.id.TextView01, titulos));
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
                Bundle args = DocumentacionDataSource.createBundleForDocument(documentos.get(position).getId(), "acne", getActivity());
                // A null bundle leaves the tap without effect.
                if (args != null) {
                    Fragment fragment = new DocOnlineFragment();
                    fragment.setArguments(args);
                    callbackNavigation.loadFragment(fragment);
                }
            }
        });

        AcneDataSource.getBanner(getActivity(), (ImageView) v.findViewById(R.id.banner));
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so items left by the activity or an earlier fragment are not shown twice
        // beside menu_home.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}

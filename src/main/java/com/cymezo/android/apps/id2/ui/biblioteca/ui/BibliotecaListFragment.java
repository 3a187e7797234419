/*
 * Lists the library documents of one campaign and opens a detail screen for the tapped one.
 * onCreate reads the campaign id and title from the arguments before calling super.
 * onActivityCreated requests banners for the campaign. onResume loads documents from the local
 * database when needed and attaches a new adapter each time. The click handler reads the item from
 * that adapter.
 */
package com.cymezo.android.apps.id2.ui.biblioteca.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.biblioteca.BibliotecaDataSource;
import com.cymezo.android.apps.id2.model.entities.biblioteca.DocumentoBiblioteca;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class BibliotecaListFragment extends FendalorFragment {

    private static final String TAG = BibliotecaListFragment.class.getSimpleName();
	private ListView lista;

	private ArrayList<DocumentoBiblioteca> documentos = new ArrayList<>();
	private BannerView banner;
    private String campanaId;
    private String title;
    private BibliotecaAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Recogemos los argumentos del fragmento
        if (bundle != null) {
            // The defaults apply only to missing keys: "-1" for the campaign and "Biblioteca" for
            // the title. With no arguments at all, both stay null.
            campanaId = bundle.getString("campanaId", "-1");
            title = bundle.getString("title", "Biblioteca");

            try {
                variables.put("id_campana", campanaId);
            } catch (Exception e) {
                LogFendalor.w(TAG, "Error al setear el param campanaId para la traza de la pantalla /Biblioteca");
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		View view = null;
		view = inflater.inflate(R.layout.appskcs_view, container, false);

        setTitleToolbar(title);

        lista = (ListView) view.findViewById(R.id.list_apps);

        lista.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                DocumentoBiblioteca documento = adapter.getItem(position);

                // The numeric document id is turned into a string for the navigation call.
                navigation.goBibliotecaDetailActivity(documento.getUrl(), documento.getTitle(), String.valueOf(documento.getId_documento()), documento.getBoton_compartir(), documento.getTexto_boton_compartir());
            }
        });

        banner = (BannerView) view.findViewById(R.id.banner_view);

		return view;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Banners for the /Biblioteca screen are requested with the campaign id, which is null
        // when no arguments were given.
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("id_campana", campanaId);
        getBanners(banner, "/Biblioteca", args);
    }


    @Override
	public void onResume() {
		super.onResume();
        // The database is read only while the list is empty, so returning to the screen reuses the
        // loaded documents. A campaign with no documents is queried again on every resume.
        if (documentos.size() == 0) {
            loadData();
        }
		setAdapter();
	}

    /**
     * Carga los documentos desde la BD
     */
    private void loadData() {
        // The data source is opened, queried by campaign id and then closed. The returned list
        // replaces the field.
        BibliotecaDataSource documento = new BibliotecaDataSource(getActivity());
        documento.open();
        documentos = documento.getDocumentosBiblioteca(campanaId);
        documento.close();
    }

	private void setAdapter() {
        // A new adapter wraps the same documentos list on every resume. row_apps is passed as the
        // resource id, but the adapter's getView inflates its own layout.
        adapter = new BibliotecaAdapter(getActivity(),
				R.layout.row_apps, documentos);
		lista.setAdapter(adapter);
	}

	/**
	 * Define opciones de menu
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops any items already in the menu before menu_home is inflated.
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

}

/*
 * Shows the sponsor news list. When the view is created, it reads the toolbar title from the menus
 * database, hides the search bar and the button row, loads the news items from the local news data
 * source and binds them to the list. Tapping a row sends an analytics trace with the item id and
 * then opens that item's PDF URL through the app's navigation dispatcher.
 */
package com.cymezo.core.fendalor.views.noticias.ui.fragment;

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

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.model.db.home.MenusDataSource;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.noticias.adapter.NoticiasAdapter;
import com.cymezo.core.fendalor.views.noticias.db.NoticiasDataSource;
import com.cymezo.core.fendalor.views.noticias.model.Noticia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NoticiasFragment extends FendalorFragment {

    protected static final String TAG = "DocalertsListFragment";

    private ListView lista;

    /**
     * Starts as an empty list, but loadData replaces this reference with the list the data source
     * returns, so anything bound to the old list would not see the loaded items.
     */
    private List<Noticia> noticias = new ArrayList<Noticia>();
    private NoticiasAdapter adapter;

    private LinearLayout llNoResults;

    private LinearLayout llTxtResults;

    private BannerView banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Indicamos que el Fragment tiene accion en el app bar
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.docalerts_tabs, container, false);
        // The menus source is opened only for this read and closed straight after, so no database
        // connection stays open while the fragment lives.
        MenusDataSource menusDataSource = new MenusDataSource(getActivity());
        menusDataSource.open();
        String title = menusDataSource.getTituloBotonNoticiasPatrocinador();
        menusDataSource.close();

        setTitleToolbar(title);
        ((TextView)view.findViewById(R.id.hint_buscador)).setText(R.string.ID_3200_placeholder_buscador);

        ((LinearLayout)view.findViewById(R.id.buscador)).setVisibility(View.GONE);
        ((LinearLayout)view.findViewById(R.id.botonera)).setVisibility(View.GONE);

        lista = (ListView)view.findViewById(R.id.lista);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter, so it matches the row the user tapped.
                Noticia noticia = adapter.getItem(position);
                // The trace is best effort: any exception while building the JSON or sending it is
                // swallowed, so a failure there never stops the navigation below.
                try {
                    JSONObject jsonParamsTrace = new JSONObject();
                    jsonParamsTrace.put("id_noticia", noticia.getId());
                    analytics.sendTrazaScreen("/NoticiasPatrocinador/Detalle",jsonParamsTrace);
                } catch (Exception e) {
                }
                String urlPdf = noticia.getUrlPdf();
                // Opens the tapped item's PDF URL, passing its title along.
                navigation.goFendalorUrlDispatcher(urlPdf, noticia.getTitle());
            }
        });

        llNoResults = (LinearLayout)view.findViewById(R.id.ll_no_results);
        llTxtResults = (LinearLayout)view.findViewById(R.id.txt_no_results);
        // Both no-results views start hidden, whatever loadData returns.
        llNoResults.setVisibility(View.GONE);
        llTxtResults.setVisibility(View.GONE);

        banner = (BannerView) view.findViewById(R.id.banner_view);

        // loadData must run before the adapter is built. It swaps the noticias reference, and the
        // adapter keeps the list it is given here, so building the adapter first would leave it on
        // the old empty list.
        loadData();
        adapter = new NoticiasAdapter(this.getActivity(), R.layout.row_docalert, this.noticias);
        lista.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Se define el menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Borrar menu actual
        menu.clear();

        // Cargar nuevo menu
        inflater.inflate(R.menu.menu_home, menu);

        // The menu is cleared before menu_home is inflated so that items from the previous screen
        // don't stay alongside it.
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Reads the news rows synchronously on the thread that calls onCreateView, opening the data
     * source only for the query and closing it afterwards.
     */
    private void loadData() {
        NoticiasDataSource noticiasDataSource = new NoticiasDataSource(getActivity());
        noticiasDataSource.open();
        noticias = noticiasDataSource.getAllNoticias();
        noticiasDataSource.close();
    }

}

/*
 * Lists the "about" entries read from the configuration data source, with one contact entry
 * appended at the end, and opens a screen for whichever entry is tapped. onCreateView inflates the
 * layout and wires the click listener. onResume calls loadData each time the fragment comes back
 * to the foreground, which builds a fresh adapter from the data source. A tap on the contact entry
 * starts ContactanosActivity, and a tap on any other entry starts LegalActivity with that entry's
 * id and title. MiAdapter shows each entry's title in its own row.
 */
package com.cymezo.core.fendalor.views.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.db.about.ConfiguracionDataSource;
import com.cymezo.core.fendalor.model.entities.about.ItemLegal;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;

public class AboutUsFragment extends FendalorFragment {

    protected static final String TAG = "AboutUsFragment";

    private ListView lista;
    private MiAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.aboutus_view, container, false);
        setTitleToolbar(getResources().getString(R.string.ID_0510_sobre_fendalor));
        lista = (ListView) view.findViewById(R.id.listview);
        // The listener reads the adapter field when the tap happens, not when it is registered, so
        // it always sees the adapter most recently set by loadData.
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                         @Override
                                         public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                                             ItemLegal item = adapter.getItem(position);

                                             // The id "contactanos" is the marker that loadData
                                             // gives to its appended entry, so only that entry
                                             // goes to the contact screen.
                                             if(item.getId().equals("contactanos")) {
                                                 Intent intent = new Intent(getActivity(), ContactanosActivity.class);
                                                 startActivity(intent);
                                             }
                                             else{


                                                 // LegalActivity receives the entry id as "page" and
                                                 // the title as "title". Both come from the tapped
                                                 // ItemLegal.
                                                 Intent intent = new Intent(getActivity(), LegalActivity.class);

                                                 intent.putExtra("page", item.getId());

                                                 intent.putExtra("title", item.getTitulo());

                                                 startActivity(intent);
                                             }
                                         }

                                     }

        );
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Opens the DAO, reads the items, appends the contact entry and installs a new adapter before
     * closing the DAO. Because it runs on every resume, it replaces any earlier adapter.
     */
    private void loadData() {
        ConfiguracionDataSource dao = new ConfiguracionDataSource(getActivity());
        dao.open();
        ArrayList<ItemLegal> itemsLegal = dao.getItemsLegalFromConfiguracion();

        // The entry is added after the stored items, so it is always the last row. Its title and
        // content both use the same contact string.
        ItemLegal item = new ItemLegal();
        item.setId("contactanos");
        item.setTitulo(getResources().getString(R.string.ID_4200_contactanos));
        item.setContenido(getResources().getString(R.string.ID_4200_contactanos));
        itemsLegal.add(item);

        adapter = new MiAdapter(getActivity(), R.layout.row_notas, itemsLegal);
        lista.setAdapter(adapter);
        dao.close();


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already in the menu, so only menu_home's items are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Holds its own reference to the list and serves getCount and getItem from it, so both match
     * what getView renders.
     */
    public class MiAdapter extends ArrayAdapter <ItemLegal> {
        private final Context context;
        private final ArrayList<ItemLegal> values;

        public MiAdapter(Context context, int textViewResourceId, ArrayList <ItemLegal> values) {
            super(context, textViewResourceId, values);
            this.context = context;
            this.values = values;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflates a new row on every call without reusing convertView. Rows use R.layout.row,
            // while the layout id given to the constructor is only passed on to ArrayAdapter.
            View rowView = inflater.inflate(R.layout.row, parent, false);


            TextView textView = (TextView) rowView
                    .findViewById(R.id.TextView01);


            textView.setText(this.values.get(position).getTitulo());


            return rowView;

        }


        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public ItemLegal getItem(int item) {
            return values.get(item);
        }


    }

}

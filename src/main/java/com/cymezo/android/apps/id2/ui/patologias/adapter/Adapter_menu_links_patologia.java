/*
 * Backs a list of link items, showing each item's title in the TextView01 view of the shared row
 * layout. getView reuses a recycled row when the list supplies one and inflates a new row only
 * otherwise. The items field is the same list given to ArrayAdapter, so positions match the counts
 * the superclass reports.
 */
package com.cymezo.android.apps.id2.ui.patologias.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_menu_links_patologia;

import java.util.ArrayList;

public class Adapter_menu_links_patologia extends ArrayAdapter<Item_menu_links_patologia>{
    private final Context context;
    private final ArrayList<Item_menu_links_patologia> items;
 
    public Adapter_menu_links_patologia
            (Context context, int textViewResourceId,
             ArrayList<Item_menu_links_patologia> objects) {
        super(context, textViewResourceId, objects);
 
        this.items = objects;
        this.context = context;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // A new row is inflated only when there is no recycled view; with a null parent, the root
        // layout params of row are not applied.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row, null);
        }

        // Position indexes the list the adapter was built with, so changes made to that list show
        // up here.
        Item_menu_links_patologia item = items.get(position);

        TextView name = view.findViewById(R.id.TextView01);
        name.setText(item.get_title());

        return view;
    }

}

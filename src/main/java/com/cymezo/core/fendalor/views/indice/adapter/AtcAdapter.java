/*
 * Binds a list of NavigationIndex entries to row_atc rows, writing each entry's name into the
 * first text view and its id into the second. getView reads each position straight from the list
 * handed to the constructor.
 */
package com.cymezo.core.fendalor.views.indice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex;

import java.util.ArrayList;
import java.util.List;

public class AtcAdapter extends ArrayAdapter<NavigationIndex> {
    private List<NavigationIndex> indexList = new ArrayList<NavigationIndex>();
    private final Context context;


    public AtcAdapter(Context context, int textViewResourceId, List<NavigationIndex> objects) {
        super(context, textViewResourceId, objects);

        // The caller's own list is kept, not a copy, so getView indexes the same list the
        // superclass was given.
        this.indexList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A recycled row is reused as it is; only a missing row is inflated.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_atc, null);
        }

        final NavigationIndex entry = indexList.get(position);


        TextView nombre = (TextView) v.findViewById(R.id.TextView01);
        nombre.setText(entry.getName());


        TextView id = (TextView) v.findViewById(R.id.TextView02);
        id.setText(entry.getId());

        return v;

    }

}

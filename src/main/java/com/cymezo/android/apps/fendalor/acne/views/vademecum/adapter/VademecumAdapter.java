/*
 * Binds a list of VademecumIndex entries to a ListView-style widget, showing each entry's title in
 * a recycled folder row.
 */
package com.cymezo.android.apps.fendalor.acne.views.vademecum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.android.apps.fendalor.acne.io.model.vademecum.VademecumIndex;

import java.util.ArrayList;
import java.util.List;

public class VademecumAdapter extends ArrayAdapter<VademecumIndex> {
    private List<VademecumIndex> items;
    private LayoutInflater inflater;
    private List<Boolean> toDeleteList = new ArrayList<Boolean>();;

    public VademecumAdapter(Context context, int textViewResourceId, List<VademecumIndex> objects) {
        super(context, textViewResourceId, objects);
        items = objects;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // A new row is inflated only when there is no recycled view to reuse; otherwise the
            // passed-in row is rebound in place.
            v = inflater.inflate(R.layout.row_folder, null);
        }
        VademecumIndex item = items.get(position);
        TextView textView = (TextView) v.findViewById(R.id.TextView01);
        // The row shows only the title; other fields of the entry are not displayed.
        textView.setText(item.getTitulo());
        return v;
    }
}

/*
 * ArrayAdapter that shows each NavigationIndex by its name. It inflates the supplied row layout
 * only when no recycled view is given.
 */
package com.cymezo.core.fendalor.views.indice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex;

import java.util.List;

/**
 * Shows each NavigationIndex of a specialty index level by its name, in the row layout given
 * (which must contain TextView01).
 */
public class NavigonAdapter extends ArrayAdapter<NavigationIndex> {
    private final int resource;

    public NavigonAdapter(Context context, int resource, List<NavigationIndex> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so every row layout passed to this adapter must
        // contain a TextView with the id TextView01.
        View v = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ((TextView) v.findViewById(com.cymezo.core.fendalor.R.id.TextView01)).setText(getItem(position).getName());
        return v;
    }
}

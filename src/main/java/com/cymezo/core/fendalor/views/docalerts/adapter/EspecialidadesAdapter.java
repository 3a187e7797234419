/*
 * Shows each Especialidad in the given list as one text row; getCount and getItem read that same
 * list directly.
 */
package com.cymezo.core.fendalor.views.docalerts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.entities.Especialidad;

import java.util.List;

public class EspecialidadesAdapter extends ArrayAdapter<Especialidad> {

    private final Context context;
    private final List<Especialidad> especList;

    public EspecialidadesAdapter(Context context, int textViewResourceId,List<Especialidad> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.especList = values;
    }

    @Override
    public int getCount() {
        return especList.size();
    }

    @Override
    public Especialidad getItem(int position) {
        return especList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated from R.layout.row on every call and convertView is not reused.
        // Because of this, the layout id given to the constructor plays no part in what is drawn;
        // only the especialidad text of the entry at this position is set.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.row, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.TextView01);
        textView.setText(especList.get(position).getEspecialidad());
        return rowView;
    }
}

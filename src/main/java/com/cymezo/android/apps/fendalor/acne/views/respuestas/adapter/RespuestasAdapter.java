/*
 * Adapter that draws each RespuestasExpertas as one row showing its title, inflating a row only
 * when no recycled view is offered.
 */
package com.cymezo.android.apps.fendalor.acne.views.respuestas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.android.apps.fendalor.acne.io.model.RespuestasExpertas;

import java.util.ArrayList;
import java.util.List;

public class RespuestasAdapter extends ArrayAdapter<RespuestasExpertas> {
    private final Context context;
    private List<RespuestasExpertas> documentos = new ArrayList<RespuestasExpertas>();
    public RespuestasAdapter(Context context, int textViewResourceId, List<RespuestasExpertas> p_documentos) {
        super(context, textViewResourceId, p_documentos);
        // Same list object the superclass holds, so getItem in the fragment and getView here index
        // the same entries.
        this.documentos = p_documentos;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates R.layout.row directly rather than the textViewResourceId given to the
            // constructor. With a null root, the layout's own root layout parameters are not
            // applied.
            rowView = inflater.inflate(R.layout.row, null);
        }

        RespuestasExpertas elegido = documentos.get(position);
        TextView textView = rowView.findViewById(R.id.TextView01);
        textView.setText(elegido.getTitle());

        return rowView;
    }
}

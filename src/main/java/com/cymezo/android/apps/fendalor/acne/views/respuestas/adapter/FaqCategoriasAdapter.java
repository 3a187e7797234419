/*
 * Adapter that draws each FaqCategoria as one row showing its title, reusing recycled row views
 * when the list offers them.
 */
package com.cymezo.android.apps.fendalor.acne.views.respuestas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.android.apps.fendalor.acne.io.model.FaqCategoria;

import java.util.ArrayList;
import java.util.List;

public class FaqCategoriasAdapter extends ArrayAdapter<FaqCategoria> {
    private final Context context;
    private List<FaqCategoria> categorias = new ArrayList<FaqCategoria>();
    /**
     * Row layout id from the constructor, used whenever a new row must be inflated.
     */
    private int resourceID;

    public FaqCategoriasAdapter(Context context, int textViewResourceId, List<FaqCategoria> objects) {
        super(context, textViewResourceId, objects);
        // Holds the same list passed to ArrayAdapter, so getView here and the inherited getItem
        // read the same entries.
        this.categorias = objects;
        this.context = context;
        this.resourceID = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Inflates only when no recycled view is given. The row layout must contain TextView01,
        // since both new and recycled rows are looked up by that id.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(resourceID, null);
        }

        FaqCategoria elegido = categorias.get(position);
        TextView textView = rowView.findViewById(R.id.TextView01);
        textView.setText(elegido.getTitulo());

        return rowView;
    }
}

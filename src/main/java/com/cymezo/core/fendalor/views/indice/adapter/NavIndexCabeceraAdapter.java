/*
 * Renders NavIndex entries as header rows or plain rows, picking row_cabecera or row from each
 * entry's isHeader flag and writing the entry name into TextView01. Each call inflates a new view
 * and never reuses convertView, so a row built for a header is never handed to a plain entry, or
 * the reverse.
 */
package com.cymezo.core.fendalor.views.indice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.entities.indice.NavIndex;

import java.util.ArrayList;
import java.util.List;

public class NavIndexCabeceraAdapter extends ArrayAdapter<NavIndex> {
    private List<NavIndex> indexList = new ArrayList<NavIndex>();
    private final Context context;


    public NavIndexCabeceraAdapter(Context context, int textViewResourceId, List<NavIndex> objects) {
        super(context, textViewResourceId, objects);
        this.indexList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	View v = null;
    	
    	final NavIndex entry = indexList.get(position);
    	
        if (entry.isHeader()) {
        	LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_cabecera, null);
		}else{
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.row, null);
		}


        // Both layouts need a TextView01, because this lookup runs on whichever layout was just
        // inflated.
        TextView nombre = (TextView) v.findViewById(R.id.TextView01);
        nombre.setText(entry.getName());

        return v;

    }
   
   

    
}

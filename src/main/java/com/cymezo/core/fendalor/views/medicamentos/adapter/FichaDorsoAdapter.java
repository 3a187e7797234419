/*
 * Displays MedicamentDetail items, inflating either a header row or an entry row for each
 * position. getCount, getItem and getItemId all read the list field, so the list passed in is the
 * only source for both the size and the contents. For entry rows, the item's type, parent id and
 * tieneFicha value decide whether the arrow icon is shown.
 */
package com.cymezo.core.fendalor.views.medicamentos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail;

import java.util.ArrayList;

public class FichaDorsoAdapter extends ArrayAdapter<MedicamentDetail> {

    private ArrayList<MedicamentDetail> medicamentDetail =
            new ArrayList<>();
    private Context context;

    /**
     * Obtained once in the constructor and reused by every getView call.
     */
    private LayoutInflater inflater;


    public FichaDorsoAdapter(Context context, int layoutResourceId,
                             ArrayList<MedicamentDetail>
                                     objects) {
        super(context, layoutResourceId, objects);
        medicamentDetail = objects;

        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return medicamentDetail.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public MedicamentDetail getItem(int position) {
        return medicamentDetail.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MedicamentDetail info = medicamentDetail.get(position);

        // Both branches inflate a new view and ignore convertView, so a header row is never reused
        // as an entry row or the reverse.
        if (info.isCabecera()) {
            convertView = inflater.inflate(R.layout.row_cabecera, null);

            ((TextView) convertView.findViewById(R.id.TextView01)).setText(info.getCabecera());
        } else {
            convertView = inflater.inflate(R.layout.row_epigrafe, parent, false);

            ((TextView) convertView.findViewById(R.id.TextView01)).setText(info.getTexto());

            ImageView flecha = (ImageView) convertView.findViewById(R.id.flecha);

            // The arrow is hidden when the type is "generico", when the type is "categoria" or
            // "atc" with an empty parent id, or when tieneFicha is 0. For example, an "atc" item
            // with parent "" is hidden even with tieneFicha 1, but with a non-empty parent and
            // tieneFicha 1 it shows. getTipo() must be non-null.
            if (info.getTipo().equals(
                    "generico")) {
                flecha.setVisibility(View.GONE);
            } else if (info.getTipo().equals("categoria") && info.getIdParent().equals("")) {
                flecha.setVisibility(View.GONE);
            } else if (info.getTipo().equals("atc") && info.getIdParent().equals(
                    "")) {
                flecha.setVisibility(View.GONE);
            } else if (info.getTieneFicha() == 0) {
                flecha.setVisibility(View.GONE);
            } else {
                flecha.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }
}

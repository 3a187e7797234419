/*
 * Builds one list row per Medicamento in one of three layouts, chosen on every call: the price
 * layout when the constructor flag is set, otherwise a variant for the "MX" country setting,
 * otherwise a plain name row. The price layout shows the pvp and pvl values, turns placeholder
 * amounts into "-", and shows an icon when getIsPrecioMenor() is 1. Each call inflates a fresh
 * view instead of reusing the one passed in. getCount and getItem read the same list that was
 * handed to the superclass.
 */
package com.cymezo.core.fendalor.views.presentaciones.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;

import java.util.List;

/***
 * prentaciones/precios
 */
public class PresentacionesAdapter extends ArrayAdapter<Medicamento> {

    private final Context context;
    private final List<Medicamento> presentaciones;
    /**
     * Set once at construction; when true, every row uses the price layout whatever the country
     * setting is.
     */
    private boolean precios;

    public PresentacionesAdapter(Context context, int textViewResourceId,
                                 List<Medicamento> objects, boolean preciosViews) {
        // textViewResourceId only reaches the superclass; getView never uses it and inflates its
        // own layouts.
        super(context, textViewResourceId, objects);
        this.context = context;
        this.presentaciones = objects;
        this.precios = preciosViews;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        Medicamento medicamento = presentaciones.get(index);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (precios) {
            view = inflater.inflate(R.layout.row_price, parent, false);
            TextView name = (TextView) view.findViewById(R.id.nombre_presentacion);
            name.setText(medicamento.getName() + " " + medicamento.getDescription());

            TextView pvpText = (TextView) view.findViewById(R.id.precio_iva);
            String price = medicamento.getPriceWithIva();
            // Only exact string matches count, so "0,00" or "-1.00" become "-", while a value such
            // as "0.0" or "12,50" is shown unchanged after the pvp label.
            if (price.equals("0") || price.equals("-1") || price.equals("0,00") || price.equals("0.00") || price.equals("-1,00") || price.equals("-1.00")) {
                price = "-";
            }
            pvpText.setText(context.getResources().getString(R.string.ID_2500_pvp) + " " + price);

            TextView pvlText = (TextView) view.findViewById(R.id.precio_lab);
            String pvl = medicamento.getPriceLaboratorio();
            // The same placeholder rule as for the pvp value, applied to the pvl value.
            if (pvl.equals("0") || pvl.equals("-1") || pvl.equals("0,00") || pvl.equals("0.00") || pvl.equals("-1,00") || pvl.equals("-1.00")) {
                pvl = "-";
            }


            pvlText.setText(context.getResources().getString(R.string.ID_2500_pvl) + " " + pvl);

            ImageView precioMenor = (ImageView) view.findViewById(R.id.icono_precio_menor);
            if (medicamento.getIsPrecioMenor() == 1) {
                precioMenor.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so rows with and without it lay out alike.
                precioMenor.setVisibility(View.INVISIBLE);
            }

        } else if (SettingsConstants.getCountryUser(context).equals("MX")) {
            // Reached only outside price mode when the country setting is "MX"; the setting is
            // read again for every row.
            view = inflater.inflate(R.layout.row_presentaciones_mx, parent, false);
            TextView name = (TextView) view.findViewById(R.id.nombre_presentacion);
            name.setText(medicamento.getName() + " " + medicamento.getDescription());

            TextView type = (TextView) view.findViewById(R.id.tipo);

            // Type 3 maps to the rx label and type 5 to the otc label; any other type leaves the
            // label blank.
            if (medicamento.getType() == 3) {
                type.setText(R.string.ID_2400_rx);
            } else if (medicamento.getType() == 5) {
                type.setText(R.string.ID_2400_otc);
            } else {
                type.setText("");
            }

        } else {
            view = inflater.inflate(R.layout.row_presentaciones, parent, false);
            TextView name = (TextView) view.findViewById(R.id.nombre_presentacion);
            name.setText(medicamento.getName() + " " + medicamento.getDescription());
        }
        return view;
    }

    @Override
    public int getCount() {
        return presentaciones.size();
    }

    @Override
    public Medicamento getItem(int index) {
        return presentaciones.get(index);
    }

}

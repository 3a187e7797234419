/*
 * Shows notes as rows, with a title line that combines the note's title and its formatted date,
 * and the note content below it. getCount, getItem and getView all read the list passed to the
 * constructor directly.
 */
package com.cymezo.core.fendalor.views.notas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.entities.notas.Nota;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotasAdapter extends ArrayAdapter<Nota> {

    private final Context context;
    private final List<Nota> values;

    public NotasAdapter(Context context, int layoutResourceId, List<Nota> values) {
        super(context, layoutResourceId, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Nota getItem(int position) {
        return values.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(
                R.layout.row_notas, parent, false);

        String nombreNota = values.get(position).getTitulo();
        long timeStemp = values.get(position).getTimestamp();
        // A timestamp of 0 means no date and is shown as "---". Any other value is read as
        // milliseconds since the epoch, so 86400000 formats as 02/01/1970 in a UTC time zone.
        String diaFormateado = "---";
        if (timeStemp != 0) {
            Date date = new Date(timeStemp);
            SimpleDateFormat formatoDia = new SimpleDateFormat("dd/MM/yyyy");
            diaFormateado = formatoDia.format(date);
        }

        // The string resource takes the title and the formatted date as its two format arguments,
        // in that order.
        String textoTitulo = context.getString(R.string.ID_2600_notas_fecha, nombreNota, diaFormateado);

        TextView nombre = (TextView) rowView.findViewById(R.id.title_nota);
        nombre.setText(textoTitulo);

        TextView contenido = (TextView) rowView.findViewById(R.id.content_nota);
        contenido.setText(values.get(position).getContenido());

        return rowView;
    }
}

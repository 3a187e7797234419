/*
 * Binds search results to rows that show the display text and an icon chosen by tipoVinculante.
 * getView reuses a recycled row view when given one, sets the text, and sets the icon as the
 * ImageView's background: values 1 and 0 each have their own drawable and every other value shares
 * a third.
 */
package com.cymezo.android.apps.id2.ui.interacciones.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;

import java.util.ArrayList;

public class InteraccionesSearchAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    private final ArrayList<LocalContenido> searchList;

    public InteraccionesSearchAdapter(Context context, ArrayList<LocalContenido> searchList) {
        this.searchList = searchList;
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Obtener el objeto LocalContenido para el indice actual
        final LocalContenido localContenido = (LocalContenido) searchList.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_interacciones_search, null);
        }

        TextView textView01 = (TextView) convertView.findViewById(R.id.TextView01);
        textView01.setText(localContenido.getDisplayText());

        ImageView icon = (ImageView) convertView.findViewById(R.id.icono);
        // Every branch sets a background, so a recycled row always gets the icon for its current
        // item. Setting the background rather than the image source means the drawable fills the
        // view's background.
        if (localContenido.getTipoVinculante() == 1) {
            icon.setBackgroundResource(R.drawable.icon_medicamentos);
        } else {
            if (localContenido.getTipoVinculante() == 0) {
                icon.setBackgroundResource(R.drawable.ico_pa_list);
            } else {
                icon.setBackgroundResource(R.drawable.ico_combi_pa_list);
            }
        }

        return convertView;
    }


    @Override
    public int getCount() {
        return searchList.size();
    }


    @Override
    public Object getItem(int position) {
        return searchList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }


    @Override
    public void onClick(View v) {
    }

}

/*
 * Binds a list of interaction entries to rows that show the entry text, an optional subtext, a
 * delete icon and a warning icon. getView reuses a recycled row view when given one and fills the
 * texts. It then sends taps on the two icons to static methods of InteraccionesHomeFragment,
 * passing the name or warning text captured for that row. formatoSubtexto runs after the
 * tipoVinculante check and decides the subtext's final visibility from the subtext alone.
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
import com.cymezo.android.apps.id2.ui.interacciones.InteraccionesHomeFragment;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion;

import java.util.ArrayList;

public class InteraccionesAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    private final ArrayList<LocalInteraccion> searchList;


    public InteraccionesAdapter(Context context, ArrayList<LocalInteraccion> searchList) {
        this.searchList = searchList;
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Obtener el objeto LocalInteraccion para el indice actual
        final LocalInteraccion localInteraccion = (LocalInteraccion) searchList.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_interacciones, null);
        }

        TextView textView01 = (TextView) convertView.findViewById(R.id.TextView01);
        textView01.setText(localInteraccion.getTexto());

        TextView esNueva = (TextView) convertView.findViewById(R.id.TextView02);
        // getTipoVinculante returns a boxed number, so intValue throws if it is null. Types 1 and
        // 8 show the subtext and any other type hides it, but formatoSubtexto below then resets
        // both the text and the visibility.
        if (localInteraccion.getTipoVinculante().intValue() == 1) {
            esNueva.setText(localInteraccion.getSubTexto());
            esNueva.setVisibility(View.VISIBLE);
        } else if (localInteraccion.getTipoVinculante().intValue() == 8) {
            esNueva.setText(localInteraccion.getSubTexto());
            esNueva.setVisibility(View.VISIBLE);
        } else {
            esNueva.setText("");
            esNueva.setVisibility(View.GONE);
        }

        // Captured as final locals so this row's listeners use this entry's values. The listeners
        // are set again on every bind, so a recycled row never keeps an earlier entry's name or
        // warning.
        final String nombre = localInteraccion.getTexto();

        localInteraccion.getTipoVinculante().intValue();

        formatoSubtexto(esNueva, localInteraccion.getSubTexto());

        ImageView lapiz = (ImageView) convertView.findViewById(R.id.boton_delete);

        lapiz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InteraccionesHomeFragment.lanzarAlertaBorrarItem(nombre);
            }
        });

        final String textoAdvertencia = localInteraccion.getAdvertencia();
        ImageView exclamacion = (ImageView) convertView.findViewById(R.id.boton_exclamacion);
        exclamacion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InteraccionesHomeFragment.lanzarAlertaExclamacion(textoAdvertencia);
            }
        });

        // Only the value 2 shows the warning icon. Visibility is set on every bind because a
        // recycled row may still have the other state.
        if (localInteraccion.getTieneAdvertencia() == 2) {
            exclamacion.setVisibility(View.VISIBLE);
        } else {
            exclamacion.setVisibility(View.GONE);
        }


        return convertView;
    }

    /*
     * Metodo que muestra los subtextos de las interacciones si los tiene y oculta el área de texto en caso contrario.
     */
    private void formatoSubtexto(TextView textView, String subTexto) {
        // A null or empty subtext gives GONE, zero height and empty text. Any other text gives
        // VISIBLE, wrap-content height and the text, so a recycled row never keeps a stale subtext
        // or size.
        if (subTexto != null && subTexto.length() != 0) {
            textView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params2 = textView.getLayoutParams();
            params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(params2);
            textView.setText(subTexto);
        } else {
            textView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params2 = textView.getLayoutParams();
            params2.height = 0;
            textView.setLayoutParams(params2);
            textView.setText("");
        }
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
        // The position doubles as the id, so ids change whenever the list contents shift.
        return position;
    }


    @Override
    public void onClick(View v) {
    }


}

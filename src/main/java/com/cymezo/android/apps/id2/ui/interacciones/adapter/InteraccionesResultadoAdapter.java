/*
 * Binds interaction results to rows that hold two text and subtext pairs, an optional arrow and a
 * colour square for severity. getView reuses a recycled row view when given one and turns null
 * texts into empty strings. formatoSubtexto then shows or collapses each of the four TextViews.
 * Finally getView sets the arrow from the constructor flag and picks the square's drawable with
 * the bounds from MedicamentoInteraccionesResultadosActivity.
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
import com.cymezo.android.apps.id2.ui.interacciones.MedicamentoInteraccionesResultadosActivity;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado;

import java.util.ArrayList;

public class InteraccionesResultadoAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<LocalInteraccionResultado> searchList;
    /**
     * Fixed for the adapter's lifetime; it decides whether every row shows the flecha image.
     */
    private boolean showGolondrina;

    public InteraccionesResultadoAdapter(Context context, ArrayList<LocalInteraccionResultado> searchList,
                                         boolean showGolondrina) {
        this.searchList = searchList;
        this.context = context;
        this.showGolondrina = showGolondrina;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Obtener el objeto LocalInteraccionResultado para el indice actual
        LocalInteraccionResultado localInteraccion = (LocalInteraccionResultado) searchList.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_interacciones_resultado, null);
        }

        // Nulls become "" so that formatoSubtexto treats missing texts and empty texts the same
        // way.
        String texto1 = "";
        String subTexto1 = "";
        String texto2 = "";
        String subTexto2 = "";

        if (localInteraccion.getTexto1() != null) {
            texto1 = localInteraccion.getTexto1();
        }
        if (localInteraccion.getSubtexto1() != null) {
            subTexto1 = localInteraccion.getSubtexto1();
        }

        if (localInteraccion.getTexto2() != null) {
            texto2 = localInteraccion.getTexto2();
        }
        if (localInteraccion.getSubtexto2() != null) {
            subTexto2 = localInteraccion.getSubtexto2();
        }

        TextView textView01 = (TextView) convertView.findViewById(R.id.TextView01);
        formatoSubtexto(textView01, texto1);

        TextView textView02 = (TextView) convertView.findViewById(R.id.TextView02);
        formatoSubtexto(textView02, subTexto1);

        TextView textView03 = (TextView) convertView.findViewById(R.id.TextView03);
        formatoSubtexto(textView03, texto2);

        TextView textView04 = (TextView) convertView.findViewById(R.id.TextView04);
        formatoSubtexto(textView04, subTexto2);

        ImageView flecha = (ImageView) convertView.findViewById(R.id.flecha);
        if (showGolondrina) {
            flecha.setVisibility(View.VISIBLE);
        } else {
            flecha.setVisibility(View.GONE);
        }

        ImageView gravedad = (ImageView) convertView.findViewById(R.id.imgGravedad);
        // Uses the activity's band bounds: up to 3 is green, 4 to 6 is yellow and 7 to 10 is red.
        // For example, severity 8 fails the first two tests and gets red. Negative values count as
        // green, and values above 10 set no image in this call.
        if (localInteraccion.getSeveridad() <= MedicamentoInteraccionesResultadosActivity.MAXIMO_SEVERIDAD_LEVE) {

            gravedad.setImageResource(R.drawable.square_green_line_5);
        } else if (localInteraccion.getSeveridad() <= MedicamentoInteraccionesResultadosActivity.MAXIMO_SEVERIDAD_MODERADA) {

            gravedad.setImageResource(R.drawable.square_yellow_line_5);
        } else if (localInteraccion.getSeveridad() <= MedicamentoInteraccionesResultadosActivity.MAXIMO_SEVERIDAD_GRAVE) {

            gravedad.setImageResource(R.drawable.square_red_line_5);
        }

        return convertView;
    }

    /*
     * Metodo que muestra los subtextos de las interacciones si los tiene y oculta el area de texto en caso contrario.
     */
    private void formatoSubtexto(TextView textView, String subTexto) {
        // Hides with INVISIBLE, but the zero height still keeps the view from taking space.
        // Clearing the text keeps a recycled row from showing a previous item's words.
        if (subTexto != null && subTexto.length() != 0) {
            textView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params2 = textView.getLayoutParams();
            params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(params2);
            textView.setText(subTexto);
        } else {
            textView.setVisibility(View.INVISIBLE);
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
        // The position doubles as the id.
        return position;
    }

}

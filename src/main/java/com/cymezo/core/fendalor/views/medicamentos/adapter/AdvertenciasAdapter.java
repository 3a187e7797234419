/*
 * Renders each warning as a list row: it reuses or inflates the row layout, fills in the trimmed
 * text, shows or hides a header line according to the warning's header code, and picks an icon
 * from its category. The three public header constants are the values compared against
 * getCabeceraLista(). mostrarCabecera is the shared step that makes the header visible with a
 * given string resource.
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
import com.cymezo.core.fendalor.model.entities.medicamentos.Advertencia;
import com.cymezo.core.fendalor.views.medicamentos.EpigrafeAdvertenciaScreenKt;

import java.util.ArrayList;

public class AdvertenciasAdapter extends ArrayAdapter<Advertencia> {

    /**
     * Header codes compared against getCabeceraLista(): 0 hides the header, while 1 and 2 show it
     * with one of two different string resources.
     */
    public static int CABECERA_NO = 0;
    public static int CABECERA_ALERTA = 1;
    public static int CABECERA_ADVERTENCIA = 2;

    private final Context context;
    /**
     * This is the same list handed to ArrayAdapter, so positions read from it in getView line up
     * with the adapter's count.
     */
    private final ArrayList<Advertencia> advertencias;

    public AdvertenciasAdapter(Context context, int layoutResourceId,
                               ArrayList<Advertencia> objects) {
        super(context, layoutResourceId, objects);
        this.advertencias = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View view;

        // A null convertView means there is no old row to recycle. Otherwise the old row is
        // reused, and its text and icon are overwritten below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.row_advertencia, null);
        } else {
            view = convertView;
        }

        Advertencia advertencia = advertencias.get(position);

        ((TextView) view.findViewById(R.id.TextView01)).setText(advertencia.getTexto()
                .trim());

        // Every header code the data uses must reach one of these three branches. Otherwise a
        // recycled row keeps whatever header visibility its previous warning left.
        if (advertencia.getCabeceraLista() == CABECERA_NO) {
            ((TextView) view.findViewById(R.id.TextCabecera)).setVisibility(View.GONE);
            view.findViewById(R.id.line_cabecera).setVisibility(View.GONE);
        } else if (advertencia.getCabeceraLista() == CABECERA_ALERTA) {
            mostrarCabecera(view, R.string.ID_2105_alerta_farmacologica);
        } else if (advertencia.getCabeceraLista() == CABECERA_ADVERTENCIA) {
            mostrarCabecera(view, R.string.ID_2105_advertencia_seguridad);
        }

        ImageView botonImagenBM = (ImageView) view.findViewById(R.id.icono);
        // Each category constant maps to an icon, and icon_atencion is also the fallback for
        // unmatched categories. getCategoria() must not be null, because equals is called on it in
        // every branch.
        if (advertencia.getCategoria().equals(EpigrafeAdvertenciaScreenKt.CATEGORIA_CONDUCCION)) {
            botonImagenBM.setImageResource(R.drawable.icon_atencion);
        } else if (advertencia.getCategoria().equals(EpigrafeAdvertenciaScreenKt.CATEGORIA_DOPAJE)) {
            botonImagenBM.setImageResource(R.drawable.icon_atencion);
        } else if (advertencia.getCategoria().equals(EpigrafeAdvertenciaScreenKt.CATEGORIA_EMBARAZO)) {
            botonImagenBM.setImageResource(R.drawable.ic_embarazo_advertencias);
        } else if (advertencia.getCategoria().equals(EpigrafeAdvertenciaScreenKt.CATEGORIA_FOTOSENSIBILIDAD)) {
            botonImagenBM.setImageResource(R.drawable.icon_atencion);
        } else if (advertencia.getCategoria().equals(EpigrafeAdvertenciaScreenKt.CATEGORIA__HEPATICA)) {
            botonImagenBM.setImageResource(R.drawable.ic_ih_advertencias);
        } else if (advertencia.getCategoria().equals(EpigrafeAdvertenciaScreenKt.CATEGORIA_RENAL)) {
            botonImagenBM.setImageResource(R.drawable.ic_ir_advertencias);
        } else if (advertencia.getCategoria().equals(EpigrafeAdvertenciaScreenKt.CATEGORIA_LACTANCIA)) {
            botonImagenBM.setImageResource(R.drawable.ic_lactancia_advertencias);
        } else if (advertencia.getCategoria().equals(EpigrafeAdvertenciaScreenKt.CATEGORIA_OTRAS)) {
            botonImagenBM.setImageResource(R.drawable.icon_atencion);
        } else if (advertencia.getCategoria().equals(EpigrafeAdvertenciaScreenKt.CATEGORIA_ALERTA)) {
            botonImagenBM.setImageResource(R.drawable.ico_farmacovigilancia);
        } else {
            botonImagenBM.setImageResource(R.drawable.icon_atencion);
        }

        return view;
    }

    /**
     * Sets both the divider and the header TextView to VISIBLE before setting the text. This is
     * needed because a recycled row may have had them hidden by the CABECERA_NO branch.
     */
    private void mostrarCabecera(View v, int texto) {
        v.findViewById(R.id.line_cabecera).setVisibility(View.VISIBLE);

        TextView textoCabecera = (TextView) v.findViewById(R.id.TextCabecera);
        textoCabecera.setVisibility(View.VISIBLE);
        textoCabecera.setText(texto);
    }
}

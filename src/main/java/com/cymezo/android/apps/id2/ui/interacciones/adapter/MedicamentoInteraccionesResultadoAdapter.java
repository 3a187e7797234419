/*
 * Binds interaction results to one row layout that can take three forms, chosen per item by
 * getCabeceraLista: a header row with two fixed info texts, an ordinary interaction row or a
 * disclaimer. All forms share the recycled view, so each vista method sets the severity image, the
 * header and disclaimer layers, the main row and the four TextViews again instead of relying on
 * the row's earlier state. Ordinary rows also get their texts, the optional arrow and a severity
 * colour square using the bounds from MedicamentoInteraccionesResultadosActivity. formatoSubtexto
 * shows or collapses each TextView according to its text.
 */
package com.cymezo.android.apps.id2.ui.interacciones.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.interacciones.MedicamentoInteraccionesResultadosActivity;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado;

import java.util.ArrayList;

public class MedicamentoInteraccionesResultadoAdapter extends BaseAdapter {

    /**
     * Values compared with getCabeceraLista in getView. CABECERA_NO and CABECERA_INTERACCION both
     * render as ordinary rows, CABECERA_INTERACCION_OTRA_INFORMACION renders the header form and
     * CABECERA_DISCLAIMER renders the disclaimer form.
     */
    public static int CABECERA_NO = 0;

    public static int CABECERA_INTERACCION_OTRA_INFORMACION = 1;

    public static int CABECERA_INTERACCION = 2;

    public static int CABECERA_DISCLAIMER = 3;

    private final Context context;
    private final ArrayList<LocalInteraccionResultado> searchList;
    private boolean showGolondrina;

    /**
     * Read once from resources in the constructor and used only by the header form.
     */
    private final String textoInfo1;
    private final String textoInfo2;

    public MedicamentoInteraccionesResultadoAdapter(Context context, ArrayList<LocalInteraccionResultado> searchList,
                                                    boolean showGolondrina) {
        this.searchList = searchList;
        this.context = context;
        this.showGolondrina = showGolondrina;

        this.textoInfo1 = context.getResources().getString(R.string.ID_3500_detalle_de_interacciones);
        this.textoInfo2 = context.getResources().getString(R.string.ID_3500_informacion_detallada);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Obtener el objeto LocalInteraccionResultado para el indice actual
        LocalInteraccionResultado localInteraccion = (LocalInteraccionResultado) searchList.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_medicamento_interacciones_resultado, null);
        }

        // The chosen form must overwrite whatever form the recycled view last showed. A value
        // matching none of the constants leaves the view exactly as it was last bound.
        if (localInteraccion.getCabeceraLista() == CABECERA_NO) {
            vistaRestoFilas(localInteraccion, convertView);
        } else if (localInteraccion.getCabeceraLista() == CABECERA_INTERACCION_OTRA_INFORMACION) {
            vistaPrimeraFila(localInteraccion, convertView);
        } else if (localInteraccion.getCabeceraLista() == CABECERA_INTERACCION) {
            vistaRestoFilas(localInteraccion, convertView);
        } else if (localInteraccion.getCabeceraLista() == CABECERA_DISCLAIMER) {
            vistaDisclaimer(localInteraccion, convertView);
        }

        return convertView;
    }

    /*
     * Cuando es la primera entrada del listado, no se muestra la imagen de
     * color correspondiente a su severidad y se muestra la cabecera.
     */
    private void vistaPrimeraFila(LocalInteraccionResultado localInteraccion, View convertView) {

        ImageView gravedad = (ImageView) convertView.findViewById(R.id.imgGravedad);
        gravedad.setVisibility(View.INVISIBLE);

        LinearLayout capaCabecera = (LinearLayout) convertView.findViewById(R.id.capaCabecera);
        capaCabecera.setVisibility(View.VISIBLE);
        LinearLayout capaDisclaimer = (LinearLayout) convertView.findViewById(R.id.capaDisclaimer);
        capaDisclaimer.setVisibility(View.GONE);
        LinearLayout capaDisclaimer2 = (LinearLayout) convertView.findViewById(R.id.capaDisclaimer2);
        capaDisclaimer2.setVisibility(View.GONE);

        RelativeLayout rowLayout = (RelativeLayout) convertView.findViewById(R.id.int_med_row);
        rowLayout.setVisibility(View.VISIBLE);

        // formatoSubtexto first makes textView01 visible with textoInfo1, and then GONE overrides
        // that. Of the two info strings, only textoInfo2 in textView02 is actually shown.
        TextView textView01 = (TextView) convertView.findViewById(R.id.TextView01);
        formatoSubtexto(textView01, textoInfo1);
        textView01.setVisibility(View.GONE);

        TextView textView02 = (TextView) convertView.findViewById(R.id.TextView02);
        formatoSubtexto(textView02, textoInfo2);

        // Empty strings make formatoSubtexto set INVISIBLE with zero height, which collapses the
        // second text pair in the header form.
        TextView textView03 = (TextView) convertView.findViewById(R.id.TextView03);
        formatoSubtexto(textView03, "");

        TextView textView04 = (TextView) convertView.findViewById(R.id.TextView04);
        formatoSubtexto(textView04, "");
    }

    /*
     * Cuando es disclaimer unicamente se muestra el texto del disclaimer y
     * se ocultan todos los TextView y el Layout a los que afecta.
     */
    private void vistaDisclaimer(LocalInteraccionResultado localInteraccion, View convertView) {

        ImageView gravedad = (ImageView) convertView.findViewById(R.id.imgGravedad);
        gravedad.setVisibility(View.INVISIBLE);

        LinearLayout capaCabecera = (LinearLayout) convertView.findViewById(R.id.capaCabecera);
        capaCabecera.setVisibility(View.GONE);
        LinearLayout capaDisclaimer = (LinearLayout) convertView.findViewById(R.id.capaDisclaimer);
        capaDisclaimer.setVisibility(View.VISIBLE);
        LinearLayout capaDisclaimer2 = (LinearLayout) convertView.findViewById(R.id.capaDisclaimer2);
        capaDisclaimer2.setVisibility(View.VISIBLE);

        RelativeLayout rowLayout = (RelativeLayout) convertView.findViewById(R.id.int_med_row);
        rowLayout.setVisibility(View.GONE);

        // formatoSubtexto already collapses each view with INVISIBLE and zero height; the extra
        // GONE also takes it out of layout. The main row that holds these views is hidden just
        // above as well.
        TextView textView01 = (TextView) convertView.findViewById(R.id.TextView01);
        formatoSubtexto(textView01, "");
        textView01.setVisibility(View.GONE);

        TextView textView02 = (TextView) convertView.findViewById(R.id.TextView02);
        formatoSubtexto(textView02, "");
        textView02.setVisibility(View.GONE);

        TextView textView03 = (TextView) convertView.findViewById(R.id.TextView03);
        formatoSubtexto(textView03, "");
        textView03.setVisibility(View.GONE);

        TextView textView04 = (TextView) convertView.findViewById(R.id.TextView04);
        formatoSubtexto(textView04, "");
        textView04.setVisibility(View.GONE);
    }

    /*
     * Resto de las entradas del listado: se muestra la imagen de la severidad
     * de la interaccion, la flecha si procede y los textos de la interaccion.
     */
    private void vistaRestoFilas(LocalInteraccionResultado localInteraccion, View convertView) {

        ImageView gravedad = (ImageView) convertView.findViewById(R.id.imgGravedad);
        gravedad.setVisibility(View.VISIBLE);

        LinearLayout capaCabecera = (LinearLayout) convertView.findViewById(R.id.capaCabecera);
        capaCabecera.setVisibility(View.GONE);
        LinearLayout capaDisclaimer = (LinearLayout) convertView.findViewById(R.id.capaDisclaimer);
        capaDisclaimer.setVisibility(View.GONE);
        LinearLayout capaDisclaimer2 = (LinearLayout) convertView.findViewById(R.id.capaDisclaimer2);
        capaDisclaimer2.setVisibility(View.GONE);

        RelativeLayout rowLayout = (RelativeLayout) convertView.findViewById(R.id.int_med_row);
        rowLayout.setVisibility(View.VISIBLE);

        // Set on every ordinary row from the constructor flag, because the header and disclaimer
        // forms leave the arrow untouched.
        ImageView flecha = (ImageView) convertView.findViewById(R.id.flecha);
        if (showGolondrina) {
            flecha.setVisibility(View.VISIBLE);
        } else {
            flecha.setVisibility(View.GONE);
        }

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

        // Same bands as the activity. For example, severity 5 fails <= 3 and passes <= 6, so it
        // gets yellow. Values above 10 set no image here.
        if (localInteraccion.getSeveridad() <= MedicamentoInteraccionesResultadosActivity.MAXIMO_SEVERIDAD_LEVE) {
            gravedad.setImageResource(R.drawable.square_green_line_5);
        } else if (localInteraccion.getSeveridad() <= MedicamentoInteraccionesResultadosActivity.MAXIMO_SEVERIDAD_MODERADA) {
            gravedad.setImageResource(R.drawable.square_yellow_line_5);
        } else if (localInteraccion.getSeveridad() <= MedicamentoInteraccionesResultadosActivity.MAXIMO_SEVERIDAD_GRAVE) {
            gravedad.setImageResource(R.drawable.square_red_line_5);
        }

        TextView textView01 = (TextView) convertView.findViewById(R.id.TextView01);
        formatoSubtexto(textView01, texto1);
        // Undoes the GONE that the header or disclaimer form may have left on textView01. If
        // texto1 is empty, the zero height set by formatoSubtexto still keeps the view collapsed.
        textView01.setVisibility(View.VISIBLE);
        TextView textView02 = (TextView) convertView.findViewById(R.id.TextView02);
        formatoSubtexto(textView02, subTexto1);

        TextView textView03 = (TextView) convertView.findViewById(R.id.TextView03);
        formatoSubtexto(textView03, texto2);

        TextView textView04 = (TextView) convertView.findViewById(R.id.TextView04);
        formatoSubtexto(textView04, subTexto2);
    }

    /*
     * Metodo que muestra los subtextos de las interacciones si los tiene y
     * oculta el area de texto en caso contrario.
     */
    private void formatoSubtexto(TextView textView, String subTexto) {
        // A null or empty text gives INVISIBLE, zero height and cleared text; any other text gives
        // VISIBLE, wrap-content height and the text. Callers that need GONE set it afterwards.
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

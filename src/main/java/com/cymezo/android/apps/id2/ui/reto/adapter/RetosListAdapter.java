/*
 * Feeds a list of challenges into a grid. Sponsored items get a larger layout, the full image and
 * extra author details, while plain items get the grid layout and the thumbnail. Each row shows
 * the picture, the author name, an optional star-rating badge and the share of answers that went
 * to the first answer. getItemViewType and getViewTypeCount tell the list about the two layouts,
 * so recycled views come back with the layout that matches the item. After construction, content
 * is added or replaced through appendItems and setItems.
 */
package com.cymezo.android.apps.id2.ui.reto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.entities.reto.Reto;
import com.cymezo.android.apps.id2.ui.reto.RetoUtils;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RetosListAdapter extends ArrayAdapter<Reto> implements AsymetricAdapter {

    private final LayoutInflater layoutInflater;
    private final Context context;

    public RetosListAdapter(Context context, List<Reto> objects) {
        // Resource id 0 is passed because getView inflates its own layouts and never uses
        // ArrayAdapter's default row.
        super(context, 0, objects);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public RetosListAdapter(Context context) {
        // Starts empty; content arrives later through setItems or appendItems.
        super(context, 0);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    static class ViewHolderItem {

        TextView nameAutor;
        TextView porcentajeTxt;
        TextView especAutor;
        TextView healthCenterAutor;
        ImageView fondoCircle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Reto reto = getItem(position);
        boolean sponsored = (reto.getPatrocinado() > 0);

        // Inflation happens only for fresh rows; a recycled convertView already has the matching
        // layout because getItemViewType separates the two kinds.
        if (convertView == null) {
            if (sponsored) {
                convertView = layoutInflater.inflate(R.layout.grid_reto_destacado, parent, false);
            } else {
                convertView = layoutInflater.inflate(R.layout.grid_reto, parent, false);
            }
        }

        final ImageView fondoCircle = (ImageView) convertView.findViewById(R.id.bkgr_semicirclePuntuacion);
        final ImageView fondoRojoCircle = (ImageView) convertView.findViewById(R.id.bkgr_semicircle);
        final LinearLayout semicirclePuntuacion = (LinearLayout) convertView.findViewById(R.id.semicirclePuntuacion);

        final ImageView imgReto = (ImageView) convertView.findViewById(R.id.photo_reto);
        final TextView nameAuthor = (TextView) convertView.findViewById(R.id.name_author);
        final TextView txtValoracion = (TextView) convertView.findViewById(R.id.txtValoracion);
        final TextView txtPorcentaje = (TextView) convertView.findViewById(R.id.txt_porcentaje);
        String str_url = reto.getThumbURL();

        //Si es patrocinado, mostramos la imagen de la URL
        if(sponsored){
            str_url = reto.getImagenURL();
        }

        try {
            if (str_url != null && !str_url.equals("")) {
                // fit and centerCrop scale the picture to the view's size. If the download fails,
                // onError falls back to the thumbnail string stored on the item, decoded to a
                // Bitmap by Utils.decodeB64. With no stored thumbnail the view keeps whatever it
                // showed before.
                Picasso.with(context)
                        .load(str_url)
                        .fit()
                        .centerCrop()
                        .into(imgReto, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                if (reto.getThumbnailImage() != null && !reto.getThumbnailImage().isEmpty()) {
                                    Bitmap bitmap = Utils.decodeB64(reto.getThumbnailImage());
                                    imgReto.setImageBitmap(bitmap);
                                }
                            }
                        });
            } else {
                // Without a URL the stored thumbnail is shown right away, if there is one.
                if (reto.getThumbnailImage() != null && !reto.getThumbnailImage().isEmpty()) {
                    imgReto.setImageBitmap(Utils.decodeB64(reto.getThumbnailImage()));
                }
            }
        } catch (Exception e) {
        }

        if (reto.getAuthor().getNombre() != null) {
            nameAuthor.setText(reto.getAuthor().getNombre());
        } else {
            nameAuthor.setText("");
        }

        RetoUtils.drawSemicircle(fondoRojoCircle, context);
        RetoUtils.drawSemicircle(fondoCircle, context);

        // The badge shows only when rating display is set to 1 and at least one rating exists. The
        // value is formatted to one decimal and the point is turned into a comma, so 4.26 shows as
        // "4,3★".
        if ((reto.mostrarValoracion() == 1) && (reto.getCantidadValoraciones() > 0)) {
            txtValoracion.setText((String.format("%.1f", reto.getValoracion()) + "★").replace(".", ","));
            fondoCircle.setVisibility(View.VISIBLE);
            semicirclePuntuacion.setVisibility(View.VISIBLE);
        } else {
            fondoCircle.setVisibility(View.GONE);
            semicirclePuntuacion.setVisibility(View.GONE);
        }

        int totalRespuestas = reto.getTotalAnswers();
        // The first answer's count is taken as the correct one, so getAnswers() must hold at least
        // one entry.
        int numRespuestaCorrecta = reto.getAnswers().get(0).getNumRespuestas();
        int porcentaje = 0;

        if (totalRespuestas > 0) {
            // Integer arithmetic truncates: 7 of 20 gives 700 / 20 = 35, and 1 of 3 gives 33. With
            // no answers the text is "0%" and no division happens.
            porcentaje = (numRespuestaCorrecta*100) / totalRespuestas;
            txtPorcentaje.setText(porcentaje + "%");
        }else{
            txtPorcentaje.setText(porcentaje + "%");
        }

        if(sponsored){
            // These views exist only in the sponsored layout. Each text is set only when its value
            // is non-null; otherwise the view keeps the text it had.
            final TextView espAutor = (TextView) convertView.findViewById(R.id.espec_author);
            if (reto.getAuthor().getCargo() != null) {
                espAutor.setText(reto.getAuthor().getCargo());
            }

            final TextView healthCenterAutor = (TextView) convertView.findViewById(R.id.health_center_author);
            if (reto.getAuthor().getFiliacion() != null) {
                healthCenterAutor.setText(reto.getAuthor().getFiliacion());
            }
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        Reto reto = getItem(position);
        boolean sponsored = (reto.getPatrocinado() > 0);
        // Sponsored items are type 0 and others type 1; both values must stay below
        // getViewTypeCount().
        return sponsored ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void appendItems(List<Reto> newItems) {
        addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<Reto> moreItems) {
        clear();
        appendItems(moreItems);
    }
}

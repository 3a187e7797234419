/*
 * Fills a row layout chosen by the caller for each ItemMedia, recycles rows and loads thumbnails
 * with Picasso.
 */
package com.cymezo.android.apps.id2.ui.multimedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.entities.multimedia.ItemMedia;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Multimedia rows: thumbnail, title and description.
 */
public class MediasAdapter extends ArrayAdapter<ItemMedia> {

    /**
     * Kept here because getView inflates the layout itself instead of using ArrayAdapter's own.
     */
    private final int layoutResourceId;

    public MediasAdapter(Context context, int layoutResourceId, List<ItemMedia> objects) {
        super(context, layoutResourceId, objects);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        ItemMedia item = getItem(position);
        ((TextView) convertView.findViewById(R.id.titulo)).setText(item.getTitulo());
        ((TextView) convertView.findViewById(R.id.resumen)).setText(item.getDescripcion());
        ImageView imagen = convertView.findViewById(R.id.imagen);
        // A null or empty URL starts no load.
        if (item.getUrl_thumb() != null && !item.getUrl_thumb().equals("")) {
            // fit() sizes the image to the view, and centerInside() keeps the whole image within
            // it.
            Picasso.with(getContext()).load(item.getUrl_thumb()).fit().centerInside().into(imagen);
        } else {
            // A recycled view may still have a pending load for an earlier row; cancelling it
            // stops that image from landing here before the view is cleared.
            Picasso.with(getContext()).cancelRequest(imagen);
            imagen.setImageDrawable(null);
        }
        return convertView;
    }
}

/*
 * Binds challenge items into grid cells, each showing a picture loaded by Picasso and the author's
 * name. getView reads the list passed to the constructor and inflates grid_reto only when no
 * recycled view is offered. It then rebinds the picture and the name on every call.
 */
package com.cymezo.android.apps.id2.ui.reto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.entities.reto.Reto;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RetosAdapter extends ArrayAdapter<Reto> {

    private final Context context;
    private final ArrayList<Reto> challengeList;

    public RetosAdapter(Context context, int retoLayout, ArrayList<Reto> values) {
        super(context, retoLayout, values);
        this.challengeList = values;
        this.context = context;

    }

    @Override
    public View getView(int position, View reuseView, ViewGroup parent) {
        // Items are read from the constructor's list directly rather than through getItem.
        Reto reto = challengeList.get(position);
        if (reuseView == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled cell keeps its previous picture when the new item has no image URL, since
            // the load below is then skipped.
            reuseView = inflater.inflate(R.layout.grid_reto, null);
        }

        ImageView photo_reto = (ImageView) reuseView.findViewById(R.id.photo_reto);
        final TextView name_author = (TextView) reuseView.findViewById(R.id.name_author);

        try {
            // The load is gated on the image URL but fetches the thumbnail URL; any exception
            // thrown here clears the picture and the row is still returned.
            if (reto.getImagenURL() != null && !reto.getImagenURL().equals("")) {
                Picasso.with(context)
                        .load(reto.getThumbURL())
                        .into(photo_reto);
            }
        } catch (Exception e) {
            // Cancelling first stops a pending load from filling the view again after it has been
            // cleared.
            Picasso.with(context).cancelRequest(photo_reto);
            photo_reto.setImageDrawable(null);
        }

        // A null name clears the text; getAuthor() itself must not be null.
        if (reto.getAuthor().getNombre() != null) {
            name_author.setText(reto.getAuthor().getNombre());
        } else {
            name_author.setText("");
        }

        return reuseView;
    }
}

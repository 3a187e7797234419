/*
 * Shows pathology media items as rows with a caption and an image. getView inflates a fresh
 * itempatologia_verimagenes row for every call, sets the caption text and has Picasso load the
 * item's media URL into the ImageView. getCount, getItem and getItemId read the adapter's own
 * list, and each item's ID is its position.
 */
package com.cymezo.android.apps.id2.ui.patologias.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_mediapatologia;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_ver_imagenes extends ArrayAdapter<Item_mediapatologia> {
    private final Context context;
    private  ArrayList<Item_mediapatologia> ItemMediasList;
    private static LayoutInflater inflater=null;
    private String[] data;

    public Adapter_ver_imagenes
            (Context context, int textViewResourceId,
             ArrayList<Item_mediapatologia> objects) {
        super(context, textViewResourceId, objects);

        this.ItemMediasList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The convertView argument is ignored, so every row is inflated anew rather than recycled.
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.itempatologia_verimagenes, null);

        Item_mediapatologia item = ItemMediasList.get(position);

        TextView text = view.findViewById(R.id.textPatologiaVerImagenes);
        text.setText(item.get_caption());

        ImageView imagen = view.findViewById(R.id.imagePatologiaVerImagenes);

        // Picasso fetches and decodes the image off the main thread and sets it on the ImageView
        // when it is ready.
        Picasso.with(context).load(item.get_media_url()).into(imagen);

        return view;
    }

    @Override
    public int getCount() {
        return ItemMediasList.size();
    }

    @Override
    public Item_mediapatologia getItem(int position) {
        return ItemMediasList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so they are not stable if the list is reordered or changed.
        return position;
    }

}

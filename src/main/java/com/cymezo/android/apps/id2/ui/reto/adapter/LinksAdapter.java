/*
 * Binds a list of link entries into rows, each row showing only the entry's title in the
 * TextView01 view of the row layout.
 */
package com.cymezo.android.apps.id2.ui.reto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.entities.reto.Links;

import java.util.ArrayList;
import java.util.List;

public class LinksAdapter extends ArrayAdapter<Links> {

    private final Context context;
    private List<Links> links = new ArrayList<>();

    public LinksAdapter(Context context,
            int linkLayout, List<Links> links) {
        super(context, linkLayout, links);
        this.links = links;
        this.context = context;
    }

    @Override
    public View getView(int position, View reuseView, ViewGroup parent) {
        if (reuseView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated only when no recycled view is offered; a recycled row keeps
            // its layout and only gets its text replaced.
            reuseView = inflater.inflate(R.layout.row, null);
        }

        // Reads from the list passed to the constructor, so position must lie within that list's
        // size.
        Links linkItem = links.get(position);
        final TextView linkText = (TextView) reuseView.findViewById(R.id.TextView01);
        linkText.setText(linkItem.getTitle());

        return reuseView;
    }
}

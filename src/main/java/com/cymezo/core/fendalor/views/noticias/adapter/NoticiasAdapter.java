/*
 * Displays news items with a title, summary, creation date and optional image. A ViewHolderItem is
 * stored as each row's tag so that recycled rows skip the findViewById lookups. Images load
 * asynchronously through Picasso, and rows without an image cancel any pending load for their
 * ImageView and clear it.
 */
package com.cymezo.core.fendalor.views.noticias.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.views.noticias.model.Noticia;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticiasAdapter extends ArrayAdapter<Noticia> {

    private final Context context;
    private final List<Noticia> noticias;

    public NoticiasAdapter(Context context, int layoutResourceId, List<Noticia> objects) {
        super(context, layoutResourceId, objects);
        this.context = context;
        noticias = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;

        // On first inflation, the four child views are looked up once and cached in a holder
        // attached with setTag. When a row is recycled the holder is read back, which relies on
        // every row made here carrying that tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.row_noticia, parent, false);

            viewHolder = new ViewHolderItem();
            viewHolder.title = (TextView) convertView.findViewById(R.id.titulo);
            viewHolder.resumen = (TextView) convertView.findViewById(R.id.resumen);
            viewHolder.fecha = (TextView) convertView.findViewById(R.id.txt_fecha);
            viewHolder.imagen = (ImageView) convertView.findViewById(R.id.imagen);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        Noticia noticia = noticias.get(position);
        long date = noticia.getCreationDate();
        String diaFormateado = "";
        // A value of 0 leaves the date text empty. Otherwise, for example, 1000000 seconds becomes
        // 1000000000 ms and formats as 12-01-1970 in UTC.
        if (date != 0) {
            // La fecha de creación viene en segundos
            Date dateDoc = new Date(date * 1000);
            SimpleDateFormat formatoDia = new SimpleDateFormat("dd-MM-yyyy");
            diaFormateado = formatoDia.format(dateDoc);
        }

        viewHolder.title.setText(noticia.getTitle());
        viewHolder.resumen.setText(noticia.getResume());
        viewHolder.fecha.setText(diaFormateado);

        // A null or empty image URL takes the else branch. There, cancelRequest stops a load still
        // pending from the view's previous item, so a late result cannot show the wrong picture.
        if (noticia.getImage() != null && !noticia.getImage().equals("")) {
            // fit() waits until the ImageView has been measured, and centerInside() scales the
            // image to fit within it.
            Picasso.with(context).load(noticia.getImage()).fit().centerInside().into(viewHolder.imagen,

                new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
        } else {
            Picasso.with(context).cancelRequest(viewHolder.imagen);
            viewHolder.imagen.setImageDrawable(null);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return noticias.size();
    }

    @Override
    public Noticia getItem(int position) {
        return noticias.get(position);
    }

    /**
     * Static so that it holds no reference to the adapter; one instance is created per inflated
     * row.
     */
    static class ViewHolderItem {
        TextView title;
        TextView resumen;
        TextView fecha;
        ImageView imagen;
    }
}

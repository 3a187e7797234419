/*
 * Binds a list of DocAlert objects to rows that show a title, the publishing text and a thumbnail.
 * Each row is inflated once and its child views are cached in a ViewHolderItem on the row tag, so
 * recycled rows skip the lookups. The thumbnail is loaded through Picasso from the alert's image
 * URL. If that load fails, it falls back to a bitmap in the local image database, then to a bitmap
 * set on the alert object, and last to one of five bundled drawables chosen by row position. An
 * empty URL goes straight to the bundled drawable.
 */
package com.cymezo.core.fendalor.views.docalerts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.imagenes.ImagenesDataSourceLegacy;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;
import com.cymezo.core.fendalor.model.entities.imagenes.IDimagen;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DocalertsAdapter extends ArrayAdapter<DocAlert> {
    private final Context context;
    /**
     * This is the same list reference given to the ArrayAdapter superclass; getCount and getItem
     * read it directly.
     */
    private final List<DocAlert> docalerts;

    public DocalertsAdapter(Context context, int textViewResourceId,List<DocAlert> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.docalerts = values;
    }

    @Override
    public int getCount() {
        return docalerts.size();
    }

    @Override
    public DocAlert getItem(int position) {
        return docalerts.get(position);
    }

    static class ViewHolderItem {
        TextView title;
        TextView content;
        ImageView imagen;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final ViewHolderItem vh;
        if(rowView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_docalert, parent, false);

            vh = new ViewHolderItem();
            vh.title = (TextView) rowView.findViewById(R.id.titulo);
            vh.content = (TextView) rowView.findViewById(R.id.publicacion);
            vh.imagen = (ImageView) rowView.findViewById(R.id.imagen);
            rowView.setTag(vh);
        }
        else {
            // convertView is a row this method inflated earlier, so its tag holds the cached
            // holder.
            vh = (ViewHolderItem)convertView.getTag();
        }

        final ViewHolderItem viewHolder = vh;

        final DocAlert mdocalert = docalerts.get(position);
        viewHolder.title.setText(mdocalert.getTitle());
        // A null publishing text is replaced with an empty string so that a recycled row does not
        // keep the previous alert's text.
        if(mdocalert.getPublishing()!=null)
            viewHolder.content.setText(mdocalert.getPublishing());
        else
            viewHolder.content.setText("");

        final ImageView image = vh.imagen;

        // The local copy of the alert is read synchronously on every bind, before the network load
        // starts, so the failure callback can use its stored image URL. A null result is treated
        // as having no local copy.
        DocalertLocalDataSourceLegacy datasourceDocalert = new DocalertLocalDataSourceLegacy(context);
        datasourceDocalert.open();
        final DocAlert localDocalert = datasourceDocalert.getDocAlertById(mdocalert.getId());
        datasourceDocalert.close();

        String url = mdocalert.getUrlImage();

        // getUrlImage must not return null here, because equals is called on it; only an exactly
        // empty URL skips the network load.
        if(url.equals(""))
            setDefaultImagen(vh.imagen, position);
        else {
            Picasso.with(getContext())
                    .load(url)
                    .into(image, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {//En vez de pintar una imagen por defecto, pintamos desde memoria
                            // Reached when Picasso cannot load the URL. With a local copy, that
                            // copy's image URL is looked up in the image database. A bitmap found
                            // there is shown and also kept on the alert object; if none is found,
                            // the view is left unchanged.
                            if (localDocalert != null) {
                                ImagenesDataSourceLegacy ds = new ImagenesDataSourceLegacy(getContext());
                                ds.open();
                                Bitmap btm = ds.getBitmapByUrl(localDocalert.getUrlImage());
                                ds.close();
                                if (btm != null) {
                                    mdocalert.setBitmap(btm);
                                    image.setImageBitmap(btm);
                                }
                            } else {//Sin docalert local, miramos si tiene bitmap puesto programaticamente
                                // Without a local copy, a bitmap placed on the alert in memory is
                                // used before falling back to the position-based drawable.
                                if (mdocalert.getBitmap() != null) {
                                    Bitmap imgbmp = mdocalert.getBitmap();
                                    image.setImageBitmap(imgbmp);
                                } else {
                                    setDefaultImagen(viewHolder.imagen, position);
                                }
                            }
                        }
                    });
        }
        return rowView;
    }

    private IDimagen getDefaultImagen(DocAlert docAlert){
        IDimagen imagenDefecto = null;
        try {
            ArrayList<Integer> idsImagenes = new ArrayList<Integer>();
            ImagenesDataSourceLegacy ii = new ImagenesDataSourceLegacy(context);
            ii.open();
            imagenDefecto = ii.getIDimagenByIdEspec((int) docAlert.getEspecialidadesList().get(0).getId(), idsImagenes);
            ii.close();
        } catch (Exception e) {
        }
        return imagenDefecto;
    }

    /**
     * Picks one of five bundled thumbnails by position, testing divisors from 5 down to 1 so the
     * largest matching divisor wins. For example, 10 gives thumb 2, 8 and 4 give thumb 3, 6 gives
     * thumb 4 and 2 gives thumb 5. 7 falls through to the modulo-1 test, which every position
     * passes, and gives thumb 1. Position 0 gets thumb 2, the same as multiples of 5.
     */
    private void setDefaultImagen(ImageView image, int position) {
        if (position == 0) {
            Picasso.with(context).load(R.drawable.thumb_docalert2).fit().centerCrop().into(image);
        } else {
            if (position % 5 == 0) {
                Picasso.with(context).load(R.drawable.thumb_docalert2).fit().centerCrop().into(image);
            } else if (position % 4 == 0) {
                Picasso.with(context).load(R.drawable.thumb_docalert3).fit().centerCrop().into(image);
            } else if (position % 3 == 0) {
                Picasso.with(context).load(R.drawable.thumb_docalert4).fit().centerCrop().into(image);
            } else if (position % 2 == 0) {
                Picasso.with(context).load(R.drawable.thumb_docalert5).fit().centerCrop().into(image);
            } else if (position % 1 == 0) {
                Picasso.with(context).load(R.drawable.thumb_docalert1).fit().centerCrop().into(image);
            }
        }
    }
}//end class

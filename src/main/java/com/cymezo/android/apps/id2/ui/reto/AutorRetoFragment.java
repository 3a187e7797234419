/*
 * Shows the author of a challenge. onCreateView reads the challenge id from the arguments, loads
 * the author from the local database, and fills in name, position, affiliation and a tappable list
 * of links. onResume then sets the photo: it decodes an embedded Base64 image when one decodes,
 * and otherwise loads the image URL with Picasso, falling back to a default drawable on error.
 * CircleTransform is applied on every path. The autor and imgAutor fields set in onCreateView are
 * read in onResume, so the photo is set only when an author was found.
 */
package com.cymezo.android.apps.id2.ui.reto;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.reto.RetoDataSource;
import com.cymezo.android.apps.id2.model.entities.reto.Author;
import com.cymezo.android.apps.id2.model.entities.reto.Links;
import com.cymezo.android.apps.id2.ui.reto.adapter.LinksAdapter;
import com.cymezo.core.fendalor.common.utils.CircleTransform;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AutorRetoFragment extends FendalorFragment {
    private Author autor;
    /**
     * Replaced by the author's own list once loaded. The adapter and the click listener use the
     * same list, so row positions match.
     */
    private List<Links> linksAuthor = new ArrayList<>();
    private ImageView imgAutor;
    private OnItemClickListener clickLista = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped position indexes linksAuthor and opens that link's URL in the web view
            // activity.
            navigation.goFendalorWebviewActivity(linksAuthor.get(position).getUrl(), getResources().getString(R.string.ID_0000_mas_informacion));
        }
    };

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // Without arguments the lookup runs with id 0.
        int retoId = 0;
        if (getArguments() != null) {
            retoId = getArguments().getInt("retoID", 0);
        }
        View rootview = inflater.inflate(R.layout.author_reto, container, false);
        setTitleToolbar(getResources().getString(R.string.ID_3010_titulo_controller));
        RetoDataSource datasource = new RetoDataSource(this.getActivity());
        // The data source is opened only for this single query and closed right after.
        datasource.open();
        autor = datasource.getAuthorByRetoId(retoId);
        datasource.close();
        // With no author, the layout keeps its defaults and imgAutor stays null; onResume checks
        // autor as well, so it is never touched.
        if (autor != null) {
            imgAutor = (ImageView) rootview.findViewById(R.id.author_image);
            TextView name = (TextView) rootview.findViewById(R.id.author_name);
            TextView charge = (TextView) rootview.findViewById(R.id.author_charge);
            TextView healthCenter = (TextView) rootview.findViewById(R.id.author_health_center);
            name.setText(autor.getNombre());
            charge.setText(autor.getCargo());
            healthCenter.setText(autor.getFiliacion());
            linksAuthor = autor.getLinks();
            LinearLayout cabecera = (LinearLayout) rootview.findViewById(R.id.cabecera_links);
            // The links header is hidden when the author has no links.
            if (linksAuthor.size() > 0)
                cabecera.setVisibility(View.VISIBLE);
            else
                cabecera.setVisibility(View.GONE);

            ListView llinks = (ListView) rootview.findViewById(R.id.lista);
            llinks.setOnItemClickListener(clickLista);
            llinks.setAdapter(new LinksAdapter(getActivity(), R.layout.row, linksAuthor));

        }
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();


        if (autor != null) {
            // Decoding is tried only for a non-empty string. A null result from the decoder falls
            // through to the URL load below.
            if (autor.getFotoB64() != null && !autor.getFotoB64().isEmpty()) {
                Bitmap autorFoto = Utils.decodeB64(autor.getFotoB64());
                if (autorFoto != null) {
                    Bitmap cimage = new CircleTransform().transform(autorFoto);
                    imgAutor.setImageBitmap(cimage);
                } else {
                    // Picasso loads asynchronously into imgAutor; only the error path needs
                    // handling, to swap in the default picture.
                    Picasso.with(getActivity()).load(autor.getImageURL()).transform(new CircleTransform()).into(imgAutor, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            Picasso.with(getActivity()).load(R.drawable.default_user).transform(new CircleTransform()).into(imgAutor);
                        }
                    });
                }
            } else {
                // With no embedded photo the URL is used directly, with the same default-picture
                // fallback.
                Picasso.with(getActivity()).load(autor.getImageURL()).transform(
                        new CircleTransform()).into(imgAutor, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        Picasso.with(getActivity()).load(R.drawable.default_user).transform(new CircleTransform()).into(imgAutor);
                    }
                });
            }
        }
    }

}

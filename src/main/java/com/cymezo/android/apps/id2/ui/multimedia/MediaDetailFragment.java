/*
 * Shows one multimedia item loaded from the local database by the id in the fragment arguments,
 * with a strip of related items and a favorite toggle in the toolbar. onCreateView only binds
 * views. Each onResume reloads the item and its related list in getMedia and then fills the views
 * in setDataFromMedia, so the load must come before the fill. Tapping the main image opens an
 * image viewer or a video player depending on the format, and tapping a related item loads a new
 * instance of this fragment for that id. The favorite state is held in isFav, which is set when
 * the menu is built and flipped on each toggle; every toggle also updates the local favorites
 * table and sends a bookmark or unbookmark request.
 */
package com.cymezo.android.apps.id2.ui.multimedia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.multimedia.MultimediaDataSource;
import com.cymezo.android.apps.id2.model.entities.multimedia.ItemMedia;
import com.taldedor.android.stwidoctus.visortemas.activities.FendalorVideoFullActivity;
import com.cymezo.android.apps.id2.ui.reto.TouchImageActivity;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy;
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;

public class MediaDetailFragment extends FendalorFragment {
    protected static final String TAG = "MultimediaFragment";
    /**
     * Id of the shown item, taken from the "id" argument; 0 when the argument is absent.
     */
    private int idMedia;
    /**
     * Stays null until getMedia succeeds; while it is null the views are not filled and taps on
     * the main image do nothing.
     */
    private ItemMedia imedia;
    private ImageView imagen;
    private ImageView imgPlay;
    private LinearLayout imagenesScroll;
    private TextView titulo;
    private TextView autor;
    private TextView keywords;
    private TextView fuente;
    private TextView copyright;
    private TextView descripcion;
    /**
     * Starts empty so that setContenidoRelacionado sees size 0 before the first load; it is
     * replaced by each query result.
     */
    private ArrayList<ItemMedia> contenidoRelacionado = new ArrayList<ItemMedia>();
    private LinearLayout cabeceraConteidoRel;
    private BannerView banner;
    /**
     * Whether the item is currently a favorite; decides which branch the toolbar toggle takes.
     */
    private boolean isFav = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The id is read and put into variables before super.onCreate, so id_media is already set
        // when the base class's onCreate runs.
        idMedia = getArguments().getInt("id", 0);
        setVariables();
        super.onCreate(savedInstanceState);
    }

    private void setVariables(){
        try {
            // A JSONException from put is swallowed, which leaves id_media unset.
            variables.put("id_media",idMedia);
        } catch (JSONException e) {}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without this, this fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true);

        //Creacion de la vista
        View rootView = inflater.inflate(R.layout.activity_multimedia_detail, container, false);

        //Establecemos el titulo de la actividad
        setTitleToolbar(getResources().getString(R.string.ID_4000_titulo_controller));

        //Cogemos el parametro id de la media
        idMedia = getArguments().getInt("id", 0);

        // Definicion de los views
        imgPlay = (ImageView) rootView.findViewById(R.id.img_play);
        imagen = (ImageView) rootView.findViewById(R.id.imagen);

        imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imedia == null) return;
                // Any format other than exactly "Imagen" is treated as video; the player gets the
                // media URL, start position 0 and the item id.
                if(imedia.getFormato().equals("Imagen")){
                    Intent myIntent = new Intent(getActivity(), TouchImageActivity.class);
                    myIntent.putExtra("imageURL", imedia.getUrl_media());
                    startActivity(myIntent);

                    sendTrazaEvent("/Multimedia/Evento/Ver media", null);
                }else {
                    Intent myIntent = new Intent(getActivity(), FendalorVideoFullActivity.class);
                    myIntent.putExtra("uri", imedia.getUrl_media());
                    myIntent.putExtra("pos", 0);
                    myIntent.putExtra("id", imedia.getId());
                    startActivity(myIntent);

                    sendTrazaEvent("/Multimedia/Evento/Ver video", null);
                }
            }
        });

        imagenesScroll = (LinearLayout) rootView.findViewById(R.id.imagenesScroll);
        titulo = (TextView) rootView.findViewById(R.id.titulo);
        descripcion = (TextView) rootView.findViewById(R.id.descripcion);
        fuente = (TextView) rootView.findViewById(R.id.fuente);
        autor = (TextView) rootView.findViewById(R.id.autor);
        keywords = (TextView) rootView.findViewById(R.id.keywords);
        copyright = (TextView) rootView.findViewById(R.id.copyright);

        cabeceraConteidoRel = (LinearLayout) rootView.findViewById(R.id.cab_contenido_rel);

        banner = (BannerView) rootView.findViewById(R.id.banner_view);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen when returning from the viewer, the
        // player or another screen.
        getMedia();
        setDataFromMedia();
        getBanners(banner, "/Multimedia/VerMedia", null);
    }

    private void getMedia(){
        // Exceptions are logged, and the data source is closed even when a query fails.
        MultimediaDataSource dataSource= null;
        try{
            dataSource= new MultimediaDataSource(getActivity());
            dataSource.open();
            // If either query throws, the exception is logged and whatever was assigned before it
            // stays, so on a failed first load imedia remains null and the screen stays empty.
            imedia = dataSource.getMediaById(idMedia);
            contenidoRelacionado = dataSource.getContenidoRelacionado(idMedia);
        }catch(Exception e){
            LogFendalor.e(TAG, "error", e);
        }finally{
            if(dataSource != null) dataSource.close();
        }
    }

    private void setDataFromMedia(){
        if(imedia!= null){
            if(imedia.getFormato().equals("Imagen")){
                // A null or empty URL leaves the image view as inflated, but the play overlay is
                // still hidden.
                if(imedia.getUrl_media() != null && !imedia.getUrl_media().equals("")){
                    Picasso.with(getActivity()).
                            load(imedia.getUrl_media()).
                            into(imagen, new Callback() {
                                @Override public void onSuccess() {}
                                @Override public void onError() {
                                    // A failed download shows the placeholder drawable instead.
                                    Picasso.with(getActivity()).load(R.drawable.nodisponible).into(imagen);
                                }
                            });
                }
                imgPlay.setVisibility(View.GONE);
            }else{
                // Videos get a black background with the play overlay instead of a preview.
                imagen.setImageResource(R.drawable.background_black);
                imgPlay.setVisibility(View.VISIBLE);
            }

            titulo.setText(imedia.getTitulo());
            descripcion.setText(imedia.getDescripcion());
            fuente.setText(imedia.getFuentes());
            autor.setText(imedia.getAutor());
            keywords.setText(imedia.getPalabras_clave());
            copyright.setText(imedia.getCopyright());
            setContenidoRelacionado();
        }
    }


    private void setContenidoRelacionado(){
        // This runs on every resume, so old thumbnails are removed first; otherwise each resume
        // would append a duplicate set.
        imagenesScroll.removeAllViews();
        if(contenidoRelacionado.size()>0){
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for(int i=0;i<contenidoRelacionado.size();i++) {
                View item = inflater.inflate(R.layout.itemmultimedia_imagen, null);

                // A final copy of the loop index is captured, so each view opens its own related
                // item rather than the last one.
                final int position=i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle arg = new Bundle();
                        arg.putInt("id",contenidoRelacionado.get(position).getId());
                        Fragment fragment=new MediaDetailFragment();
                        fragment.setArguments(arg);

                        // A fresh fragment for the related id is passed to the host's navigation
                        // callback; this instance is not reused.
                        callbackNavigation.loadFragment(fragment);
                    }
                });
                ImageView imagen = (ImageView) item.findViewById(R.id.mm_imagen);

                // Image items load their thumbnail, with the multimedia icon on error; every other
                // format gets the fixed video icon.
                if(contenidoRelacionado.get(i).getFormato().equals("Imagen")){
                    Picasso.with(getActivity()).
                            load(contenidoRelacionado.get(i).getUrl_thumb()).
                            error(R.drawable.icon_multimedia).
                            into(imagen);
                }else{
                    imagen.setImageResource(R.drawable.play_video);
                }

                imagenesScroll.addView(item);
            }
            // The related-content header is shown only when at least one related item exists.
            cabeceraConteidoRel.setVisibility(View.VISIBLE);
        }else{
            cabeceraConteidoRel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first drops items already added to this menu, such as the activity's menu_home
        // entries, before the favorites menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_home_favoritos, menu);

        // Recomputed each time the menu is built, so the icon matches the database after returning
        // to this screen.
        isFav = thisIsFavorito();

        if(isFav)
            menu.findItem(R.id.menu_favoritos).setIcon(R.drawable.ic_menu_favorito_activo);

        super.onCreateOptionsMenu(menu, inflater);
    }

    private boolean thisIsFavorito(){
        FavoritosDataSourceLegacy dataSource = new FavoritosDataSourceLegacy(getActivity());
        dataSource.open();

        // Any row found for type "multimedia" and this id counts as a favorite.
        Favorito favorito = dataSource.getFavoritoByTipoId("multimedia", idMedia);

        dataSource.close();

        if(favorito != null)
            return true;
        else
            return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_favoritos) {

            FavoritosDataSourceLegacy dataSource = new FavoritosDataSourceLegacy(getActivity());
            dataSource.open();

            // Unfavoriting sets the row's flag to 0 through updateFavorito instead of deleting the
            // row, then updates the icon and state. It reports the change to analytics and sends
            // nid and type to the unbookmark service.
            if(isFav){
                dataSource.updateFavorito(idMedia, 0);
                item.setIcon(R.drawable.ic_menu_favorito);
                isFav = false;

                analytics.sendTrazaFavAnalytics(String.valueOf(idMedia), "multimedia", 0);
                RequestParams params = new RequestParams();
                params.put("nid", String.valueOf(idMedia));
                params.put("type", "multimedia");

                favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/unbookmark"),params);
            }else{
                // A new row is created only when none exists yet; an existing row is reactivated
                // with flag 1.
                Favorito favorito = dataSource.getFavoritoByTipoId("multimedia", idMedia);
                if(favorito == null){
                    favorito = new Favorito();
                    favorito.setId_contenido(idMedia);
                    favorito.setActivated(1);
                    favorito.setSeccion("multimedia");
                    favorito.setTimestamp(System.currentTimeMillis());
                    favorito.setTipoContenido("multimedia");
                    // The title comes from imedia, which a successful getMedia has already set.
                    favorito.setTitulo(imedia.getTitulo());
                    try {
                        // The version is the installed package's versionCode; if the lookup fails,
                        // a fixed value is stored instead.
                        favorito.setVersion(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        LogFendalor.e(TAG, "error", e);
                        favorito.setVersion(55);
                    }
                    dataSource.createFavorito(favorito);
                }else{
                    dataSource.updateFavorito(idMedia, 1);
                }
                item.setIcon(R.drawable.ic_menu_favorito_activo);
                isFav = true;

                // Mirrors the unfavorite branch, with state 1 and the bookmark service.
                analytics.sendTrazaFavAnalytics(String.valueOf(idMedia), "multimedia", 1);
                RequestParams params = new RequestParams();
                params.put("nid", String.valueOf(idMedia));
                params.put("type", "multimedia");
                favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/bookmark"),params);
            }
            // The data source is closed after either branch, before the item is reported as
            // handled.
            dataSource.close();

            return true;

        }else return super.onOptionsItemSelected(item);
    }
}

/*
 * Shared logic for alert detail fragments. Subclasses bind the protected view fields and set
 * idAlerta and module, then call flujoNormal to paint a DocAlert and doRestDocalertRequest to
 * fetch a fresher copy. flujoNormal fills the title, author, source, HTML body, open-access badge,
 * image and "more info" button, and accepts a replacement only when its changed value is strictly
 * greater. The options menu shares the alert and toggles its favourite, both in the local
 * favourites table and on the bookmark service. A NullPointerException while painting, an empty
 * reply or a failed request all end in errorFinishFragment.
 */
package com.cymezo.core.fendalor.views.docalerts;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.ShareUtils;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.common.utils.V3StyleUtils;
import com.cymezo.core.fendalor.model.db.alertas.DocAlertParser;
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.imagenes.ImagenesDataSourceLegacy;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DocalertFragmentBase extends FendalorFragment {

    private static final String TAG = "com.cymezo.core.fendalor.views.docalerts.DocalertFragmentBase";

    /**
     * Null until a local database or the web service supplies it. flujoNormal and the request
     * handler compare its changed value against an incoming copy to decide whether to replace it.
     */
    protected DocAlert docalert;
    protected int idAlerta;

    protected TextView titleDocalert;
    protected TextView authorDocalert;
    protected TextView sourceDocalert;
    protected ImageView openDocalert;
    protected TextView txtOpenDocalert;
    protected Button buttonLink;
    protected ImageView docalertImg;
    protected WebView contentDocalert;
    protected LinearLayout rootViewIconWhatsApp;
    /**
     * Null when the screen was opened outside a module. It changes how onVerMasClicked navigates
     * and what errorFinishFragment does.
     */
    protected String module = null;
    /**
     * Mirrors the favourites table. It is loaded by thisIsFavorito when the menu is built and
     * flipped by each toggle in onOptionsItemSelected.
     */
    protected boolean isFav = false;

    protected void onVerMasClicked(View v) {
        // The title defaults to the "more information" string. The alert's mobile button text
        // replaces it unless that text is null or the literal string "null".
        String url = docalert.getShowButtonLink();
        String titulo = getResources().getString(R.string.ID_0000_mas_informacion);
        if (docalert.getTextoBoton_mobile() != null && !docalert.getTextoBoton_mobile().equals("null")) {
            titulo = docalert.getTextoBoton_mobile();
        }

        // With a module, the dispatcher also receives the module name and an empty fourth
        // argument.
        if (module != null) {
            navigation.goFendalorUrlDispatcher(url, titulo, module, "");
        } else {
            navigation.goFendalorUrlDispatcher(url, titulo);
        }

        // For id 42 the event payload is {"id_alerta":"42"}, with the id as a string. A
        // JSONException is only logged, and the event is still sent.
        JSONObject traza = new JSONObject();
        try {
            traza.put("id_alerta", String.valueOf(idAlerta));
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException en onClick()", e);
        }
        sendTrazaEvent("/Docalerts/Detalle/Evento/Ver mas info", traza);
    }

    protected void sendPageTraza(boolean fromHome) {
        try {
            JSONObject json = new JSONObject();
            // Here id_alerta goes in as a number, and from_home as "1" or "0". Both the created
            // and shown events get this same payload. Any exception is only logged.
            json.put("id_alerta", idAlerta);
            json.put("from_home", fromHome ? "1" : "0");
            sendTrazaEvent("/Docalerts/Detalle/Creada", json);
            sendTrazaEvent("/Docalerts/Detalle/Mostrada", json);
        } catch (Exception e) {
            LogFendalor.e(TAG, "Exception when sending /Docalerts/Detalle/Mostrada", e);
        }
    }

    protected void actionShareContent() {
        JSONObject traza = new JSONObject();
        try {
            traza.put("id_alerta", String.valueOf(idAlerta));
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException en onClick()", e);
        }
        // Used by both the share menu item and its custom action view. The tracking event is sent
        // before the share is started.
        sendTrazaEvent("/Docalerts/Detalle/Evento/WhatsApp", traza);
        ShareUtils.shareDocalert(getActivity(), docalert, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_share) {
            actionShareContent();
            return true;
        }

        // If the alert is already a favourite, its row is set to 0, the icon is reset and the
        // unbookmark call is sent. Otherwise an existing row is set to 1, or a new active row is
        // created, and the bookmark call is sent. Analytics receive 1 or 0 to match the new state.
        if (id == R.id.menu_favoritos) {
            FavoritosDataSourceLegacy dataSourceFav = new FavoritosDataSourceLegacy(getActivity());
            dataSourceFav.open();
            if (isFav) {
                dataSourceFav.updateFavorito(idAlerta, 0);
                item.setIcon(R.drawable.ic_menu_favorito);
                isFav = false;
                analytics.sendTrazaFavAnalytics(String.valueOf(idAlerta), "docalert", 0);

                // Bookmark del WS
                RequestParams params = new RequestParams();
                params.put("nid", String.valueOf(idAlerta));
                params.put("type", "docalert");
                favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/unbookmark"), params);

            } else {
                Favorito fav = dataSourceFav.getFavoritoByTipoId("docalert", idAlerta);
                if (fav == null) {
                    fav = new Favorito();
                    fav.setId_contenido(idAlerta);
                    fav.setActivated(1);
                    fav.setSeccion("docalert");
                    fav.setTimestamp(System.currentTimeMillis());
                    fav.setTipoContenido("docalert");
                    // A new favourite copies the alert title, so docalert must be loaded by this
                    // point.
                    fav.setTitulo(docalert.getTitle());
                    int version;
                    try {
                        // The installed versionCode is stored with the favourite. If the package
                        // lookup fails, the fixed fallback below is used instead.
                        PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                        version = pinfo.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        LogFendalor.e(TAG, "error", e);
                        version = 55;
                    }
                    fav.setVersion(version);
                    dataSourceFav.createFavorito(fav);
                } else {
                    dataSourceFav.updateFavorito(idAlerta, 1);
                }
                item.setIcon(R.drawable.ic_menu_favorito_activo);
                isFav = true;

                analytics.sendTrazaFavAnalytics(String.valueOf(idAlerta), "docalert", 1);
                // Bookmark del WS
                RequestParams params = new RequestParams();
                params.put("nid", String.valueOf(idAlerta));
                params.put("type", "docalert");
                favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/bookmark"), params);
            }
            // The database is closed after either branch. The item style is applied again because
            // the icon has just changed.
            dataSourceFav.close();
            V3StyleUtils.applyMenuItemStyle(requireContext(), item);
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    protected boolean thisIsFavorito() {

        FavoritosDataSourceLegacy dataSourceFav = new FavoritosDataSourceLegacy(getActivity());
        dataSourceFav.open();
        // A non-null result from the marked lookup counts as a favourite; the database is closed
        // before returning.
        Favorito fav = dataSourceFav.getFavoritoMarkByTipoId("docalert", idAlerta);
        dataSourceFav.close();
        return fav != null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu, so only this fragment's share and favourite items
        // remain.
        menu.clear();
        inflater.inflate(R.menu.menu_share_favoritos, menu);

        MenuItem favoritosItem = menu.findItem(R.id.menu_favoritos);

        // The favourite state is re-read from the database each time the menu is built. The
        // pediatric variant hides the favourite item but still loads its state.
        isFav = thisIsFavorito();
        if (isFav) {
            favoritosItem.setIcon(R.drawable.ic_menu_favorito_activo);
        }
		if(Utils.isFendalorPediatrico(getActivity())) {
            favoritosItem.setVisible(false);
		}

        // The share item uses a custom action view, so its click is wired here to the same
        // actionShareContent that onOptionsItemSelected calls.
        rootViewIconWhatsApp = (LinearLayout) menu.findItem(R.id.menu_share).getActionView();
        rootViewIconWhatsApp.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionShareContent();
            }
        });

        V3StyleUtils.applyMenuItemStyle(requireContext(), favoritosItem);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * With module "acne" this goes to the acne module screen, and any other module does nothing.
     * Without a module the host activity finishes; this is skipped if the fragment is already
     * detached.
     */
    private void errorFinishFragment() {
        Activity activity = getActivity();
        if(module != null) {
            if(module.equals("acne")) {
                navigation.goModuloAcneActivity();
            }
        } else if(activity != null) {
            activity.finish();
        }
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" form and returns the full month name, two-digit day, a
     * comma and the year, using the default locale. Input that does not match throws
     * ParseException to the caller.
     */
    protected String modifyDateLayout(final String inputDate) throws ParseException {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = inputFormat.parse(inputDate);

        DateFormat outputformat = new SimpleDateFormat("MMMM dd',' yyyy");
        return outputformat.format(date);
    }

    protected void flujoNormal() {
        // Repaints the alert already held in docalert, with no staleness check.
        flujoNormal(null);
    }

    /**
     * Establece todos los 'campos' del Docalert, el actual o el indicado por parametro
     *
     * @param docAlertParam docalert actualizado a mostrar, o null para mostrar el actual
     */
    private void flujoNormal(DocAlert docAlertParam) {
        // El actualizado es mas joven de lo que tenemos? Actualizamos
        if (docAlertParam != null) {
            // If the held alert has changed 5, an update with changed 5 or 3 is ignored and one
            // with 6 replaces it. With nothing held, any update is taken.
            if (docalert != null && docalert.getChanged() >= docAlertParam.getChanged()) {
                return;
            }
        }
        if (docAlertParam != null) {
            docalert = docAlertParam;
        }

        // Actualizamos la UI
        try {
            drawImage(docalert);
            titleDocalert.setText(docalert.getTitle());
            authorDocalert.setText(docalert.getAuthorName());
            sourceDocalert.setText(docalert.getSource());
            String title_link = docalert.getTextoBoton_mobile();
            // The button label is replaced only by a non-empty value other than the literal
            // "null".
            if (title_link != null && !title_link.equals("") && !title_link.equals("null")) {
                buttonLink.setText(title_link);
            }
            String content = docalert.getContent().replace("[UID]",  SettingsConstants.getUserID(getActivity()));
            contentDocalert.setBackgroundColor(Color.TRANSPARENT);
            String data = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<html><head>"
                    + "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + "</head><body style=\"background-color:#ffffff;\">" + content
                    + "</body>";
            data += "</html>";
            contentDocalert.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);

            String open = docalert.getOpenaccess();
            try {
                // "0" shows the closed lock, and "1" shows the open lock. Null or any other value
                // leaves the layout's default.
                if (open != null && open.equals("0")) {

                    openDocalert.setImageResource(R.drawable.candado_close);
                    txtOpenDocalert.setText(R.string.ID_3300_cerrado);
                } else if (open != null && open.equals("1")) {
                    openDocalert.setImageResource(R.drawable.candado_open);
                    txtOpenDocalert.setText(R.string.ID_3300_abierto);
                }
            } catch (NullPointerException exception) {
                LogFendalor.e(TAG, "No existe campo openaccess", exception);
            }
            // When shouldShowButton is false the button is removed from the layout. Otherwise a
            // click goes to onVerMasClicked.
            if (!docalert.shouldShowButton()) {
                buttonLink.setVisibility(View.GONE);
            } else {
                buttonLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onVerMasClicked(v);
                    }
                });
            }
        } catch (NullPointerException e) {
            LogFendalor.e(TAG, "NullPointerException en flujoNormal", e);
            errorFinishFragment();
        }
    }

    protected void doRestDocalertRequest(final String url, final RequestParams params) {
        // Realizamos la llamada al webservice
        irc.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject actualizado) {
                // A reply that arrives after the fragment is detached is dropped, so no views or
                // activity are touched.
                if (false == isAdded()) {
                    return;
                }
                LogFendalor.d(TAG, "onSuccess doRestDocalertRequest");
                try {
                    // Verificamos la respuesta del webservice.
                    if (actualizado.length() > 0) {

                        // Obtenemos el Docalert parseado a un objeto DocAlert
                        DocAlert docAct = DocAlertParser.parseJSON(actualizado, TAG);

                        // El actualizado es mas joven de lo que tenemos?
                        if (docalert == null || docalert.getChanged() < docAct.getChanged()) {
                            // Guardamos el nuevo elemento en la DB de Alertas (local)
                            DocalertLocalDataSourceLegacy alertaDS = new DocalertLocalDataSourceLegacy (getActivity());
                            alertaDS.open();

                            LinkedList<DocAlert> aux = new LinkedList<>();
                            aux.add(docAct);
                            alertaDS.bulkInsertAlertas(aux);
                            alertaDS.close();

                            flujoNormal(docAct);
                        }
                    } else {
                        LogFendalor.e(TAG, "Response was empty for request POST " + url + " with body: " + params);
                        errorFinishFragment();
                    }
                } catch (Exception ex) {
                    LogFendalor.e(TAG, "Exception en doRestDocalertRequest()", ex);
                    errorFinishFragment();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // All three failure variants log and then end the screen.
                String msg = "onFailure doRestDocalertRequest.Status code: " + statusCode + "Response string: " + responseString;
                LogFendalor.e(TAG, msg, throwable);
                errorFinishFragment();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                String msg = "onFailure doRestDocalertRequest.Status code: " + statusCode + "Response string: " + errorResponse;
                LogFendalor.e(TAG, msg, throwable);
                try {
                    // Socket and connect timeouts both send the same timeout event. Any exception
                    // from sending it is ignored, so the screen still ends.
                    if (throwable instanceof SocketTimeoutException) {
                        analytics.sendTrazaEvent("/Evento/Timeout/getDocalert", null);
                    } else if (throwable instanceof ConnectTimeoutException) {
                        analytics.sendTrazaEvent("/Evento/Timeout/getDocalert", null);
                    }
                } catch (Exception ex2) {
                }
                errorFinishFragment();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                String msg = "onFailure doRestDocalertRequest.Status code: " + statusCode + "Response string: " + errorResponse;
                LogFendalor.e(TAG, msg, throwable);
                errorFinishFragment();
            }
        });

    }

    /**
     * The image is looked up in order: the bitmap already held by the alert, then the image
     * database by URL, then a Picasso download. No URL or a failed download falls back to setDefaultImagen.
     */
    protected void drawImage(final DocAlert docalert) {

        // A bitmap already cached on the alert is shown without touching the image database.
        if (docalert != null && docalert.getBitmap() != null) {
            docalertImg.setImageBitmap(docalert.getBitmap());
            return;
        }

        ImagenesDataSourceLegacy sourceImagen = new ImagenesDataSourceLegacy(getActivity());
        sourceImagen.open();
        final Bitmap bitmap;
        try {
            // The finally block closes the image database even if the lookup throws.
            bitmap = sourceImagen.getBitmapByUrl(docalert.getUrlImage());
        } finally {
            sourceImagen.close();
        }
        if (bitmap != null) {
            // The bitmap is kept on the alert, so a later repaint of the same object takes the
            // first branch.
            docalert.setBitmap(bitmap);
            docalertImg.setImageBitmap(bitmap);
            return;
        }
        // An empty image URL goes straight to the default image, with no network request.
        if (docalert.getUrlImage().isEmpty()) {
            setDefaultImagen();
            return;
        }
        // Picasso loads the image asynchronously into the view. Success needs no further step, and
        // an error falls back to setDefaultImagen.
        Picasso.with(getContext()).load(docalert.getUrlImage()).into(docalertImg, new Callback() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                DocalertFragmentBase.this.setDefaultImagen();
            }
        });
    }

    /**
     * Called when the alert has no image URL or the download fails. The detail fragment leaves it
     * empty, so the image view keeps its layout content.
     */
    protected abstract void setDefaultImagen();

}

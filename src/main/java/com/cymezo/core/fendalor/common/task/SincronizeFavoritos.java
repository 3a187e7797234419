/*
 * Pulls the user's favorites from the web service and merges them into the local favorites
 * database. When the run is not a first load, it also re-sends to the server any local marked
 * favorites that the response did not include. doInBackground reads the stored login values and
 * posts them through doRestGetBackFavoritos. The response handler creates or refreshes local rows,
 * using getIDfromString and getTimeInMillis to turn the string id and date into comparable
 * numbers. onPostExecute records the sync time and notifies the optional delegate. The firstLoad
 * flag, set in doInBackground, is read later by the response handler.
 */
package com.cymezo.core.fendalor.common.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.cymezo.core.fendalor.common.FendalorServiceDelegate;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.favoritos.ToolNameDataSource;
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito;
import com.cymezo.core.fendalor.model.rest.RestFavoritosSource;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single Boolean parameter is the first-load flag; the task produces no progress or result
 * values.
 */
public class SincronizeFavoritos extends AsyncTask<Boolean, Void, Void> {

    protected static final String TAG = "SincronizeFavoritos";

    private Context mcontext;
    private FendalorRestClient irc;
    private FendalorWS fendalorWS;
    private RestFavoritosSource favoritosSource;

    private FendalorServiceDelegate serviceDelegate;
    private boolean firstLoad = false;

    public SincronizeFavoritos(Context context) {
        mcontext = context;
        // This local client is used only to build favoritosSource; the field irc stays null until
        // doInBackground assigns it, so doRestGetBackFavoritos must not run before that.
        FendalorRestClient irc = FendalorRestClient.getInstance();
        favoritosSource = new RestFavoritosSource(mcontext, irc);
        fendalorWS = new FendalorWS(mcontext);
    }

    public void setServiceDelegate(FendalorServiceDelegate state) {
        this.serviceDelegate = state;
    }

    @Override
    protected Void doInBackground(Boolean... params) {
        // Returning early still lets onPostExecute run, so the last-update time is stamped and the
        // delegate is notified even when no sync happened.
        if (!Utils.isOnline(mcontext)) {
            LogFendalor.d(TAG, "No connection. Stopping sync.");
            return null;
        }

        // Callers must pass at least one non-null Boolean: an empty argument list or a null value
        // throws here, outside the try block.
        firstLoad = params[0];

        irc = FendalorRestClient.getInstance();

        try {
            LogFendalor.d(TAG, "Sincronizamos favoritos");
            // The stored values go to the server unchanged; a missing key gives an empty string
            // rather than null.
            SharedPreferences loginPrefs = mcontext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
            String email = loginPrefs.getString("username", "");
            String password = loginPrefs.getString("password_cypher", "");

            RequestParams rp = new RequestParams();
            rp.put("usermail", email);
            rp.put("password", password);

            doRestGetBackFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/getfavoritos"), rp);

        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en SQL", e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        SharedPreferences.Editor preferences = mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE).edit();
        preferences.putLong("lastFavoritesUpdate", System.currentTimeMillis());
        preferences.commit();

        if (serviceDelegate != null) {
            serviceDelegate.didFinishTasks();
        }
    }

    protected void doRestGetBackFavoritos(String strUrl, RequestParams rp) {

        irc.post(strUrl, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] header, JSONArray response) {

                LogFendalor.d(TAG, "onSuccess");

                FavoritosDataSourceLegacy favoritosData = new FavoritosDataSourceLegacy(mcontext);
                JSONObject row;
                try {
                    favoritosData.open();
                    List<Favorito> listFavoritos = new ArrayList<Favorito>();
                    // Keys are ids only, so two rows with the same id but different types keep
                    // just the last type, and the reverse check below matches on id alone.
                    Map<Integer, String> mapFavoritos = new HashMap<Integer, String>();

                    for (int i = 0; i < response.length(); i++) {
                        try {
                            row = (JSONObject) response.get(i);
                            String content_id = row.getString("content_id");
                            String content_type = row.getString("content_type");
                            String fecha = row.getString("fecha");
                            int id = getIDfromString(content_id); 
                            // The id is recorded before the type check, so "retosemana" rows are
                            // never re-bookmarked by the reverse check even though they are not
                            // stored.
                            mapFavoritos.put(id, content_type);

                            if (content_type.equals("retosemana")) {
                                continue;
                            }
                            Favorito fav = favoritosData.getFavoritoByTipoId(content_type, id);
                            if (fav != null) {

                                // An existing tool favorite whose title is empty or the
                                // "Herramienta" placeholder gets its name from ToolNameDataSource
                                // and is written back; if the lookup is still empty the
                                // placeholder is kept.
                                if ((content_type.equals("herra_html5") || content_type.equals("herramientas"))
                                        && (fav.getTitulo().equals("") || fav.getTitulo().equals("Herramienta"))) {
                                    ToolNameDataSource toolNames = new ToolNameDataSource(mcontext);
                                    toolNames.open();
                                    String name = toolNames.getToolNameaById(id);
                                    fav.setTitulo(!name.equals("") ? name : "Herramienta");
                                    toolNames.close();
                                    favoritosData.createFavorito(fav);
                                }

                                // Si el elemento de la respuesta del webservice es más reciente que el que tengo en local actualizamos el favorito en local.
                                if (getTimeInMillis(fecha) > fav.getTimestamp()) {
                                    favoritosData.updateFavorito(id, 1);
                                }

                                continue;
                            }

                            // A row not found locally becomes a new, activated favorite whose
                            // section and content type are both the response's content_type,
                            // timestamped with the current time.
                            fav = new Favorito();
                            fav.setId_contenido(id);
                            fav.setActivated(1);
                            fav.setSeccion(content_type);
                            fav.setTimestamp(System.currentTimeMillis());
                            fav.setTipoContenido(content_type);
                            if (content_type.equals("herra_html5") || content_type.equals("herramientas")) {
                                ToolNameDataSource toolNames = new ToolNameDataSource(mcontext);
                                toolNames.open();
                                String name = toolNames.getToolNameaById(id);
                                fav.setTitulo(!name.equals("") ? name : "Herramienta");
                                toolNames.close();
                            } else {
                                // A missing "titulo" throws JSONException, which skips this row;
                                // its id is already in mapFavoritos, so the reverse check will not
                                // re-send it.
                                String titulo = row.getString("titulo");
                                fav.setTitulo(titulo);
                            }

                            try {
                                PackageInfo pinfo = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0);
                                fav.setVersion(pinfo.versionCode);
                            } catch (PackageManager.NameNotFoundException e) {
                                LogFendalor.e(TAG, "error", e);
                                // If the app's own package is not found, a fixed fallback version
                                // is stored instead of the installed version code.
                                fav.setVersion(55);
                            }

                            listFavoritos.add(fav);
                            favoritosData.createFavorito(fav);
                        } catch (JSONException e) {
                            LogFendalor.e(TAG, "JSONException en doRestGetBackFavoritos()", e);
                        } catch (Exception e) {
                            LogFendalor.e(TAG, "Exception en doRestGetBackFavoritos()", e);
                        }
                    }

                    if (!firstLoad) { // Comprobamos si hay favoritos en local que no estén en la respuesta del webservice y los sincronizamos
                        List<Favorito> favoritosMark = favoritosData.getAllMarkFavoritos();
                        for (int i = 0; i < favoritosMark.size(); i++) {
                            // Each local marked favorite whose id the server did not return
                            // triggers its own bookmark request carrying the id as "nid" and its
                            // content type.
                            if (mapFavoritos.get(favoritosMark.get(i).getId_contenido()) == null) {
                                // sincronizar
                                RequestParams rp = new RequestParams();
                                rp.put("nid", String.valueOf(favoritosMark.get(i).getId_contenido()));
                                rp.put("type", favoritosMark.get(i).getTipoContenido());
                                favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/bookmark"), rp);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogFendalor.e(TAG, "Error sincronizando favoritos", e);
                }

                // Reached after the outer catch too, so the database is closed even if processing
                // failed partway.
                favoritosData.close();
            }

            // The three failure overloads cover JSON object, JSON array and plain-text error
            // bodies; all of them only log, so local data is left as it was.
            @Override
            public void onFailure(int status, Header[] header, Throwable error, JSONObject response) {
                LogFendalor.e(TAG, "Result status:" + status + " " + response, error);
            }

            @Override
            public void onFailure(int status, Header[] header, Throwable error, JSONArray response) {
                LogFendalor.e(TAG, "Result status:" + status + " " + response, error);
            }

            @Override
            public void onFailure(int status, Header[] header, String res, Throwable error) {
                LogFendalor.e(TAG, "Result status:" + status + " " + res, error);
            }
        });
    }

    /**
     * Five named slugs map to fixed numeric ids; anything else is parsed as an integer. For
     * example "1234" gives 1234, while "abc" or a null value throws inside the try and gives 0.
     */
    private int getIDfromString(String content_id) {
        int id = 0;
        try {
            // conversion de ids
            if (content_id.equals("anticoagulantes")) {
                id = 202;
            } else if (content_id.equals("corticoides")) {
                id = 203;
            } else if (content_id.equals("dosis-pediatricas")) {
                id = 206;
            } else if (content_id.equals("morficos")) {
                id = 204;
            } else if (content_id.equals("vacunas")) {
                id = 205;
            } else {
                id = Integer.valueOf(content_id);
            }
        } catch (Exception e) {}
        return id;
    }

    private long getTimeInMillis(String fecha) {
        // Parses "dd-MM-yyyy HH:mm" in the device's default locale and time zone; any text that
        // fails to parse returns 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
        long timeInMillis = 0;
        try {
            Date d = dateFormat.parse(fecha);
            timeInMillis = d.getTime();
        } catch (ParseException e) {}
        return timeInMillis;
    }
}

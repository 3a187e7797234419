/*
 * Downloads the list of apps from the server and replaces the locally stored apps with it.
 * doInBackground builds the request only when Utils.isFendalor holds and the device is online.
 * doRestGetBackApps then posts it with a handler that parses each JSON entry into an Apps object
 * and passes the batch to saveNewApps. onPostExecute stamps lastAppsUpdate in versionPrefs and
 * notifies the optional delegate. Failures are logged, and timeouts on the JSONObject failure path
 * are also sent as an analytics event.
 */
package com.cymezo.android.apps.id2.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cymezo.android.apps.id2.BuildConfig;
import com.cymezo.android.apps.id2.model.db.appskcs.AppsDataSource;
import com.cymezo.android.apps.id2.model.entities.appskcs.Apps;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.FendalorServiceDelegate;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase encargada de realizar la sincronizacion
 * con la base de datos local y los datos remotos en segundo plano.
 *
 */
public class SincronizeApps extends AsyncTask<Void, Void, Void> {

    protected static final String TAG = SincronizeApps.class.getSimpleName();

    private Context mcontext = null;
    private FendalorRestClient irc;
    private FendalorWS fendalorWS;
    private FendalorServiceDelegate serviceDelegate;
    /**
     * Used only to report request timeouts from the failure handler.
     */
    private AnalyticsTracks analytics;

    /**
     * The REST client comes from FendalorRestClient.getInstance(). The web-service helper and
     * analytics are built from the given context, which onPostExecute also uses for preferences
     * and saveNewApps uses for the database.
     */
    public SincronizeApps(Context mcontext) {
        this.mcontext = mcontext;

        this.irc = FendalorRestClient.getInstance();
        this.fendalorWS = new FendalorWS(this.mcontext);
        this.analytics = new AnalyticsTracks(this.mcontext);
    }

    public void setServiceDelegate(FendalorServiceDelegate delegate){
        this.serviceDelegate = delegate;
    }

    /*****************************************************************************
     * AsyncTask methods
     **************************************************/

    /**
     * Comenzamos descargando las apps por REST
     *
     **/
    @Override
    protected Void doInBackground(Void... params) {

        // The request goes out only when Utils.isFendalor holds and the device is online. In every
        // other case doInBackground returns normally, so onPostExecute still runs.
        if (Utils.isFendalor(irc.getContext())) {
            if(!Utils.isOnline(irc.getContext())) {
                LogFendalor.d(TAG, "No connection. Stopping sync.");
                return null;
            }

            try {
                // Any exception while resolving the URL or building the request is caught below
                // and logged, and doInBackground still returns null.
                String url = fendalorWS.getUrlWebService("/services/rest/general_data/getApps.json");

                RequestParams requestParams = new RequestParams();
                requestParams.put("platform", "android");
                // Sends the platform together with VERSION_NAME from BuildConfig, e.g.
                // platform=android and app_version=2.8.409.
                requestParams.put("app_version", BuildConfig.VERSION_NAME);
                LogFendalor.d(TAG, "Sincronizamos apps con datos: "+requestParams.toString());

                doRestGetBackApps(url, requestParams);

            } catch(Exception e) {
                LogFendalor.e(TAG, "Error en doInBackground",e);
            }
        }

        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // guardamos la ultima actualizacion de apps
        SharedPreferences prefs = this.mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
        // The timestamp is written each time the task completes, including the offline and
        // Utils.isFendalor-false paths where no request was made.
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putLong("lastAppsUpdate", System.currentTimeMillis());
        prefsPrivateEditor.commit();

        if(this.serviceDelegate != null){
            this.serviceDelegate.didFinishTasks();
        }
    }

    /*****************************************************************************
     * Web service get back methods
     **************************************************/

    /**
     * Descargamos las apps y las guardamos en la base de datos local
     */
    protected void doRestGetBackApps(String url, RequestParams params) {

        JsonHttpResponseHandler iJsonHttpResponseHandler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                LogFendalor.d(TAG, "onSuccess doRestGetBackApps");
                ArrayList<Apps> newApps = new ArrayList<Apps>();
                try {
                    for (int i = 0; i < response.length(); i++) {

                        Apps apps = new Apps();
                        // A JSONException for one entry, such as a missing key, skips that entry
                        // only. For example, three entries where the second lacks zona yield two
                        // saved apps.
                        try {
                            JSONObject appJSONData = (JSONObject) response.get(i);

                            apps.setId(appJSONData.getInt("id"));
                            apps.setTitle(appJSONData.getString("title"));
                            apps.setDescription(appJSONData.getString("description"));
                            apps.setLink(appJSONData.getString("link"));
                            apps.setInstallLink(appJSONData.getString("install_link"));
                            apps.setIconUrl(appJSONData.getString("icon"));
                            apps.setTimestamp(appJSONData.getLong("changed"));
                            apps.setOrden(appJSONData.getInt("order"));
                            apps.setZona(appJSONData.getString("zona"));
                            // si el nodo 'visible' viene vacio, la app se marca como visible
                            if(!appJSONData.isNull("visible")) {
                                apps.setVisible(appJSONData.getInt("visible"));
                            } else {
                                apps.setVisible(1);
                            }
                            // The platform is not read from the JSON; each stored app is tagged
                            // android.
                            apps.setPlataforma("android");

                            newApps.add(apps);
                        } catch (JSONException json_e) {
                            LogFendalor.e(TAG, "JSONException sincronizando apps", json_e);
                        }
                    }

                    // Runs even if every entry failed to parse, in which case an empty list is
                    // passed on.
                    saveNewApps(newApps);

                } catch (Exception e) {
                    LogFendalor.e(TAG, "Error sincronizando apps", e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.e(TAG, "On failure doRestGetBackApps.\nResult status:" + statusCode + "\nResponse string:"+errorResponse, throwable);
                // Socket and connect timeouts send the same event; any other error on this
                // overload is only logged.
                if(throwable instanceof SocketTimeoutException){
                    analytics.sendTrazaEvent("/Evento/Timeout/getApps", null);
                } else if (throwable instanceof ConnectTimeoutException){
                    analytics.sendTrazaEvent("/Evento/Timeout/getApps", null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse){
                // This overload and the String one below only log, with no analytics event.
                LogFendalor.e(TAG, "On failure doRestGetBackApps.\nResult status:" + statusCode + "\nResponse string:"+errorResponse, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable){
                LogFendalor.e(TAG, "On failure doRestGetBackApps.\nResult status:" + statusCode + "\nResponse string:"+responseString, throwable);
            }
        };

        // do the post
        irc.post(url, params, iJsonHttpResponseHandler);

    }

    /**
     * Limpiamos las apps antiguas y guardamos las actualizadas
     *
     */
    private void saveNewApps(ArrayList<Apps> apps) {
        AppsDataSource dsApps = new AppsDataSource(this.mcontext);
        // The data source is opened before the clean and stores and closed after the last store.
        dsApps.open();

        // borrado del viejo
        ArrayList<Integer> appsToSave = new ArrayList<Integer>();
        // The id list mirrors the parsed apps one for one, duplicates included, and is handed to
        // cleanApps before any app is stored.
        int size = apps.size();
        for(int i = 0; i < size; i++) {
            appsToSave.add(apps.get(i).getId());
        }
        dsApps.cleanApps(appsToSave);

        // guardado del nuevo
        for(int i = 0; i < apps.size(); i++) {
            // Each app is stored individually, in the order the server returned them.
            dsApps.storeApps(apps.get(i));
        }
        dsApps.close();
    }

}

/*
 * Checks in the background whether the server has a newer app or local database version and starts
 * the matching update service. doInBackground reads the stored database versions from the
 * versionPrefs preferences and loads the app name and version. When the device is online, it posts
 * them to the getVersionPlus web service. The success handler turns the JSON reply into the static
 * appData map and the filesUpdateDB list, saves the server's database version and URI to the same
 * preferences, and calls processDBData. processDBData starts either the SQL-sentence service or
 * the full database download. onPostExecute then tells the optional delegate that the task has
 * finished.
 */
package com.cymezo.core.fendalor.views.download;

import android.app.BackgroundServiceStartNotAllowedException;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.FendalorServiceDelegate;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionDBTask extends AsyncTask<Void,Void,Void> {

    private static final String TAG = "CheckVersionDBTask";

    /**
     * These are the request parameter names sent to getVersionPlus. The PARAM_GET keys below are
     * read from its JSON reply and are also used as the keys of appData.
     */
    public final static String PARAM_APP = "app";
    public final static String PARAM_APP_VERSION = "versionapp";
    public final static String PARAM_DB_VERSION = "versiondb";

    public static final String PARAM_GET_EXIST_APP_UPGRADE = "existsappupgrade";
    public static final String PARAM_GET_REQUIRES_APP_UPGRADE = "requiresappupgrade";
    public static final String PARAM_GET_REQUIRES_DB_UPGRADE = "requiresdbupgrade";
    public static final String PARAM_GET_URI = "uri";
    public static final String PARAM_GET_VERSION_APP = "versionapp";
    public static final String PARAM_GET_VERSION_DB = "versiondb";
    public static final String PARAM_GET_UPDATE_SENTENCES = "update";

    public final static String ACTION_DW_OK = "com.cymezo.android.apps.fendalor.DW_OK";

    private String savedVersionDb;
    private FendalorServiceDelegate delegate;

    private DownloadManager mgr=null;
    private long lastDownload=-1L;

    private Context context;
    private FendalorRestClient irc;
    private FendalorWS fendalorWS;
    private AnalyticsTracks analytics;

    /**
     * Holds one map per incremental update script in the reply, with version_origen,
     * version_destino, url and changed. The whole list is handed to ExecuteSQLsentencesService.
     */
    private ArrayList<HashMap<String, String>> filesUpdateDB = new ArrayList<HashMap<String, String>>();

    /**
     * Static, so the latest reply's values are shared by every instance and stay readable after
     * the task ends. Each successful reply overwrites all seven keys.
     */
    public static HashMap<String, String> appData = new HashMap<>();
    /**
     * The database version recorded under versionSDcardDB. When it already equals the server's
     * version, the full download is skipped.
     */
    private String versionDbSDCard = "";

    private String appName = ""; /* appName */
    private String appVersion = ""; /*appVersion*/
    private int minDbVersion = 0; /* minDbVersion */

    public CheckVersionDBTask(Context ctx){
        this.context = ctx;
        irc = FendalorRestClient.getInstance();
        fendalorWS = new FendalorWS(ctx);
        analytics = new AnalyticsTracks(ctx);
    }

    public void setDelegate(FendalorServiceDelegate delegate){
        this.delegate = delegate;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // obtengo la version de base de datos actual en el dispositivo.
        SharedPreferences prefs = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
        // An empty default marks a device with no recorded database version. It never equals a
        // non-empty server version, so processDBData goes on to update.
        savedVersionDb = prefs.getString("savedVersionDb", "");
        versionDbSDCard = prefs.getString("versionSDcardDB", "");
        if (savedVersionDb == null) {savedVersionDb = "";}

        // Must run before the parameters are built, because it fills the appName and appVersion
        // sent below.
        getDataByCountry();


        //Variables usadas para check de versiones - Llamada a WS
        RequestParams params = new RequestParams();
        params.put(PARAM_APP, appName);
        params.put(PARAM_APP_VERSION, appVersion);
        params.put(PARAM_DB_VERSION, savedVersionDb);

        try {

            /* Sincronizamos DDBB */
            LogFendalor.d(TAG, "Sincronizamos DDBB");

            //WS: getVersionPlus
            //RESTClient: post
            if (Utils.isOnline(context)) {
                String URLwsVersionPlus = fendalorWS.getUrlWebService("/services/rest/version/getVersionPlus");
                // Runs only when the device is online; offline, nothing is posted and appData is
                // left as it was.
                doRestCheckUpdatesRequest(URLwsVersionPlus, params);
            }
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error al sincronizar version de DDBB", e);
        }
        return null;
    }

    /**
     *
     * @param aVoid null
     *
     * Notifica el listener que se ha completado correctamente el proceso manteniendo la misma interfaz
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after doInBackground returns. The delegate is notified only if
        // setDelegate was called before.
        if (delegate != null) delegate.didFinishTasks();
    }

    /*                          UTILS                               */

    private void getDataByCountry(){
        appName = Utils.getAppName(context); /* appName */
        appVersion = Utils.getAppVersion(context); /* appVersion */
        minDbVersion = Utils.getMinDbVersion(context); /* minDbVersion */
    }


    /*                      REST Client                             */

    //WS: getVersionPlus -> RESTClient: post
    protected void doRestCheckUpdatesRequest(final String urlWS, RequestParams params){

        if (!Utils.isOnline(context)) return;

        irc.post(urlWS, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonResponse)
            {
                LogFendalor.d(TAG, "onSuccess doRestCheckUpdatesRequest");

                // Each getString below throws JSONException when its key is missing, which skips
                // the rest of the handler. In that case appData, the preferences and processDBData
                // are left untouched and only a log line is written.
                try {

                    //Objeto JSON responseCheckVersionDB enviado por WsRest
                    String  existsappupgrade = jsonResponse.getString(PARAM_GET_EXIST_APP_UPGRADE),
                            requiresappupgrade = jsonResponse.getString(PARAM_GET_REQUIRES_APP_UPGRADE),
                            requiresdbupgrade = jsonResponse.getString(PARAM_GET_REQUIRES_DB_UPGRADE),
                            uri = jsonResponse.getString(PARAM_GET_URI),
                            versiondb = jsonResponse.getString(PARAM_GET_VERSION_DB),
                            versionapp = jsonResponse.getString(PARAM_GET_VERSION_APP),
                            update = "false";/*DDBB - No Updates present*/

                    // isNull is true both for a missing key and for a JSON null, and either way
                    // update stays "false". A present array with two scripts adds two maps and
                    // sets update to "true"; an empty array adds nothing and keeps "false".
                    if (!jsonResponse.isNull(PARAM_GET_UPDATE_SENTENCES)) {

                        //Obtenemos los JSONArray anidados dentro de update
                        JSONArray jsonUpdatesDB = jsonResponse.getJSONArray(PARAM_GET_UPDATE_SENTENCES);

                        for (int i = 0; i < jsonUpdatesDB.length(); i++) {

                            JSONObject actualFileDB = jsonUpdatesDB.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("version_origen", actualFileDB.getString("version_origen"));
                            map.put("version_destino", actualFileDB.getString("version_destino"));
                            map.put("url", actualFileDB.getString("url"));
                            map.put("changed", actualFileDB.getString("changed"));
                            filesUpdateDB.add(map);
                            update = "true"; //true:Download filesUpdateDB

                        }//for filesUpdateDB
                    }

                    //Condiciones de update, upgrade y url de descarga en appData
                    appData.put(PARAM_GET_EXIST_APP_UPGRADE, existsappupgrade);
                    appData.put(PARAM_GET_REQUIRES_APP_UPGRADE, requiresappupgrade);
                    appData.put(PARAM_GET_REQUIRES_DB_UPGRADE, requiresdbupgrade);
                    appData.put(PARAM_GET_URI, uri);
                    appData.put(PARAM_GET_VERSION_DB, versiondb);
                    appData.put(PARAM_GET_VERSION_APP, versionapp);
                    appData.put(PARAM_GET_UPDATE_SENTENCES, update);//Descarga filesUpdateDB o no SQLsentences

                    //Guarda la versión de la base de datos que se quiere descargar en SharedPreferences Y la compara con la que ya tenemos.
                    SharedPreferences.Editor ed = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE).edit();
                    // commit writes synchronously, so these values are on disk before
                    // processDBData starts any service.
                    ed.putString("wsVersionDB", versiondb); //para guardar la version a Descargar de la DDBB
                    ed.putString("wsRequireUpdateDB", requiresdbupgrade);
                    ed.putString("uriDB", uri);
                    ed.commit();

                    //Guardamos fecha actual de sincronizacion de DDBB
                    SettingsConstants.setLastCheckDDBB(context);

                    // appData is passed as an argument, but it is the same static map filled just
                    // above.
                    processDBData(appData);



                } catch(JSONException e){
                    LogFendalor.e(TAG, "JSONException - doRestCheckUpdatesRequest()", e);
                } catch (Exception e){
                    LogFendalor.e(TAG, "Exception - doRestCheckUpdatesRequest()", e);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // A failure with a non-JSON body is only logged; nothing is tracked or stored.
                LogFendalor.d(TAG, "Failure doRestCheckUpdatesRequest. Result status:" + statusCode + " " +  res, t);
                LogFendalor.e(TAG,  "Failure doRestCheckUpdatesRequest", t);
            }

            @Override
            //Tratamiento fallo conexion WS update DB
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                // This overload receives a JSON error body. Socket and connect timeouts are both
                // reported as the same analytics event, and other failures are only logged.
                LogFendalor.d(TAG, "Failure doRestCheckUpdatesRequest. Result status:" + statusCode + " " + errorResponse, throwable);
                LogFendalor.e(TAG, "Failure doRestCheckUpdatesRequest", throwable);

                //Tracking
                if(throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getVersionPlus", null);
                }
                else if(throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getVersionPlus", null);
                }
                LogFendalor.d(TAG, "onFailure DDBB");
            }
        },Utils.TIMEOUT);
    }//doRestCheckUpdatesRequest()
/**
 * Download the data ddbb
 */
    private void processDBData(HashMap<String, String> appData) {

        // The comparison ignores case, so a reply of "V13" matches a saved "v13" and no update
        // runs. Any other difference, including an empty saved version, goes on.
        if (!appData.get("versiondb").equalsIgnoreCase(savedVersionDb)) {//has changed or its empty

            //SQL Sentences.
            if (appData.get("update").equals("true")) { //Existen actualizaciones de BBDD

                // The service is started only when the device is online and
                // Utils.isMyServiceRunning does not report it as already running.
                if (Utils.isOnline(context) && !Utils.isMyServiceRunning(ExecuteSQLsentencesService.class, context)) {

                        // On API 31 and later, a BackgroundServiceStartNotAllowedException from
                        // startService is ignored. Any other exception is rethrown, and because
                        // processDBData runs inside the onSuccess try, it ends up logged there.
                        try {
                            Intent intentExecuteSQLrequest = new Intent(context, ExecuteSQLsentencesService.class);
                            intentExecuteSQLrequest.setPackage(context.getPackageName());
                            // An ArrayList of HashMaps is serializable, so the script list can
                            // travel as an Intent extra.
                            intentExecuteSQLrequest.putExtra("filesUpdateDB", filesUpdateDB);
                            context.startService(intentExecuteSQLrequest);
                        } catch (Exception e) {
                            // Solo se ignora el bloqueo de servicios en segundo plano (API 31+)
                            if (Build.VERSION.SDK_INT < 31 || !(e instanceof BackgroundServiceStartNotAllowedException)) {
                                throw e;
                            }
                        }

                }

            } else {//DB version has changed & doesnt has updates, so we download new DDBB from uri
                // Reached when the version changed but no scripts came back. The full database is
                // downloaded from the reply's uri only if the copy recorded as versionSDcardDB is
                // not already that version. For example, saved "12", server "13" and SD card "13"
                // downloads nothing.
                if (!appData.get("versiondb").equalsIgnoreCase(savedVersionDb) && !versionDbSDCard.equalsIgnoreCase(appData.get("versiondb"))){

                    if (!Utils.isMyServiceRunning(DownloadDBService.class, this.context)) {
                        try {
                            Intent intentDownloadDB = new Intent(context, DownloadDBService.class);
                            intentDownloadDB.setPackage(this.context.getPackageName());
                            intentDownloadDB.putExtra("appData", appData);
                            context.startService(intentDownloadDB);
                        } catch (Exception e) {
                            // Unlike the SQL branch, other failures here are logged instead of
                            // rethrown, and the API 31+ background-start block is skipped without
                            // a log.
                            if (Build.VERSION.SDK_INT < 31 || !(e instanceof BackgroundServiceStartNotAllowedException)) {
                                LogFendalor.e(TAG, "Error al lanzar el servicio de descarga de DDBB", e);
                            }
                        }

                    }
                }
            }
        }
    }
}

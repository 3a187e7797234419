/*
 * Asks the version web service, from a background thread, whether a newer database version is
 * required, and tells a registered delegate when it is. doInBackground loads two values from the
 * "versionPrefs" preferences: the last applied database version and the version already downloaded
 * to storage. It also collects the app name and version through Utils, and posts them to
 * getVersionPlus when the device is online. The JSON reply goes to a response handler, which calls
 * onRequiresDbUpgrade only when the server's versiondb matches neither stored version and the
 * server flags the upgrade. Failures are logged, and timeouts are also reported to analytics.
 */
package com.cymezo.core.fendalor.views.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.FendalorCheckVersionDelegate;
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
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionDBUpgradesMandatoryTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "CheckVersionDBUpgradesMandatoryTask";
    private DownloadManager mgr = null;
    private long lastDownload = -1L;
    private ArrayList<HashMap<String,String>> filesUpdateDB = new ArrayList<HashMap<String,String>>();
    public static final String PARAM_APP = "app";
    public static final String PARAM_APP_VERSION = "versionapp";
    public static final String PARAM_DB_VERSION = "versiondb";

    public static final String PARAM_GET_EXIST_APP_UPGRADE = "existsappupgrade";
    public static final String PARAM_GET_REQUIRES_APP_UPGRADE = "requiresappupgrade";
    public static final String PARAM_GET_REQUIRES_DB_UPGRADE = "requiresdbupgrade";
    public static final String PARAM_GET_URI = "uri";
    public static final String PARAM_GET_VERSION_DB = "versiondb";
    public static final String PARAM_GET_VERSION_APP = "versionapp";
    public static final String PARAM_GET_UPDATE_SENTENCES = "update";

    public static HashMap<String, String> appData = new HashMap<String, String>();
    /**
     * Version of the database already downloaded to storage, written as versionSDcardDB by
     * DownloadDBService once its download completes, so a version that was already fetched is not
     * reported again.
     */
    private String versionDbSDCard = "";
    /**
     * Last database version applied, stored as savedVersionDb by the SQL update service and task;
     * it is both sent to the server and compared with its reply.
     */
    private String savedVersionDb = null;

    private String appName = "";
    private String appVersion = "";
    private int minDbVersion = 0;

    private Context context = null;

    private FendalorRestClient irc = null;
    private FendalorWS fendalorWS =  null;
    private FendalorCheckVersionDelegate delegate;
    private AnalyticsTracks analytics;

    public CheckVersionDBUpgradesMandatoryTask(Context activity) {
        this.context = activity;
        irc = FendalorRestClient.getInstance();
        fendalorWS =  new FendalorWS(activity);
        analytics = new AnalyticsTracks(activity);

    }
    /**
     * The handler reads this field only when the reply arrives and skips the callback if it is
     * still null, so it must be set before that moment for an upgrade to be reported.
     */
    public void setDelegate(FendalorCheckVersionDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Both keys default to an empty string, so on a first run the request sends an empty
        // versiondb and any server version counts as different from both stored values.
        SharedPreferences prefsVersion = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
        savedVersionDb = prefsVersion.getString("savedVersionDb", "");
        versionDbSDCard = prefsVersion.getString("versionSDcardDB", "");

        // Keeps the value sent as versiondb and used in the reply comparison non-null.
        if (savedVersionDb == null) savedVersionDb = "";
        getDataByCountry();

        RequestParams params = new RequestParams();
        params.put(PARAM_APP, appName);
        params.put(PARAM_GET_VERSION_APP, appVersion);
        params.put(PARAM_GET_VERSION_DB, savedVersionDb);

        try {
            LogFendalor.d(TAG, "Sincronizamos DDBB");
            // An offline device makes no request, so no delegate callback follows.
            if (Utils.isOnline(context)) {
                // Consultamos si existen actualizaciones de la base de datos
                doRestCheckUpdatesRequest(fendalorWS.getUrlWebService("/services/rest/version/getVersionPlus"), params);
            }

        }catch (Exception e)
        {
            LogFendalor.e(TAG, "Error al sincronizar version de DDBB", e);
        }
        return null;
    }

    private void getDataByCountry() {
        appName = Utils.getAppName(context);
        appVersion = Utils.getAppVersion(context);
        minDbVersion = Utils.getMinDbVersion(context);
    }



    /**
     * Peticion REST de las actualizaciones disponibles
     * @param url url del ws a consultar
     * @param params parametros a pasar
     */
    protected void doRestCheckUpdatesRequest(String url, RequestParams params) {
        // Repeats the connectivity check so that a direct caller of this protected method makes no
        // request when offline.
        if (!Utils.isOnline(context)) {
            return;
        }

        this.irc.post(url, params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogFendalor.d(TAG, "onSuccess doRestCheckUpdatesRequest");
                try {
                    // getString throws JSONException when any of these six keys is missing, which
                    // lands in the catch below and suppresses the delegate callback even when the
                    // upgrade fields themselves are present.
                    String existsappupgrade = response.getString(PARAM_GET_EXIST_APP_UPGRADE);
                    String requiresappupgrade = response.getString(PARAM_GET_REQUIRES_APP_UPGRADE);
                    String requiresdbupgrade = response.getString(PARAM_GET_REQUIRES_DB_UPGRADE);
                    String uri = response.getString(PARAM_GET_URI);
                    String versiondb = response.getString(PARAM_GET_VERSION_DB);
                    String versionapp = response.getString(PARAM_GET_VERSION_APP);

                    // The upgrade is reported only when the server version differs, ignoring case,
                    // from both the applied and the downloaded version. Example: applied "12" and
                    // downloaded "13"; a reply of versiondb "13" with requiresdbupgrade "1" gives
                    // no callback, while "14" does.
                    if (!versiondb.equalsIgnoreCase(savedVersionDb)
                         && versionDbSDCard.equalsIgnoreCase(versiondb) == false
                            && delegate != null && requiresdbupgrade.equals("1")) {
                        delegate.onRequiresDbUpgrade();
                    }


                } catch (JSONException e) {
                    LogFendalor.e(TAG, "JSONException - doRestCheckUpdatesRequest()", e);
                }catch (Exception e)
                {
                    LogFendalor.e(TAG, "Exception - doRestCheckUpdatesRequest()", e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                LogFendalor.d(TAG, "Failure doRestCheckUpdatesRequest. Result status:" + statusCode + " " + res, t);
                LogFendalor.e(TAG,"Failure doRestCheckUpdatesRequest" ,t);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                LogFendalor.d(TAG, "Failure doRestCheckUpdatesRequest. Result status:" + statusCode + " " + errorResponse, t);
                LogFendalor.e(TAG,"Failure doRestCheckUpdatesRequest" , t);
                // Both kinds of timeout send the same analytics event; any other failure is only
                // logged.
                if (t instanceof SocketTimeoutException){
                    analytics.sendTrazaEvent("/Evento/Timeout/getVersionPlus", null);
                }else if (t instanceof ConnectTimeoutException){
                    analytics.sendTrazaEvent("/Evento/Timeout/getVersionPlus",null);
                }
                LogFendalor.d(TAG, "onFailure DDBB");

            }
        }, Utils.TIMEOUT);
    }
}

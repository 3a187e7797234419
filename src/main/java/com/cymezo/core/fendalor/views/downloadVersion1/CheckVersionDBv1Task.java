/*
 * Asks a remote version service whether the local database needs updating and stores its answer.
 * On a background thread, doInBackground gathers the app name and version from Utils and posts
 * them to the getVersionPlus endpoint through the shared REST client. The JSON handler then writes
 * the service's database version and upgrade flag into the "versionPrefs" preferences and marks
 * the check as done. Failures are logged, and timeouts are also reported to analytics.
 */
package com.cymezo.core.fendalor.views.downloadVersion1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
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
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase que realizara un checkeo de la version de la BBDD y ver si necesita actualizarse
 */
public class CheckVersionDBv1Task extends AsyncTask<Void, Void, Void> {

    protected static final String TAG = "CheckVersionDB";
	public final static String PARAM_APP          = "app";
	/**
	 * Request key; it has the same value as PARAM_GET_VERSION_APP, which is read from the response
	 * instead.
	 */
	public final static String PARAM_APP_VERSION = "versionapp";

	public final static String PARAM_GET_VERSION_APP = "versionapp";
	public final static String PARAM_GET_VERSION_DB = "versiondb";

	/**
	 * The value of this key is stored as-is under "wsRequireUpdateDB", so any later reader sees
	 * the service's raw string.
	 */
	public final static String PARAM_GET_REQUIRES_DB_UPGRADE = "requiresdbupgrade";
	public final static String PARAM_GET_REQUIRES_APP_UPGRADE = "requiresappupgrade";
	public final static String PARAM_GET_EXIST_APP_UPGRADE = "existsappupgrade";
	public final static String PARAM_GET_URI = "uri";

	private String appName        = "";
	private String appVersion     = "";
	private int minDbVersion   = 0;
	private String savedVersionDb = "";

    private Context context;

    private FendalorRestClient irc;
    private FendalorWS fendalorWS;
    private AnalyticsTracks analytics;

	public static HashMap<String, String> appData = new HashMap<String, String>();

	public CheckVersionDBv1Task(Context context) {
		super();
        this.context= context;
        this.irc = FendalorRestClient.getInstance();
        this.fendalorWS = new FendalorWS(context);
        this.analytics = new AnalyticsTracks(context);
	}

	@Override
	protected Void doInBackground(Void... params) {
        // Same preferences file that onSuccess writes to, so both steps share one store.
        SharedPreferences sPrefs = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
		savedVersionDb = sPrefs.getString("savedVersionDb", "");
		// Keeps savedVersionDb non-null even if the preference itself holds null.
		if(savedVersionDb==null) savedVersionDb = "";

		// Must run before the parameters are built, or the empty defaults of appName and
		// appVersion would be sent.
		getDataByCountry();

		RequestParams rp = new RequestParams();

		rp.put(PARAM_APP, appName);
		rp.put(PARAM_APP_VERSION, appVersion);
		// Errors from building the URL or starting the post are logged and swallowed, so the task
		// still ends normally and returns null.
		try {
			LogFendalor.d(TAG,"Sincronizamos DDBB");
			doRestCheckUpdatesRequest(fendalorWS.getUrlWebService("/services/rest/version/getVersionPlus"), rp);
		} catch (Exception e) {
			LogFendalor.e(TAG,"Error al sincronizar version de DDBB", e);
		}

		return null;
	}

	/**
	 * Obtener los datos a utilizar segun el pais en que estemos
	 */
	private void getDataByCountry() {
		appName = Utils.getAppName(context);
        appVersion = Utils.getAppVersion(context);
        minDbVersion = Utils.getMinDbVersion(context);
	}


	/**
	 * Hacer la llamada rest para comprobar si la version de DDBB del servicio ha cambiado y se ha de hacer el update de la DDBB
	 */
	protected void doRestCheckUpdatesRequest(String url, RequestParams rp){
		// The response arrives later through this handler; doInBackground does not wait for the
		// answer.
		this.irc.post(url, rp, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
                LogFendalor.d(TAG, "onSuccess doRestCheckUpdatesRequest");
				// getString throws JSONException if any of the six keys is missing, so one absent
				// field means nothing is stored and the last check is not marked.
				try {
					@SuppressWarnings("unused")
					String existsAppUpgrade = response.getString(PARAM_GET_EXIST_APP_UPGRADE);
					@SuppressWarnings("unused")
					String requiresAppUpgrade = response.getString(PARAM_GET_REQUIRES_APP_UPGRADE);
					String requiresDbUpgrade = response.getString(PARAM_GET_REQUIRES_DB_UPGRADE);
					@SuppressWarnings("unused")
					String uri = response.getString(PARAM_GET_URI);

					String wsVersionDB = response.getString(PARAM_GET_VERSION_DB);
					@SuppressWarnings("unused")
					String wsVersionApp = response.getString(PARAM_GET_VERSION_APP);

					SharedPreferences sPrefs = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sPrefs.edit();
					editor.putString("wsVersionDB", wsVersionDB);
					editor.putString("wsRequireUpdateDB", requiresDbUpgrade);
					// commit writes synchronously, so the values are saved before the check is
					// marked below.
					editor.commit();

					// Reached only after both values are saved, so a failed or partial parse
					// leaves the previous check record unchanged.
					SettingsConstants.setLastCheckDDBB(context);
				} catch (JSONException e) {
					LogFendalor.e(TAG,"JSONException - doRestCheckUpdatesRequest()", e);
				} catch (Exception e) {
					LogFendalor.e(TAG,"Exception - doRestCheckUpdatesRequest()", e);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Non-JSON failure: it is only logged, even when it was a timeout.
				LogFendalor.e(TAG,"onFailure doRestCheckUpdatesRequest."+"Status code: "+statusCode+"Response string: "+responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  Throwable throwable, JSONObject errorResponse) {
				LogFendalor.e(TAG,"onFailure doRestCheckUpdatesRequest."+"Status code: "+statusCode+"Error response: "+errorResponse, throwable);

				// Socket and connect timeouts send the same analytics event, and other failure
				// types are only logged.
				if(throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getVersionPlus", null);
                } else if(throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getVersionPlus", null);
                }
			}
		}, Utils.TIMEOUT);
	}
}

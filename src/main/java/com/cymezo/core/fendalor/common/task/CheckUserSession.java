/*
 * Asks the server to regenerate the session for the stored user, sending uid, email, device type,
 * app name and app version. doInBackground reads the login data, fills appName and appVersion
 * through getDataByCountry, builds the request parameters and passes them to doRegenerateSession.
 * doRegenerateSession posts them and logs the outcome. Timeouts on the JSON failure path also send
 * an analytics event. onPostExecute stamps lastCheckSession in versionPrefs and notifies the
 * optional delegate.
 */
package com.cymezo.core.fendalor.common.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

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

import org.json.JSONObject;

public class CheckUserSession extends AsyncTask<Void, Void, Void> {

    protected static final String TAG = "CheckUserSession";
    private FendalorRestClient irc;
    private FendalorWS fendalorWS;
    private Context mcontext;
    private AnalyticsTracks analytics;
    /**
     * appName and appVersion stay empty until getDataByCountry fills them.
     */
    private String appName = "";
    private String appVersion = "";
    private FendalorServiceDelegate delegate;


    public CheckUserSession(Context context) {
        mcontext = context;
        irc = FendalorRestClient.getInstance();
        fendalorWS = new FendalorWS(mcontext);
        analytics = new AnalyticsTracks(context);
    }

    public void setDelegate(FendalorServiceDelegate delegate) {
        this.delegate = delegate;
    }


    @Override
    protected Void doInBackground(Void... params) {
        // When offline, no request is sent, but onPostExecute still stamps the check time and
        // notifies the delegate.
        if (!Utils.isOnline(mcontext)) {
            LogFendalor.d(TAG, "No connection.");
            return null;
        }
        //llamada a regenerar sesion
        SharedPreferences loginSettings = mcontext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        String uid = loginSettings.getString("uid", "");
        // The value stored under "username" is sent to the server as the "email" parameter.
        String username = loginSettings.getString("username", "");

        // Must run before the parameters are built, because appVersion and appName are read just
        // below.
        getDataByCountry();

        try {
            RequestParams requestParams = new RequestParams();
            requestParams.put("uid", uid);
            requestParams.put("apiKey", "YOUR_API_KEY");
            requestParams.put("dispositivo", "ANDROID");
            requestParams.put("versionapp", appVersion);
            requestParams.put("appname", appName);
            requestParams.put("email", username);

            String endpoint = "/services/rest/session/regenerateSession.json";
            String urlServicio = fendalorWS.getUrlWebService(endpoint);
            // Any exception while building or sending the request is caught here and only logged.
            doRegenerateSession(urlServicio, requestParams);
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en CheckUserSession", e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        //Guardar como dia ultima vez
        SharedPreferences.Editor editor = mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE).edit();
        // The stamp is written on every run, including offline runs and failed requests, as epoch
        // milliseconds.
        editor.putLong("lastCheckSession", System.currentTimeMillis());
        editor.commit();

        if (delegate != null) {
            delegate.didFinishTasks();
        }
    }


    /**
     * Only sets appName and appVersion from Utils; nothing in this method depends on country.
     */
    private void getDataByCountry() {
        appName = Utils.getAppName(mcontext);
        appVersion = Utils.getAppVersion(mcontext);
    }

    /**
     * Protected, so a subclass can replace how the request is sent. Success is only logged, and no
     * response data is read.
     */
    protected void doRegenerateSession(String urlServicio, RequestParams params) {
        irc.post(urlServicio, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogFendalor.d(TAG, "onSuccess");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.e(TAG, "onFailure " + errorResponse, throwable);

                //Traza evento para timeouts
                if (throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/regenerateSession", null);
                } else if (throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/regenerateSession", null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures with a string body are logged only and send no analytics event.
                LogFendalor.e(TAG, "onFailure " + responseString, throwable);
            }
        }, 5000);
    }
}

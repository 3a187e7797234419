/*
 * Downloads the user's doc alerts from the web service and stores each one in the local doc alert
 * database. doInBackground posts the stored credentials with a 200-item limit and an image style.
 * The response handler parses each row with DocAlertParser and hands the list to saveNewDocalerts,
 * which creates or updates every alert. onPostExecute records the sync time and notifies the
 * optional delegate. Timeout failures are reported to analytics.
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
import com.cymezo.core.fendalor.model.db.alertas.DocAlertParser;
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SincronizeMyDocalerts extends AsyncTask<Void, Void, Void> {

    protected static final String TAG = "SincronizeMyDocalerts";

    private Context mcontext;
    private FendalorRestClient irc;
    private FendalorWS fendalorWS;
    private FendalorServiceDelegate serviceDelegate;
    private AnalyticsTracks analytics;

    public SincronizeMyDocalerts(Context context) {
        mcontext = context;
        irc = FendalorRestClient.getInstance();
        fendalorWS = new FendalorWS(mcontext);
        analytics = new AnalyticsTracks(context);
    }

    public void setServiceDelegate(FendalorServiceDelegate state) {
        this.serviceDelegate = state;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Returning here still lets onPostExecute run, so the last-update time is written even
        // though nothing was fetched.
        if (!Utils.isOnline(mcontext)) {
            LogFendalor.d(TAG, "No connection. Stopping sync.");
            return null;
        }

        try {
            LogFendalor.d(TAG, "Sincronizamos mydocalerts");
            SharedPreferences loginPrefs = mcontext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
            String email = loginPrefs.getString("username", "");
            String password = loginPrefs.getString("password_cypher", "");

            RequestParams rp = new RequestParams();
            rp.put("usermail", email);
            rp.put("password", password);
            rp.put("limit", 200);
            rp.put("image_style", "noticias_miniatura");

            // 20000 is passed to the client's post below as an extra argument after the handler.
            doRestUpdateMyDocalerts(fendalorWS.getUrlWebService("/services/rest/docalerts/getMyDocalerts.json"), rp);

        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en SQL", e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Any exception while saving the timestamp or notifying the delegate is swallowed, so a
        // failing delegate cannot crash the callback.
        try {
            SharedPreferences.Editor preferences = mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE).edit();
            preferences.putLong("lastMyDocalertsUpdate", System.currentTimeMillis());
            preferences.commit();

            if (serviceDelegate != null) {
                serviceDelegate.didFinishTasks();
            }
        } catch (Exception e) {
        }

    }

    protected void doRestUpdateMyDocalerts(String strUrl, RequestParams rp) {

        irc.post(strUrl, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] header, JSONArray response) {
                LogFendalor.d(TAG, "onSuccess");

                ArrayList<DocAlert> listadoDocalerts = new ArrayList<DocAlert>();
                try {
                    for (int i = 0; i < response.length(); i++) {
                        // Only JSONException is caught per row, so a bad row is skipped. Any other
                        // exception leaves the loop for the outer catch, and then nothing from
                        // this response is saved.
                        try {
                            JSONObject row = (JSONObject) response.get(i);
                            DocAlert da = DocAlertParser.parseJSON(row, TAG);
                            listadoDocalerts.add(da);
                        } catch (JSONException e) {
                            LogFendalor.e(TAG, "Error Parseando DocAlert", e);
                        }
                    }

                    saveNewDocalerts(listadoDocalerts);

                } catch (Exception e) {
                    LogFendalor.e(TAG, "Error sincronizando mydocalerts", e);
                }
            }

            @Override
            public void onFailure(int status, Header[] header, Throwable error, JSONObject response) {
                LogFendalor.e(TAG, "Result status:" + status + " " + response, error);
                // Socket and connect timeouts send the same analytics event; other failures are
                // only logged.
                if (error instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getMyDocalerts", null);
                } else if (error instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getMyDocalerts", null);
                }
            }
        }, 20000);
    }

    //////////////////////////////////////////////
    // Guardamos en la DB
    //////////////////////////////////////////////
    private void saveNewDocalerts(ArrayList<DocAlert> listadoDocalerts) {

        // An empty list still opens and closes the database without writing anything. Each alert
        // is saved with the flag value 1.
        DocalertsDataSource docalertsData = new DocalertsDataSource(mcontext);
        docalertsData.open();

        for (int i = 0; i < listadoDocalerts.size(); i++) {
            docalertsData.createOrUpdateDocalert(listadoDocalerts.get(i), 1);
        }

        docalertsData.close();
    }
}

/*
 * Downloads docalert updates from the web service and stores them in the local docalerts database.
 * The task runs in this order. doInBackground checks connectivity, reads the newest stored
 * timestamp and the saved login, then posts the request. The response handler parses each array
 * element into a DocAlert and saves the whole batch with saveNewDocalerts. onPostExecute records
 * the current time under lastDocalertsUpdate in versionPrefs and notifies the optional delegate.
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

/**
 * Sincronizar docalerts con el webservice.
 */
public class SincronizeDocalerts extends AsyncTask<Void, Void, Void> {

    ///////////////////////////////////////////////////////////////////////////
    // Atributos
    ///////////////////////////////////////////////////////////////////////////
    protected final static String TAG = "SincronizeDocalerts";

    /**
     * Used for the connectivity check, both preference files and the data source, and passed to
     * the web-service and analytics helpers.
     */
    private Context mcontext;
    private AnalyticsTracks analytics;
    private FendalorWS fendalorWS;
    /**
     * Shared client obtained from getInstance, not created per task.
     */
    private FendalorRestClient irc;

    /**
     * Optional; while it is null, onPostExecute finishes without any callback.
     */
    private FendalorServiceDelegate serviceDelegate;



    ///////////////////////////////////////////////////////////////////////////
    // Metodos publicos
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Constructor de SincronizeDocalerts
     */
    public SincronizeDocalerts(Context context){
        // Iniciamos context
        mcontext = context;

        // Inicializamos el consumidor de REST
        irc = FendalorRestClient.getInstance();

        // inicializamos fendalorWS
        fendalorWS = new FendalorWS(mcontext);

        // Iniciamos las analítica
        analytics = new AnalyticsTracks(mcontext);
    }

    /**
     * Añadimos el FendalorServiceDelegate para poder usar el callback didFinishTasks
     * @param delegate
     */
    public void setServiceDelegate(FendalorServiceDelegate delegate){
        // The delegate is read only in onPostExecute, so it must be set before the task finishes
        // to be notified.
        serviceDelegate = delegate;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Returning early still lets onPostExecute run, so lastDocalertsUpdate is stamped and the
        // delegate is notified even when nothing was synced.
        if (!Utils.isOnline(mcontext)) {
            LogFendalor.d(TAG, "No connection. Stopping sync.");
            return null;
        }

        try{
            LogFendalor.d(TAG, "Sincronizamos docalerts");

            // The database is opened only for this single query and closed before the request is
            // built.
            DocalertsDataSource dds = new DocalertsDataSource(mcontext);
            dds.open();
            // Obtenemos el timestamp del docalert con fecha mas reciente
            long maxtimestamp = dds.getMaxTimestamp();
            dds.close();

            // Mode 0 is MODE_PRIVATE; missing keys fall back to empty strings, which are sent as
            // they are.
            SharedPreferences loginPrefs = mcontext.getSharedPreferences("loginPrefs", 0);
            String username = loginPrefs.getString("username", "");
            String passwordCypher = loginPrefs.getString("password_cypher", "");

            // Params
            RequestParams requestParams = new RequestParams();
            requestParams.put("usermail", username);
            requestParams.put("password", passwordCypher);
            // `limit` is the limit number for request.
            requestParams.put("limit", 200);
            // Together with limit 200, the request carries the newest stored docalert timestamp as
            // date.
            requestParams.put("date", maxtimestamp);

            // Generamos el WS de la actualizacion de los docalerts.
            String wsURL = fendalorWS.getUrlWebService("/services/rest/docalerts/getUpdateDocalerts.json");
            // Peticion REST.
            doRestUpdateDocalerts(wsURL, requestParams);

        }catch(Exception e){
            // Any exception from the database, preferences or URL building is only logged, so the
            // task still completes and onPostExecute runs as on success.
            LogFendalor.e(TAG, "Error en doInBackground", e);
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // Guardamos en las shared preferences la fecha actual
        Context ctx = mcontext;
        // The current time is written whether or not the request succeeded or was even sent.
        SharedPreferences versionPref = ctx.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = versionPref.edit();
        long currentTime = System.currentTimeMillis();
        editor.putLong("lastDocalertsUpdate", currentTime);
        // commit writes synchronously on the UI thread, unlike apply.
        editor.commit();

        if(serviceDelegate != null){
            serviceDelegate.didFinishTasks();
        }
    }

    /**
     * Realiza la petición REST.
     * @param wsURL  Url del webService
     * @param params Parametros para el webService
     */
    protected void doRestUpdateDocalerts(String wsURL, RequestParams params) {
        // The last argument, 10000, is passed to the client together with the handler; the timeout
        // exceptions it can lead to are reported in onFailure.
        irc.post(wsURL, params, new JsonHttpResponseHandler() {
            ///////////////////////////////////////////////////////////////////////////
            // Success onSuccess
            ///////////////////////////////////////////////////////////////////////////
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray responseArray) {
                LogFendalor.d(TAG, "onSuccess");
                // Objeto a almacenar
                ArrayList<DocAlert> listadoDocalerts = new ArrayList<>();
                try {
                    // Both variables are declared outside the loop and overwritten on each
                    // element.
                    DocAlert docalert = null;
                    JSONObject serverResp = null;
                    for (int i = 0; i < responseArray.length(); i++) {
                        // Each element has its own try, so a JSONException from one element is
                        // logged and the rest are still collected. A non-object element causes a
                        // ClassCastException instead, which reaches the outer catch and skips
                        // saving the whole batch.
                        try {
                            // Get the JSONObject from the array
                            serverResp = (JSONObject) responseArray.get(i);
                            // Conversion de JSON a entidad para almacenar en BD.
                            docalert = DocAlertParser.parseJSON(serverResp, TAG);
                            // Guardamos el docalert en memoria
                            listadoDocalerts.add(docalert);
                        }catch(JSONException e){
                            LogFendalor.e(TAG, "JSONException docalert", e);
                        }
                    }
                    // Con todo el listado descargado lo guardamos
                    saveNewDocalerts(listadoDocalerts);

                } catch (Exception e) {
                    // Catches failures from the loop and from saving, so an exception here never
                    // reaches the HTTP client.
                    LogFendalor.e(TAG, "Error sincronizando docalerts", e);
                }
            }

            ///////////////////////////////////////////////////////////////////////////
            // onFailure
            ///////////////////////////////////////////////////////////////////////////
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // errorResponse may be null, in which case the message contains the text null.
                LogFendalor.e(TAG, "Result status:" + statusCode + " " + errorResponse, throwable);
                // Both kinds of timeout send the same analytics event; any other failure is only
                // logged.
                if (throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getUpdateDocalerts", null);
                } else if (throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getUpdateDocalerts", null);
                }
            }
        }, 10000);
    }


    /**
     * Gestionamos el guardado de documalerts en local
     * @param listadoDocalerts Listado de nuevos docalerts almacenados.
     */
    private void saveNewDocalerts(ArrayList<DocAlert> listadoDocalerts) {
        DocalertsDataSource dds = new DocalertsDataSource(mcontext);
        dds.open();

        // Every docalert is stored with the same state value, 0.
        int estado = 0;
        for (int j = 0; j < listadoDocalerts.size(); j++) {
            // Create or update, so a docalert received again replaces its stored copy instead of
            // being duplicated.
            dds.createOrUpdateDocalert(listadoDocalerts.get(j), estado);
        }

        dds.close();

        LogFendalor.d(TAG, "Fin guardar docalerts");
    }
}

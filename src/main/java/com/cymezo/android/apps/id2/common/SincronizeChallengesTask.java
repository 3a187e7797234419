/*
 * Background task that, when the device is online, resolves the challenges endpoint and hands it
 * to RestRetoSource with one request parameter. What happens to the response is left to
 * RestRetoSource. Afterwards onPostExecute records lastRetosUpdate in versionPrefs and notifies
 * the optional delegate.
 */
package com.cymezo.android.apps.id2.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cymezo.android.apps.id2.model.entities.reto.Challenge;
import com.cymezo.android.apps.id2.model.rest.RestRetoSource;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.FendalorServiceDelegate;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Tarea encargada de realizar la sincronizacion
 * con la base de datos local y los datos remotos sobre los retos
 * en segundo plano.
 */
public class SincronizeChallengesTask extends AsyncTask<Void, Void, Void> {

    protected static final String TAG = SincronizeChallengesTask.class.getSimpleName();

    private ArrayList<Challenge> challenges = new ArrayList<Challenge>();

    private Context mcontext = null;
    private FendalorRestClient irc;
    private RestRetoSource restReto;
    private FendalorWS fendalorWS;
    private FendalorServiceDelegate serviceDelegate;
    private AnalyticsTracks analytics;

    public SincronizeChallengesTask(Context mcontext) {
        this.mcontext = mcontext;

        this.irc = FendalorRestClient.getInstance();
        // The source is built with the same REST client the task holds, taken from
        // FendalorRestClient.getInstance().
        this.restReto =  new RestRetoSource(this.mcontext, this.irc);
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
     * Comenzamos descargando los retos por REST
     *
     **/
    @Override
    protected Void doInBackground(Void... params) {

        // Offline, the method returns at once, but onPostExecute still runs, so lastRetosUpdate is
        // set to the current time without any request.
        if(!Utils.isOnline(this.mcontext)) {
            LogFendalor.d(TAG, "No connection.");
            return null;
        }

        try {
            LogFendalor.d(TAG, "Sincronizamos retos");

            String url = this.fendalorWS.getUrlWebService("/services/rest/retosemana/getRetos.json");

            RequestParams requestParams = new RequestParams();
            // reto_publico_enabled is always sent as 0 from this task.
            requestParams.put("reto_publico_enabled", "0");

            // Any exception thrown while resolving the URL or starting the request is caught below
            // and logged, and the task still completes.
            this.restReto.doRestChallengesRequest(url, requestParams);

        } catch(Exception e) {
            LogFendalor.e(TAG, "Error sincronizando retos",e);
        }

        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // guardamos la ultima actualizacion de retos
        SharedPreferences prefs = this.mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        // The value is milliseconds since the epoch from System.currentTimeMillis, the same unit
        // the other sync tasks store in versionPrefs.
        prefsPrivateEditor.putLong("lastRetosUpdate", System.currentTimeMillis());
        prefsPrivateEditor.commit();

        if(this.serviceDelegate != null){
            // The delegate, if set, is called on the main thread after the timestamp is saved.
            this.serviceDelegate.didFinishTasks();
        }
    }

}

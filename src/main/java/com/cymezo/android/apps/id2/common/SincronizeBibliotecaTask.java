/*
 * Background task that, when the device is online, resolves the library documents endpoint and
 * hands it to RestBibliotecaSource with null parameters. What happens to the response is left to
 * RestBibliotecaSource. Afterwards onPostExecute records lastBibliotecaUpdate in versionPrefs and
 * notifies the optional delegate.
 */
package com.cymezo.android.apps.id2.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cymezo.android.apps.id2.model.entities.reto.Challenge;
import com.cymezo.android.apps.id2.model.rest.RestBibliotecaSource;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.FendalorServiceDelegate;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;

import java.util.ArrayList;

/**
 * Tarea encargada de realizar la sincronizacion
 * con la base de datos local y los datos remotos sobre la biblioteca
 * en segundo plano.
 */
public class SincronizeBibliotecaTask extends AsyncTask<Void, Void, Void> {

    protected static final String TAG = SincronizeBibliotecaTask.class.getSimpleName();

    private ArrayList<Challenge> challenges = new ArrayList<Challenge>();

    private Context mcontext = null;
    private FendalorRestClient irc;
    private RestBibliotecaSource restBibliotecaSource;
    private FendalorWS fendalorWS;
    private FendalorServiceDelegate serviceDelegate;
    private AnalyticsTracks analytics;

    public SincronizeBibliotecaTask(Context mcontext) {
        this.mcontext = mcontext;

        this.irc = FendalorRestClient.getInstance();
        // The source is built with the same REST client the task holds, taken from
        // FendalorRestClient.getInstance().
        this.restBibliotecaSource =  new RestBibliotecaSource(this.mcontext, this.irc);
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
     * Comenzamos descargando la biblioteca por REST
     *
     **/
    @Override
    protected Void doInBackground(Void... params) {

        // Offline, the method returns at once, but onPostExecute still runs, so
        // lastBibliotecaUpdate is set to the current time without any request.
        if(!Utils.isOnline(this.mcontext)) {
            LogFendalor.d(TAG, "No connection.");
            return null;
        }

        try {
            LogFendalor.d(TAG, "Sincronizamos biblioteca");

            String url = this.fendalorWS.getUrlWebService("/services/rest/biblioteca/getDocumentos.json");

            // Any exception thrown while resolving the URL or starting the request is caught below
            // and logged, and the task still completes.
            this.restBibliotecaSource.doRestBibliotecaRequest(url, null);

        } catch(Exception e) {
            LogFendalor.e(TAG, "Error sincronizando biblioteca",e);
        }

        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // guardamos la ultima actualizacion de biblioteca
        SharedPreferences prefs = this.mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        // The value is milliseconds since the epoch from System.currentTimeMillis, the same unit
        // the other sync tasks store in versionPrefs.
        prefsPrivateEditor.putLong("lastBibliotecaUpdate", System.currentTimeMillis());
        prefsPrivateEditor.commit();

        if(this.serviceDelegate != null){
            // The delegate, if set, is called on the main thread after the timestamp is saved.
            this.serviceDelegate.didFinishTasks();
        }
    }

}

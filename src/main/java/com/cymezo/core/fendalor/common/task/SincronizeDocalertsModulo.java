/*
 * Downloads the docalerts of one module, named by the first execute argument, and stores each of
 * them twice. It saves them as docalerts and as content entries of that module. The flow matches
 * the full sync: connectivity check, saved login, POST, parse each element, then save.
 * onPostExecute stamps a per-module update time only for two known module names, and in every case
 * it then calls the optional delegate.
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
import com.cymezo.core.fendalor.model.db.modulos.ModulosDataSource;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;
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
 * Sincronizar los docalerts de un modulo con el webservice.
 */
public class SincronizeDocalertsModulo extends AsyncTask<String, Void, Void> {

    ///////////////////////////////////////////////////////////////////////////
    // Atributos
    ///////////////////////////////////////////////////////////////////////////
    protected final static String TAG = "SincronizeDocalertsModulo";

    private Context mcontext;
    private AnalyticsTracks analytics;
    private FendalorWS fendalorWS;
    private FendalorRestClient irc;
    /**
     * Assigned in doInBackground from params[0]. It stays null when the device is offline, and
     * onPostExecute relies on that to skip the timestamp.
     */
    private String moduleName;

    private FendalorServiceDelegate serviceDelegate;



    ///////////////////////////////////////////////////////////////////////////
    // Metodos publicos
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Constructor de SincronizeDocalertsModulo
     */
    public SincronizeDocalertsModulo(Context context){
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
        // Read only in onPostExecute, so it must be set before the task finishes.
        serviceDelegate = delegate;
    }

    @Override
    protected Void doInBackground(String... params) {
        // This check comes before moduleName is assigned, so an offline run leaves it null.
        if (!Utils.isOnline(mcontext)) {
            LogFendalor.d(TAG, "No connection. Stopping sync.");
            return null;
        }

        // execute must receive at least one string. This line is outside the try, so an empty
        // argument list throws instead of being logged.
        this.moduleName = params[0];

        try{
            DocalertsDataSource dds = new DocalertsDataSource(mcontext);
            dds.open();
            // Obtenemos el timestamp del docalert con fecha mas reciente
            dds.getMaxTimestamp();
            dds.close();

            SharedPreferences loginPrefs = mcontext.getSharedPreferences("loginPrefs", 0);
            String username = loginPrefs.getString("username", "");
            String passwordCypher = loginPrefs.getString("password_cypher", "");

            // Params
            RequestParams wsParams = new RequestParams();
            wsParams.put("usermail", username);
            wsParams.put("password", passwordCypher);
            // The request identifies the set only by module name, with no date or limit parameter.
            wsParams.put("module", moduleName);

            // Generamos el WS de la actualizacion de los docalerts.
            String wsURL = fendalorWS.getUrlWebService("/services/rest/docalerts/getModuleDocalerts.json");
            // Peticion REST.
            doRestUpdateDocalerts(wsURL, wsParams, moduleName);

        }catch(Exception e){
            // Errors are only logged, and onPostExecute still runs with whatever moduleName was
            // set.
            LogFendalor.e(TAG, "Error en doInBackground", e);
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // Guardamos en las shared preferences la fecha actual
        Context ctx = mcontext;
        // The key depends on the module. For example, "acne" maps to lastDocalertsAcneUpdate and
        // "modulo_vacunas" to lastDocalertsVacunasUpdate.
        String lastDocalertsModulo = null;

        // moduleName sigue a null si no habia conexion
        if("acne".equals(moduleName)){
            lastDocalertsModulo = "lastDocalertsAcneUpdate";
        }else if("modulo_vacunas".equals(moduleName)){
            lastDocalertsModulo = "lastDocalertsVacunasUpdate";
        }

        // Any other module name, or null after an offline run, writes no timestamp at all.
        if(lastDocalertsModulo != null) {
            SharedPreferences versionPref = ctx.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = versionPref.edit();
            long currentTime = System.currentTimeMillis();
            editor.putLong(lastDocalertsModulo, currentTime);
            // commit writes synchronously on the UI thread.
            editor.commit();
        }

        // The delegate is notified regardless of module name or sync outcome.
        if(serviceDelegate != null){
            serviceDelegate.didFinishTasks();
        }
    }

    /**
     * Realiza la petición REST.
     * @param wsURL  Url del webService
     * @param wsParams Parametros para el webService
     */
    protected void doRestUpdateDocalerts(String wsURL, RequestParams wsParams, final String moduloName) {
        // moduloName is final so the anonymous handler can pass it to saveNewDocalerts when the
        // response arrives.
        irc.post(wsURL, wsParams, new JsonHttpResponseHandler() {
            ///////////////////////////////////////////////////////////////////////////
            // Success onSuccess
            ///////////////////////////////////////////////////////////////////////////
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray responseArray) {
                LogFendalor.d(TAG, "onSuccess doRestUpdateDocalerts");
                // Objeto a almacenar
                ArrayList<DocAlert> listadoDocalerts = new ArrayList<>();
                try {
                    DocAlert docalert = null;
                    JSONObject serverResp = null;
                    for (int i = 0; i < responseArray.length(); i++) {
                        // A JSONException on one element skips only that element. A
                        // ClassCastException from a non-object element reaches the outer catch,
                        // and nothing from the response is saved.
                        try {
                            // Get the JSONObject from the array
                            serverResp = (JSONObject) responseArray.get(i);
                            // Conversion de JSON a entidad para almacenar en BD.
                            docalert = DocAlertParser.parseJSON(serverResp, TAG);
                            // Guardamos el docalert en memoria
                            listadoDocalerts.add(docalert);
                        }catch(JSONException e){
                            LogFendalor.e(TAG, "JSONException docalert modulo", e);
                        }
                    }
                    // Con todo el listado descargado lo guardamos
                    saveNewDocalerts(listadoDocalerts, moduloName);

                } catch (Exception e) {
                    LogFendalor.e(TAG, "Error sincronizando docalerts modulo", e);
                }
            }

            ///////////////////////////////////////////////////////////////////////////
            // onFailure
            ///////////////////////////////////////////////////////////////////////////
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // errorResponse may be null and is then printed as null.
                LogFendalor.e(TAG, "onFailure doRestUpdateDocalerts.\nResult status:" + statusCode + "\nError response:" + errorResponse, throwable);
                // Both timeout types send the same event; other failures are only logged.
                if (throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getModuleDocalerts", null);
                } else if (throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getModuleDocalerts", null);
                }
            }
        }, 10000);
    }


    /**
     * Gestionamos el guardado de documalerts en local
     * @param listadoDocalerts Listado de nuevos docalerts almacenados.
     */
    private void saveNewDocalerts(ArrayList<DocAlert> listadoDocalerts, String moduloName) {
        DocalertsDataSource dds = new DocalertsDataSource(mcontext);
        dds.open();

        // Every docalert is stored with state 0.
        int estado = 0;
        for (int j = 0; j < listadoDocalerts.size(); j++) {
            dds.createOrUpdateDocalert(listadoDocalerts.get(j), estado);
        }

        // The docalerts database is closed before the module database is opened, so only one data
        // source is open at a time.
        dds.close();

        // Guardar el contenido del modulo
        ModulosDataSource modulosDataSource = new ModulosDataSource(mcontext);
        modulosDataSource.open();

        // Guardamos contenido del modulo
        for (int i = 0; i < listadoDocalerts.size(); i++) {
            // Each entry copies the docalert's id, title and labels, and always uses type 9 with
            // type name docalerts.
            LocalContenido lc = new LocalContenido();
            lc.setIdVinculante(listadoDocalerts.get(i).getId());
            lc.setDisplayText(listadoDocalerts.get(i).getTitle());
            lc.setTipoVinculante(9);
            lc.setNombreTipo("docalerts");
            lc.setKeywords(listadoDocalerts.get(i).getEtiquetas());
            // Siempre le asignamos el valor 7 para el orden.
            lc.setOrden(7);
            // Redundamos algun dato de contenido.
            modulosDataSource.createOrUpdateContenidoModulo(lc, moduloName);
        }


        // Closed after the last entry is written; an exception inside the loop leaves this line
        // unreached.
        modulosDataSource.close();

        LogFendalor.d(TAG, "Fin guardar docalerts");
    }
}

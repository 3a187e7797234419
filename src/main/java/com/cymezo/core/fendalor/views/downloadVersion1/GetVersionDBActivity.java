/*
 * Decides at start-up whether the user may go on and whether the app or its local database must be
 * updated. onCreate loads the stored database versions and per-build values. Then getAccesoApp
 * either checks zone access through getAccesos or goes straight to databaseChecks; the only exit
 * before databaseChecks is goSemiCodeExpire. databaseChecks either asks getVersionPlus for
 * versions or moves on to goSemiBienvenida. A valid answer fills the static appData map, which
 * processData sends first through the app-update rules and then through the database rules.
 * Outcomes are non-cancelable dialogs, DownloadSemiActivity, the market, goSemiBienvenida or the
 * start screen, and onPause finishes the activity whenever it is left.
 */
package com.cymezo.core.fendalor.views.downloadVersion1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.notas.NotasDataSourceLegacy;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.client.HttpResponseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase que verifica si hay actualizaciones de aplicacion y/o base de datos
 */
public class GetVersionDBActivity extends FendalorActivity {
    protected final static String TAG = "GetVersionDBActivity";

    /**
     * Keys read from the getVersionPlus JSON response and stored under the same names in appData.
     * processAppData and processDBData look values up by these keys and compare them with the
     * strings "0" and "1".
     */
    public static final String PARAM_GET_EXIST_APP_UPGRADE = "existsappupgrade";
    public static final String PARAM_GET_REQUIRES_APP_UPGRADE = "requiresappupgrade";
    public static final String PARAM_GET_REQUIRES_DB_UPGRADE = "requiresdbupgrade";
    public static final String PARAM_GET_URI = "uri";
    public static final String PARAM_GET_VERSION_DB = "versiondb";
    public static final String PARAM_GET_VERSION_APP = "versionapp";

    /**
     * Request keys for getVersionPlus. PARAM_APP_VERSION holds the same string as
     * PARAM_GET_VERSION_APP, so the app version is sent and read back under one key.
     */
    public static final String PARAM_APP = "app";
    public static final String PARAM_APP_VERSION = "versionapp";

    /**
     * Static result of the last valid getVersionPlus answer. doRestCheckUpdatesRequest fills it
     * before processData runs, and the dialog buttons later read it and pass it to
     * DownloadSemiActivity as the "appData" extra. Each valid answer overwrites its six keys.
     */
    public static HashMap<String, String> appData = new HashMap<>();
    /**
     * Version of the installed database as stored in versionPrefs. "" means none is installed, and
     * that case turns request failures into retry or error dialogs instead of letting the user
     * through.
     */
    private String savedVersionDb;
    /**
     * Database version last reported by the server, as saved in versionPrefs. databaseChecks
     * compares it with savedVersionDb to decide whether to ask the server again.
     */
    private String wsVersionDb;
    /**
     * Zone code taken from the "code_app" extra. When it is "", the access step lets the user pass
     * without looking at any zone.
     */
    private String CODE_APP = "";

    private String appName = "";
    private String appVersion = "";
    /**
     * Lowest database version this build accepts. processDBData forces an update when the
     * installed version is below it.
     */
    private int minDbVersion = 0;
    /**
     * Holds the dialog most recently shown by the alert helpers; each is stored here right after
     * show().
     */
    private AlertDialog alertDialog;
    /**
     * Progress dialog of the current request. Each request makes a new one and replaces this
     * reference, and the callbacks dismiss whichever one is stored here at that moment.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);

        Intent intent = getIntent();

        CODE_APP = intent.getStringExtra("code_app");

        // Obtenemos la pref de la versión de la base de datos
        SharedPreferences checkVersionPreferences = getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);

        // Both keys default to "" when absent, so a first run has savedVersionDb "" and takes the
        // first-install branches later on.
        savedVersionDb = checkVersionPreferences.getString("savedVersionDb", "");
        wsVersionDb = checkVersionPreferences.getString("wsVersionDB", "");
        // Keeps savedVersionDb non-null for the many equals calls made on it later.
        if (savedVersionDb == null) {
            savedVersionDb = "";
        }


        // Must run before getAccesoApp, because getAccesoApp can reach databaseChecks and
        // processDBData synchronously, and those read appName, appVersion and minDbVersion.
        getDataByCountry();

        getAccesoApp();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means any move away, such as the market, DownloadSemiActivity or the
        // home screen launched from a dialog, closes this screen instead of leaving it in the back
        // stack.
        finish();
    }

    /**
     * Refreshes zone access only when the check period has run out and the device is online.
     * Example: last check at T and period P send the request only when T + P is earlier than now;
     * otherwise control goes straight to databaseChecks, which reads the same timestamp for its
     * own rule.
     */
    private void getAccesoApp() {
        long lastCheckApp = SettingsConstants.getLastCheckDDBB(GetVersionDBActivity.this);
        long timeActual = System.currentTimeMillis();


        //Si ha pasado el periodo de comprobacion pedimos los accesos, si no comprobamos directamente la base de datos
        if ((lastCheckApp + Utils.FETCH_PERIOD_DATABASE_VERSION) < timeActual) {
            //Comprobamos que hay internet
            if (Utils.isOnline(GetVersionDBActivity.this)) {

                // Obtenemos las preferencias de login
                SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);

                // Credentials come from loginPrefs; missing values are sent as "".
                String username = loginPreferences.getString("username", "");
                String sha1Password = loginPreferences.getString("password_cypher", "");

                RequestParams params = new RequestParams();
                params.put("usermail", username);
                params.put("password", sha1Password);

                // Access is asked with the stored cipher value of the password, not a plain one.
                String urlWS = fendalorWS.getUrlWebService("/services/rest/codigospromocionales/getAccesos");
                doGetAccesos(urlWS, params);


            } else {
                databaseChecks();
            }

        } else {
            databaseChecks();
        }
    }

    /**
     * Posts the credentials and turns the "zonas" answer into an access decision. The flag starts
     * at 0, so a null "zonas", no zone equal to CODE_APP, or a matching zone whose "acceso" is not
     * 1 all lead to goSemiCodeExpire. A failed call instead goes on to databaseChecks.
     */
    protected void doGetAccesos(String urlWS, final RequestParams params) {
        // Creamos el ProgressDialog
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.ID_0000_cargando));
        // Not cancelable, so only the response callbacks close it.
        dialog.setCancelable(false);
        dialog.show();

        // Hacemos el request
        irc.post(urlWS, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogFendalor.d(TAG, "onSuccess doGetAccesos");
                int acceso = 0;

                try {
                    //Obtenemos el array de zonas
                    if (CODE_APP.equals("")) {
                        //Si no esta relacionado con ninguna app se deja pasar
                        acceso = 1;
                    } else {

                        if (!response.isNull("zonas")) {
                            // Labeled block: break outerloop leaves both loops at once, so only
                            // the first zone whose "zona" equals CODE_APP is used.
                            outerloop:
                            {
                                JSONArray zonas = response.getJSONArray("zonas");
                                for (int i = 0; i < zonas.length(); i++) {
                                    JSONObject zona = (JSONObject) zonas.get(i);
                                    String codigoApp = zona.getString("zona");
                                    if (codigoApp.equals(CODE_APP)) {
                                        // acceso is set before the timestamp reads. If a later
                                        // read throws, the catch below keeps this value, so the
                                        // decision still follows the zone's flag.
                                        acceso = zona.getInt("acceso");
                                        int caducidadTimestamp = zona.getInt("caducidad_timestamp");
                                        SettingsConstants.setCaducidadCodigoTimestamp(GetVersionDBActivity.this, caducidadTimestamp);

                                        // The first code whose caducidad_timestamp equals the
                                        // zone's is saved as the app code. If none matches,
                                        // nothing is saved, but the zone's acceso still applies.
                                        JSONArray codigos = zona.getJSONArray("codigos");
                                        for (int h = 0; h < codigos.length(); h++) {
                                            JSONObject codigo = (JSONObject) codigos.get(h);
                                            int caducidadCodigo = codigo.getInt("caducidad_timestamp");
                                            if (caducidadTimestamp == caducidadCodigo) {
                                                String codigoCompleto = codigo.getString("codigo_completo");
                                                SettingsConstants.setCodigoApp(GetVersionDBActivity.this, codigoCompleto);
                                                break outerloop;
                                            }
                                        }
                                        break outerloop;
                                    }
                                }
                            }
                        }
                    }

                } catch (JSONException e) {

                }

                // Dismissal is guarded so that an error here cannot stop the navigation below.
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {

                }

                // Only an exact 1 grants access; for example, both 0 and 2 lead to
                // goSemiCodeExpire.
                if (acceso == 1) {
                    databaseChecks();
                } else {
                    navigation.goSemiCodeExpire();
                    finish();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.e(TAG, "onFailure doGetAccesos.Status code: " + statusCode + "Response string: " + errorResponse, throwable);

                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {

                }

                // Any failure, HTTP error or timeout alike, still reaches databaseChecks below;
                // timeouts are also reported to analytics.
                if (throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getAccesos", null);
                } else if (throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getAccesos", null);
                }

                databaseChecks();

            }
        }, 5000);
    }

    /**
     * Per-build values for the version request and for the minimum-version rule.
     */
    private void getDataByCountry() {
        appName = Utils.getAppName(this);
        appVersion = Utils.getAppVersion(this);
        minDbVersion = Utils.getMinDbVersion(this);
    }

    /**
     * Chooses between querying getVersionPlus and going straight on. Example: saved "7", ws "7"
     * and a period not yet elapsed give goSemiBienvenida; saved "7" and ws "8" query the server;
     * saved "" always queries. Offline, a device without a database gets a retry dialog, while one
     * with a database goes to goSemiBienvenida.
     */
    private void databaseChecks() {

        try {
            long lastCheckApp = SettingsConstants.getLastCheckDDBB(GetVersionDBActivity.this);
            long timeActual = System.currentTimeMillis();

            //Si no hay base de datos o su version no coincide con la del servicio web, consultamos las versiones
            if (savedVersionDb.equals("") || (!savedVersionDb.equalsIgnoreCase(wsVersionDb))) {
                RequestParams params = new RequestParams();
                params.put(PARAM_APP, appName);
                params.put(PARAM_APP_VERSION, appVersion);

                //Comprobamos que hay internet
                if (Utils.isOnline(GetVersionDBActivity.this)) {
                    String urlWS = fendalorWS.getUrlWebService("/services/rest/version/getVersionPlus");
                    // The result is handled asynchronously in the callbacks; this method does
                    // nothing more after the post.
                    doRestCheckUpdatesRequest(urlWS, params);
                } else {
                    if (savedVersionDb.equals("")) {
                        // The retry dialog keeps these params, so every retry sends the same app
                        // name and version.
                        alertDialog = alertaReintentoCheckVersiones(R.string.ID_1200_conexion_servidor_reintentar, fendalorWS.getUrlWebService("/services/rest/version/getVersionPlus"), params);
                        alertDialog.show();
                    } else {
                        navigation.goSemiBienvenida();
                        finish();
                    }
                }
            } else if ((lastCheckApp + Utils.FETCH_PERIOD_DATABASE_VERSION) < timeActual) {
                // Versions match but the period has run out. CheckVersionDBv1Task is started and
                // the user moves on at once without waiting for it.
                new CheckVersionDBv1Task(GetVersionDBActivity.this).execute();
                navigation.goSemiBienvenida();
                finish();
            } else {
                navigation.goSemiBienvenida();
                finish();
            }

        } catch (NullPointerException e) {
            LogFendalor.e(TAG, "Error en databaseChecks()  VERSION DB: " + savedVersionDb, e);
        }

    }

    /**
     * App updates come first. When processAppData shows a dialog, database handling waits for it.
     * Only the optional app dialog's later button calls processDBData; the mandatory app dialog
     * never does.
     */
    protected void processData(HashMap<String, String> responseParams) {

        //1. Procesamos primero los updates de APP
        if (!processAppData(responseParams)) {
            // Si no hubo ningun procesamiento app --> procesamos, si lo hubo ya se procesará en el callback del dialog
            processDBData(responseParams);
        }
    }

    /**
     * Maps installed version, server flags and Wi-Fi state to a download or a dialog. Only the
     * Wi-Fi network is queried, so mobile data counts as no Wi-Fi. Example: minDbVersion 5 and
     * saved "3" give a mandatory update whatever the server says. Saved "6" with versiondb "7" and
     * requiresdbupgrade "0" gives the optional dialog. Versiondb "6" gives goSemiBienvenida.
     */
    private void processDBData(HashMap<String, String> responseParams) {
        AlertDialog newAlert;
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        //Si en la version de base de datos, no hay nada quiere decir que la base de datos se ha borrado o es la primera vez que se va a descargar y es obligatorio
        if (savedVersionDb.equals("")) {
            if (activeNetwork.isConnected()) {
                // UPDATE OBLIGATORIO + HAY WIFI
                Intent downloadSemiIntent = new Intent(this, DownloadSemiActivity.class);
                // First install on Wi-Fi shows no dialog; the download starts at once with the
                // whole response map.
                downloadSemiIntent.putExtra("appData", responseParams);
                startActivity(downloadSemiIntent);
            } else {
                // UPDATE OBLIGATORIO + NO HAY WIFI
                newAlert = alertaActualizacionBDObligatoriaSinWifi(R.string.ID_1200_instalacion_bd_obligatoria);
                newAlert.show();
                alertDialog = newAlert;
            }
        } else {
            // savedVersionDb is parsed as an integer here, so stored versions are numeric strings
            // for this comparison.
            if (minDbVersion > Integer.parseInt(savedVersionDb)) {
                if (activeNetwork.isConnected()) {
                    // UPDATE OBLIGATORIO + HAY WIFI
                    newAlert = alertaActualizacionBDObligatoriaConWifi(R.string.ID_1200_actualizacion_bd_obligatoria);
                    newAlert.show();
                    alertDialog = newAlert;
                } else {
                    // UPDATE OBLIGATORIO + NO HAY WIFI
                    newAlert = alertaActualizacionBDObligatoriaSinWifi(R.string.ID_1200_actualizacion_bd_obligatoria);
                    newAlert.show();
                    alertDialog = newAlert;
                }
            } else {
                // The server flag matters only when its version differs from the installed one. A
                // flag other than "0" or "1" also falls through to goSemiBienvenida.
                if (responseParams.get(PARAM_GET_REQUIRES_DB_UPGRADE).equalsIgnoreCase("0") && (!responseParams.get(PARAM_GET_VERSION_DB).equalsIgnoreCase(savedVersionDb))) {
                    if (activeNetwork.isConnected()) {
                        // UPDATE OPCIONAL + HAY WIFI
                        newAlert = alertaActualizacionBDOpcionalConWifi(R.string.ID_1200_actualizacion_bd_opcional);
                        newAlert.show();
                        alertDialog = newAlert;
                    } else {
                        // UPDATE OPCIONAL + NO HAY WIFI
                        newAlert = alertaActualizacionBDOpcionalSinWifi(R.string.ID_1200_actualizacion_bd_opcional);
                        newAlert.show();
                        alertDialog = newAlert;
                    }
                } else if (responseParams.get(PARAM_GET_REQUIRES_DB_UPGRADE).equalsIgnoreCase("1") && (!responseParams.get(PARAM_GET_VERSION_DB).equalsIgnoreCase(savedVersionDb))) {
                    if (activeNetwork.isConnected()) {
                        // UPDATE OBLIGATORIO + HAY WIFI
                        newAlert = alertaActualizacionBDObligatoriaConWifi(R.string.ID_1200_actualizacion_bd_obligatoria);
                        newAlert.show();
                        alertDialog = newAlert;
                    } else {
                        // UPDATE OBLIGATORIO + NO HAY WIFI
                        newAlert = alertaActualizacionBDObligatoriaSinWifi(R.string.ID_1200_actualizacion_bd_obligatoria);
                        newAlert.show();
                        alertDialog = newAlert;
                    }
                } else {
                    // NO HAY QUE HACER NADA
                    navigation.goSemiBienvenida();
                    finish();
                }
            }
        }
    }


    /**
     * Returns true exactly when an app-update dialog was shown. The parameter hides the static
     * appData field, though processData passes that same map. Example: exists "1" with requires
     * "1" gives the mandatory dialog; exists "1" with requires "0" gives the optional one; exists
     * "0" returns false whatever requires holds.
     */
    private boolean processAppData(Map<String, String> appData) {

        boolean processed = true;

        if (appData.get(PARAM_GET_EXIST_APP_UPGRADE).equalsIgnoreCase("1") && appData.get(PARAM_GET_REQUIRES_APP_UPGRADE).equalsIgnoreCase("1")) {
            // UPDATE OBLIGATORIO
            AlertDialog newAlert = alertaActualizacionAppObligatoria(R.string.ID_1200_actualizacion_app_obligatoria);
            newAlert.show();
            alertDialog = newAlert;
        } else if (appData.get(PARAM_GET_EXIST_APP_UPGRADE).equalsIgnoreCase("1") && appData.get(PARAM_GET_REQUIRES_APP_UPGRADE).equalsIgnoreCase("0")) {
            // UPDATE OPCIONAL
            AlertDialog newAlert = alertaActualizacionAppOpcional(R.string.ID_1200_actualizacion_app_opcional);
            newAlert.show();
            alertDialog = newAlert;
        } else {
            processed = false;
        }
        return processed;
    }


    /**
     * Asks getVersionPlus for version data. A valid object answer saves the server's database
     * version and update flag, stamps the check time and calls processData. On any error, a device
     * with no installed database is stopped with a retry or error dialog, while one that has a
     * database goes to goSemiBienvenida.
     */
    protected void doRestCheckUpdatesRequest(final String urlWS, final RequestParams params) {
        // Creamos el ProgressDialog
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.ID_0000_cargando));
        dialog.setCancelable(false);

        dialog.show();

        // Hacemos el request
        irc.post(urlWS, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogFendalor.d(TAG, "onSuccess doRestCheckUpdatesRequest");

                try {

                    // getString throws JSONException for any missing key, so all six fields must
                    // be present before appData or the preferences change.
                    String existsAppUpgrade = response.getString(PARAM_GET_EXIST_APP_UPGRADE);
                    String requiresAppUpgrade = response.getString(PARAM_GET_REQUIRES_APP_UPGRADE);
                    String requiresDbUpgrade = response.getString(PARAM_GET_REQUIRES_DB_UPGRADE);
                    String uri = response.getString(PARAM_GET_URI);
                    String versionDb = response.getString(PARAM_GET_VERSION_DB);
                    String versionApp = response.getString(PARAM_GET_VERSION_APP);

                    appData.put(PARAM_GET_EXIST_APP_UPGRADE, existsAppUpgrade);
                    appData.put(PARAM_GET_REQUIRES_APP_UPGRADE, requiresAppUpgrade);
                    appData.put(PARAM_GET_REQUIRES_DB_UPGRADE, requiresDbUpgrade);
                    appData.put(PARAM_GET_URI, uri);
                    appData.put(PARAM_GET_VERSION_DB, versionDb);
                    appData.put(PARAM_GET_VERSION_APP, versionApp);

                    SharedPreferences checkVersionPreferences = getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = checkVersionPreferences.edit();
                    // Saving wsVersionDB here gives the next run's databaseChecks the value to
                    // compare with savedVersionDb.
                    editor.putString("wsVersionDB", versionDb);
                    editor.putString("wsRequireUpdateDB", requiresDbUpgrade);
                    // commit writes synchronously, so the values are stored before processData can
                    // start another activity.
                    editor.commit();

                    // Refreshing the check time restarts the period used by getAccesoApp and
                    // databaseChecks.
                    SettingsConstants.setLastCheckDDBB(GetVersionDBActivity.this);

                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }

                    //Procesamos el resultado
                    processData(appData);

                } catch (JSONException e) {
                    LogFendalor.e(TAG, "JSONException - doRestCheckUpdatesRequest()", e);

                    dialog.dismiss();

                    // A malformed answer with no installed database stops the user. The error
                    // dialog signs them out, and if it cannot be shown, the session is closed
                    // directly.
                    if (savedVersionDb.equals("")) {
                        //Si no tiene ninguna la primera vez, no podemos hacer nada hasta que se conecte, se comprueo porque efectivamente esta online
                        try {
                            alertDialog = alertaErrorWS(R.string.ID_1200_conexion_servidor);
                            alertDialog.show();
                        }catch (Exception ee ){
                            closeSession();
                        }

                    } else {
                        //comprobamos si hay alguna, si hay alguna podemos dejar que navegues en la aplicacion.
                        navigation.goSemiBienvenida();
                        finish();

                    }
                } catch (Exception e) {
                    // Any other error while reading or processing the answer gets the same
                    // handling as a JSON error.
                    LogFendalor.e(TAG, "Exception - doRestCheckUpdatesRequest()", e);

                    dialog.dismiss();

                    if (savedVersionDb.equals("")) {
                        //Si no tiene ninguna la primera vez, no podemos hacer nada hasta que se conecte, se comprueo porque efectivamente esta online
                        try {
                            alertDialog = alertaErrorWS(R.string.ID_1200_conexion_servidor);
                            alertDialog.show();
                        }catch (Exception ee ){
                            closeSession();
                        }

                    } else {
                        //comprobamos si hay alguna, si hay alguna podemos dejar que navegues en la aplicacion.
                        navigation.goSemiBienvenida();
                        finish();

                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                LogFendalor.d(TAG, "onSuccess doRestCheckUpdatesRequest");

                // An array instead of an object counts as a failed call and gets the same
                // retry-or-continue handling as a network failure.
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }

                //El servicio web ha devuelto un JSONArray en vez de un JSON object, se trata como error.

                if (savedVersionDb.equals("")) {
                    alertDialog = alertaReintentoCheckVersiones(R.string.ID_1200_conexion_servidor_reintentar, urlWS, params);
                    alertDialog.show();
                } else {
                    //comprobamos si hay alguna, si hay alguna podemos dejar que navegues en la aplicacion.
                    navigation.goSemiBienvenida();
                    finish();

                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogFendalor.e(TAG, "onFailure doRestCheckUpdatesRequest.Status code: " + statusCode + "Response string: " + responseString, throwable);

                try {

                    // HTTP status errors and unknown hosts call irc.isExpired(true) and return to
                    // the start screen, even when a database is installed. Other failures get the
                    // retry dialog or goSemiBienvenida.
                    if (throwable instanceof HttpResponseException) {

                        dialog.dismiss();
                        irc.isExpired(true);
                        navigation.goStartActivity();
                        finish();

                    } else if (throwable instanceof UnknownHostException) {

                        dialog.dismiss();
                        irc.isExpired(true);
                        navigation.goStartActivity();
                        finish();
                    } else {

                        dialog.dismiss();

                        if (savedVersionDb.equals("")) {
                            //Si no tiene ninguna la primera vez, no podemos hacer nada hasta que se conecte, se comprueo porque efectivamente esta online
                            alertDialog = alertaReintentoCheckVersiones(R.string.ID_1200_conexion_servidor_reintentar, urlWS, params);
                            alertDialog.show();
                        } else {
                            //comprobamos si hay alguna, si hay alguna podemos dejar que navegues en la aplicacion.
                            navigation.goSemiBienvenida();
                            finish();

                        }

                    }
                } catch (Exception e) {
                    LogFendalor.e(TAG, "Exception - onFailure()", e);
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.e(TAG, "onFailure doRestCheckUpdatesRequest.Status code: " + statusCode + "Error response: " + errorResponse, throwable);

                // Timeouts are reported to analytics before the usual retry-or-continue handling.
                if (throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getVersionPlus", null);
                } else if (throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getVersionPlus", null);
                }

                dialog.dismiss();

                if (savedVersionDb.equals("")) {
                    //Si no tiene ninguna la primera vez, no podemos hacer nada hasta que se conecte, se comprueo porque efectivamente esta online
                    alertDialog = alertaReintentoCheckVersiones(R.string.ID_1200_conexion_servidor_reintentar, urlWS, params);
                    alertDialog.show();
                } else {
                    //comprobamos si hay alguna, si hay alguna podemos dejar que navegues en la aplicacion.
                    navigation.goSemiBienvenida();
                    finish();

                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                LogFendalor.e(TAG, "onFailure doRestCheckUpdatesRequest.Status code: " + statusCode + "Error response: " + errorResponse, throwable);

                // Handled like the object variant above, but without the analytics report.
                dialog.dismiss();

                if (savedVersionDb.equals("")) {
                    //Si no tiene ninguna la primera vez, no podemos hacer nada hasta que se conecte, se comprueo porque efectivamente esta online
                    alertDialog = alertaReintentoCheckVersiones(R.string.ID_1200_conexion_servidor_reintentar, urlWS, params);
                    alertDialog.show();
                } else {
                    //comprobamos si hay alguna, si hay alguna podemos dejar que navegues en la aplicacion.
                    navigation.goSemiBienvenida();
                    finish();

                }

            }
        }, Utils.TIMEOUT);
    }

    //Alertas APP
    private AlertDialog alertaActualizacionAppOpcional(int textoAlerta) {
        // Optional app update. The positive button opens the market, and onPause then finishes
        // this screen. The negative button goes on to the database rules with the shared appData.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(textoAlerta)
                .setPositiveButton(R.string.ID_1200_descargar_ahora, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(VersionManager.getMarketUri()));
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.ID_1200_descargar_mas_tarde, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        processDBData(appData);
                    }
                })
                .setCancelable(false)
                .create();
    }

    //Alertas DDBB
    private AlertDialog alertaActualizacionBDOpcionalConWifi(int textoAlerta) {
        // Optional database update on Wi-Fi. Download starts DownloadSemiActivity with appData,
        // and later goes to goSemiBienvenida with the installed database kept.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(textoAlerta)
                .setPositiveButton(R.string.ID_1200_descargar_ahora, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent downloadSemiIntent = new Intent(GetVersionDBActivity.this, DownloadSemiActivity.class);
                        downloadSemiIntent.putExtra("appData", appData);
                        startActivity(downloadSemiIntent);
                    }
                })
                .setNegativeButton(R.string.ID_1200_descargar_mas_tarde, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        navigation.goSemiBienvenida();
                        finish();
                    }
                })
                .setCancelable(false)
                .create();
    }

    private AlertDialog alertaActualizacionBDOpcionalSinWifi(int textoAlerta) {
        // Same choice without Wi-Fi. The positive button downloads anyway; the negative one goes
        // on with the installed database.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(textoAlerta)
                .setPositiveButton(R.string.ID_1200_descargar_3g, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent downloadSemiIntent = new Intent(GetVersionDBActivity.this, DownloadSemiActivity.class);
                        downloadSemiIntent.putExtra("appData", appData);
                        startActivity(downloadSemiIntent);
                    }
                })
                .setNegativeButton(R.string.ID_1200_esperar_wifi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        navigation.goSemiBienvenida();
                        finish();
                    }
                })
                .setCancelable(false)
                .create();
    }

    private AlertDialog alertaActualizacionBDObligatoriaConWifi(int textoAlerta) {
        // Mandatory update with Wi-Fi. The only button starts the download, and since the dialog
        // cannot be cancelled, the user cannot skip it.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(textoAlerta)
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent downloadSemiIntent = new Intent(GetVersionDBActivity.this, DownloadSemiActivity.class);
                        downloadSemiIntent.putExtra("appData", appData);
                        startActivity(downloadSemiIntent);
                    }
                })
                .setCancelable(false)
                .create();
    }

    private AlertDialog alertaActualizacionBDObligatoriaSinWifi(int textoAlerta) {
        // Mandatory update without Wi-Fi. The user either downloads now or is sent to the home
        // screen. Launching home pauses this activity, and onPause finishes it, so nothing
        // continues past this point.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(textoAlerta)
                .setPositiveButton(R.string.ID_1200_descargar_ahora, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent downloadSemiIntent = new Intent(GetVersionDBActivity.this, DownloadSemiActivity.class);
                        downloadSemiIntent.putExtra("appData", appData);
                        startActivity(downloadSemiIntent);
                    }
                })
                .setNegativeButton(R.string.ID_1200_esperar_wifi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setCancelable(false)
                .create();
    }

    //Obligatorios
    private AlertDialog alertaActualizacionAppObligatoria(int textoAlerta) {
        // Mandatory app update. The only button opens the market, and no path leads on to the
        // database rules.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(textoAlerta)
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(VersionManager.getMarketUri()));
                        startActivity(intent);
                    }
                })
                .setCancelable(false)
                .create();
    }

    private AlertDialog alertaReintentoCheckVersiones(int textoAlerta, final String urlWS, final RequestParams params) {
        // Retry sends the same URL and params through doRestCheckUpdatesRequest, which shows a
        // fresh progress dialog. Cancel goes to the home screen and finishes.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(textoAlerta)
                .setPositiveButton(R.string.ID_1200_reintentar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doRestCheckUpdatesRequest(urlWS, params);
                    }
                })
                .setNegativeButton(R.string.ID_0000_cancelar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .setCancelable(false)
                .create();
    }

    private AlertDialog alertaErrorWS(int textoAlerta) {
        // Shown when a first-install answer cannot be used; its only button signs the user out.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(textoAlerta)
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        closeSession();
                    }
                })
                .setCancelable(false)
                .create();
    }

    /**
     * Signs the user out locally. putString with null removes the username and password keys,
     * password_cypher is blanked, and commit stores this before the start screen opens.
     */
    private void closeSession() {

        irc.isExpired(true);

        SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginPreferences.edit();
        editor.putString("username", null);
        editor.putString("password", null);
        editor.putString("password_cypher", "");
        editor.commit();
        navigation.goStartActivity();
        finish();
    }

    private AlertDialog alertaCodigoInvalido() {
        // Code-expired dialog. Online, it sends a logout request; offline, it clears the user data
        // at once and opens the start screen with the stack cleared.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(R.string.ID_0330_codigo_caducado)
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (Utils.isOnline(GetVersionDBActivity.this)) {
                            String urlWS = fendalorWS.getUrlWebService("/services/rest/user/logout.json");
                            doRestLogoutRequest(urlWS, null);
                        } else {
                            //al no haber conexion borramos los datos del usuario logado
                            deleteUserData();
                            irc.isExpired(true);
                            irc.setExpired(true);
                            navigation.goStartActivityClearStack();
                            finish();
                        }
                    }
                })
                .setCancelable(false)
                .create();
    }

    //region LOGOUT + PERSONAL DATA DELETE
    protected void doRestLogoutRequest(String urlWS, final RequestParams params) {
        // Success and failure end the same way, with local data cleared and the start screen
        // shown, so the logout does not depend on the server's answer. A failure also reports
        // timeouts.
        irc.post(urlWS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogFendalor.d("LOGOUT", "Logout sin problemas");
                //El usuario ha hecho logout --> borramos los datos de sus sharepreferences y navegamos a la pantalla de login
                deleteUserData();
                irc.isExpired(true);
                irc.setExpired(true);
                navigation.goStartActivityClearStack();
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogFendalor.e("LOGOUT", "onFailure Error en logout", error);

                //Como ha fallado borramos los datos del usuario logado una vez que suceda
                deleteUserData();
                irc.isExpired(true);
                irc.setExpired(true);
                navigation.goStartActivityClearStack();
                finish();

                if (error instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/logout", null);
                } else if (error instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/logout", null);
                }
            }
        });
    }

    /**
     * Clears the signed-in user's local data: preferences through SettingsConstants, notes through
     * deleteAllNotas, favourites through deleteAllFavoritos, and two cache folders. Each data
     * source is opened before its delete and closed after it.
     */
    protected void deleteUserData() {
        LogFendalor.d("LOGOUT", "deleteUserData");
        SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        final String username = loginPreferences.getString("username", null);

        SettingsConstants.deletePreferencesData(GetVersionDBActivity.this);

        //notas
        NotasDataSourceLegacy notasDataSource = new NotasDataSourceLegacy(GetVersionDBActivity.this);
        notasDataSource.open();
        notasDataSource.deleteAllNotas();
        notasDataSource.close();

        //sistema de favoritos
        FavoritosDataSourceLegacy favoritosDataSourceLegacy = new FavoritosDataSourceLegacy(GetVersionDBActivity.this);
        favoritosDataSourceLegacy.open();
        favoritosDataSourceLegacy.deleteAllFavoritos();
        favoritosDataSourceLegacy.close();

        Utils.deleteCache("fendaLor_cache/");
        Utils.deleteCache("pdfs/");
    }
    //endregion
}

/*
 * Asks the server whether the stored user id is blocked and, if it is, shows a dialog that cannot
 * be cancelled and whose only button logs the user out. doInBackground reads "uid" from loginPrefs
 * and posts it to the isBlocked endpoint. The response handler sets the shared isBlocked field.
 * onPostExecute records the check time in versionPrefs, shows the dialog when isBlocked is true,
 * and then notifies the optional delegate. Logout sends a logout request, deletes stored
 * preferences and local notes and favorites, marks the REST client expired and opens the start
 * activity.
 */
package com.cymezo.core.fendalor.common.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.FendalorServiceDelegate;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.navigation.NavigationCore;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.notas.NotasDataSourceLegacy;
import com.cymezo.core.fendalor.model.rest.RestUserSource;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * An AsyncTask instance runs only once, so each check needs a new object; setDelegate has to be
 * called before onPostExecute runs for the delegate to be notified.
 */
public class CheckUserBlocked extends AsyncTask<Void, Void, Void> {

    protected static final String TAG = "CheckUserBlocked";
    private RestUserSource restUser;
    private FendalorRestClient irc;
    private FendalorWS fendalorWS;
    protected NavigationCore navigation;
    /**
     * Starts false, so the dialog stays hidden when the device is offline, the request fails, or
     * no integer "blocked" value has been read.
     */
    private boolean isBlocked = false;
    private Context mcontext;
    private FendalorServiceDelegate delegate;


    /**
     * The context is also used to build and show the AlertDialog in onPostExecute, so it must be
     * one that can host a dialog.
     */
    public CheckUserBlocked(Context context) {
        mcontext = context;
        navigation = new NavigationCore(mcontext);
        irc = FendalorRestClient.getInstance();
        fendalorWS = new FendalorWS(mcontext);
    }

    public void setDelegate(FendalorServiceDelegate delegate) {
        this.delegate = delegate;
    }


    @Override
    protected Void doInBackground(Void... params) {
        // Returning early still lets onPostExecute run, which stamps the check time and notifies
        // the delegate with isBlocked still false.
        if (!Utils.isOnline(mcontext)) {
            LogFendalor.d(TAG, "No connection.");
            return null;
        }
        //llamada a consulta usuario bloqueado
        SharedPreferences loginSettings = mcontext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        // A missing uid is sent as an empty string rather than skipping the request.
        String uid = loginSettings.getString("uid", "");
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.put("uid", uid);

            String endpoint = "/services/rest/perfilusuario/isBlocked.json";
            String urlServicio = fendalorWS.getUrlWebService(endpoint);
            // The result does not come back from post; it arrives through the handler callbacks
            // below, and only onSuccess changes isBlocked.
            irc.post(urlServicio, requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    LogFendalor.d(TAG, "onSuccess");
                    try {
                        // For example, {"blocked":1} gives true and {"blocked":0} gives false. A
                        // missing or non-numeric key throws, is caught and logged, and leaves
                        // isBlocked as it was.
                        isBlocked = response.getInt("blocked") == 1;
                    } catch (Exception e){
                        LogFendalor.e(TAG, "[NullPointerException]", e);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Failures are only logged; isBlocked keeps its current value.
                    LogFendalor.e(TAG, "onFailure " + errorResponse, throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    LogFendalor.e(TAG, "onFailure " + responseString, throwable);
                }

            }, 5000);
        } catch (Exception e) {
            LogFendalor.e(TAG, "[CheckUserBlocked][doInBackground] Error", e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        //Guardar como dia ultima vez
        SharedPreferences.Editor editor = mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE).edit();
        // The timestamp is written on every run, whatever the outcome, as epoch milliseconds;
        // commit writes synchronously on the main thread.
        editor.putLong("lastUserBlockedUpdate", System.currentTimeMillis());
        editor.commit();

        if (isBlocked){
            LogFendalor.d(TAG, "Hay que echar al usuario");
            // 1. Instantiate an {@link AlertDialog.Builder} with its constructor
            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);

            // 2. Chain together various setter methods to set the dialog characteristics
            builder.setTitle(R.string.ID_0000_aviso).setMessage("Su cuenta de usuario ha sido cancelada.")
                    .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // logout runs only from this button. Because the dialog cannot be
                            // cancelled, the user has no other way to dismiss it.
                            logout();
                        }
                    });
            // Set other dialog properties
            builder.setCancelable(false);

            // 3. Get the {@link AlertDialog} from {@link AlertDialog.Builder#create}
            AlertDialog dialog = builder.create();

            // 4. Show dialog
            dialog.show();

        }

        // The delegate is notified right after the dialog is shown, without waiting for the
        // button, and also when the user is not blocked.
        if (delegate != null) {
            delegate.didFinishTasks();
        }
    }

    private void logout(){
        /* Logout the user and go back to the start activity */

        restUser = new RestUserSource(mcontext, irc);
        String requestURL = fendalorWS.getUrlWebService("/services/rest/user/logout.json");
        // The logout request is only issued here; the local cleanup that follows runs without
        // waiting for its response.
        restUser.doRestLogoutRequest(requestURL, null);
        // Local data is deleted before the client is marked expired and before navigation.
        deleteUserData();
        irc.isExpired(true);
        irc.setExpired(true);

        // Navigation comes last so that every cleanup step has already run by the time the start
        // activity opens.
        navigation.goStartActivity();
    }

    private void deleteUserData() {
        LogFendalor.d("LOGOUT", "deleteUserData");
        SharedPreferences loginSettings = mcontext.getSharedPreferences("loginPrefs",
                Context.MODE_PRIVATE);
        String username = loginSettings.getString("username", null);
        // Preferences are cleared before the databases, so an exception in the database block
        // below cannot leave preferences in place.
        SettingsConstants.deletePreferencesData(mcontext);
        // After logout usernotas bbdd and favoritos bbdd are deleted
        try {
            // Both database clears share one try block: if the notes step throws, the favorites
            // step is skipped and only a warning is logged.
            NotasDataSourceLegacy notasbbdd = new NotasDataSourceLegacy(mcontext);
            notasbbdd.open();
            notasbbdd.deleteAllNotas();
            notasbbdd.close();

            // Favoritos Old version
            FavoritosDataSourceLegacy favBbdd = new FavoritosDataSourceLegacy(mcontext);
            favBbdd.open();
            favBbdd.deleteAllFavoritos();
            favBbdd.close();
        } catch (Exception e) {
            LogFendalor.w(TAG, "[deleteUserData] Error", e);
        }
    }
}

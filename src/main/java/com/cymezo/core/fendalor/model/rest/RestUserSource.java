/*
 * Sends the login, logout and password-recovery requests as asynchronous POSTs through the shared
 * FendalorRestClient and turns each server reply into an app-level result. Login and recovery
 * results reach the presentation layer only as broadcasts carrying the action constants below, so
 * a receiver must already be registered when the reply arrives. Logout sends no broadcast; a
 * successful logout only marks the client expired. Socket and connect timeouts are reported to
 * analytics on some failure paths of each request, as a trace event named after the request.
 */
package com.cymezo.core.fendalor.model.rest;

import android.content.Context;
import android.content.Intent;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Componente de acceso a los WS de login, logout y recuperación de contraseña.
 * Los resultados se notifican a la capa de presentación mediante broadcasts.
 */

public class RestUserSource {

    /**
     * Receivers filter on these strings, because each broadcast's action is set to one of them
     * with setAction.
     */
    public static final String ACTION_LOGIN_OK = "com.cymezo.android.apps.fendalor.LOGIN_OK";
    public static final String ACTION_LOGIN_KO = "com.cymezo.android.apps.fendalor.LOGIN_KO";
    public static final String ACTION_REMEMBER_PASS_OK = "com.cymezo.android.apps.fendalor.REMEMBER_PASS_OK";
    public static final String ACTION_REMEMBER_PASS_KO = "com.cymezo.android.apps.fendalor.REMEMBER_PASS_KO";
    private static final int ERROR_USUARIO = 401; // Cuando devuelve un error de usuario no autorizado
    private static final int ERROR_PASS = 403; // Cuando devuelve un error de password
    /**
     * Never compared with a server status; it is only put in errorCode when login fails for any
     * reason other than 401 or 403, including an HTTP success whose body has an "error" field.
     */
    private static final int ERROR_OTHER = 500; // Lo ponemos nosotros

    protected static final String TAG = "RestUserSource";

    /**
     * Shared by every response handler below, which use it for string resources, the package name
     * and sendBroadcast.
     */
    private Context mcontext;
    private FendalorRestClient irc;
    private FendalorWS fendalorWS;
    /**
     * Used only to record timeout trace events.
     */
    private AnalyticsTracks analytics;

    /**
     * Constructor
     * @param context Contexto desde el que se instancia el componente.
     * @param irc Objeto FendalorRestClient con las vble. necesarias para llamar correctamente al Webservice Rest
     */
    public RestUserSource(Context context, FendalorRestClient irc) {
        mcontext = context;
        this.irc = irc;
        // Both helpers are built from the same context given by the caller.
        fendalorWS = new FendalorWS(context);
        analytics = new AnalyticsTracks(context);
    }

    /**
     * Realiza una llamada asíncrona al webservice rest de login. El resultado se notifica mediante un broadcast
     * con la acción ACTION_LOGIN_OK (extra "response" con el JSON recibido) o ACTION_LOGIN_KO
     * (extras "errorMsg" y "errorCode").
     * @param endPoint Url del webservice de login.
     * @param email Email del usuario, usado en el mensaje de error de usuario no autorizado.
     * @param params Parámetros de la petición.
     */
    public void doRestLoginRequest(String endPoint, final String email, final RequestParams params) {

        // Login passes Utils.TIMEOUT_LONG to post, while logout and recovery use the overload
        // without it. JsonHttpResponseHandler parses the body and calls the overload that matches
        // its shape, so each overload below must broadcast a result on its own.
        irc.post(endPoint, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogFendalor.d("LOGIN_WS","first login onSuccess");

                // isNull is true when the key is missing or holds JSON null, so any object without
                // an error counts as a login. Example: {"token":"t"} leads to LOGIN_OK, while
                // {"error":"Bloqueado"} leads to LOGIN_KO with errorMsg "Bloqueado" and errorCode
                // 500.
                if (jsonObject.isNull("error")) {

                    // The "LoginIntent" action passed here is replaced by setAction, so receivers
                    // see only ACTION_LOGIN_OK or ACTION_LOGIN_KO.
                    Intent intent = new Intent("LoginIntent");
                    // setPackage limits delivery to receivers inside this app.
                    intent.setPackage(mcontext.getPackageName());
                    intent.setAction(ACTION_LOGIN_OK);
                    // The whole JSON object is sent as text; the receiver has to parse it again.
                    intent.putExtra("response", jsonObject.toString()); //This func's parameter (Object) is the whole Response Body (it can be a JSONObject or JSONArray)
                    mcontext.sendBroadcast(intent);

                } else {
                    // The value is known not to be null from the isNull check, and getString turns
                    // non-string values into text.
                    try {
                        Intent intent = new Intent("LoginIntent");
                        intent.setPackage(mcontext.getPackageName());
                        intent.putExtra("errorMsg", jsonObject.getString("error"));
                        intent.putExtra("errorCode", ERROR_OTHER);
                        intent.setAction(ACTION_LOGIN_KO);
                        mcontext.sendBroadcast(intent);
                    } catch (JSONException e) {
                    }
                }
            }

            // Login expects an object, so a top-level JSON array with a success status is reported
            // as an unknown error with code 500.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray jsonArray) {
                LogFendalor.d("LOGIN_WS","first login onSuccess");
                Intent intent = new Intent("LoginIntent");
                intent.setPackage(mcontext.getPackageName());
                intent.putExtra("errorMsg",mcontext.getResources().getString(R.string.ID_0320_error_desconocido));
                intent.putExtra("errorCode", ERROR_OTHER);
                intent.setAction(ACTION_LOGIN_KO);
                mcontext.sendBroadcast(intent);
            }

            // Used when the failure body parses as a JSON array. It maps 401 and 403 like the
            // other failure overloads but records no timeout event.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                LogFendalor.d("LOGIN_WS","first login onFailure");
                // 401 means the user is not authorised. The message names the email the caller
                // gave, so the user can see which account was refused.
                if (statusCode == ERROR_USUARIO) {
                        // getString with a format argument puts the email into the resource's
                        // placeholder.
                        String error = mcontext.getString(R.string.ID_0320_error_email, email);
                        Intent intent = new Intent("LoginIntent");
                        intent.setPackage(mcontext.getPackageName());
                        intent.putExtra("errorMsg", error);
                        intent.putExtra("errorCode", ERROR_USUARIO);
                        intent.setAction(ACTION_LOGIN_KO);
                        mcontext.sendBroadcast(intent);
                    } else if (statusCode == ERROR_PASS) {
                        Intent intent = new Intent("LoginIntent");
                        intent.setPackage(mcontext.getPackageName());
                        intent.putExtra("errorMsg", mcontext.getResources().getString(R.string.ID_0320_error_pass));
                        intent.putExtra("errorCode", ERROR_PASS);
                        intent.setAction(ACTION_LOGIN_KO);
                        mcontext.sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent("LoginIntent");
                        intent.setPackage(mcontext.getPackageName());
                        intent.putExtra("errorMsg",mcontext.getResources().getString(R.string.ID_0320_error_desconocido));
                        intent.putExtra("errorCode", ERROR_OTHER);
                        intent.setAction(ACTION_LOGIN_KO);
                        mcontext.sendBroadcast(intent);
                    }
            }

            // Used when the failure body parses as a JSON object.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                LogFendalor.d("LOGIN_WS","first login onFailure");
                if (statusCode == ERROR_USUARIO){
                    String error = mcontext.getString(R.string.ID_0320_error_email, email);
                    Intent intent = new Intent("LoginIntent");
                    intent.setPackage(mcontext.getPackageName());
                    intent.putExtra("errorMsg",error);
                    intent.putExtra("errorCode", ERROR_USUARIO);
                    intent.setAction(ACTION_LOGIN_KO);
                    mcontext.sendBroadcast(intent);
                } else if(statusCode == ERROR_PASS) {
                    Intent intent = new Intent("LoginIntent");
                    intent.setPackage(mcontext.getPackageName());
                    intent.putExtra("errorMsg", mcontext.getResources().getString(R.string.ID_0320_error_pass));
                    intent.putExtra("errorCode", ERROR_PASS);
                    intent.setAction(ACTION_LOGIN_KO);
                    mcontext.sendBroadcast(intent);
                } else {
                    // Socket and connect timeouts both record the same login timeout event. Any
                    // other cause only broadcasts the unknown-error message, as the timeouts do
                    // after tracking.
                    if (throwable instanceof SocketTimeoutException){
                        analytics.sendTrazaEvent("/Evento/Timeout/login", null);
                    } else if(throwable instanceof ConnectTimeoutException){
                        analytics.sendTrazaEvent("/Evento/Timeout/login", null);
                    }

                    Intent intent = new Intent("LoginIntent");
                    intent.setPackage(mcontext.getPackageName());
                    intent.putExtra("errorMsg", mcontext.getResources().getString(R.string.ID_0320_error_desconocido));
                    intent.putExtra("errorCode", ERROR_OTHER);
                    intent.setAction(ACTION_LOGIN_KO);
                    mcontext.sendBroadcast(intent);
                }
            }

            // Used when the failure body is not valid JSON. It repeats the object overload's
            // mapping so the status code is handled the same whatever the body's format.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogFendalor.d("LOGIN_WS","first login onFailure");
                if (statusCode == ERROR_USUARIO){
                    String error = mcontext.getString(R.string.ID_0320_error_email, email);
                    Intent intent = new Intent("LoginIntent");
                    intent.setPackage(mcontext.getPackageName());
                    intent.putExtra("errorMsg",error);
                    intent.putExtra("errorCode", ERROR_USUARIO);
                    intent.setAction(ACTION_LOGIN_KO);
                    mcontext.sendBroadcast(intent);
                } else if(statusCode == ERROR_PASS) {
                    Intent intent = new Intent("LoginIntent");
                    intent.setPackage(mcontext.getPackageName());
                    intent.putExtra("errorMsg", mcontext.getResources().getString(R.string.ID_0320_error_pass));
                    intent.putExtra("errorCode", ERROR_PASS);
                    intent.setAction(ACTION_LOGIN_KO);
                    mcontext.sendBroadcast(intent);
                } else {
                    if (throwable instanceof SocketTimeoutException){
                        analytics.sendTrazaEvent("/Evento/Timeout/login", null);
                    } else if(throwable instanceof ConnectTimeoutException){
                        analytics.sendTrazaEvent("/Evento/Timeout/login", null);
                    }

                    Intent intent = new Intent("LoginIntent");
                    intent.setPackage(mcontext.getPackageName());
                    intent.putExtra("errorMsg", mcontext.getResources().getString(R.string.ID_0320_error_desconocido));
                    intent.putExtra("errorCode", ERROR_OTHER);
                    intent.setAction(ACTION_LOGIN_KO);
                    mcontext.sendBroadcast(intent);
                }
            }
        }, Utils.TIMEOUT_LONG);
    }

    /**
     * Realiza una llamada al webservice rest de logout para cerrar una sesión.
     */
    public void doRestLogoutRequest(String endpoint, RequestParams params) {
        // The result is not broadcast to the caller. Only the two success overloads act on the
        // client, calling isExpired(true) and then setExpired(true). Failures only log and track
        // timeouts, and call nothing on the client.
        irc.post(endpoint, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                LogFendalor.d("RestUserSource", "onSuccess doRestLogoutRequest");
                irc.isExpired(true);
                irc.setExpired(true);
            }

            @Override
            public void onSuccess(int i, Header[] headers, JSONArray jsonArray) {
                LogFendalor.d("RestUserSource", "onSuccess doRestLogoutRequest");
                irc.isExpired(true);
                irc.setExpired(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // errorResponse is concatenated into the message, so a missing body shows as
                // "null" in the log.
                LogFendalor.d("RestUserSource", "Failure doRestLogoutRequest. Result status:"+statusCode+ " " + errorResponse, throwable);
                LogFendalor.e("RestUserSource", "Failure doRestLogoutRequest", throwable);
                // Records the timeout under the logout event name, whichever of the two timeout
                // types caused it.
                if (throwable instanceof SocketTimeoutException){
                    analytics.sendTrazaEvent("/Evento/Timeout/logout", null);
                } else if(throwable instanceof ConnectTimeoutException){
                    analytics.sendTrazaEvent("/Evento/Timeout/logout", null);
                }
            }
        });
    }

    /**
     * Realiza una llamada al webservice rest de recuperación de contraseña.
     */
    public void doRestRestorePasswordRequest(String endPoint, RequestParams params) {
        // Success is handled only for a JSON array body, whose first element tells whether the
        // address belongs to a user.
        irc.post(endPoint, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONArray jsonArray) {
                LogFendalor.d("RestUserSource", "onSuccess doRestRestorePasswordRequest");
                // Starts at 0, so an empty array or a first element that getInt cannot convert
                // leaves isUser false instead of failing.
                int respuesta = 0;
                try {
                    // getInt also accepts a numeric string. Example: [3] or ["3"] gives 3.
                    respuesta = jsonArray.getInt(0);
                } catch (JSONException e) {
                }
                // Only a positive value counts as a user. Example: [3] gives true, while [0], [-1]
                // or [] give false.
                boolean exito = respuesta > 0;
                // ACTION_REMEMBER_PASS_OK only says the call completed; receivers must read isUser
                // to know whether the address matched.
                Intent intent = new Intent("RememberIntent");
                intent.setAction(ACTION_REMEMBER_PASS_OK);
                intent.putExtra("isUser", exito);
                mcontext.sendBroadcast(intent);
            }

            // Used when the failure body is not JSON. It broadcasts KO without recording a timeout
            // event.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogFendalor.d("RestUserSource", "Failure doRestRestorePasswordRequest. Result status:" + statusCode + " " + responseString, throwable);
                LogFendalor.e("RestUserSource", "Failure doRestRestorePasswordRequest", throwable);
                Intent intent = new Intent("RememberIntent");
                intent.setAction(ACTION_REMEMBER_PASS_KO);
                mcontext.sendBroadcast(intent);
            }

            // The only recovery overload that records timeouts, using the restorepassword event
            // name for both timeout types.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.d("RestUserSource", "Failure doRestRestorePasswordRequest. Result status:" + statusCode + " " + errorResponse, throwable);
                LogFendalor.e("RestUserSource", "Failure doRestRestorePasswordRequest", throwable);
                if (throwable instanceof SocketTimeoutException){
                    analytics.sendTrazaEvent("/Evento/Timeout/restorepassword", null);
                } else if(throwable instanceof ConnectTimeoutException){
                    analytics.sendTrazaEvent("/Evento/Timeout/restorepassword", null);
                }
                Intent intent = new Intent("RememberIntent");
                intent.setAction(ACTION_REMEMBER_PASS_KO);
                mcontext.sendBroadcast(intent);
            }

            // As in the other recovery failures, the KO broadcast carries no extras, so receivers
            // cannot tell a timeout from a server error.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                LogFendalor.d("RestUserSource", "Failure doRestRestorePasswordRequest. Result status:" + statusCode + " " + errorResponse, throwable);
                LogFendalor.e("RestUserSource", "Failure doRestRestorePasswordRequest", throwable);
                Intent intent = new Intent("RememberIntent");
                intent.setAction(ACTION_REMEMBER_PASS_KO);
                mcontext.sendBroadcast(intent);
            }
        });
    }

}

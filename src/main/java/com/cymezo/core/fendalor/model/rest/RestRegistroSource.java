/*
 * Loads the specialties and countries lists and submits user registration through the shared
 * FendalorRestClient. Each outcome is reported to the rest of the app as a broadcast Intent tied
 * to this app's package. Each method returns once the POST is queued. Its handlers later pick one
 * of the six ACTION_ constants and attach extras such as "especialidades", "paises", "mensaje" or
 * "errorMsg". Callers must therefore listen for those actions, since no value is returned. Only
 * the JSONObject failure handlers check for socket or connect timeouts, and they send a
 * per-request analytics event before broadcasting the error.
 */
package com.cymezo.core.fendalor.model.rest;

import android.content.Context;
import android.content.Intent;

import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.model.entities.Pais;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestRegistroSource {


    /**
     * The actions come in OK/ERROR pairs, one pair per request type. Receivers filter on these
     * strings, so changing one breaks the matching listener.
     */
    public static final String ACTION_REGISTRO_OK="com.cymezo.android.apps.fendalor.REGISTRO_OK";
    public static final String ACTION_REGISTRO_ERROR="com.cymezo.android.apps.fendalor.REGISTRO_ERROR";
    public static final String ACTION_ESPECIALIDADES_OK="com.cymezo.android.apps.fendalor.ESPECIALIDADES_OK";
    public static final String ACTION_ESPECIALIDADES_ERROR="com.cymezo.android.apps.fendalor.ESPECIALIDADES_ERROR";
    public static final String ACTION_PAISES_OK="com.cymezo.android.apps.fendalor.PAISES_OK";
    public static final String ACTION_PAISES_ERROR="com.cymezo.android.apps.fendalor.PAISES_ERROR";

    /**
     * Supplies the package name for each broadcast Intent and sends the broadcasts.
     */
    private Context mcontext;
    private FendalorRestClient irc;
    private AnalyticsTracks analytics;

    protected static final String TAG="RestRegistroSource";

    public RestRegistroSource(Context context, FendalorRestClient irc){
        this.mcontext = context;
        this.irc = irc;
        this.analytics = new AnalyticsTracks(context);
    }

    /**
     * When registro is true, a placeholder entry with id 0 and text "Especialidad principal" is
     * put in front of the server list. For example, [{"id":"7","especialidad":"X"}] becomes
     * [(0,"Especialidad principal"), (7,"X")].
     */
    public void doGetEspecialidadesRequest(String url, RequestParams rp, final boolean registro) {
        irc.post(url, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                LogFendalor.d(TAG,"onSuccess doGetEspecialidadesRequest");

                ArrayList<Especialidad> especialidadesArray =new ArrayList<Especialidad>();
                for (int i = 0; i < response.length(); i++) {
                    // A JSONException affects only the current element: it is logged and skipped,
                    // and the remaining elements are still read.
                    try {
                        // The placeholder is added inside the loop at i==0, so an empty response
                        // gives an empty list even when registro is true. The placeholder is still
                        // added if the first element then fails to parse.
                        if (registro && i==0) {
                            Especialidad especialidadPrincipal=new Especialidad();
                            especialidadPrincipal.setId(0);
                            especialidadPrincipal.setEspecialidad("Especialidad principal");
                            especialidadesArray.add(especialidadPrincipal);
                        }
                        // Each array element must be a JSON object.
                        JSONObject jobj = (JSONObject) response.get(i);
                        Especialidad especialidad=new Especialidad();
                        // The id is read as a string and then converted to int.
                        especialidad.setId(Integer.valueOf(jobj.getString("id")).intValue());
                        especialidad.setEspecialidad(jobj.getString("especialidad"));
                        especialidadesArray.add(especialidad);
                    } catch (JSONException e)
                    {
                        LogFendalor.e(TAG,"JSONException", e);
                    }
                }
                // The action given to the constructor is replaced by setAction below, so only the
                // ACTION_ constant reaches receivers. setPackage limits delivery to components of
                // this app.
                Intent intent=new Intent("LoginIntent");
                intent.setPackage(mcontext.getPackageName());
                intent.setAction(ACTION_ESPECIALIDADES_OK);
                // Especialidad must be Parcelable for this extra. Receivers read the list under
                // the key "especialidades".
                intent.putParcelableArrayListExtra("especialidades", especialidadesArray);
                mcontext.sendBroadcast(intent);

            }


            // Only this failure path passes the raw response body as "errorMsg". The value may be
            // null.
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                LogFendalor.e(TAG,"On failure doGetEspecialidadesRequest.\nResult status:"+statusCode+
                        "\nResponse string: "+response, throwable);

                Intent intent=new Intent("LoginIntent");
                intent.setPackage(mcontext.getPackageName());
                intent.putExtra("errorMsg", response);
                intent.setAction(ACTION_ESPECIALIDADES_ERROR);
                mcontext.sendBroadcast(intent);
            }

            // Timeouts arrive here with a null body. The error broadcast carries no "errorMsg"
            // extra.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.e(TAG,"On failure doGetEspecialidadesRequest.\nResult status:"+statusCode+
                        "\nError response: "+errorResponse, throwable);

                if (throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getEspecialidades",null);
                } else if (throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getEspecialidades",null);
                }

                Intent intent=new Intent("LoginIntent");
                intent.setPackage(mcontext.getPackageName());
                intent.setAction(ACTION_ESPECIALIDADES_ERROR);
                mcontext.sendBroadcast(intent);
            }

            // A JSON-array error body is only logged. The receiver gets the same bare
            // ESPECIALIDADES_ERROR action.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {

                LogFendalor.e(TAG,"On failure doGetEspecialidadesRequest.\nResult status:"+statusCode+
                        "\nError response: "+errorResponse, throwable);

                Intent intent=new Intent("LoginIntent");
                intent.setPackage(mcontext.getPackageName());
                intent.setAction(ACTION_ESPECIALIDADES_ERROR);
                mcontext.sendBroadcast(intent);
            }

        }, 20000);

    }




    /**
     * Unlike the other requests, this post passes no extra numeric argument, so it uses the
     * client's default form of post.
     */
    public void doGetPaisesRequest(String url, RequestParams rp) {
        irc.post(url, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                LogFendalor.d(TAG,"onSuccess doGetPaisesRequest");

                ArrayList<Pais> paisesArray =new ArrayList<Pais>();
                for (int i = 0; i < response.length(); i++) {
                    try {

                        // The server "id" is kept as a string code, not converted to a number as
                        // specialties are.
                        JSONObject jobj = (JSONObject) response.get(i);
                        Pais pais=new Pais();
                        pais.setCode(jobj.getString("id"));
                        pais.setNombre(jobj.getString("nombre"));
                        paisesArray.add(pais);
                    } catch (JSONException e)
                    {
                        LogFendalor.e(TAG,"JSONException", e);
                    }
                }
                // As with specialties, the constructor action is overwritten by setAction. The
                // list travels under "paises".
                Intent intent=new Intent("PaisIntent");
                intent.setPackage(mcontext.getPackageName());
                intent.setAction(ACTION_PAISES_OK);
                intent.putParcelableArrayListExtra("paises", paisesArray);
                mcontext.sendBroadcast(intent);

            }


            // Country errors never carry an "errorMsg" extra, whichever failure overload runs.
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                LogFendalor.e(TAG,"On failure doGetPaisesRequest.\nResult status:"+statusCode+
                        "\nResponse string: "+response, throwable);

                Intent intent=new Intent("PaisIntent");
                intent.setPackage(mcontext.getPackageName());
                intent.setAction(ACTION_PAISES_ERROR);
                mcontext.sendBroadcast(intent);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.e(TAG,"On failure doGetPaisesRequest.\nResult status:"+statusCode+
                        "\nError response: "+errorResponse, throwable);

                if (throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getPaises",null);
                } else if (throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getPaises",null);
                }

                Intent intent=new Intent("PaisIntent");
                intent.setPackage(mcontext.getPackageName());
                intent.setAction(ACTION_PAISES_ERROR);
                mcontext.sendBroadcast(intent);
            }

            // Delegates to the string overload so that all non-timeout country failures take one
            // path. A null array becomes the text "null", which appears only in the log.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }


        });

    }

    /**
     * Keeps the given url and sends no "tipo" parameter.
     */
    public void doUserRegistration(String url, RequestParams params) {
        doUserRegistration(url,params,null);
    }

    /**
     * The caller's RequestParams is changed in place: "acepta_gdpr" is always set to "1", and
     * "tipo" is also set when tipoRegistro is given.
     */
    public void doUserRegistration(String url, RequestParams params, String tipoRegistro) {
        params.put("acepta_gdpr","1");

        // A non-null tipoRegistro discards the url argument. The fixed student-registration
        // endpoint is used instead, with "&dominio=_mx" appended directly to the URL that
        // getUrlWebService returns.
        if(tipoRegistro!=null){
            url = new FendalorWS(mcontext).getUrlWebService("/services/rest/perfilusuario/registroEstudiantes.json");
            url += "&dominio=_mx";
            params.put("tipo",tipoRegistro);
        }

        irc.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                LogFendalor.d(TAG,"onSuccess doUserRegistration");

                // These defaults stand when fields are missing. If "result" is absent, the
                // JSONException skips reading "messages" too, so the error branch runs with an
                // empty message.
                int result=0;
                String message="";


                try {
                    result = response.getInt("result");

                    JSONArray messagesResponse = null;
                        // For example, {"result":1,"messages":[{"message":"A"},{"message":"B"}]}
                        // broadcasts REGISTRO_OK with "mensaje" set to "B".
                        messagesResponse = response.getJSONArray("messages");
                        // the last message in the list is the one reported
                        for (int i = 0; i < messagesResponse.length(); i++) {
                            try {
                                JSONObject jobj = (JSONObject) messagesResponse.get(i);
                                message = jobj.getString("message");
                            } catch (JSONException e) {
                                LogFendalor.e(TAG,"JSONException", e);
                            }
                        }
                }catch (JSONException e) {
                    LogFendalor.e(TAG,"JSONException", e);
                }

                // Only a result of exactly 1 counts as success. Zero, a missing value or any other
                // number goes to the error branch.
                if(result==1) {

                    Intent intent = new Intent("LoginIntent");
                    intent.setPackage(mcontext.getPackageName());
                    intent.putExtra("mensaje", message);
                    intent.setAction(ACTION_REGISTRO_OK);

                    mcontext.sendBroadcast(intent);
                } else{
                    // coderror stays "" when the field is absent, so the equals call below does
                    // not receive null.
                    String coderror="";
                    try{
                        coderror = response.getString("coderror");
                    } catch (JSONException e) {

                    }
                    // Both branches send the same REGISTRO_ERROR broadcast with the server
                    // message. Receivers cannot tell USER_ALREADY_EXIST from the action, and
                    // "errorMsg" is their only detail.
                    if(coderror.equals("USER_ALREADY_EXIST")){
                        Intent intent=new Intent("LoginIntent");
                        intent.setPackage(mcontext.getPackageName());
                        intent.putExtra("errorMsg", message);
                        intent.setAction(ACTION_REGISTRO_ERROR);
                        mcontext.sendBroadcast(intent);

                    } else {
                        Intent intent=new Intent("LoginIntent");
                        intent.setPackage(mcontext.getPackageName());
                        intent.putExtra("errorMsg", message);
                        intent.setAction(ACTION_REGISTRO_ERROR);
                        mcontext.sendBroadcast(intent);
                    }
                }
            }



            // The raw response string is passed on as "errorMsg" and may be null.
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                LogFendalor.e(TAG,"On failure doUserRegistration.\nResult status:"+statusCode+
                        "\nResponse string: "+response, throwable);

                Intent intent=new Intent("LoginIntent");
                intent.setPackage(mcontext.getPackageName());
                intent.putExtra("errorMsg", response);
                intent.setAction(ACTION_REGISTRO_ERROR);
                mcontext.sendBroadcast(intent);
            }

            // A JSON-array error body is not shown to the user. A fixed Spanish message is sent
            // instead.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {

                LogFendalor.e(TAG,"On failure doUserRegistration.\nResult status:"+statusCode+
                        "\nError response: "+errorResponse, throwable);

                Intent intent=new Intent("LoginIntent");
                intent.setPackage(mcontext.getPackageName());
                intent.putExtra("errorMsg", "Ha ocurrido un error en el registro");
                intent.setAction(ACTION_REGISTRO_ERROR);
                mcontext.sendBroadcast(intent);
            }

            // Timeouts land here, and each one sends the "/Evento/Timeout/register" event before
            // the generic error broadcast.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.e(TAG,"On failure doUserRegistration.\nResult status:"+statusCode+
                        "\nError response: "+errorResponse, throwable);

                if (throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/register",null);
                } else if (throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/register",null);
                }

                Intent intent=new Intent("LoginIntent");
                intent.setPackage(mcontext.getPackageName());
                intent.putExtra("errorMsg", "Ha ocurrido un error en el registro");
                intent.setAction(ACTION_REGISTRO_ERROR);
                mcontext.sendBroadcast(intent);
            }

        }, 8000);
    }
}

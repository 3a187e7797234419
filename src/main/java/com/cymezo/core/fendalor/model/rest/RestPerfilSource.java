/*
 * Sends profile-related POST requests through the injected REST client and turns each JSON reply
 * into side effects instead of return values: SharedPreferences writes, toasts, cached-image
 * downloads and broadcast Intents whose actions are the ACTION_* constants below. Every public
 * method fires one asynchronous request and returns at once, so a caller learns the outcome only
 * from those broadcasts, toasts or stored settings. The anonymous JsonHttpResponseHandler
 * subclasses all share this instance's context, analytics tracker and tipoUsuario field. Socket
 * and connect timeouts are reported to analytics under one event path per request.
 * doAddPromoCodeRequest chains into doGetPatrocinadoresJSON after each returned message to refresh
 * stored sponsor data.
 */
package com.cymezo.core.fendalor.model.rest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.api.reponses.PatrocinadoresResponse;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt;
import com.cymezo.core.fendalor.common.task.SaveImagenTask;
import com.cymezo.core.fendalor.common.task.SincronizePerfilUser;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestPerfilSource {
	
	/**
	 * Log tag passed to every LogFendalor call in this class.
	 */
	protected static final String TAG = "RestUserSource";
    /**
     * Broadcast actions: each _OK/_KO pair tells receivers the outcome of one request kind.
     * CLOSE_DIALOG carries no outcome and is sent by the especialidades and intereses updates both
     * on success and on each failure overload they handle.
     */
    public static final String ACTION_PERFIL_OK = "com.cymezo.android.apps.fendalor.PERFIL_OK";
    public static final String ACTION_PERFIL_KO = "com.cymezo.android.apps.fendalor.PERFIL_KO";
	public static final String ACTION_INTERESES_OK = "com.cymezo.android.apps.fendalor.INTERESES_OK";
    public static final String ACTION_INTERESES_KO = "com.cymezo.android.apps.fendalor.INTERESES_KO";
    public static final String ACTION_PROM_CODE_OK = "com.cymezo.android.apps.fendalor.PROM_CODE_OK";
    public static final String ACTION_PROM_CODE_KO = "com.cymezo.android.apps.fendalor.PROM_CODE_KO";
    public static final String ACTION_CLOSE_DIALOG = "com.cymezo.android.apps.fendalor.CLOSE_DIALOG";
    public static final String ACTION_PHOTO_OK = "com.cymezo.android.apps.fendalor.PHOTO_OK";
    public static final String ACTION_PHOTO_KO = "com.cymezo.android.apps.fendalor.PHOTO_KO";
    
    public static final int TIMEOUT = 6000;

    /**
     * Used for every preference read and write, toast and broadcast below. The response callbacks
     * still reach it after the request has finished.
     */
    private Context mcontext;
    /**
     * Only used to build the getAccesos URL inside doAddPromoCodeRequest.
     */
    private FendalorWS fendalorWS;
    private FendalorRestClient irc;
    /**
     * Starts as "medico" and is overwritten by each doGetPerfilRequest reply that contains
     * tipo_usuario. That value is then sent as the tipoUsuario extra of PERFIL_OK.
     */
    private String tipoUsuario = "medico";
	private AnalyticsTracks analytics;
    
    /**
     * Keeps the given client for all requests and builds its own FendalorWS and AnalyticsTracks
     * from the same context. No request is sent here.
     */
    public RestPerfilSource(Context context, FendalorRestClient irc){
    	mcontext = context;
    	this.irc = irc;
    	fendalorWS = new FendalorWS(mcontext);
		analytics = new AnalyticsTracks(mcontext);
    }
    
    /**
     * The reply is read only for result and message, so the value saved locally comes from the
     * password argument. It is stored in loginPrefs only when the server answers result "1".
     */
    public void doUpdatePasswordRequest (String urlcantrasena, RequestParams params,  final String password){
    	irc.post(urlcantrasena, params, new JsonHttpResponseHandler() {
    		
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        		LogFendalor.d(TAG, "onSuccess doUpdatePasswordRequest");
            	try {
                    // Both keys are required. If either is missing, the JSONException below is
                    // logged and no toast is shown.
                    String result = response.getString("result");
                    String msg = response.getString("message");
                    
                    if (result.equals("1")){
	                    // apply() writes to disk in the background, so the toast below is not held
	                    // up by storage.
	                    SharedPreferences preferences = mcontext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);                                
	                    preferences.edit().putString("password",password).apply();
	                   
                    }
                    
                    // The server's message is shown for both "1" and other results. It is posted
                    // to the UI thread whatever thread runs this callback.
                    ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext, msg, Toast.LENGTH_LONG).show());      
                    
                    
            	} catch (JSONException e) {
            		LogFendalor.e(TAG, "JSONException - doRestCheckUpdatesRequest()", e);
                }
            }

            
          
			@Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
				LogFendalor.e(TAG,
                        "On failure doUpdatePasswordRequest.\nResult status:"
                                + statusCode + "\nError response: "
                                + (responseString), throwable);
				 // Plain-text error bodies only show the generic web-service error toast. This
				 // overload sends no timeout event.
				 ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext,
                        R.string.ID_4100_error_llamada_ws,
                        Toast.LENGTH_LONG).show());
                                            
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,	JSONObject errorResponse) {
            	// JSON-object failures show the same generic toast and additionally report
            	// timeouts.
            	LogFendalor.e(TAG, "On failure doUpdatePasswordRequest.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);
            	ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext, R.string.ID_4100_error_llamada_ws, Toast.LENGTH_LONG).show());
				// Read timeouts (SocketTimeoutException) and connect timeouts go to the same event
				// path. Other failures are only logged and toasted.
				if (throwable instanceof SocketTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/updatePassword", null);
				} else if (throwable instanceof ConnectTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/updatePassword", null);
				}
            }
        });  	
    }
    /**
     * Posts a promotional code. Each entry of the reply's messages array is toasted and triggers
     * both a sponsor refresh and a PROM_CODE broadcast. So a reply with two messages sends two
     * doGetPatrocinadoresJSON requests and two broadcasts, and an empty array sends neither.
     */
    public void doAddPromoCodeRequest (String addcodigoservice, RequestParams params){
    	irc.post(addcodigoservice, params, new JsonHttpResponseHandler() {
    		
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        		LogFendalor.d(TAG, "onSuccess doAddPromoCodeRequest");
            	try {
                    // result is read once, outside the loop. A missing result or messages key
                    // sends the handler to the outer catch, and then nothing is toasted or
                    // broadcast.
                    String result = response.getString("result");
                    JSONArray messages = response.getJSONArray("messages");
                    
                    for (int i = 0; i < messages.length(); i++) {
                    	// Per-entry try: an entry that is not an object, or lacks key or message,
                    	// is logged and the loop continues with the next entry.
                    	try{
	                        JSONObject jobj = (JSONObject) messages.get(i);
	                        // The value is discarded. The call only makes an entry without key
	                        // throw and be skipped.
	                        jobj.getString("key");
	                        String msg = jobj.getString("message");
	                        final String errMsg = msg;
	                        final String responseMessage = "Response: " + msg;
	                        LogFendalor.d(TAG, responseMessage);
	                        
	                        ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext, errMsg, Toast.LENGTH_LONG).show());
	                        
	            			// Credentials for the follow-up call come from loginPrefs, using the
	            			// password_cypher entry rather than the password entry written by
	            			// doUpdatePasswordRequest. Missing entries become empty strings.
	            			SharedPreferences preferences = mcontext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
	            			String username = preferences.getString("username", "");
	            			String password = preferences.getString("password_cypher", "");
	            			// A new local that hides the method's params argument inside this
	            			// callback.
	            			RequestParams params = new RequestParams();    				
	            			params.put("usermail", username);
	            			params.put("password", password);

	                        // The sponsor result is handled by doGetPatrocinadoresJSON's own
	                        // handler, not here, and it may arrive after the broadcast below.
	                        doGetPatrocinadoresJSON(fendalorWS.getUrlWebService("/services/rest/codigospromocionales/getAccesos"), params);
	                        
                            // setAction replaces the action given to the constructor, so receivers
                            // must filter on ACTION_PROM_CODE_* and not on "PromCodeIntent".
                            // setPackage limits delivery to this app. Example: result "1" gives
                            // ACTION_PROM_CODE_OK, and any other value such as "0" gives
                            // ACTION_PROM_CODE_KO.
                            Intent intentPromCodeOK = new Intent("PromCodeIntent");
                            intentPromCodeOK.setPackage(mcontext.getPackageName());
            				intentPromCodeOK.setAction(result.equals("1") ? RestPerfilSource.ACTION_PROM_CODE_OK : RestPerfilSource.ACTION_PROM_CODE_KO);
            				mcontext.sendBroadcast(intentPromCodeOK);		            				
	                    } catch (JSONException e) {
	            		    LogFendalor.e(TAG, "JSONException en doAddPromoCodeRequest()", e);
	            	    } catch (Exception e) {
	            		    LogFendalor.e(TAG, "Exception en doAddPromoCodeRequest()", e);
	            	    }
                    }
                    
            	} catch (JSONException e) {
            		LogFendalor.e(TAG, "JSONException - doAddPromoCodeRequest()", e);
            	}  catch (Exception e) {
            		LogFendalor.e(TAG, "Exception en doAddPromoCodeRequest()", e);
            	}
            }
                                
			// JSON-object failures report a timeout event first, then broadcast PROM_CODE_KO, then
			// show the generic error toast.
			@Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            	LogFendalor.e(TAG, "On failure doAddPromoCodeRequest.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);
				if (throwable instanceof SocketTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/addCodigoPromocional", null);
				} else if (throwable instanceof ConnectTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/addCodigoPromocional", null);
				}
                Intent intentPromCodeKO = new Intent("PromCodeIntent");
                intentPromCodeKO.setPackage(mcontext.getPackageName());
                intentPromCodeKO.setAction(RestPerfilSource.ACTION_PROM_CODE_KO);
                mcontext.sendBroadcast(intentPromCodeKO);
                
                ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext, R.string.ID_4100_error_llamada_ws, Toast.LENGTH_LONG).show());
            }
			
			// Text-body failures send the same KO broadcast and toast, but no analytics event.
			@Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
				LogFendalor.e(TAG,
                        "On failure doAddPromoCodeRequest.\nResult status:"
                                + statusCode + "\nError response: "
                                + (responseString), throwable);
                
                Intent intentInterOK = new Intent("PromCodeIntent");
                intentInterOK.setPackage(mcontext.getPackageName());
                intentInterOK.setAction(RestPerfilSource.ACTION_PROM_CODE_KO);
                mcontext.sendBroadcast(intentInterOK);
                ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext,
                        R.string.ID_4100_error_llamada_ws,
                        Toast.LENGTH_LONG).show());
            }

            // JSON-array error bodies are handled like text bodies: a KO broadcast and the generic
            // toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,	JSONArray errorResponse) {
            	LogFendalor.e(TAG, "On failure doAddPromoCodeRequest.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);
                Intent intentInterOK = new Intent("PromCodeIntent");
                intentInterOK.setPackage(mcontext.getPackageName());
                intentInterOK.setAction(RestPerfilSource.ACTION_PROM_CODE_KO);
                mcontext.sendBroadcast(intentInterOK);
                ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext, R.string.ID_4100_error_llamada_ws, Toast.LENGTH_LONG).show());
            }
        });  	
    }    

    /**
     * Same request and reply shape as doAddPromoCodeRequest, but with no sponsor refresh. Each
     * message is shown through Utils.showCustomToast, and exactly one PROM_CODE broadcast follows
     * the loop, even when messages is empty.
     */
    public void doAddPromoCodeRequestInRegister (String addcodigoservice, RequestParams params){
    	irc.post(addcodigoservice, params, new JsonHttpResponseHandler() {
    		
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        		LogFendalor.d(TAG, "onSuccess doAddPromoCodeRequestInRegister");
            	try {
                    String result = response.getString("result");
                    JSONArray messages = response.getJSONArray("messages");
                    for (int i = 0; i < messages.length(); i++) {
                    	try{
	                        JSONObject jobj = (JSONObject) messages.get(i);
	                        // The value is discarded. A missing key makes this entry throw and be
	                        // skipped.
	                        jobj.getString("key");
	                        String msg = jobj.getString("message");
	                        final String responseMessage = "Response: " + msg;
	                        LogFendalor.d(TAG, responseMessage);
	                        Utils.showCustomToast(msg, mcontext);
	                        
                    	}
                    	catch (JSONException e) {
	            		    LogFendalor.e(TAG, "JSONException en doAddPromoCodeRequest()", e);
	            	    } catch (Exception e) {
	            		    LogFendalor.e(TAG, "Exception en doAddPromoCodeRequest()", e);
	            	    }
                    }
                    // The constructor action is overwritten below. Example: result "1" gives
                    // ACTION_PROM_CODE_OK, and anything else gives ACTION_PROM_CODE_KO.
                    Intent intentPromCode = new Intent("PromCodeIntent");
                    if (result.equals("1")) {
                        intentPromCode.setAction(RestPerfilSource.ACTION_PROM_CODE_OK);
                    } else {
                        intentPromCode.setAction(RestPerfilSource.ACTION_PROM_CODE_KO);
                    }
                    // Reached only if result and messages both parsed. Otherwise the outer catch
                    // logs and no broadcast is sent.
                    mcontext.sendBroadcast(intentPromCode);
                    
                    
            	} catch (JSONException e) {
            		LogFendalor.e(TAG, "JSONException - doAddPromoCodeRequest()", e);
            	}  catch (Exception e) {
            		LogFendalor.e(TAG, "Exception en doAddPromoCodeRequest()", e);
            	}
            }
                                
			// Timeout reporting uses the same addCodigoPromocional path as doAddPromoCodeRequest,
			// so the two flows are not told apart in analytics.
			@Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,	JSONObject errorResponse) {
            	LogFendalor.e(TAG, "On failure doAddPromoCodeRequestInRegister.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);

				if (throwable instanceof SocketTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/addCodigoPromocional", null);
				} else if (throwable instanceof ConnectTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/addCodigoPromocional", null);
				}

                Intent intentPromCodeKO = new Intent("PromCodeIntent");
                intentPromCodeKO.setAction(RestPerfilSource.ACTION_PROM_CODE_KO);
                mcontext.sendBroadcast(intentPromCodeKO);
                
                ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext, R.string.ID_4100_error_llamada_ws, Toast.LENGTH_LONG).show());
            }
			
			// Text-body failure: a KO broadcast and the generic toast, with no analytics event.
			@Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
				LogFendalor.e(TAG,
                        "On failure doAddPromoCodeRequestInRegister.\nResult status:"
                                + statusCode + "\nError response: "
                                + (responseString), throwable);
                Intent intentPromCodeKO = new Intent("PromCodeIntent");
                intentPromCodeKO.setAction(RestPerfilSource.ACTION_PROM_CODE_KO);
                mcontext.sendBroadcast(intentPromCodeKO);
                ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext,
                        R.string.ID_4100_error_llamada_ws,
                        Toast.LENGTH_LONG).show());
            }

            // JSON-array failure: handled like the text-body case.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,	JSONArray errorResponse) {
            	LogFendalor.e(TAG, "On failure doAddPromoCodeRequestInRegister.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);
                Intent intentPromCodeKO = new Intent("PromCodeIntent");
                intentPromCodeKO.setAction(RestPerfilSource.ACTION_PROM_CODE_KO);
                mcontext.sendBroadcast(intentPromCodeKO);
                ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext, R.string.ID_4100_error_llamada_ws, Toast.LENGTH_LONG).show());
            }
        });  	
    }
    /**
     * Fetches sponsor access data and persists it. It produces no broadcast or toast, so callers
     * see the result only through the stored settings.
     */
    public void doGetPatrocinadoresJSON (String urlservice, RequestParams params){
    	irc.post(urlservice, params, new JsonHttpResponseHandler() {
    		
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        		LogFendalor.d(TAG, "onSuccess doGetPatrocinadoresJSON");

                    // The reply object is turned back into a string and mapped by Gson onto
                    // PatrocinadoresResponse. Reply fields that the class does not declare are
                    // ignored by Gson's default mapping.
                    PatrocinadoresResponse patrocinadoresResponse =
                            GsonUtils.fromJson(response.toString(), PatrocinadoresResponse.class);

                    // A fresh SettingsConstantsKt is built from the same context for each reply to
                    // store the parsed object.
                    new SettingsConstantsKt(mcontext).updatePatrocinadoresResponse(patrocinadoresResponse);

            }
                                
			// Only JSON-object failures are overridden here. They log and report the getAccesos
			// timeout, with nothing shown to the user.
			@Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,	JSONObject errorResponse) {
            	LogFendalor.e(TAG, "On failure doGetPatrocinadoresJSON.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);
				if (throwable instanceof SocketTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/getAccesos", null);
				} else if (throwable instanceof ConnectTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/getAccesos", null);
				}
            }

        });  	
    }
    
    /**
     * Posts the user's specialties update. The reply body is never read: any success status resets
     * lastUpdate, closes the waiting dialog by broadcast and starts a profile sync task.
     */
    public void doUpdateEspecialidades(String urlondemandinfo, RequestParams params){
    	
    	// Tiempo de espera de 20 segundos
    	irc.post(urlondemandinfo, params, new JsonHttpResponseHandler() {
    		
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        		LogFendalor.d(TAG, "onSuccess doUpdateEspecialidades");
                SharedPreferences prefs = mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                // commit() writes synchronously, so lastUpdate is already 0 in storage before the
                // broadcast is sent and the sync task starts.
                editor.putLong("lastUpdate", 0);
                editor.commit();
                
                // The same CLOSE_DIALOG intent is sent on success and on both failure overloads.
                // Receivers cannot tell the outcome from it.
                Intent intentSinRes = new Intent(RestPerfilSource.ACTION_CLOSE_DIALOG);
                intentSinRes.setPackage(mcontext.getPackageName());
                mcontext.sendBroadcast(intentSinRes);
                
                // Started last, after the preference write and the broadcast.
                new SincronizePerfilUser().execute(mcontext);
            }
			// Text-body failure: closes the dialog and shows the generic error, with no analytics
			// event.
			@Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
				LogFendalor.e(TAG,
                        "On failure doUpdateEspecialidades.\nResult status:"
                                + statusCode + "\nError response: "
                                + (responseString), throwable);
                Intent intentSinRes = new Intent(RestPerfilSource.ACTION_CLOSE_DIALOG);
                intentSinRes.setPackage(mcontext.getPackageName());
                mcontext.sendBroadcast(intentSinRes);

                ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext,
                        R.string.ID_4100_error_llamada_ws,
                        Toast.LENGTH_LONG).show());
                                            
            }

            // JSON-object failure: closes the dialog, shows the generic error, then reports any
            // timeout under updateEspecialidades.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,	JSONObject errorResponse) {
            	LogFendalor.e(TAG, "On failure doUpdateEspecialidades.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);
            	
                Intent intentSinRes = new Intent(RestPerfilSource.ACTION_CLOSE_DIALOG);
                intentSinRes.setPackage(mcontext.getPackageName());
                mcontext.sendBroadcast(intentSinRes);

                ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext, R.string.ID_4100_error_llamada_ws, Toast.LENGTH_LONG).show());
                
				if (throwable instanceof SocketTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/updateEspecialidades", null);
				} else if (throwable instanceof ConnectTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/updateEspecialidades", null);
				}

            }
        }, 20000);  	
    }    
    
	/**
	 * Loads the list of available interests. The reply is expected to be a JSON array, and the
	 * parsed list reaches receivers as the parcelable extra "intereses" of an INTERESES_OK
	 * broadcast.
	 */
	public void doGetInteresesRequest (String urlinteres, RequestParams params){
    	irc.post(urlinteres, params, new JsonHttpResponseHandler() {
    		
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        		LogFendalor.d(TAG, "onSuccess doGetInteresesRequest");
                ArrayList<Especialidad> listIntereses = new ArrayList<Especialidad>();
            	
            	// Example: [{"id":"7","especialidad":"Cardio"}] yields one Especialidad with id 7.
            	// An element that throws JSONException, such as one missing especialidad, is
            	// logged and left out, so the list can be shorter than the reply.
            	for (int i = 0; i < response.length(); i++) {
            		try{
            			JSONObject  jobj = (JSONObject) response.get(i);
            			Especialidad inte = new Especialidad();
            			// id is read as a string and then parsed, so both "7" and 7 in the reply
            			// give 7.
            			inte.setId(Integer.valueOf(jobj.getString("id")));
            			inte.setEspecialidad(jobj.getString("especialidad"));
            			listIntereses.add(inte);
            		}
                    catch (JSONException e) {
                        LogFendalor.e(TAG, "Exception processing intereses", e);
                    }
                }
            	
            	// Sent even when every element was skipped, in which case the list is empty.
            	// setAction replaces the "InteresesIntent" constructor action.
            	Intent intentInterOK = new Intent("InteresesIntent");
                intentInterOK.setAction(RestPerfilSource.ACTION_INTERESES_OK);
                intentInterOK.putParcelableArrayListExtra("intereses", listIntereses);
                mcontext.sendBroadcast(intentInterOK);
            }
           
        	// Every handled failure sends INTERESES_KO. Only the JSON-object overload also reports
        	// timeouts.
        	@Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,	JSONArray errorResponse) {
            	LogFendalor.e(TAG, "On failure doGetInteresesRequest.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);
                Intent intentInterKO = new Intent("InteresesIntent");
                intentInterKO.setAction(RestPerfilSource.ACTION_INTERESES_KO);
                mcontext.sendBroadcast(intentInterKO);
            }
        	
			// Text-body failure: a KO broadcast only, with no toast and no analytics event.
			@Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
				LogFendalor.e(TAG,
                        "On failure doGetInteresesRequest.\nResult status:"
                                + statusCode + "\nError response: "
                                + (responseString), throwable);
                Intent intentInterKO = new Intent("InteresesIntent");
                intentInterKO.setAction(RestPerfilSource.ACTION_INTERESES_KO);
                mcontext.sendBroadcast(intentInterKO);
                
            }
			
			// Reports the getIntereses timeout before broadcasting KO.
			@Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,	JSONObject errorResponse) {
            	LogFendalor.e(TAG, "On failure doGetInteresesRequest.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);
				if (throwable instanceof SocketTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/getIntereses", null);
				} else if (throwable instanceof ConnectTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/getIntereses", null);
				}
                Intent intentInterKO = new Intent("InteresesIntent");
                intentInterKO.setAction(RestPerfilSource.ACTION_INTERESES_KO);
                mcontext.sendBroadcast(intentInterKO);
            }
        });  	
    }
	
	/**
	 * Fetches the user's profile: user type, photo URL, specialties and interests. On success it
	 * broadcasts PERFIL_OK with all four as extras. Then, if a photo URL is present, it replaces
	 * the locally cached image by starting a download.
	 */
	public void doGetPerfilRequest (String urlperfil, RequestParams params){
    	irc.post(urlperfil, params, new JsonHttpResponseHandler() {
    		
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        		LogFendalor.d(TAG, "onSuccess doGetPerfilRequest");
                ArrayList<Especialidad> listEspecialidades = new ArrayList<Especialidad>();
                ArrayList<Especialidad> listIntereses = new ArrayList<Especialidad>();
            	try {
	            	// tipo_usuario, especialidad_pais and intereses are required. If one is
	            	// missing, the outer catch ends the handler with neither PERFIL_OK nor
	            	// PERFIL_KO, although tipoUsuario and the stored photo may already have been
	            	// updated by then.
	            	tipoUsuario = response.getString("tipo_usuario");  //   tipo del usuario
	            	// A JSON null foto becomes "", which skips the image download below. The empty
	            	// value is still stored by setPhotoUser.
	            	String fotoUser = response.isNull("foto") ? "" : response.getString("foto");
	            	SettingsConstants.setPhotoUser(mcontext, fotoUser);
	            	JSONArray especialidadesuser = response.getJSONArray("especialidad_pais");
	            	
	            	
	            	// Specialty entries use the keys tid and especialidad. Any exception in an
	            	// entry, including a non-numeric tid, silently drops that entry.
	            	for (int i = 0; i < especialidadesuser.length(); i++) {
	            		Especialidad espe = new Especialidad();
	            		try{
	            			JSONObject  jobj = (JSONObject) especialidadesuser.get(i);
	            			espe.setId(Integer.valueOf(jobj.getString("tid")));
	            			espe.setEspecialidad(jobj.getString("especialidad"));
	            			listEspecialidades.add(espe);
	            		}
	            		catch (Exception e){}
	                }
	            	
	            	JSONArray interesesuser = response.getJSONArray("intereses");
	            	
	            	// Interest entries here use tid and interes, unlike the id and especialidad
	            	// keys read by doGetInteresesRequest.
	            	for (int i = 0; i < interesesuser.length(); i++) {
	            		Especialidad interes = new Especialidad();
	            		
	            		try{
	            			JSONObject  jobj = (JSONObject) interesesuser.get(i);
	            			interes.setId(Integer.valueOf(jobj.getString("tid")));
	            			interes.setEspecialidad(jobj.getString("interes"));
	            			listIntereses.add(interes);
	            		}
	            		catch (Exception e){}
	                }
            	   // Broadcast before the download starts, so receivers get the URL while the
            	   // cached file may be deleted or not yet written.
            	   Intent intentPerfOK = new Intent("PerfilIntent");
            	   intentPerfOK.setAction(RestPerfilSource.ACTION_PERFIL_OK);
            	   intentPerfOK.putParcelableArrayListExtra("especialidadesUser", listEspecialidades);
            	   intentPerfOK.putParcelableArrayListExtra("interesesUser", listIntereses);
            	   intentPerfOK.putExtra("fotoUser", fotoUser);
            	   intentPerfOK.putExtra("tipoUsuario", tipoUsuario);
            	   mcontext.sendBroadcast(intentPerfOK);
            	   if (!fotoUser.equals("")) {
            	   
                    // The cached copy sits in the app's private files directory under the name
                    // Utils.getFileName derives from the URL. It is deleted before SaveImagenTask
                    // is started with that same name.
                    File fichero = mcontext.getFileStreamPath(Utils.getFileName(fotoUser));
                    if (fichero.exists()){
                        fichero.delete();
                    }
                    
                    // The task gets two single-element lists: the photo URL and the derived file
                    // name, in that order.
                    new SaveImagenTask(mcontext).execute(
                            new ArrayList<>(Collections.<String> singletonList(fotoUser)),
                            new ArrayList<>(Collections
                            .<String> singletonList(Utils.getFileName(fotoUser))));
                    
                    }
            	} catch (JSONException e) {
            		LogFendalor.e(TAG, "JSONException en onSuccess()", e);
            	} catch (Exception e) {
            	}
            }
                                
			// Every handled failure broadcasts PERFIL_KO. Only the JSON-object overload also
			// reports the getPerfil timeout.
			@Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
				LogFendalor.e(TAG,
                        "On failure doGetPerfilRequest.\nResult status:"
                                + statusCode + "\nError response: "
                                + (responseString), throwable);
                Intent intentPerfKO = new Intent("PerfilIntent");
                intentPerfKO.setAction(RestPerfilSource.ACTION_PERFIL_KO);
                mcontext.sendBroadcast(intentPerfKO);
                                            
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,	JSONObject errorResponse) {
            	LogFendalor.e(TAG, "On failure doGetPerfilRequest.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);
				if (throwable instanceof SocketTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/getPerfil", null);
				} else if (throwable instanceof ConnectTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/getPerfil", null);
				}
                Intent intentPerfKO = new Intent("PerfilIntent");
                intentPerfKO.setAction(RestPerfilSource.ACTION_PERFIL_KO);
                mcontext.sendBroadcast(intentPerfKO);
            }

            // JSON-array failure: a KO broadcast only.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,	JSONArray errorResponse) {
            	LogFendalor.e(TAG, "On failure doGetPerfilRequest.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);
                Intent intentPerfKO = new Intent("PerfilIntent");
                intentPerfKO.setAction(RestPerfilSource.ACTION_PERFIL_KO);
                mcontext.sendBroadcast(intentPerfKO);
                                            
            }
        });  	
    }
	
	/**
	 * Saves the user's interests. The reply's result decides which toast is shown, and
	 * CLOSE_DIALOG is broadcast on success and on each handled failure.
	 */
	public void doUpdateIntereses (String urlinters, RequestParams params){
    	irc.post(urlinters, params, new JsonHttpResponseHandler() {
    		
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        		LogFendalor.d(TAG, "onSuccess doUpdateIntereses");
            	// Defaults to 0, so a missing or non-numeric result counts as failure. Example:
            	// {"result":1} and {"result":"1"} both give 1 through getInt, while
            	// {"result":"ok"} throws, is ignored, and leaves 0.
            	int result = 0;
            	try {
                    result = response.getInt("result"); //   resultado
            	} catch (JSONException e) {}
            	if (result == 1) {
                    ThreadUtils
                            .runOnUiThread(
                                    () -> Toast.makeText(mcontext,
                                            R.string.ID_4100_actualizados_intereses,
                                            Toast.LENGTH_LONG).show());
                    // Same lastUpdate reset as in doUpdateEspecialidades, but done here only when
                    // result is 1.
                    SharedPreferences prefs = mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putLong("lastUpdate", 0);
                    editor.commit();
            	} else {
                    ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext,
                            R.string.ID_4100_error_actualizando_intereses,
                            Toast.LENGTH_LONG).show());
            	}
                                            
                // Sent after either result branch, so the dialog closes whichever toast was shown.
                Intent intentSinRes = new Intent(RestPerfilSource.ACTION_CLOSE_DIALOG);
                intentSinRes.setPackage(mcontext.getPackageName());
                mcontext.sendBroadcast(intentSinRes);
                
            }

			// Text-body failure: shows the generic error, then closes the dialog, with no
			// analytics event.
			@Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
				LogFendalor.e(TAG,
                        "On failure doUpdateIntereses.\nResult status:"
                                + statusCode + "\nError response: "
                                + (responseString), throwable);
                ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext,
                        R.string.ID_4100_error_llamada_ws,
                        Toast.LENGTH_LONG).show());
                
                Intent intentSinRes = new Intent(RestPerfilSource.ACTION_CLOSE_DIALOG);
                intentSinRes.setPackage(mcontext.getPackageName());
                mcontext.sendBroadcast(intentSinRes);
                                            
            }
			
			// JSON-object failure: shows the toast, reports any updateIntereses timeout, then
			// closes the dialog.
			@Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,	JSONObject errorResponse) {
            	LogFendalor.e(TAG, "On failure doUpdateIntereses.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);

                ThreadUtils.runOnUiThread(() -> Toast.makeText(mcontext,
                        R.string.ID_4100_error_llamada_ws,
                        Toast.LENGTH_LONG).show());
				if (throwable instanceof SocketTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/updateIntereses", null);
				} else if (throwable instanceof ConnectTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/updateIntereses", null);
				}
                Intent intentSinRes = new Intent(RestPerfilSource.ACTION_CLOSE_DIALOG);
                intentSinRes.setPackage(mcontext.getPackageName());
                mcontext.sendBroadcast(intentSinRes);
            }
        });  	
    }
	
	/**
	 * Posts the photo change, passing 15000 as the client's extra argument just as
	 * doUpdateEspecialidades passes 20000. When the reply has a url, it becomes the stored photo
	 * and is downloaded into the local cache.
	 */
	public void doUpdatePhotoUser (String urlphoto, RequestParams params){
    	irc.post(urlphoto, params, new JsonHttpResponseHandler() {
    		
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        		LogFendalor.d(TAG, "onSuccess doUpdatePhotoUser");
            	// A reply without url leaves this empty. Nothing is then stored or downloaded, yet
            	// PHOTO_OK is still broadcast below.
            	String fotoUser="";
            	try {
                    fotoUser = response.getString("url"); //   tu imagen
            	} catch (JSONException e) {}
            	
            	if (!fotoUser.equals("")) {
                    // Stored before the download starts, so the settings already hold the new URL
                    // while the file is being fetched.
                    SettingsConstants.setPhotoUser(mcontext, fotoUser);
                    
                    // Same cache replacement as in doGetPerfilRequest: delete the old file with
                    // the derived name, then start the download under that name.
                    File fichero = mcontext.getFileStreamPath(Utils.getFileName(fotoUser));
                    if (fichero.exists()){
                        fichero.delete();
                    }
                    new SaveImagenTask(mcontext).execute(
                            new ArrayList<>(Collections.<String> singletonList(fotoUser)),
                            new ArrayList<>(Collections
                            .<String> singletonList(Utils.getFileName(fotoUser))));
                    
            	}
            	
            	// PHOTO_OK means the request succeeded, not that a url came back. setAction
            	// replaces the "FotoIntent" constructor action.
            	Intent intentFotoOK = new Intent("FotoIntent");
                intentFotoOK.setAction(RestPerfilSource.ACTION_PHOTO_OK);
                mcontext.sendBroadcast(intentFotoOK);                 
            }

        	// Each handled failure sends PHOTO_KO. Only the JSON-object overload below also
        	// reports the uploadAvatar timeout.
        	@Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
				LogFendalor.e(TAG,
                        "On failure doUpdatePhotoUser.\nResult status:"
                                + statusCode + "\nError response: "
                                + (responseString), throwable);
                Intent intentFotoKO = new Intent("FotoIntent");
                intentFotoKO.setAction(RestPerfilSource.ACTION_PHOTO_KO);
                mcontext.sendBroadcast(intentFotoKO); 
            }
			
			@Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,	JSONObject errorResponse) {
            	LogFendalor.e(TAG, "On failure doUpdatePhotoUser.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);
				if (throwable instanceof SocketTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/uploadAvatar", null);
				} else if (throwable instanceof ConnectTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/uploadAvatar", null);
				}
                Intent intentFotoKO = new Intent("FotoIntent");
                intentFotoKO.setAction(RestPerfilSource.ACTION_PHOTO_KO);
                mcontext.sendBroadcast(intentFotoKO); 
            }

            // JSON-array failure: a KO broadcast only, with no toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            	LogFendalor.e(TAG, "On failure doUpdatePhotoUser.\nResult status:" + statusCode + "\nError response: " + errorResponse, throwable);
                Intent intentFotoKO = new Intent("FotoIntent");
                intentFotoKO.setAction(RestPerfilSource.ACTION_PHOTO_KO);
                mcontext.sendBroadcast(intentFotoKO); 
                
            }
        }, 15000);  	
    }
}

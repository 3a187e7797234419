/*
 * Fetches the signed-in user's profile from a REST service off the UI thread and stores it in the
 * app settings. doInBackground stops at once when offline; otherwise it keeps the context, builds
 * the client and analytics, and posts the user id with a GDPR flag. The JSON reply handler reads
 * specialties, dates, consent and prescribing flags, country and calendar, then saves them through
 * SettingsConstants. It then removes the stored photo file and starts SaveImagenTask with the
 * photo URL. The fields set in doInBackground are read later by the response callbacks, so they
 * must be assigned before the request is sent. Connection and socket timeouts are reported as one
 * analytics event.
 */
package com.cymezo.core.fendalor.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SincronizePerfilUser extends AsyncTask<Context, Void, Void> {

	protected static final String TAG = "SincronizePerfilUser";

	private Context mcontext;
	private FendalorRestClient irc;
	private AnalyticsTracks analytics;


	@Override
	protected Void doInBackground(Context... params) {
		// The context comes from the first execute argument and is kept in a field because the
		// reply callbacks use it after this method returns.
		mcontext = params[0];
		
		if( !Utils.isOnline(mcontext) ){
			LogFendalor.d(TAG, "No connection. Stopping sync.");
			return null;
		}

		// irc must be set before doGetPerfilRequest runs, since that method reads the field rather
		// than taking a parameter.
		irc = FendalorRestClient.getInstance();
		FendalorWS ws = new FendalorWS(mcontext);
		analytics = new AnalyticsTracks(mcontext);
		
        try {
        	RequestParams rparams = new RequestParams();
        	rparams.put("uid", SettingsConstants.getUserID(mcontext));
        	//APP CON ADAPTACION A GDPR
        	rparams.put("app_gdpr",  "1");
			// Any exception while building or sending the request is only logged, and the task
			// ends with no result.
			doGetPerfilRequest(ws.getUrlWebService("/services/rest/perfilusuario/getPerfil"), rparams);
        }
        catch(Exception e){
        	LogFendalor.e(TAG,"Error sincronizando el perfil",e);
        }
		return null;
	}
	


	@Override
    protected void onPostExecute(Void resultado) {
        super.onPostExecute(resultado);
    }


	protected void doGetPerfilRequest(String urlWS,RequestParams rparams){
		
        irc.post(urlWS,rparams,new JsonHttpResponseHandler() {
	        @Override
	        public void onSuccess(int statusCode, Header [] headers, JSONObject response) {
		        try {	
		        	// A JSON null photo becomes an empty string, and that string is still saved
		        	// and passed on below.
		        	String foto=response.isNull("foto") ? "" : response.getString("foto");
		 			// Only the first specialty is used; the id stays 0 when the array is empty or
		 			// its first tid is null.
		 			int id_espe_medico=0;
		        	JSONArray vespecialidades = response.getJSONArray("especialidades");
					if(vespecialidades.length()>0){

						JSONObject objEspecialidad = (JSONObject) vespecialidades.get(0);
						if( !objEspecialidad.isNull("tid"))
							id_espe_medico = objEspecialidad.getInt("tid");
					}
					
				
		        	int id_espe_nombre=0;
		        	String con_nombre_espe_medico="";
		        	// getJSONArray throws JSONException when the key is missing, which jumps to
		        	// the final catch and saves nothing.
		        	JSONArray vespecialidadpais = response.getJSONArray("especialidad_pais");
					if(vespecialidadpais.length()>0){
						JSONObject objEspecialidadPais = (JSONObject) vespecialidadpais.get(0);
						con_nombre_espe_medico=objEspecialidadPais.getString("especialidad");
						if( !objEspecialidadPais.isNull("tid"))
							id_espe_nombre = objEspecialidadPais.getInt("tid");
					}

		        	// created, variable1, variable2 and tipo_usuario are required; if any is
		        	// missing, JSONException skips all saving.
		        	String created = response.getString("created");
		        	String variable1 = response.getString("variable1");
		        	String variable2 = response.getString("variable2");

		        	// The flag may come as a number or a boolean. 1 gives true and 0 gives false;
		        	// a value getInt cannot read, such as "true", falls to getBoolean; a missing
		        	// key stays false and is logged.
		        	boolean politica_gdpr = false;
					try{
						int pol_gdpr=response.getInt("politica_gdpr");
						if (pol_gdpr==1) 
							politica_gdpr=true;						
					}catch (Exception e) {
						try{
							politica_gdpr=response.getBoolean("politica_gdpr");
						}catch (Exception ee) {
							LogFendalor.e(TAG,"Error al obtener el campo 'politica_gdpr'", e);
						}
					}
		        	// Only the integer 1 grants prescribing; a missing or non-numeric value leaves
		        	// it false.
		        	boolean puede_prescribir = false;
		        	try{
						int supre=response.getInt("puede_prescribir");
						if (supre==1)
							puede_prescribir=true;
					}catch (Exception e) {
						LogFendalor.e(TAG,"Error al obtener el campo 'politica_gdpr'", e);
					}
					String country = "";
					String calendario="";
		        	try {
						if(response.has("pais"))
							country = response.getString("pais");
						// A missing "pais" leaves country as the empty string, which uppercasing
						// keeps empty.
						country = country.toUpperCase();
						if(response.has("idCalendario"))
							calendario = response.getString("idCalendario");
					}catch(Exception e){
						LogFendalor.e(TAG,"Error al obtener el campo 'country'", e);
					}


		        	SettingsConstants.setPerfilData(mcontext, con_nombre_espe_medico, id_espe_nombre, id_espe_medico, created, variable1, variable2,politica_gdpr, puede_prescribir,country, calendario, response.getString("tipo_usuario"));
		        	SettingsConstants.setPhotoUser(mcontext, foto);
		        	
		        	// The file under the name derived from the photo URL is removed before
		        	// SaveImagenTask is started for that same URL and name.
		        	File file = mcontext.getFileStreamPath(Utils.getFileName(foto));
                    if( file.exists() )
                    	file.delete();
		        	
		        	// Both lists are index-aligned: entry i of imagenes is saved under entry i of
		        	// nombres_fichero.
		        	ArrayList<String> imagenes = new ArrayList<String>();
					ArrayList<String> nombres_fichero = new ArrayList<String>();
		        	imagenes.add(foto);
					String nombre_fichero = Utils.getFileName(foto);
					nombres_fichero.add(nombre_fichero);
		        	new SaveImagenTask(mcontext).execute(imagenes,nombres_fichero);
		        } 
		        catch (JSONException e) {
		        	LogFendalor.e(TAG,"JSONException en onSuccess()", e);
		        }
	        }

			@Override
			public void onFailure(int statusCode, Header [] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);

				// Both timeout kinds send the same event; other failures only reach the superclass
				// handler.
				if( throwable instanceof SocketTimeoutException ){
					analytics.sendTrazaEvent("/Evento/Timeout/getPerfil", null);
				}
				else if( throwable instanceof ConnectTimeoutException ){
					analytics.sendTrazaEvent("/Evento/Timeout/getPerfil", null );
				}
			}
	    }, 5000 );
	}
}

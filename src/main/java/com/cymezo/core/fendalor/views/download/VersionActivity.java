/*
 * Decides at startup whether the app or its local database must be updated, and sends the user on
 * from there. onCreate reads the stored local and server database versions from "versionPrefs" and
 * loads the app name, app version and minimum database version. databaseChecks then either posts a
 * version request, when no local version is stored, or starts a background check once the fetch
 * period has passed and goes home. The REST callback fills the static appData map and
 * filesUpdateDB, saves the server database version and calls processData. processData checks for
 * an app upgrade first and looks at the database only when no app dialog was shown.
 */
package com.cymezo.core.fendalor.views.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.client.HttpResponseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity encargado de controlar las versiones de la app y BBDD:<br> <br>
 * 
 * - Si existe una versión más reciente de la App. <br>
 * 
 * - Si existe una versión más reciente de la BBDD. <br>
 */

public class VersionActivity extends FendalorActivity {
	
	/**
	 * Tag used for every log call in this activity.
	 */
	protected static final String TAG = "VersionActivity";		
	
	/**
	 * Parameter names posted with the version request.
	 */
	public static final String PARAM_APP				= "app";
	public static final String PARAM_APP_VERSION 		= "versionapp";
	public static final String PARAM_DB_VERSION			= "versiondb";

	/**
	 * Keys read from the JSON response and reused as the keys of appData; the two version keys use
	 * the same strings as the request parameters.
	 */
	public static final String 		PARAM_GET_VERSION_APP		= "versionapp";
	public static final String 		PARAM_GET_VERSION_DB		= "versiondb";
	public static final String 		PARAM_GET_EXIST_APP_UPGRADE		= "existsappupgrade";
	public static final String 		PARAM_GET_REQUIRES_APP_UPGRADE	= "requiresappupgrade";
	public static final String 		PARAM_GET_REQUIRES_DB_UPGRADE	= "requiresdbupgrade";
	public static final String		PARAM_GET_URI					= "uri";
	/**
	 * In the response this key holds an array of update files, but in appData it holds the string
	 * "true" or "false".
	 */
	public static final String 		PARAM_GET_UPDATE_SENTENCES		= "update";
	
	/**
	 * Local database version; an empty string means no version is stored, which forces the server
	 * request and the installation branches. Any other value must parse as an int wherever it is
	 * compared with minDbVersion.
	 */
	private String 	savedVersionDb;
	/**
	 * Server database version written by the previous successful response.
	 */
	private String 	wsVersionDb;
	/**
	 * Progress dialog shown while the version request is pending; dismissDialog closes it.
	 */
	private ProgressDialog 	 dialog;
	/**
	 * The alert most recently shown; each branch that shows an alert replaces it.
	 */
	private AlertDialog alertDialog;
	
	/**
	 * Static, so its contents outlive this instance and hold the last response until the next one
	 * overwrites them; it is also sent to DownloadActivity as an extra.
	 */
	public static HashMap<String, String> appData = new HashMap<String, String>();
	
	/**
	 * One map per server update file, with keys version_origen, version_destino, url and changed;
	 * handed to ExecuteSQLsentencesTask.
	 */
	private ArrayList<HashMap<String, String>> filesUpdateDB = new ArrayList<HashMap<String, String>>();

	//Datos
	private String appName = "";
	private String appVersion = "";
	/**
	 * Lowest accepted local database version; a stored version below it makes the database update
	 * mandatory.
	 */
	private int minDbVersion = 0;

	
	/**
	 * The preferences are read before databaseChecks runs, because every branch there depends on
	 * savedVersionDb and minDbVersion.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_blank);
		
		SharedPreferences settings = VersionActivity.this.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
		savedVersionDb = settings.getString("savedVersionDb", "");
		wsVersionDb = settings.getString("wsVersionDB", "");
		
		// Normalised to empty so the later equals("") checks can run without a null receiver.
		if (savedVersionDb == null){
			savedVersionDb = "";
		} 
			
		getDataByCountry();				
		databaseChecks();		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Any pause finishes the activity, including the one caused by starting the market, setup,
		// download or home screen. Later callbacks check isFinishing for this reason.
		super.onPause();
		finish();
	}

	/**
	 * Recogemos los valores de los strings y enteros segun la url del entorno. Llamado al onCreate()
	 */
	private void getDataByCountry() {
		appName = Utils.getAppName(this);
		appVersion = Utils.getAppVersion(this);
		minDbVersion = Utils.getMinDbVersion(this);
	}
	
	/**
	 * Metodo que compruebe el estado de las versiones y lanza la correspondiente tarea o avisar al usuario
	 * 
	 */
	private void databaseChecks() {
		// Only a NullPointerException is caught here; it is logged with the stored version and
		// this method navigates nowhere after it.
		try{
			long lastCheckDatabase	= SettingsConstants.getLastCheckDDBB(this);
			long currentTime 		= System.currentTimeMillis();
		
			// The server is asked only when no local version is stored; with a stored version, the
			// background task handles the check.
			if (savedVersionDb.equals("")){							
			
				RequestParams params = new RequestParams();					
				params.put(PARAM_APP, appName);
				params.put(PARAM_APP_VERSION, appVersion);
				// Always sends an empty versiondb, since this branch runs only when savedVersionDb
				// is empty.
				params.put(PARAM_DB_VERSION, savedVersionDb);
				
				if (Utils.isOnline(VersionActivity.this)){
					doRestCheckUpdatesRequest(fendalorWS.getUrlWebService("/services/rest/version/getVersionPlus"), params);				
				} else {

					// When offline, the retry dialog keeps the same URL and parameters, so
					// pressing retry posts the same request.
					alertDialog = alertaReintentoCheckVersiones(R.string.ID_1200_conexion_servidor_reintentar, fendalorWS.getUrlWebService("/services/rest/version/getVersionPlus"), params);
					alertDialog.show();
				}					
			
			} else {
			
				// The background check runs only when the last check time plus the fetch period is
				// earlier than now. In both branches the user goes home at once, without waiting
				// for the task.
				if(lastCheckDatabase + Utils.FETCH_PERIOD_DATABASE_VERSION < currentTime) {

					new CheckVersionDBTask(this).execute();
					navigation.goHomeActivity();				
					
				} else {
					navigation.goHomeActivity();
				}			
	
			}
		} catch (NullPointerException ex) {
			LogFendalor.e(TAG, "Error en databaseChecks()  VERSION DB: " + savedVersionDb, ex);
		}		 
	}
	
	/**
	 * Metodo que trata la respuesta del servicio 
	 * 
	 * @param appData
	 */
	protected void processData(HashMap<String, String> appData) {
		// An app upgrade takes priority: processDBData runs here only if processAppData showed no
		// dialog. The optional app dialog's "later" button calls processDBData afterwards.
		if(!processAppData(appData)){
			processDBData(appData);
		}	
	}
	
	/**
	 * Metodo que controla si debe actualizarse la BBDD de la app
	 * 
	 * @param appData
	 */
	@SuppressWarnings("deprecation")
	private void processDBData(HashMap<String, String> appData) {
		
		// The Wi-Fi connection state chooses which variant of each database dialog is shown.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			
		// With no local version, the installation starts without a prompt on Wi-Fi; without Wi-Fi
		// a mandatory dialog is shown first.
		if (savedVersionDb.equals("")){
				
			if (mWifi.isConnected()){
				goInstallation();
			} else {
				alertDialog = alertaActualizacionBDObligatoriaSinWifi(R.string.ID_1200_instalacion_bd_obligatoria);
				alertDialog.show();
			}
			
		} else {
			
			// Example: with minDbVersion 5 and a stored "3", 5 > 3, so the mandatory update dialog
			// is shown whatever the server says.
			if ( minDbVersion > Integer.parseInt(savedVersionDb)) {
				
				if (mWifi.isConnected()) {
					alertDialog = alertaActualizacionBDObligatoriaConWifi(R.string.ID_1200_actualizacion_bd_obligatoria);
					alertDialog.show();
				} else {
					alertDialog = alertaActualizacionBDObligatoriaSinWifi(R.string.ID_1200_actualizacion_bd_obligatoria);
					alertDialog.show();
				}
				
			} else {
				// The versions are compared as strings, ignoring case, so "7" and "07" count as
				// different versions.
				if (!appData.get(PARAM_GET_VERSION_DB).equalsIgnoreCase(savedVersionDb)){
					// When the response carried update files, they are applied by the SQL task on
					// the thread pool (only if online), and the user goes home at once without a
					// dialog.
					if (appData.get(PARAM_GET_UPDATE_SENTENCES).equals("true")){
						if (Utils.isOnline(this)) {
							new ExecuteSQLsentencesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filesUpdateDB);
						}
						navigation.goHomeActivity();
						
					} else {
					
						// A requiresdbupgrade of "0" makes the update optional and "1" makes it
						// mandatory; each has a Wi-Fi and a non-Wi-Fi dialog.
						if (appData.get(PARAM_GET_REQUIRES_DB_UPGRADE).equalsIgnoreCase("0") && 
							!appData.get(PARAM_GET_VERSION_DB).equalsIgnoreCase(savedVersionDb)){
						
							if (mWifi.isConnected()) {
								alertDialog = alertaActualizacionBDOpcionalConWifi(R.string.ID_1200_actualizacion_bd_opcional);
								alertDialog.show();
							} else {
								alertDialog = alertaActualizacionBDOpcionalSinWifi(R.string.ID_1200_actualizacion_bd_opcional);
								alertDialog.show();
							}					
						} else if (appData.get(PARAM_GET_REQUIRES_DB_UPGRADE).equalsIgnoreCase("1") && 
								!appData.get(PARAM_GET_VERSION_DB).equalsIgnoreCase(savedVersionDb)){
							if (mWifi.isConnected()) {
								alertDialog = alertaActualizacionBDObligatoriaConWifi(R.string.ID_1200_actualizacion_bd_obligatoria);
								alertDialog.show();
							} else {
								alertDialog = alertaActualizacionBDObligatoriaSinWifi(R.string.ID_1200_actualizacion_bd_obligatoria);
								alertDialog.show();
							}					
						} 
					}
				} else {
					// The server and local database versions match, so nothing needs updating.
					navigation.goHomeActivity();
				}
			}
		}
	}
	
	/**
	 * Metodo que controla si debe actualizarse la APP
	 * 
	 * @param appData
	 */	
	private boolean processAppData(Map<String, String> appData) {
		// Returns true only when an app dialog was shown. The flag pair ("1","1") gives the
		// mandatory dialog and ("1","0") the optional one; any other pair, such as
		// existsappupgrade "0", returns false.
		boolean launchedDialog = true;
		
		if (appData.get(PARAM_GET_EXIST_APP_UPGRADE).equalsIgnoreCase("1") && 
				appData.get(PARAM_GET_REQUIRES_APP_UPGRADE).equalsIgnoreCase("1")) {
			alertDialog = alertaActualizacionAppObligatoria(R.string.ID_1200_actualizacion_app_obligatoria);
			alertDialog.show();
		} else if (appData.get(PARAM_GET_EXIST_APP_UPGRADE).equalsIgnoreCase("1") && 
				appData.get(PARAM_GET_REQUIRES_APP_UPGRADE).equalsIgnoreCase("0")) {
			alertDialog = alertaActualizacionAppOpcional(R.string.ID_1200_actualizacion_app_opcional);
			alertDialog.show();
		} else {
			launchedDialog = false;
		}
		
		return launchedDialog;
	}
	
	/**
	 * Servicio REST de comprobacion de versiones
	 * 
	 */	
	protected void doRestCheckUpdatesRequest(final String url, final RequestParams params) {
		// The dialog cannot be cancelled, so the user cannot act while the request is pending;
		// each callback path below dismisses it.
		dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.ID_0000_cargando));
		dialog.setCancelable(false);								
		dialog.show();
		
		// The handler picks the onSuccess or onFailure overload by the type of the parsed body,
		// and Utils.TIMEOUT bounds the request.
		irc.post(url, params, new JsonHttpResponseHandler() {

			//JSON Object
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				LogFendalor.d(TAG, "onSuccess doRestCheckUpdatesRequest");
				try {
					// getString throws JSONException when any of these keys is missing, which
					// skips the rest of the processing and goes to the JSONException handler.
					String sExistsAppUpgrade 	= response.getString(PARAM_GET_EXIST_APP_UPGRADE);
					String sRequiresAppUpgrade 	= response.getString(PARAM_GET_REQUIRES_APP_UPGRADE);
					String sRequiresDbUpgrade 	= response.getString(PARAM_GET_REQUIRES_DB_UPGRADE);
					String sUri 				= response.getString(PARAM_GET_URI);
					String sVersionDb 			= response.getString(PARAM_GET_VERSION_DB);
					String sVersionApp 			= response.getString(PARAM_GET_VERSION_APP);
					// Stays "false" when the key is absent or null or the array is empty. Example:
					// an array of two files adds two maps to filesUpdateDB and sets "true".
					String sUpdate				= "false";

					if(!response.isNull(PARAM_GET_UPDATE_SENTENCES)){
						
						JSONArray jArrayUpdateFiles = response.getJSONArray(PARAM_GET_UPDATE_SENTENCES);
						for(int i = 0; i < jArrayUpdateFiles.length(); i++) {
							JSONObject jFileUpdate = jArrayUpdateFiles.getJSONObject(i);
							HashMap<String, String> file = new HashMap<String, String>();
							// Each file must have all four keys. A missing key throws midway, and
							// files already added stay in the list.
							file.put("version_origen", jFileUpdate.getString("version_origen"));
							file.put("version_destino", jFileUpdate.getString("version_destino"));
							file.put("url", jFileUpdate.getString("url"));
							file.put("changed", jFileUpdate.getString("changed"));
							
							filesUpdateDB.add(file);

							sUpdate = "true";
						}
					}

					// appData is written only after every field has parsed, so a parse failure
					// leaves the previous contents in place.
					appData.put(PARAM_GET_EXIST_APP_UPGRADE, sExistsAppUpgrade);
					appData.put(PARAM_GET_REQUIRES_APP_UPGRADE, sRequiresAppUpgrade);
					appData.put(PARAM_GET_REQUIRES_DB_UPGRADE, sRequiresDbUpgrade);
					appData.put(PARAM_GET_URI, sUri);
					appData.put(PARAM_GET_VERSION_DB, sVersionDb);
					appData.put(PARAM_GET_VERSION_APP, sVersionApp);
					appData.put(PARAM_GET_UPDATE_SENTENCES, sUpdate);
					
					// Stores the server version and the time of this check, so later launches with
					// a stored local version can use the fetch period.
					SharedPreferences settings = VersionActivity.this.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();	
					editor.putString("wsVersionDB", sVersionDb);
					editor.putString("wsRequireUpdateDB", sRequiresDbUpgrade);
					editor.commit();
					SettingsConstants.setLastCheckDDBB(VersionActivity.this);
					
					// The progress dialog is dismissed before processData so the alerts it shows
					// appear on top.
					dismissDialog();
					processData(appData);
				}catch (final JSONException e) {
					LogFendalor.e(TAG, "JSONException - doRestCheckUpdatesRequest()", e);
					dismissDialog();
					// The alert is built on the UI thread. With no local version, the error
					// dialog's button closes the session, and a failure to show it closes the
					// session directly. With a stored version, the user simply goes home.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (savedVersionDb.equals("")){
								try{
									alertDialog = alertaErrorWS(R.string.ID_1200_conexion_servidor);										
									alertDialog.show();							
								}catch(Exception ex){
									closeSession();
								}
							} else {
								navigation.goHomeActivity();
							}
						}
					});
				} catch (Exception e) {
					// Any other failure while handling the response follows the same path as a
					// JSON error.
					LogFendalor.e(TAG, "Exception - doRestCheckUpdatesRequest()", e);
					dismissDialog();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (savedVersionDb.equals("")){
								try{
									alertDialog = alertaErrorWS(R.string.ID_1200_conexion_servidor);										
									alertDialog.show();							
								}catch(Exception ex){
									closeSession();
								}
							} else {
								navigation.goHomeActivity();
							}
						}
					});
				}
			}
			
			@Override
			public void onSuccess(final int statusCode, final Header[] headers,
					final JSONArray response) {
				// A top-level array is not a valid response, so it is passed on as a generic
				// failure, which leads to the retry dialog or to home.
				LogFendalor.e(TAG, 
						"onSuccess doRestCheckUpdatesRequest but with invalid response.\n" +
						"Status code: " + statusCode + "\n" +
						"Invalid response: " + response);
				onDoRestCheckUpdatesRequestFailure(
						new Exception("Invalid JSONArray response, it should be JSONObject")
						);
			}

			// Skips the dismiss once the activity is finishing; any exception thrown while
			// dismissing is only logged.
			private void dismissDialog() {
				try {
					if(!VersionActivity.this.isFinishing()) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				}catch(Exception ex){
					LogFendalor.e(TAG, "Exception closing dialog", ex);
				}
			}

			private void onDoRestCheckUpdatesRequestFailure(final Throwable error) {
				try {
					dismissDialog();
					// An HTTP error response and an unknown host both mark the session as expired
					// and return to the start screen.
					if(error instanceof HttpResponseException) {

						//Cierre de sesion
						irc.isExpired(true);
						navigation.goStartActivity();
						
					} else if(error instanceof UnknownHostException) {
						// No conexion a Internet
						irc.isExpired(true);
						navigation.goStartActivity();
						
					} else {
						// Both timeout types send the same analytics event and then fall through
						// to the retry or home handling.
						if (error instanceof SocketTimeoutException){
							analytics.sendTrazaEvent("/Evento/Timeout/getVersionPlus", null);	
						}else if (error instanceof ConnectTimeoutException){
							analytics.sendTrazaEvent("/Evento/Timeout/getVersionPlus", null);
						} 
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The retry dialog is shown only while the activity is alive; if
								// it is finishing, the session is closed instead.
								if (savedVersionDb.equals("")){
									if(!isFinishing()) {
										alertDialog = alertaReintentoCheckVersiones(R.string.ID_1200_conexion_servidor_reintentar, url, params);										
										alertDialog.show();
									} else {
										closeSession();
									}
								} else {
									navigation.goHomeActivity();
								}
							}
						});
					}
					
					
				} catch (Exception e) {
					LogFendalor.e(TAG, "Exception - onFailure()", e);
				} 
			}
			
			/**
			 * We receive no response for some reason
			 */
			@Override
			public void onFailure(final int statusCode, final Header[] headers,
					final String responseString, final Throwable throwable) {
				LogFendalor.e(TAG, 
						"onFailure doRestCheckUpdatesRequest." +
								"Status code: " + statusCode + 
								"Response string: " + responseString, 
								throwable);				
				
				// A failure with a plain-text body is handled the same way as the other failures.
				onDoRestCheckUpdatesRequestFailure(throwable);
				
			}

			/**
			 * Server returned an error
			 */
			@Override
			public void onFailure(final int statusCode, final Header[] headers,
					final Throwable throwable, final JSONObject errorResponse) {
				LogFendalor.e(TAG, 
						"onFailure doRestCheckUpdatesRequest." +
								"Status code: " + statusCode + 
								"Error response: " + errorResponse, 
								throwable);
				
				// A failure with a JSON error body gets the same handling; the body is only
				// logged.
				onDoRestCheckUpdatesRequestFailure(throwable);
			}
 
		}, Utils.TIMEOUT);

	}

	/**
	 * Metodo que crea un AlertDialog para la actualización de la APP opcional
	 * 
	 * @param textoAlerta
	 * @return
	 */
	private AlertDialog alertaActualizacionAppOpcional(int textoAlerta) {
		
		// Optional app update: "download now" opens the market URI, and "later" goes on to the
		// database checks using the static appData.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(R.string.ID_0000_aviso)
				.setMessage(textoAlerta)
				.setPositiveButton(R.string.ID_1200_descargar_ahora, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {	
				    	Intent	goMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(VersionManager.getMarketUri()));
						startActivity(goMarket);						
				    }
				})
				.setNegativeButton(R.string.ID_1200_descargar_mas_tarde, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 
						
						processDBData(appData);												
					}
				})							
				.setCancelable(false)
				.create();
		return alert;		
	}	
	
	/**
	 * Metodo que crea un AlertDialog para la actualizacion WIFI de la BBDD opcional
	 * 
	 * @param textoAlerta
	 * @return
	 */
	private AlertDialog alertaActualizacionBDOpcionalConWifi(int textoAlerta) {
		
		// Optional database update on Wi-Fi: download now, or go home and keep the current
		// database.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(R.string.ID_0000_aviso)
				.setMessage(textoAlerta)
				.setPositiveButton(R.string.ID_1200_descargar_ahora, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				       
				    	goInstallation();				    				    	
				    }
				})
				.setNegativeButton(R.string.ID_1200_descargar_mas_tarde, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {					
						
						navigation.goHomeActivity();						
					}
				})							
				.setCancelable(false)
				.create();
		return alert;
	}	
	
	/**
	 * Metodo que crea un AlertDialog para la actualizacion 3G de la BBDD opcional
	 * 
	 * @param textoAlerta
	 * @return
	 */
	private AlertDialog alertaActualizacionBDOpcionalSinWifi(int textoAlerta) {
		
		// The same optional choice without Wi-Fi, labelled as a mobile-data download or waiting
		// for Wi-Fi.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(R.string.ID_0000_aviso)
				.setMessage(textoAlerta)
				.setPositiveButton(R.string.ID_1200_descargar_3g, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				       
				    	goInstallation();				    	
				    }
				})
				.setNegativeButton(R.string.ID_1200_esperar_wifi, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						navigation.goHomeActivity();
					}
				})							
				.setCancelable(false)
				.create();
		return alert;
	}	
	
	/**
	 * Metodo que crea un AlertDialog para la actualizacion WIFI de la BBDD obligatoria
	 * 
	 * @param textoAlerta
	 * @return
	 */
	private AlertDialog alertaActualizacionBDObligatoriaConWifi(int textoAlerta) {
		
		// Mandatory update on Wi-Fi: the only button starts the installation, and the dialog
		// cannot be cancelled.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(R.string.ID_0000_aviso)
				.setMessage(textoAlerta)
				.setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				       
				    	goInstallation();				    				    	
				    }
				})										
				.setCancelable(false)
				.create();
		return alert;
	}	
	
	/**
	 * Metodo que crea un AlertDialog para la actualizacion 3G de la BBDD obligatoria
	 * 
	 * @param textoAlerta
	 * @return
	 */
	private AlertDialog alertaActualizacionBDObligatoriaSinWifi(int textoAlerta) {
		
		// Mandatory update without Wi-Fi: "wait" opens the device home screen, which pauses and so
		// finishes this activity without updating.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(R.string.ID_0000_aviso)
				.setMessage(textoAlerta)
				.setPositiveButton(R.string.ID_1200_descargar_ahora, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    	
				    	goInstallation();					    				    	
				    }
				})
				.setNegativeButton(R.string.ID_1200_esperar_wifi, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {							

						Intent i = new Intent(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
					}
				})								
				.setCancelable(false)
				.create();
		return alert;
	}	
	
	/**
	 * Metodo que crea un AlertDialog para la actualizacion obligatoria de la APP
	 * 
	 * @param textoAlerta
	 * @return
	 */
	private AlertDialog alertaActualizacionAppObligatoria(int textoAlerta) {
		
		// Mandatory app update: the only way forward is the market, and the dialog cannot be
		// dismissed.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(R.string.ID_0000_aviso)
				.setMessage(textoAlerta)				
				.setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    	
				    	Intent	goMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(VersionManager.getMarketUri()));
						startActivity(goMarket);																		
				    }
				})				
				.setCancelable(false)
				.create();
		
		return alert;
	}
	
	/**
	 * Metodo que crea un AlertDialog para el reintento de la comprobacion de versiones
	 * 
	 * @param textoAlerta
	 * @return
	 */
	private AlertDialog alertaReintentoCheckVersiones(int textoAlerta, final String url, final RequestParams params) {
		
		// Retry posts the same URL and parameters again and shows a new progress dialog. Cancel
		// opens the device home screen and finishes the activity.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(R.string.ID_0000_aviso)
				.setMessage(textoAlerta)
				.setPositiveButton(R.string.ID_1200_reintentar, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				       
				    	doRestCheckUpdatesRequest(url, params);				    				    	
				    }
				})
				.setNegativeButton(R.string.ID_0000_cancelar, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {					
						
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						
						finish();
					}
				})							
				.setCancelable(false)
				.create();
		return alert;
	}
	
	/**
	 * Metodo que crea un AlertDialog WS con error
	 * 
	 * @param textoAlerta
	 * @return
	 */	
	private AlertDialog alertaErrorWS(int textoAlerta) {
		
		// The service error dialog's only button ends the session.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(R.string.ID_0000_aviso)
				.setMessage(textoAlerta)
				.setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				       
				    	closeSession();			    	
				    }
				})								
				.setCancelable(false)
				.create();
		return alert;
	}
	
	/**
	 * Metodo que cierra sesion
	 */
	private void closeSession() {
		// Marks the session as expired and clears the stored login. Passing null to putString
		// removes the username and password keys, and the cipher value is set to empty.
		irc.isExpired(true);

		SharedPreferences settings = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putString("username", null);
		editor.putString("password", null);
		editor.putString("password_cypher", "");
		
		editor.commit();

		navigation.goStartActivity();
	}

	/**
	 * Metodo llama a la instalacion de la base de datos
	 */
	private void goInstallation() {

		// Example: with minDbVersion 3, a stored "4" goes straight to the download, while a stored
		// "" or "2" goes to the first-login check.
		if (!savedVersionDb.equals("") && minDbVersion <= Integer.parseInt(savedVersionDb)){
			goDownloadActivity();
		} else {
			//Comprobamos si es el primer login para actualizar databases recursivamente.
			if(SettingsConstants.getFirstLogin(this)){

				// The first-login flag is cleared before setup, so this path runs only once. The
				// stored version is reset to empty in preferences, while the in-memory field keeps
				// its value.
				SettingsConstants.setFirstLogin(this, false);					
				
				try {
					SharedPreferences settings = VersionActivity.this.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					
					//Asignar db anterior a cadena vacia
					editor.putString("savedVersionDb", "");
					editor.commit();
				} catch (Exception e) {}
				
				goSetupAppActivity();
			} else {
				goDownloadActivity();
			}
		}
	}

	/**
	 * LLamada al SetupActivity
	 */
	private void goSetupAppActivity() {
		
		// Setup is started without extras, unlike the download screen.
		Intent i = new Intent(VersionActivity.this, SetupAppActivity.class);
		startActivity(i);
	}

	/**
	 * LLamada al DownloadActivity
	 */
	private void goDownloadActivity() {
		
		Intent i = new Intent(VersionActivity.this, DownloadActivity.class);
		// HashMap is Serializable, so the static appData travels as an intent extra.
		i.putExtra("appData", appData);
		startActivity(i);
	}
	
}

/*
 * Records analytics traces in two places: each trace goes to Firebase Analytics at once and is
 * also stored as a row in a local Room table, from which batches are later uploaded to the backend
 * trace service. Every public send method funnels into sendTraza, which applies the module prefix
 * and then calls sendTrazaFirebase and saveLocalLog. saveLocalLog ends by calling tryPushLogs,
 * which decides whether pushLogs uploads now. Two static fields are shared by every instance:
 * activeModulePrefix, which rewrites paths, and isPushingLogs, which keeps a second upload from
 * starting while one is pending. The time of the last successful upload is kept in the
 * "appPreferences" shared preferences under "backUpdate".
 */
package com.cymezo.core.fendalor.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.cymezo.core.fendalor.analytics.model.LogEvent;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uninitialized.application.id.room.dao.AndroidAccesslogDao;
import uninitialized.application.id.room.entity.AndroidAccesslog;

public class AnalyticsTracks
{

	/**
	 * When non-null, sendTraza puts "/" plus this value in front of every path not already under
	 * it. It is static, so setting it from one instance affects traces from all instances.
	 */
	public static String activeModulePrefix;

	protected static final String TAG = "AnalyticsTracks";

	/**
	 * shouldPushLogs waits until at least this many rows are stored locally, unless immediate
	 * sending is enabled or the push is forced.
	 */
	private static final int MAX_LOCAL_LOGS_NUMBER = 10;
	/**
	 * Minimum gap, in seconds, since the last successful upload before shouldPushLogs allows
	 * another batch.
	 */
	private static final int LOGS_PUSH_DISPATCH_PERIOD_SECONDS = 5;


	/**
	 * pushLogs sets this before a request and clears it on every exit path: no rows, an exception,
	 * or any HTTP callback. A call made while it is set returns without sending.
	 */
	private static boolean isPushingLogs = false;

	private final Context context;
	private final FendalorWS fendalorWS;
	private final FirebaseAnalytics mFirebaseAnalytics;
	private final AndroidAccesslogDao androidAccesslogDao;
	private final ConnectivityManager connectivityManager;

	/**
	 * The Firebase screen call in sendTrazaScreen only runs when the context passed here is an
	 * Activity.
	 */
	public AnalyticsTracks(Context _activityContext)
	{
		context = _activityContext;
		fendalorWS = new FendalorWS(_activityContext);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(_activityContext);
		androidAccesslogDao = AppDatabase.Companion.invoke(_activityContext).androidAccesslogDao();
		connectivityManager = ContextCompat.getSystemService(_activityContext, ConnectivityManager.class);
	}


	private static String getDeviceType(Context context)
	{
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		// Masking keeps only the screen size bits. Large and xlarge report "tablet"; any other
		// size, including undefined, reports "phone".
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenLayout)
		{
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				//Tablet
				return "tablet";
			default:
				// Telefono
				return "phone";
		}
	}

	/**
	 * Serialises stored rows into a UTF-8 body of the form {"tracks":[...]}. Device, app and OS
	 * details are read at send time, not when the row was saved. A row that throws while being
	 * built is logged and left out of the array, so the body can hold fewer tracks than rows were
	 * read. Returns null if the entity cannot be created.
	 */
	private static StringEntity getSavedLogsListEntity(Context context, List<AndroidAccesslog> listadoLogs)
	{
		JSONObject json = new JSONObject();

		try
		{
			JSONArray listado = new JSONArray();
			listadoLogs.forEach(newLog -> {
				JSONObject object = new JSONObject();

				try
				{
					object.put("path", newLog.getPath());
					object.put("origen", Utils.getAppName(context));
					object.put("timestamp", newLog.getTimestamp());
					object.put("versionapp", VersionManager.APP_VERSION_GLOBAL);
					object.put("dbversion", SettingsConstants.getSavedVersionDB(context));
					// "3" when the new theme applies, otherwise "2".
					object.put("uiversion", SettingsConstants.applyNewTheme(context) ? "3" : "2");
					object.put("osversion", Build.VERSION.RELEASE);
					object.put("session_id", newLog.getSession_id());
					object.put("session_seconds", newLog.getSession_seconds());
					object.put("network_status", newLog.getNetwork_status());
					object.put("device_brand", Build.BRAND);
					object.put("device_model", Build.MODEL);
					object.put("device_type", getDeviceType(context));
					object.put("from", newLog.getFrom());

					// saveLocalLog writes "si" when at least one variable name was stored. Up to
					// five name/value slots are rebuilt into one object, and slots with a null
					// name are skipped.
					if (newLog.getVariables().equals("si"))
					{
						JSONObject variablesObject = new JSONObject();
						try
						{
							String nombre = newLog.getNombre1();
							if (nombre != null)
								variablesObject.put(newLog.getNombre1(), newLog.getValor1());


							nombre = newLog.getNombre2();
							if (nombre != null)
								variablesObject.put(newLog.getNombre2(), newLog.getValor2());

							nombre = newLog.getNombre3();
							if (nombre != null)
								variablesObject.put(newLog.getNombre3(), newLog.getValor3());

							nombre = newLog.getNombre4();
							if (nombre != null)
								variablesObject.put(newLog.getNombre4(), newLog.getValor4());

							nombre = newLog.getNombre5();
							if (nombre != null)
								variablesObject.put(newLog.getNombre5(), newLog.getValor5());
						}
						catch (JSONException e)
						{
							// Rethrowing lets the outer catch drop this whole row rather than send
							// it without its variables.
							throw new RuntimeException(e);
						}
						object.put("variables", variablesObject);
					}
					else
					{
						// org.json removes the key when it is put with null, so this track has no
						// "variables" key at all.
						object.put("variables", null);
					}

					if(newLog.getPayload() != null){
						// The payload was stored as Gson JSON text. Parsing it back into a Map and
						// wrapping it sends it as a nested object rather than a string.
						object.put("payload", new JSONObject(GsonUtils.fromJson(newLog.getPayload(), Map.class)));
					}

					listado.put(object);
				}
				catch (Exception e)
				{
					LogFendalor.e(TAG, "Exception en getSavedLogsListEntity()", e);
				}
			});


			// If this put fails, the body is sent as an empty object.
			json.put("tracks", listado);
		}
		catch (JSONException e)
		{
		}

		StringEntity stringEntity = null;
		try
		{
			String json_string = json.toString();
			LogFendalor.d(TAG, "Payload sent: " + json_string);
			stringEntity = new StringEntity(json_string, "utf-8");
		}
		catch (Exception e)
		{
			LogFendalor.e(TAG, "Exception en getSavedLogsListEntity()", e);
		}

		return stringEntity;
	}


	public void logEvent(LogEvent logEvent)
	{
		// The params map becomes the variables object. Unlike the other entry points, this one
		// passes the event's own timestamp through, so the stored row keeps it instead of the
		// current time.
		JSONObject jsonParams = logEvent.getParams() != null ? new JSONObject(logEvent.getParams()) : null;

		sendTraza(logEvent.getPath(), jsonParams, logEvent.getTimestamp(), null, "native");
	}

	public void sendTrazaScreen(String _path, JSONObject _variables)
	{
		sendTraza(_path, _variables, null, null, "native");

		// Firebase's current-screen call needs an Activity; with any other context only the trace
		// itself is recorded.
		if (context instanceof Activity)
		{
			mFirebaseAnalytics.setCurrentScreen((Activity) context, _path, null /* class override */);
		}
	}

	public void sendTrazaEvent(String _path, JSONObject _variables)
	{
		sendTraza(_path, _variables, null, null, "native");
	}

	/**
	 * This overload also carries a payload map and an origin label, and both are stored with the
	 * row. The other entry points always use "native" as the origin.
	 */
	public void sendTrazaEvent(
			String _path,
			JSONObject _variables,
			Map<String, Object> _payload,
			String from
	)
	{
		sendTraza(_path, _variables, null, _payload, from);
	}


	/**
	 * Sends three variables under a fixed favourites path; they fill three of the five local
	 * name/value slots.
	 */
	public void sendTrazaFavAnalytics(String id_contenido, String tipo_contenido, int on_off)
	{
		JSONObject variables = new JSONObject();
		try
		{
			variables.put("id_contenido", id_contenido);
			variables.put("tipo_contenido", tipo_contenido);
			variables.put("on_off", on_off);
		}
		catch (JSONException ignored)
		{

		}

		sendTrazaEvent("/Favoritos/Evento/AccionFavoritos", variables);
	}


	public void sendTrazaNotificacionDelivered(long id_notificacion)
	{
		// The notification id is part of the path. Because the variables object is empty, the
		// stored row carries variables "no".
		sendTrazaEvent("/Notification/Delivered/" + id_notificacion, new JSONObject());
	}


	private void sendTraza(
			String _path,
			JSONObject _variables,
			Long _timestamp,
			Map<String, Object> _map,
			String from
	)
	{
		String s = "Traza fendaLor Path: " + _path;
		if (_variables != null)
		{
			s += " - Variables: " + _variables;
		}
		if (_map != null)
		{
			s += " - Payload: " + _map;
		}

		LogFendalor.d(TAG, s);

		// Example: prefix "Foo" turns "/Reto/Creada" into "/Foo/Reto/Creada", while "/Foo" and
		// "/Foo/Reto" stay unchanged. "/Foobar" does not count as already prefixed and becomes
		// "/Foo/Foobar".
		if (activeModulePrefix != null)
		{
			String modulePrefix = "/" + activeModulePrefix;
			if (!_path.equals(modulePrefix) && !_path.startsWith(modulePrefix + "/"))
			{
				_path = modulePrefix + _path;
			}
		}
		String path = _path;

		// Both sinks receive the prefixed path, so the special-path checks in sendTrazaFirebase
		// compare against the prefixed form.
		sendTrazaFirebase(path, _variables, _map);
		saveLocalLog(path, _variables, _timestamp, _map, from);
	}


	/**
	 * Persists one trace as a row, then asks tryPushLogs whether to upload. The push attempt runs
	 * even if the insert failed, because the catch only logs.
	 */
	private void saveLocalLog(
			String path,
			JSONObject _variables,
			Long _timestamp,
			Map<String, Object> _map,
			String from
	)
	{
		try
		{
			// Only the first five variable names, in the order names() returns, are stored.
			// Further variables reach Firebase but not the backend.
			JSONArray nombres = _variables == null ? null : _variables.names();

			// Without an explicit timestamp, the current time in whole seconds is used.
			final long timestampNow = _timestamp == null ? System.currentTimeMillis() / 1000 : _timestamp;


			// Example: a timestamp of 1000 with a session start of 1200 gives -200, which the
			// check below clamps to 0.
			long sessionSeconds = (timestampNow - AnalyticsSessionTracking.Companion.getSessionStartTimestamp(context));
			if (sessionSeconds < 0)
			{
				// POR PRECAUCION Y PARA EVITAR QUE LLEGUEN VALORES NEGATIVOS
				sessionSeconds = 0;
			}


			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// Stays "no_internet" when there is no active network. Wi-Fi maps to "wifi", mobile to
			// "wwan" and any other type to "unknown".
			String networkType = "no_internet";

			if (networkInfo != null)
			{
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
				{
					networkType = "wifi";
				}
				else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
				{
					networkType = "wwan";
				}
				else
				{
					networkType = "unknown";
				}
			}

			// Each name is paired with its value through getString. The variables flag is "si"
			// when at least one name exists, and getSavedLogsListEntity reads that flag to rebuild
			// the object.
			androidAccesslogDao.insertAndroidAccesslogs(new AndroidAccesslog(
					0,
					path,
					timestampNow,
					nombres != null && nombres.length() >= 1 ? nombres.getString(0) : null,
					nombres != null && nombres.length() >= 1 ? _variables.getString(nombres.getString(0)) : null,
					nombres != null && nombres.length() >= 2 ? nombres.getString(1) : null,
					nombres != null && nombres.length() >= 2 ? _variables.getString(nombres.getString(1)) : null,
					nombres != null && nombres.length() >= 3 ? nombres.getString(2) : null,
					nombres != null && nombres.length() >= 3 ? _variables.getString(nombres.getString(2)) : null,
					nombres != null && nombres.length() >= 4 ? nombres.getString(3) : null,
					nombres != null && nombres.length() >= 4 ? _variables.getString(nombres.getString(3)) : null,
					nombres != null && nombres.length() >= 5 ? nombres.getString(4) : null,
					nombres != null && nombres.length() >= 5 ? _variables.getString(nombres.getString(4)) : null,
					nombres != null && nombres.length() >= 1 ? "si" : "no",
					AnalyticsSessionTracking.Companion.getSessionId(context),
					sessionSeconds,
					networkType,
					from,
					_map != null ? GsonUtils.toJson(_map) : null
			));
		}
		catch (Exception e)
		{
			LogFendalor.e(TAG, "Error en saveAccessLog", e);
		}

		// Any path containing "/Evento/Registro", such as the registration error and timeout paths
		// in TrazasCte, skips the row-count and time checks. The online check still applies.
		tryPushLogs(path.contains("/Evento/Registro"));
	}


	/**
	 * Uploads only when forced or when shouldPushLogs agrees, and only if the device is online.
	 * Otherwise rows stay stored for a later call.
	 */
	public void tryPushLogs(boolean forzarPush)
	{
		if (forzarPush || shouldPushLogs())
		{
			if (!Utils.isOnline(context))
			{
				LogFendalor.d(TAG, "No puedo pushear porque no tengo conexion.");
				return;
			}

			pushLogs();
		}
	}

	/**
	 * Returns true at once when the immediate-send setting is on. Otherwise it needs at least
	 * MAX_LOCAL_LOGS_NUMBER stored rows and at least LOGS_PUSH_DISPATCH_PERIOD_SECONDS since the
	 * last successful upload. Example: 12 rows with the last upload 3 s ago gives false, and 7 s
	 * ago gives true; 9 rows gives false whatever the time.
	 */
	private boolean shouldPushLogs()
	{
		if (new SettingsConstantsKt(context).getSendTrazasImmediately())
		{
			return true;
		}

		SharedPreferences prefs = context.getSharedPreferences("appPreferences", Context.MODE_PRIVATE);
		// With no upload recorded yet, the default 0 makes the gap huge, so the time rule never
		// holds back the first batch.
		long backUpdate = prefs.getLong("backUpdate", 0);

		long backUpdateDiffSeconds = (System.currentTimeMillis() - backUpdate) / 1000;

		final int logsCount = androidAccesslogDao.countAndroidAccesslogs();

		if (logsCount < MAX_LOCAL_LOGS_NUMBER)
		{
			// En local aun no hemos almacenado 10 logs. Los podemos esperar por esperar a la siguiente tanda hasta mando ya
			return false;
		}
		else
		{
			// Esperamos a que pasen N segundos antes de mandar el logs
			if (backUpdateDiffSeconds < LOGS_PUSH_DISPATCH_PERIOD_SECONDS)
			{
				LogFendalor.d(TAG, "No puedo pushear porque pasaron " + backUpdateDiffSeconds + " segundos que es menos que el mínimo: " + LOGS_PUSH_DISPATCH_PERIOD_SECONDS);
				return false;
			}
			else
			{
				return true;
			}

		}
	}


	/**
	 * Sends one batch from getTopAndroidAccesslogs. Rows are removed only after a successful
	 * response, so a failed or skipped upload keeps them for the next attempt.
	 */
	public void pushLogs()
	{
		if (isPushingLogs)
		{
			LogFendalor.d(TAG, "No puedo pushear porque estoy haciendo otra llamada.");
			return;
		}
		else
		{
			isPushingLogs = true;
		}

		try
		{
			final List<AndroidAccesslog> listadoLogs = androidAccesslogDao.getTopAndroidAccesslogs();

			if (listadoLogs != null && listadoLogs.size() > 0)
			{
				LogFendalor.d(TAG, "Sending " + listadoLogs.size() + " logs to server");

				StringEntity stringEntity = getSavedLogsListEntity(context, listadoLogs);

				FendalorRestClient.getInstance().post(context, fendalorWS.getUrlTrazas(), stringEntity, new JsonHttpResponseHandler()
				{

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response)
					{
						isPushingLogs = false;
						LogFendalor.d(TAG, "Logs sent successfully. Response: " + response.toString());

						// Deletion uses the ids of the first and last elements as read. The range
						// removed therefore depends on the order in which getTopAndroidAccesslogs
						// returns rows.
						final long aidFirst = listadoLogs.get(0).getAid();
						final long aidLast = listadoLogs.get(listadoLogs.size() - 1).getAid();

						// Borramos de la base de datos local los datos enviados porque estan a buen recaudo en el server
						androidAccesslogDao.deleteAndroidAccesslogsBetweenIds(
								aidFirst,
								aidLast
						);

						// Recording the success time restarts the
						// LOGS_PUSH_DISPATCH_PERIOD_SECONDS wait in shouldPushLogs.
						SharedPreferences prefs = context.getSharedPreferences("appPreferences", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putLong("backUpdate", System.currentTimeMillis());
						editor.commit();
					}

					// Same handling as the object overload, for a server that answers with a JSON
					// array.
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONArray response)
					{
						isPushingLogs = false;
						LogFendalor.d(TAG, "Logs sent successfully. Response: " + response.toString());

						final long aidFirst = listadoLogs.get(0).getAid();
						final long aidLast = listadoLogs.get(listadoLogs.size() - 1).getAid();

						// Borramos de la base de datos local los datos enviados porque estan a buen recaudo en el server
						androidAccesslogDao.deleteAndroidAccesslogsBetweenIds(
								aidFirst,
								aidLast
						);

						SharedPreferences prefs = context.getSharedPreferences("appPreferences", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putLong("backUpdate", System.currentTimeMillis());
						editor.commit();
					}

					// The failure overloads (text, object or array body) only clear the flag and
					// log. Rows and "backUpdate" are left as they were, so the next trigger
					// retries the same batch.
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error)
					{
						isPushingLogs = false;
						LogFendalor.d(TAG, "Error sending logs to server. Status: " + statusCode + ", Response: " + responseString, error);
						LogFendalor.e(TAG, "Failed to send analytics logs to server", error);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse)
					{
						isPushingLogs = false;
						LogFendalor.d(TAG, "Error sending logs to server. Status: " + statusCode + ", Error: " + errorResponse, error);
						LogFendalor.e(TAG, "Failed to send analytics logs to server", error);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray errorResponse)
					{
						isPushingLogs = false;
						LogFendalor.d(TAG, "Error sending logs to server. Status: " + statusCode + ", Error: " + errorResponse, error);
						LogFendalor.e(TAG, "Failed to send analytics logs to server", error);
					}
				});

			}
			else
			{
				// The flag must be cleared here too, or no later push could start.
				isPushingLogs = false;
				LogFendalor.d(TAG, "No logs to send to server");
			}

		}

		catch (Exception e)
		{
			// Clears the flag when reading rows, building the body or starting the request throws.
			isPushingLogs = false;
			LogFendalor.e(TAG, "Error en sendtoBackSavedAccessLog", e);
		}
	}

	/**
	 * This method is used to send log to Firebase
	 *
	 */
	private void sendTrazaFirebase(String path, JSONObject _variables, Map<String, Object> _map)
	{
		//para especialidad y uid
		String especialidad = "";
		// If one of the getters below throws, the values read before it are kept and the rest stay
		// empty strings.
		String uid = "";
		String versionDB = "";
		String countryUser = "";
		try
		{
			countryUser = SettingsConstants.getCountryUser(context);
			uid = SettingsConstants.getUserID(context);
			especialidad = SettingsConstants.getEspecialidad(context);
			versionDB = SettingsConstants.getSavedVersionDB(context);
		}
		catch (Exception e)
		{
			LogFendalor.e(TAG, "Error al crear etiquetas uid countryUser, versionDB", e);
		}

		try
		{
			Bundle bundle = new Bundle();

			if (_variables != null)
			{
				// Every variable becomes a string extra, unlike the local row, which keeps only
				// five.
				Iterator<String> key_iterator = _variables.keys();
				while (key_iterator.hasNext())
				{
					String key = key_iterator.next();
					String value = _variables.getString(key);
					bundle.putString(key, value);
				}
			}
			// Payload entries with null values are skipped; the others are stored by their
			// toString.
			if(_map != null) {
				for (String key : _map.keySet()) {
					Object value = _map.get(key);
					if (value != null) {
						try {
							bundle.putString(key, value.toString());
						} catch (Exception e) {
							LogFendalor.e(TAG, "Error when saving payload for firebase event" , e);
						}
					}
				}
			}

			// These fixed keys are put last, so they replace any variable or payload entry with
			// the same name.
			bundle.putString("path",path);
			bundle.putString("speciality", especialidad);
			bundle.putString("uid", uid);
			bundle.putString("version_db", versionDB);
			bundle.putString("country_user", countryUser);
			mFirebaseAnalytics.logEvent("screen_view_fendalor", bundle);
		}
		catch (Exception e)
		{
			LogFendalor.w(TAG, "Error al enviar trazas a Firebase");
		}


		//Enviamos las trazas de compartir retos y alertas con el id correspondiente para métricas.
		if(path.equals("/Reto/Detalle/Evento/WhatsApp")){
			// A missing or non-numeric id, or null variables, is caught here. Only the
			// screen_view_fendalor event above is then sent.
			try{
				//Sacamos el id del json
				final long id_reto = _variables.getLong("id_reto");

				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "reto");
				bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, id_reto);
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
			}catch (Exception e){
				LogFendalor.w(TAG, "Error al enviar la traza de compartir retos");
			}
		}else if(path.equals("/Docalerts/Detalle/Evento/WhatsApp")){
			try{
				//Sacamos el id del json
				final long id_alerta = _variables.getLong("id_alerta");

				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "docalert");
				bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, id_alerta);
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
			}catch (Exception e){
				LogFendalor.w(TAG, "Error al enviar la traza de compartir alertas");
			}
		} else if (path.equals("/PA/Ficha/Creada"))
		{
			// The creation paths log an extra VIEW_ITEM event with the content type, id, a name
			// where the branch reads one, and the same four user labels as the main event. A
			// missing field skips only this extra event.
			try
			{
				final long id_pa = _variables.getLong("id_pa");
				final String nombre = _variables.getString("nombre");

				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "pa");
				bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, id_pa);
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, nombre);
				bundle.putString("speciality", especialidad);
				bundle.putString("uid", uid);
				bundle.putString("version_db", versionDB);
				bundle.putString("country_user", countryUser);
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
			}
			catch (Exception e)
			{
				LogFendalor.w(TAG, "Error al enviar la traza de ver una ficha de PA");
			}
		}
		else if (path.equals("/Medicamentos/Ficha/Creada"))
		{
			try
			{
				final long id_medicamento = _variables.getLong("id_medicamento");
				final String nombre = _variables.getString("nombre");

				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "medicamento");
				bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, id_medicamento);
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, nombre);
				bundle.putString("speciality", especialidad);
				bundle.putString("uid", uid);
				bundle.putString("version_db", versionDB);
				bundle.putString("country_user", countryUser);
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
			}
			catch (Exception e)
			{
				LogFendalor.w(TAG, "Error al enviar la traza de ver la ficha de un medicamento");
			}
		}
		else if (path.equals("/CombinacionPas/Ficha/Creada"))
		{
			try
			{
				final long id_combPas = _variables.getLong("id_comb_pas");
				final String nombre = _variables.getString("nombre");

				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "combinacion");
				bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, id_combPas);
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, nombre);
				bundle.putString("speciality", especialidad);
				bundle.putString("uid", uid);
				bundle.putString("version_db", versionDB);
				bundle.putString("country_user", countryUser);
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
			}catch (Exception e){
				LogFendalor.w(TAG, "Error al enviar la traza de ver la ficha de una combinacion");
			}
		}
		else if (path.equals("/Reto/Creada"))
		{
			try
			{
				final long id_reto = _variables.getLong("id_reto");

				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "reto");
				bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, id_reto);
				bundle.putString("speciality", especialidad);
				bundle.putString("uid", uid);
				bundle.putString("version_db", versionDB);
				bundle.putString("country_user", countryUser);
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
			}
			catch (Exception e)
			{
				LogFendalor.w(TAG, "Error al enviar la traza de ver la ficha página detalle de un reto");
			}
		}
		else if (path.equals("/Docalerts/Detalle/Creada"))
		{
			try{
				final long id_alerta = _variables.getLong("id_alerta");

				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "docalert");
				bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, id_alerta);
				bundle.putString("speciality", especialidad);
				bundle.putString("uid", uid);
				bundle.putString("version_db", versionDB);
				bundle.putString("country_user", countryUser);
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
			}catch (Exception e){
				LogFendalor.w(TAG, "Error al enviar la traza de ver la página detalle de un alerta", e);
			}
		}
	}

}

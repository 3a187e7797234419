/*
 * Stores and reads the topic viewer's database download URL in the app's default
 * SharedPreferences, falling back to the default route from Constantes when no URL has been saved.
 * Every write goes through a private helper that opens an editor, puts or removes a single key and
 * commits synchronously, catching and discarding any exception so callers get no signal of
 * failure.
 */
package com.taldedor.android.stwidoctus.visortemas;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Encapsula el acceso y modificación a las preferencias de la aplicación.
 *
 */
public class Preferences {

	private static final String TAG = "Preferences";
	private static final boolean D = false;

	/**
	 * Key under which setUrlDescarga saves the URL and getUrlDescarga reads it back.
	 */
	private final static String PREF_URL_DESCARGA = "vt.url_descarga";

	/**
	 * Devuelve la url de descarga de la BD para visor de temas
	 */
	public static String getUrlDescarga(Context context) {
		SharedPreferences settings = getPreferences(context);
		// When the key has never been written, the default route from Constantes is returned
		// instead of null.
		return settings.getString(PREF_URL_DESCARGA, Constantes.getRutaDescargaBdDefecto());
	}

	public static void setUrlDescarga(Context context, String url){
		setPrefString(PREF_URL_DESCARGA, url, context);
	}

	/**
	 * Each setter helper works the same way: get a new editor, change one key, commit at once, and
	 * swallow any exception.
	 */
	private static void setPrefBoolean(String key, boolean value, Context context) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putBoolean(key, value);
			editor.commit();
		} catch (Exception e) {
			// nada
		}
	}


	private static void setPrefString(String key, String value, Context context) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {
			// nada
		}
	}

	private static void setPrefLong(String key, Long value, Context context) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putLong(key, value);
			editor.commit();
		} catch (Exception e) {
			// nada
		}
	}

	private static void setPrefInt(String key, Integer value, Context context) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putInt(key, value);
			editor.commit();
		} catch (Exception e) {
			// nada
		}
	}
	
	private static void borrarPref(String key, Context context) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.remove(key);
			editor.commit();
		} catch (Exception e) {
			// nada
		}
	}

	/**
	 * All reads and writes in this class go to the default shared preferences of the given
	 * context.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

}

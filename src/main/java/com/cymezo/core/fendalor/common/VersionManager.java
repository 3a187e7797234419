/*
 * Collects the app's version constants, per-country names and database settings, with static
 * helpers for files and stored versions. getVersionDB reads the installed database version from
 * the shared preferences file "versionPrefs" under "savedVersionDb", the same value ModuleOpener
 * checks. deleteZips clears downloaded database archives by file-name prefix. getAppVersionInteger
 * turns the dotted global version into one comparable number. The class holds no mutable state, so
 * its methods can be called in any order.
 */
package com.cymezo.core.fendalor.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class VersionManager {

	private final static String TAG = VersionManager.class.getSimpleName();

	// defined apps version for Google Play
	public static final String APP_VERSION = "166";
	public static final int MIN_BD_VERSION_ESPANA = 283006;
	public static final String APP_VERSION_ESPANA = "2.8.4";
	public static final int MIN_BD_VERSION_MEXICO = 283006;
	public static final String APP_VERSION_MEXICO = "2.8.4";
	public static final int MIN_BD_VERSION_COLOMBIA = 283006;
	public static final String APP_VERSION_COLOMBIA = "2.8.4";
	public static final int MIN_BD_VERSION_BRASIL = 283006;
	public static final String APP_VERSION_BRASIL = "2.8.4";
	public static final int MIN_BD_VERSION_INTERNACIONAL = 283006;
	public static final String APP_VERSION_INTERNACIONAL = "2.8.4";
	public static final String APP_VERSION_GLOBAL = "2.8.409";

	/**
	 * The defaults reuse the Brasil values, so changing those constants changes the defaults too.
	 */
	public static final String DEFAULT_APP_VERSION = APP_VERSION_BRASIL;
	private static final int DEFAULT_MIN_BD_VERSION = MIN_BD_VERSION_BRASIL;

	public static final String _APP_NAME_ESPANA = "ANDROID_ESPANA_GRATUITA";
	public static final String _APP_NAME_MEXICO = "ANDROID_MEXICO_GRATUITA";
	public static final String _APP_NAME_COLOMBIA = "ANDROID_COLOMBIA_GRATUITA";
	public static final String _APP_NAME_BRASIL = "ANDROID_BRASIL_GRATUITA";
	public static final String _APP_NAME_INTERNACIONAL = "ANDROID_INTERNACIONAL_GRATUITA";

	public static final String APP_NAME_SHORT_ESPANA = "ESGP";
	public static final String APP_NAME_SHORT_MEXICO = "MXGP";
	public static final String APP_NAME_SHORT_COLOMBIA = "COGP";
	public static final String APP_NAME_SHORT_BRASIL = "BRGP";
	public static final String APP_NAME_SHORT_INTERNACIONAL = "INTGP";

	/**
	 * Name prefixes matched by deleteZips; a file is removed if its name starts with any one of
	 * these eight.
	 */
	private static final String BASE_ZIP_NAME_ES = "db-es-";
	private static final String BASE_ZIP_NAME_MX = "db-mx-";
	private static final String BASE_ZIP_NAME_CO = "db-co-";
	private static final String BASE_ZIP_NAME_BR = "db-br-";
	private static final String BASE_ZIP_NAME_INT = "db-int-";
	private static final String BASE_ZIP_NAME_SEMI = "db-semi-";
	private static final String BASE_ZIP_NAME_SEMI_ID = "fendaLorSEMI";
	private static final String BASE_ZIP_NAME_UPDATE_DB_ID = "fendaLorUpdateDB";
	private static final String MARKET_URI = "market://details?id=com.cymezo.android.apps.fendalor";

	public static String getMarketUri() {
		return MARKET_URI;
	}

	private static final String DB_NAME = "db.db";

	public static String getDbName() {
		return DB_NAME;
	}

	/**
	 * Returns the stored version as an int. A missing key yields defVersion, and a non-numeric
	 * stored string or any failure while reading preferences also falls back to defVersion.
	 */
	public static int getVersionDB(int defVersion, Context context) {
		String versionDB = String.valueOf(defVersion);
		int nVersionDB;
		try {
			SharedPreferences versionPrefs = context.getSharedPreferences(
					"versionPrefs", Context.MODE_PRIVATE);
			versionDB = versionPrefs.getString("savedVersionDb",
					Integer.toString(defVersion));
			nVersionDB = Integer.parseInt(versionDB);
		} catch (Exception e) {
			nVersionDB = defVersion;
		}
		return nVersionDB;
	}

	/**
	 * Returns the name of the public downloads directory type, not a full path;
	 * getDownloadDirectory resolves the actual path.
	 */
	public static String getInstallationDirectory(Context context) {
		return Environment.DIRECTORY_DOWNLOADS;
	}

	public static String getDownloadDirectory() {
		File file = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// Creates the directory if it is missing; the result is not checked, so the path is
		// returned either way.
		file.mkdirs();
		return file.getPath();
	}

	public static boolean deleteZips(File directory) {
		try {
			// A missing or empty directory returns false, and any exception, including a null from
			// list(), is also reported as false.
			if (directory.exists() && directory.list().length > 0) {
				File[] files = directory.listFiles();

				if (files == null) {
					return true;
				}

				for (int i = 0; i < files.length; i++) {
					if (files[i].getName().startsWith(BASE_ZIP_NAME_ES)
							|| files[i].getName().startsWith(BASE_ZIP_NAME_MX)
							|| files[i].getName().startsWith(BASE_ZIP_NAME_CO)
							|| files[i].getName().startsWith(BASE_ZIP_NAME_BR)
							|| files[i].getName().startsWith(
							BASE_ZIP_NAME_INT)
							|| files[i].getName().startsWith(
							BASE_ZIP_NAME_SEMI)
							|| files[i].getName().startsWith(
							BASE_ZIP_NAME_SEMI_ID)
							|| files[i].getName().startsWith(
							BASE_ZIP_NAME_UPDATE_DB_ID)) {
						// The result of delete is ignored, so the method still returns true when a
						// matching file could not be removed.
						files[i].delete();
					}
				}
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	public static String getFilesStorage(Context ctx) {
		return ctx.getExternalFilesDir(null).toString();
	}

	public static long getAppVersionInteger() {
		String versionString = APP_VERSION_GLOBAL;
		String [] parts = versionString.split("\\.");
		long versionInt = 0;

		for (int i = 0; i < parts.length; i++) {
			// Each part takes four decimal digits, rightmost first: for "2.8.409" the sum is 409 +
			// 8×10000 + 2×10000², which gives 200080409. Parts must stay below 10000 or they spill
			// into the next slot. Math.pow yields a double, which the compound assignment narrows
			// back to long.
			versionInt += Integer.parseInt(parts[parts.length - (i + 1)]) * Math.pow(10000, i);
		}

		LogFendalor.d(TAG, "getAppVersionInteger: versionString " + versionString + ", versionInt " + versionInt);

		return versionInt;
	}

}

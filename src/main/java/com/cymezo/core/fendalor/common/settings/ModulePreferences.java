/*
 * Wraps one module's private SharedPreferences file, named by preferenceName, which holds its
 * installed database version and the time of its last database check. Subclasses supply the module
 * and database names. isModuleEnabled delegates to SettingsConstants using the moduleName given to
 * the constructor. forceReinstallation resets both stored values to the defaults the getters treat
 * as empty.
 */
package com.cymezo.core.fendalor.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ModulePreferences {
	
	public static final String MODULE_PREF_VERSION_DB = "versionDB";
	public static final String MODULE_PREF_LAST_DB_CHECK = "lastDBcheck";
	public String preferenceName;
	protected String baseZipName;
	public String country;
	public abstract String getModuleName();
	public abstract String getDatabaseName();
	protected String moduleName;

	public ModulePreferences(String preferenceName, String baseZipName, String moduleName) {
		this.preferenceName = preferenceName;
		this.baseZipName = baseZipName;
		this.moduleName = moduleName;
		this.country = "";
	}
	
	public void setVersionDB(Context context, String versionDB) {
		SharedPreferences prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putString(MODULE_PREF_VERSION_DB, versionDB);
		// commit writes synchronously, so the value is on disk before the method returns.
		prefEditor.commit();
	}

	public void setLastDBcheck(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(preferenceName,Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putLong(MODULE_PREF_LAST_DB_CHECK, System.currentTimeMillis());
		prefEditor.commit();
	}

	public String getLastDBcheck(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		Long lastCheckTS = prefs.getLong(MODULE_PREF_LAST_DB_CHECK, 0);
		
		// A timestamp of 0, whether never set or reset by forceReinstallation, shows as "---".
		// Otherwise the time is formatted as day-month-year hour:minute in the device's default
		// time zone.
		return (lastCheckTS == 0) ? "---" : new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(lastCheckTS));
	}
	
	public String getVersionDB(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		// An empty string means no version has been stored, or it was cleared by
		// forceReinstallation.
		return prefs.getString(MODULE_PREF_VERSION_DB, "");
	}

	public boolean isModuleEnabled(Context context) {
		// Enabled only when the access code for moduleName equals exactly 1.
		return SettingsConstants.getAccesoZonaCodigo(context, moduleName) == 1;
	}

	public void forceReinstallation(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putLong(MODULE_PREF_LAST_DB_CHECK, 0);
		prefEditor.putString(MODULE_PREF_VERSION_DB, "");
		prefEditor.commit();
	}


}

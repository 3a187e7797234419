/*
 * Background download service for the GTAM module. onStartCommand picks the module configuration,
 * then sets the base service's fields: app name, app version, preferences, current database
 * version and SQL sentences file. It then hands control to the base start logic. executeQueries
 * runs a downloaded SQL file against the GTAM database and reports success as a boolean.
 */
package com.cymezo.android.apps.fendalor.gtam.download;

import android.content.Intent;

import com.cymezo.android.apps.fendalor.gtam.GtamPreferences;
import com.cymezo.android.apps.fendalor.gtam.io.db.GtamDataSource;
import com.cymezo.core.fendalor.common.task.DownloadModuleService;
import com.cymezo.core.fendalor.model.db.modulos.ModuleConfiguration;
import com.cymezo.core.fendalor.model.db.modulos.ModuleDonwloader;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Proceso async que lanza la descarga de GTAM, ejecuta el script y actualiza los valores en preferences.
 * 
 * @see DownloadModuleService
 * 
 */
public class DownloadGtamProcessService extends DownloadModuleService {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		TAG = "DownloadGtamProcessService";

		ModuleConfiguration config = null;
		// Takes the first shared module configuration whose module name equals "TEAM", ignoring
		// case; if none matches, config stays null.
		for (ModuleConfiguration configActual : ModuleDonwloader.modulesConfigurations) {
			if (configActual.preferenciasModulo.getModuleName().equalsIgnoreCase("TEAM")) {
				config = configActual;
				break;
			}
		}

		// Falls back to "ES" when no configuration matched or its country is empty; a country of
		// "MX" yields the app name "android_gtam_mx".
		String country = config != null && !config.country.isEmpty() ? config.country : "ES";
		appName = "android_gtam_" + country.toLowerCase();
		versionAPP = "2.2.0";

		modulePreferences = new GtamPreferences();
		versionDB = modulePreferences.getVersionDB(this);
		sentencesFile = "sqlsentencesGtam";

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected boolean executeQueries(String sqlFile) {
		GtamDataSource datasource = new GtamDataSource(this);
	    datasource.open();
		try {
			datasource.executeQueriesFromFile(sqlFile);
		} catch (Exception e) {
			// Any failure is logged and turned into false, while the finally block still releases
			// the database.
			SentryLogcatAdapter.w(TAG, "Error ejecutando sentencias del fichero " + sqlFile + ":" + e);
			return false;
		} finally {
			datasource.close();
		}
		
		return true;
	}
}

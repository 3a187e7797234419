/*
 * Configures the shared module download service for the vaccines module and supplies its SQL step.
 * onStartCommand takes the first entry in ModuleDonwloader.modulesConfigurations whose module name
 * equals "Vacunas", ignoring case. It derives appName from that entry's country, sets the version,
 * preferences, database version and sentences-file name, and then delegates to the superclass.
 * executeQueries runs a given sentences file through HomeVacunasDataSource and returns true on
 * success, or logs a warning and returns false.
 */
package com.cymezo.android.apps.fendalor.vacunas.download;

import android.content.Intent;

import com.cymezo.android.apps.fendalor.vacunas.VacunasPreferences;
import com.cymezo.android.apps.fendalor.vacunas.io.db.home.HomeVacunasDataSource;
import com.cymezo.core.fendalor.common.task.DownloadModuleService;
import com.cymezo.core.fendalor.model.db.modulos.ModuleConfiguration;
import com.cymezo.core.fendalor.model.db.modulos.ModuleDonwloader;

import io.sentry.android.core.SentryLogcatAdapter;

public class DownloadVacunasProcessService extends DownloadModuleService {

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        String country;
        TAG = "DownloadVacunasProcessService";

        ModuleConfiguration moduleConfiguration = null;
        for (ModuleConfiguration configuration : ModuleDonwloader.modulesConfigurations) {
            if (configuration.preferenciasModulo.getModuleName().equalsIgnoreCase("Vacunas")) {
                moduleConfiguration = configuration;
                break;
            }
        }
        // The country defaults to "MX", and a missing Vacunas configuration or an empty country
        // keeps that default. Example: country "ES" yields appName "android_modulo_vacunas_es",
        // since the suffix is lowercased.
        country = "MX";
        if (moduleConfiguration != null && !moduleConfiguration.country.isEmpty()){
            country = moduleConfiguration.country;
        }
        appName = "android_modulo_vacunas_" + country.toLowerCase();
        versionAPP = "2.0.4";
        modulePreferences = new VacunasPreferences();
        versionDB = modulePreferences.getVersionDB(this);
        sentencesFile = "sqlsentencesVacunas";
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected boolean executeQueries(String sqlSentencesFile) {
        //Ejecutar sentencias
        HomeVacunasDataSource datasource = new HomeVacunasDataSource(this);
        // open() sits outside the try, so a failure there propagates instead of returning false.
        // The finally closes the connection whether the queries succeed or fail.
        datasource.open();
        try {
            datasource.executeQueriesFromFile(sqlSentencesFile);
        } catch (Exception e) {
            SentryLogcatAdapter.w(TAG, "Error ejecutando sentencias del fichero " + sqlSentencesFile + ":" + e);
            return false;
        } finally {
            datasource.close();
        }

        return true;
    }
}

/*
 * Acne-specific download service: before delegating each start command to the shared download
 * service it sets the app name, module version, preferences, the database version installed at
 * that moment and the SQL sentences file name, and it supplies executeQueries to run a downloaded
 * SQL file against the acne database.
 */
package com.cymezo.android.apps.fendalor.acne.download;

import android.content.Intent;

import com.cymezo.android.apps.fendalor.acne.AcnePreferences;
import com.cymezo.android.apps.fendalor.acne.io.db.home.AcneDataSource;
import com.cymezo.core.fendalor.common.task.DownloadModuleService;

import io.sentry.android.core.SentryLogcatAdapter;

public class DownloadAcneProcessService extends DownloadModuleService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TAG = "DownloadAcneProcessService";
        appName = AcnePreferences.PARAM_APP_NAME;
        versionAPP = AcnePreferences.PARAM_MODULO_VERSION;

        modulePreferences = new AcnePreferences();
        versionDB = modulePreferences.getVersionDB(this);
        sentencesFile = "sqlsentencesAcne";

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected boolean executeQueries(String fileQuery) {
        final AcneDataSource datasource = new AcneDataSource(this);
        datasource.open();
        try{
            datasource.executeQueriesFromFile(fileQuery);
        }catch (Exception ex){
            SentryLogcatAdapter.w(TAG, "Error ejecutando sentencias del fichero " + fileQuery + ":" + ex);
            return false;
        } finally {
            datasource.close();
        }

        return true;
    }

}

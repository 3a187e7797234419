/*
 * Holds the GTAM module's settings: the preferences name, database file name, zip prefix and
 * module identifiers. It also keeps a static topic-viewer context that home screen buttons read.
 * getVersionDB reports the installed database version only when the file exists and has navigation
 * data.
 */
package com.cymezo.android.apps.fendalor.gtam;

import android.content.Context;

import com.cymezo.android.apps.fendalor.gtam.io.db.GtamDataSource;
import com.cymezo.core.fendalor.common.settings.ModulePreferences;
import com.cymezo.core.fendalor.common.utils.DBUtils;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import java.io.File;

public class GtamPreferences extends ModulePreferences{

    //Preferences para cada módulo
    public static final String GTAM_PREFERENCES = "gtamPreferences";

    //DB
    public static final String DATABASE_NAME = "gtam.db";

    private static final String BASE_ZIP_NAME = "db-gtam-";
    public static final String DB_PATH = "/data/data/com.cymezo.android.apps.fendalor/databases/";

    public static final String MODULE_NAME = "gtam";
    public static final String MODULE_TITLE = "TEAM";
    public static final String MODULE_LOGS_PREFIX = "Gtam";

    public static final String PARAM_APP_NAME = "android_gtam";
    public static final String PARAM_MODULO_VERSION = "2.2.0";

    /**
     * Static, so it is shared process-wide and stays null until setContextoVisor is called.
     */
    private static ContextoVisorTemas contextoVT;

    public GtamPreferences() {
        super(GTAM_PREFERENCES, BASE_ZIP_NAME, MODULE_NAME);
    }

    public static ContextoVisorTemas getContextoVisor() { return contextoVT; }

    public static void setContextoVisor(ContextoVisorTemas contexto) { contextoVT = contexto; }

    @Override
    public String getDatabaseName() {
        return GtamPreferences.DATABASE_NAME;
    }

    @Override
    public String getModuleName() {
        return GtamPreferences.MODULE_TITLE;
    }

    @Override
    public String getVersionDB(Context context) {
        String path = DBUtils.getInstallationDirectory(context) + "/" + GtamPreferences.DATABASE_NAME;
        File fileDB = new File(path);
        // A missing database file yields an empty version, so the module reads as not installed.
        if (!fileDB.exists()) {
            return "";
        }

        //existe la BD, pero sin índices de navegación: no hay versión
        GtamDataSource guiaClinicaDataSource = new GtamDataSource(context);
        // The data source is opened only for the count and closed right after, before the base
        // class reads the version.
        guiaClinicaDataSource.open();
        int indices = guiaClinicaDataSource.countIndicesNavegacion();
        guiaClinicaDataSource.close();
        // A file without navigation indices counts as not installed.
        if (indices == 0) {
            return "";
        }

        // Only a database that exists and has at least one navigation index reaches the base class
        // version lookup.
        return super.getVersionDB(context);

    }

}

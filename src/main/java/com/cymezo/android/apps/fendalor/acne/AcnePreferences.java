/*
 * Supplies acne module settings to the shared preferences base class: the SQLite file name,
 * display title, preference file and key, and the app name and version sent with downloads.
 * getVersionDB decides which installed database version to report, giving an empty string whenever
 * the database is absent or unusable.
 */
package com.cymezo.android.apps.fendalor.acne;

import android.content.Context;

import com.cymezo.android.apps.fendalor.acne.io.db.home.AcneDataSource;
import com.cymezo.android.apps.fendalor.acne.io.model.NavHome;
import com.cymezo.core.fendalor.common.settings.ModulePreferences;
import com.cymezo.core.fendalor.common.utils.DBUtils;

import java.io.File;
import java.util.ArrayList;

public class AcnePreferences extends ModulePreferences {

    // Database name to be used for storing data
    public static final String DATABASE_NAME = "acne.db";
    public static final String MODULE_NAME = "acne";
    public static final String MODULE_TITLE = "Acné Expert";
    public static final String ACNE_PREFERENCES = "acnePreferences";

    public static final String ACNE_PREF_VERSION_DB = "acneVersionDB";
    // Path where databases are located in your production device
    public static final String DB_PATH = "/data/data/com.cymezo.android.apps.fendalor/databases/";
    public static final String PARAM_APP_NAME = "android_acne_es";
    public static final String PARAM_MODULO_VERSION = "2.1.2";

    // Base name of the download file
    private static final String BASE_ZIP_NAME = "db-acne-";

    public AcnePreferences(){
        // Passes the preference file name, the download zip base name and the short module name
        // "acne" to the base class.
        super(ACNE_PREFERENCES, BASE_ZIP_NAME, AcnePreferences.MODULE_NAME);
    }

    @Override
    public String getVersionDB(Context context) {
        // The version is only looked up when acne.db exists in the installation directory.
        String dbFile = DBUtils.getInstallationDirectory(context) + "/" + DATABASE_NAME;
        if (!new File(dbFile).exists()) {
            return "";
        }

        // Opens the database just to read the home menu, closing it before any return; an empty
        // menu counts as not installed.
        AcneDataSource dataSource = new AcneDataSource(context);
        dataSource.open();
        ArrayList<NavHome> menu = dataSource.getMenuHome();
        dataSource.close();
        if (menu.size() == 0) {
            return "";
        }

        // The module's own key is read only when the base class reports nothing, e.g. base "" and
        // stored "x" gives "x", both empty gives "".
        String versionDB = super.getVersionDB(context);
        if(versionDB.isEmpty()){
            return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getString(ACNE_PREF_VERSION_DB,"");
        }else{
            return versionDB;
        }

    }

    @Override
    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    @Override
    public String getModuleName() {
        // Returns the display title, not the short MODULE_NAME.
        return MODULE_TITLE;
    }

}

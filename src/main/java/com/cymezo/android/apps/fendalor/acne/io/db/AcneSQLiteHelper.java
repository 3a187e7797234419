/*
 * Opens acne.db from the installation directory through the core module helper, with one shared
 * instance per process. Building the database is left to createDataBase, which hands the database
 * path and file name to DBUtils; onCreate does nothing and onUpgrade only records the new version
 * number, so no table migration runs here.
 */
package com.cymezo.android.apps.fendalor.acne.io.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.fendalor.acne.AcnePreferences;
import com.cymezo.core.fendalor.common.utils.DBUtils;
import com.cymezo.core.fendalor.model.db.modulos.ModuleSQLiteHelper;

import java.io.IOException;

/**
 * Single helper for acne.db, stored under the installation directory. The tables come with the
 * downloaded database or its SQL scripts.
 */
public class AcneSQLiteHelper extends ModuleSQLiteHelper {

    public static final int DATABASE_VERSION = 1;

    /**
     * Built on the first getInstance call and reused afterwards; DatabaseManagerAcne takes its
     * helper from here.
     */
    private static AcneSQLiteHelper mInstance = null;

    public AcneSQLiteHelper(Context context) {
        super(context, DBUtils.getInstallationDirectory(context) + "/" + AcnePreferences.DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads calling at once cannot build two helpers; only the context of
     * the first call is used, and later contexts are ignored.
     */
    public static synchronized AcneSQLiteHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AcneSQLiteHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.setVersion(newVersion);
    }

    @Override
    public void createDataBase() throws IOException {
        DBUtils.createDataBase(getDatabasePath(), AcnePreferences.DATABASE_NAME, this);
    }
}

package com.cymezo.android.apps.fendalor.acne.io.db;

import com.cymezo.core.fendalor.model.db.modulos.ModuleDataBaseManager;

import android.content.Context;

/**
 * Process-wide holder of the shared acne.db connection; every acne data source opens and closes
 * through it.
 */
public class DatabaseManagerAcne extends ModuleDataBaseManager {

    private static DatabaseManagerAcne instance;

    public static synchronized DatabaseManagerAcne getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManagerAcne();
            instance.mDatabaseHelper = AcneSQLiteHelper.getInstance(context);
        }
        return instance;
    }
}

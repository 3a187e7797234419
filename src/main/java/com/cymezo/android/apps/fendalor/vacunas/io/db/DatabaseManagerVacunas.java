/*
 * Holds the process-wide database manager for the vaccines module, bound to a VacunasSQLiteHelper;
 * the openDatabase and closeDatabase calls it serves are inherited from ModuleDataBaseManager.
 */
package com.cymezo.android.apps.fendalor.vacunas.io.db;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.modulos.ModuleDataBaseManager;

public class DatabaseManagerVacunas extends ModuleDataBaseManager {

    private static DatabaseManagerVacunas instance = null;

    /**
     * Only the first call creates the instance; later calls are ignored, whatever helper they
     * pass.
     */
    public static synchronized void initializeInstance(VacunasSQLiteHelper mDatabaseHelper) {
        if(instance == null){
            LogFendalor.d("localDDBB", "initializeInstance");
            instance = new DatabaseManagerVacunas();
            instance.mDatabaseHelper = mDatabaseHelper;
        }
    }

    /**
     * Logs and throws IllegalStateException until initializeInstance has run.
     */
    public static synchronized DatabaseManagerVacunas getInstance() {
        if (instance == null) {
            LogFendalor.e("localDDBB", "La instancia de DatabaseManager es null");
            throw new IllegalStateException("DatabaseManagerVacunas is not initialized, " +
                    "call initializeInstance(..) method first.");
        }

        return instance;
    }

}

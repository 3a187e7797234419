/*
 * Process-wide singleton that gives the shared module database manager the GTAM SQLite helper.
 * initializeInstance must run before getInstance, and only the helper from the first call is kept.
 */
package com.cymezo.android.apps.fendalor.gtam.io.db;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.modulos.ModuleDataBaseManager;

public class DatabaseManagerGtam extends ModuleDataBaseManager {
	
	private static DatabaseManagerGtam instance;

	public static synchronized void initializeInstance(GtamSQLiteHelper mDatabaseHelper) {

        if (instance==null) {
        	
        	LogFendalor.d("DatabaseManagerGtam","initializeInstance");

            instance = new DatabaseManagerGtam();
            instance.mDatabaseHelper = mDatabaseHelper;
        }
	}

	public static synchronized DatabaseManagerGtam getInstance() {

		 if (instance == null) {
			 
			 LogFendalor.e("DatabaseManagerGtam","La instancia de DatabaseManager es null");
        	 
	            // Calling getInstance before initializeInstance logs an error and throws instead
	            // of returning null.
	            throw new IllegalStateException(DatabaseManagerGtam.class.getSimpleName() +
	                    " is not initialized, call initializeInstance(..) method first.");
	        }

	        return instance;
	}
	
}

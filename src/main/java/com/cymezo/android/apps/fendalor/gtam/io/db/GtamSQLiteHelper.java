/*
 * SQLite helper for the GTAM database file, created lazily as a singleton and placed under the
 * installation directory. onCreate does nothing. createDataBase passes the file's path and name to
 * the shared utility.
 */
package com.cymezo.android.apps.fendalor.gtam.io.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.common.utils.DBUtils;
import com.cymezo.core.fendalor.model.db.modulos.ModuleSQLiteHelper;

import java.io.IOException;

public class GtamSQLiteHelper extends ModuleSQLiteHelper {
	
	private static GtamSQLiteHelper mInstance = null;
	
	// Database Version
	public static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "gtam.db";
	
	final Context mcontext;
	
    public GtamSQLiteHelper(Context context) {
        super(context, DBUtils.getInstallationDirectory(context) + "/"+DATABASE_NAME, null, DATABASE_VERSION);
        this.mcontext = context;
    }
    
	public static synchronized GtamSQLiteHelper getInstance(Context context) {
	    if (mInstance == null) {
			// Only the first context is used; later calls get the same helper whatever context
			// they pass.
			mInstance = new GtamSQLiteHelper(context);
		}
	    return mInstance;
	}
    
	@Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Seteamos la version al numero nuevo
        db.setVersion(newVersion);
        // Upgrading only stamps the new version number, since onCreate is empty and changes no
        // tables.
        this.onCreate(db);
    }
    
	@Override
    public void createDataBase() throws IOException {
		
		String databasePath = this.getDatabasePath();

		DBUtils.createDataBase(databasePath,DATABASE_NAME, this);
	}

}

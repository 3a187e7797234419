/*
 * Access layer over the GTAM database. The constructor registers the singleton helper with the
 * database manager, and open and close take and release the connection through that manager.
 * Queries run on the handle taken by open, so open must come before any query.
 */
package com.cymezo.android.apps.fendalor.gtam.io.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.common.utils.DBUtils;

public class GtamDataSource {
	
	protected static final String TAG = "GtamDataSource";

	private SQLiteDatabase database;
	private GtamSQLiteHelper dbHelper;
	private Context mcontext;
	
	public GtamDataSource(Context context) {
		
		dbHelper = GtamSQLiteHelper.getInstance(context);		
		DatabaseManagerGtam.initializeInstance(dbHelper);
		mcontext = context;
		
	}
	
	public void open() throws SQLException {
		database = DatabaseManagerGtam.getInstance().openDatabase();
	}
	
	public void close() {
		DatabaseManagerGtam.getInstance().closeDatabase();
	}	
	
	public void executeQueriesFromFile(String sqlFile) throws Exception {
		DBUtils.executeQueriesFromFile(sqlFile, database);
	}
	
	public int countIndicesNavegacion () {
		
		int indices = 0;
		
		try {
		
			// Any exception, for example when the table does not exist, makes the method return 0.
			Cursor cursor = database.rawQuery("SELECT count(*) FROM indices_navegacion", null);
			cursor.moveToFirst();
			indices = cursor.getInt(0);
			cursor.close();
			
		} catch (Exception ex) {}
		
		return indices;
	}


}

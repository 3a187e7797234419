package com.cymezo.core.fendalor.model.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Process-wide singleton that hands out the local Room database (local.db) as raw SQL for the
 * legacy data sources. The connection belongs to Room, so it is shared and never closed here.
 */
public class DatabaseManagerLocal {
    private static DatabaseManagerLocal instance;
    private static SupportSQLiteOpenHelper mDatabaseHelper;

    public static synchronized void initializeInstance(SupportSQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManagerLocal();
            mDatabaseHelper = helper;
        }
    }

    public static synchronized DatabaseManagerLocal getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManagerLocal.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized SupportSQLiteDatabase openDatabase() {
        return mDatabaseHelper.getWritableDatabase();
    }
}

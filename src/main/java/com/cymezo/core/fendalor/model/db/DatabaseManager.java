package com.cymezo.core.fendalor.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.common.LogFendalor;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton that shares one SQLiteDatabase among callers. It counts opens so the
 * connection is closed only when the last caller releases it. Every openDatabase must be paired
 * with one closeDatabase.
 */
public class DatabaseManager {
    private final static String TAG = DatabaseManager.class.getSimpleName();
    private final AtomicInteger mOpenCounter = new AtomicInteger();
    private static MySQLiteHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;
    private static DatabaseManager instance;

    /**
     * Inicializa la instancia del Manager de la base de datos
     */
    public static synchronized void initializeInstance(Context context) {
        if (instance == null) {
            LogFendalor.d(TAG, "initializeInstance");
            instance = new DatabaseManager();
            // The helper is static and is set only when a new instance is created.
            mDatabaseHelper = MySQLiteHelper.getInstance(context);
        }
    }

    /**
     * Obtiene la instancia del Manager de la base de datos
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            LogFendalor.e(TAG, "La instancia de DatabaseManager es null");
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * Refresca la instancia del manager
     */
    public static synchronized void refreshDatabaseManagerInstance(Context context) {
        LogFendalor.d(TAG, "Refreshing " + DatabaseManager.class.getSimpleName() + " instance");
        // Clearing the instance makes initializeInstance build a new manager. The old manager's
        // open counter and connection are carried over so outstanding opens stay paired.
        DatabaseManager previous = instance;
        instance = null;
        initializeInstance(context);
        if (previous != null) {
            synchronized (previous) {
                instance.mOpenCounter.set(previous.mOpenCounter.get());
                instance.mDatabase = previous.mDatabase;
            }
        }
    }

    /**
     * Abre la instancia a la base de datos
     */
    public synchronized SQLiteDatabase openDatabase() {
        int miNum;

        miNum = mOpenCounter.incrementAndGet();

        // Only the caller that takes the counter from 0 to 1 obtains the connection. Later callers
        // get the same mDatabase.
        if (miNum == 1) {
            try {
                String myPath = mDatabaseHelper.getDatabaseName();

                // On a missing file null is returned but the counter stays raised, so the caller
                // must still call closeDatabase.
                if (myPath == null || !new File(myPath).exists()) {
                    LogFendalor.w(TAG, "Error when trying to open database: File does not exist on path: " + myPath);
                    return null;
                }

                mDatabase = mDatabaseHelper.getWritableDatabase();

            } catch (Exception e) {
                LogFendalor.e(TAG,  "Error al intentar abrir la base de datos.", e);
                mDatabase = null;
            }
        }
        if(mDatabase==null){
            LogFendalor.w(TAG, "mDatabase is null, but shouldn't be at this point. (miNum: "+miNum+")");
        }

        return mDatabase;
    }

 /**
  * Cierra la base de datos cuando el contador llega a cero
  */
    public synchronized void closeDatabase() {
        int miNum;

        miNum = mOpenCounter.decrementAndGet();

        if (miNum == 0) {
            //Closing Database
            if(mDatabase!=null) {
                mDatabase.close();
            }else{
                LogFendalor.w(TAG, "mDatabase is null, but shouldn't be at this point");
            }
        } else if (miNum < 0) {
            // If there were more closes than opens, the counter is reset to 0 so the next
            // openDatabase counts as the first again.
            mOpenCounter.set(0);
            LogFendalor.d(TAG, "mOpenCounter went negative, this should never happen. (miNum: " + miNum + ")");
            LogFendalor.e(TAG,  "mOpenCounter went negative");
        }
    }
}

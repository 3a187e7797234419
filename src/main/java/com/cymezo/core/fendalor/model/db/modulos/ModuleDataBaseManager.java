/*
 * Shares one SQLite connection by counting its users. The first openDatabase call prepares the
 * database through the helper and opens it writable, and later calls reuse that connection.
 * closeDatabase closes it only when the count drops back to zero.
 */
package com.cymezo.core.fendalor.model.db.modulos;

import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.common.LogFendalor;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class ModuleDataBaseManager {

    private AtomicInteger mOpenCounter = new AtomicInteger();

    protected ModuleSQLiteHelper mDatabaseHelper;
    protected SQLiteDatabase mDatabase;

    public synchronized SQLiteDatabase openDatabase() {
        if(mOpenCounter.incrementAndGet() == 1) {
            // Abrimos la conexión a la BBDD por primera vez
            try {
                // A failure here is only logged, so getWritableDatabase still runs afterwards.
                // mDatabaseHelper has to be assigned before the first call.
                mDatabaseHelper.createDataBase();
            } catch (IOException e) {
                LogFendalor.e("BBDD", "Excepción creando y copiando la base de datos. Posiblemente la db no exista todavía y se copiará desde el directorio assets", e);
            }

            mDatabase = mDatabaseHelper.getWritableDatabase();

        }

        return mDatabase;
    }

    public synchronized void closeDatabase() {
        int res = mOpenCounter.decrementAndGet();
        if(res == 0) {
            // Sólo cuando no haya ninguna otra conexión en uso, podremos cerrar la BBDD.
            mDatabase.close();
        }else if(res < 0){
            // An extra close pushes the count below zero, so it is reset to zero and the next
            // openDatabase opens the database again.
            mOpenCounter = new AtomicInteger();
        }
    }
}

/*
 * Decides whether the local SQLite database looks populated. checkContentDatabaseIntegrity opens
 * the shared DatabaseManager connection and runs a schema-object count. Unless the pediatric
 * variant is running, it also runs row counts on buscador, medicamento and texto, then closes the
 * connection. The helpers turn a query that throws or returns no row into false. A separate
 * suspend function clears the stored database version in versionPrefs.
 */
package com.cymezo.android.apps.id2.utils

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.db.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks if the database content tables have been properly populated
 * @param context Context used to tell which app variant is running
 * @return true if the database content is considered valid, false otherwise
 */
fun checkContentDatabaseIntegrity(context: Context): Boolean {
    LogFendalor.d(TAG, "Checking database structure")
    val dbManager = DatabaseManager.getInstance()
    // A null handle ends the check as false before closeDatabase, so no close is issued for a
    // connection that never opened.
    val db = dbManager.openDatabase() ?: run {
         LogFendalor.e(TAG, "Failed to even open database to check integrity, maybe it has deleted?")
         return false
    }

    // If the basic check fails, && skips the variant lookup and the table checks. For the
    // pediatric variant, || skips the three row counts, so the sqlite_master count alone decides.
    // Example: basic ok, non-pediatric, texto empty gives false.
    val isValid = isDatabaseBasicIntegrityOk(db) && (Utils.isFendalorPediatrico(context) || isDatabaseNonPedIntegrityOk(db))
    DatabaseManager.getInstance().closeDatabase()


    // Log final result
    if (isValid) {
        LogFendalor.d(TAG, "Database integrity is OK")
    } else {
        LogFendalor.e(TAG, "Database integrity check failed")
    }

    return isValid
}

private fun isDatabaseBasicIntegrityOk(db: SQLiteDatabase): Boolean {

    val startTime = System.currentTimeMillis()
    try {
        // sqlite_master lists tables, indexes, views and triggers, so the count covers every
        // schema object; two tables plus one index give 3 and pass.
        val cursor = db.rawQuery(
                "SELECT count(*) FROM sqlite_master",
                null
            )
        cursor.use {
            if (it != null && it.moveToFirst()) {
                val tableCount = it.getInt(0)
                // We expect at least 3 tables in a properly initialized database
                if (tableCount < 3) {
                    LogFendalor.w(TAG, "Failed check, not enough tables. Found $tableCount")
                    return false
                }
            } else {
                LogFendalor.w(TAG, "Failed to get table count")
                return false
            }
        }

        return true
    } catch (e: Exception) {
        LogFendalor.e(TAG, "Error during database integrity check", e)
        return false
    } finally {
        // finally runs on every return, including the early false returns inside use, so the time
        // is logged for each outcome.
        val executionTime = System.currentTimeMillis() - startTime
        LogFendalor.i(TAG, "Database integrity check completed in $executionTime ms")
    }
}

/**
 * The tables are checked in order, each in its own try. The first empty table, missing row or
 * exception returns false, skipping the later tables and their timing logs. A missing table makes
 * rawQuery throw, which is caught as false.
 */
private fun isDatabaseNonPedIntegrityOk(db: SQLiteDatabase): Boolean {
    val startTimeBuscador = System.currentTimeMillis()
    try {


        // Verificar que Buscador tenga filas
        val buscadorCount = db.rawQuery("SELECT COUNT(*) FROM buscador", null)
        buscadorCount.use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getInt(0) == 0) {
                    LogFendalor.w(TAG, "Buscador table is empty")
                    return false
                }
            } else {
                LogFendalor.w(TAG, "Failed to verify Buscador table row count")
                return false
            }
        }


    } catch (e: Exception) {
        LogFendalor.e(TAG, "Error checking Buscador table row count", e)
        return false
    }

    val buscadorTime = System.currentTimeMillis() - startTimeBuscador
    LogFendalor.i(TAG, "Buscador table check completed in $buscadorTime ms")

    // Verificar la tabla Medicamento
    val startTimeMedicamento = System.currentTimeMillis()
    try {
        // Verificar que Medicamento tenga filas
        val medicamentoCount = db.rawQuery("SELECT COUNT(*) FROM medicamento", null)
        medicamentoCount.use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getInt(0) == 0) {
                    LogFendalor.w(TAG, "Medicamento table is empty")
                    return false
                }
            } else {
                LogFendalor.w(TAG, "Failed to verify Medicamento table row count")
                return false
            }
        }
    } catch (e: Exception) {
        LogFendalor.e(TAG, "Error checking Medicamento table row count", e)
        return false
    }

    val medicamentoTime = System.currentTimeMillis() - startTimeMedicamento
    LogFendalor.i(TAG, "Medicamento table check completed in $medicamentoTime ms")

    // Verificar la tabla Texto
    val startTimeTexto = System.currentTimeMillis()
    try {
        // Verificar que Texto tenga filas
        val textoCount = db.rawQuery("SELECT COUNT(*) FROM texto", null)
        textoCount.use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getInt(0) == 0) {
                    LogFendalor.w(TAG, "Texto table is empty")
                    return false
                }
            } else {
                LogFendalor.w(TAG, "Failed to verify Texto table row count")
                return false
            }
        }
    } catch (e: Exception) {
        LogFendalor.e(TAG, "Error checking Texto table row count", e)
        return false
    }

    val textoTime = System.currentTimeMillis() - startTimeTexto
    LogFendalor.i(TAG, "Texto table check completed in $textoTime ms")

    return true
}

/**
 * Clears the stored database version
 */
suspend fun clearStoredDatabaseVersion(context:Context) {

    // apply() writes asynchronously, so the caller resumes without waiting for the write to reach
    // disk.
    withContext(Dispatchers.Main) {
        val prefs = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE)
        with(prefs.edit()) {
            // A null value removes the key, so later reads of savedVersionDb get their default.
            putString(SAVED_VERSION_DB, null)
            apply()
        }
    }

}

private const val TAG = "DatabaseUtils"

/** The versionPrefs key that StartActivity and VersionActivity read. */
private const val SAVED_VERSION_DB = "savedVersionDb"

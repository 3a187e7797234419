/*
 * A Room migration from schema version 1 to version 2 that adds the imagenes_docalerts_ table.
 */
package com.cymezo.core.fendalor.model.uninitialized.application.id.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.cymezo.core.fendalor.common.LogFendalor

class Migration39To40 : Migration(1,2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        LogFendalor.d("migration","Migracion 1-2")


        // Any exception from the statement is caught and printed, so the migration counts as
        // finished even if the table was not created.
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS `imagenes_docalerts_` (`url` TEXT NOT NULL, `b64_data` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }
}

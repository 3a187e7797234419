/*
 * A Room migration from schema version 2 to version 3. It rebuilds imagenes_docalerts so that id
 * becomes an autoincrement primary key, keeping url and b64_data.
 */
package com.cymezo.core.fendalor.model.uninitialized.application.id.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.cymezo.core.fendalor.common.LogFendalor

class Migration40To41 : Migration(2,3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        LogFendalor.d("migration","Migracion 1-2")


        // rebuild the table with an autoincrement primary key
        database.execSQL("CREATE TABLE IF NOT EXISTS `imagenes_docalerts_` (`url` TEXT NOT NULL, `b64_data` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")

        // The old id column is not copied, so each row gets a new id assigned by AUTOINCREMENT.
        database.execSQL("insert into imagenes_docalerts_ (url,b64_data) select url,b64_data from imagenes_docalerts")

        // The old table must be dropped before the rename, because otherwise the new name would
        // clash with the existing table.
        database.execSQL("drop table imagenes_docalerts")

        database.execSQL("alter table imagenes_docalerts_ rename to imagenes_docalerts")

    }
}

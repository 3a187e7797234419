/*
 * Gets a SupportSQLiteDatabase from a Room AppDatabase: the constructor takes the AppDatabase's
 * open helper and passes it to DatabaseManagerLocal, and open() later fetches the database from
 * that manager. Subclasses use the protected database and dbHelper fields, and close() does
 * nothing.
 */
package com.cymezo.core.fendalor.model.db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.cymezo.core.fendalor.model.db.versionespruebas.DataSourceInterface
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase

open class FendalorLocalDataSource(context: Context?) : DataSourceInterface {

    @JvmField
    protected var database: SupportSQLiteDatabase? = null
    protected lateinit var dbHelper: SupportSQLiteOpenHelper


    /**
     * With a null context, neither dbHelper nor the manager is set up, so any later read of the
     * lateinit dbHelper throws UninitializedPropertyAccessException.
     */
    init {
        if (context != null) {
            dbHelper = AppDatabase(context).openHelper
            DatabaseManagerLocal.initializeInstance(dbHelper)
        }

    }

    override fun getInstance(context: Context): DataSourceInterface {
        return FendalorLocalDataSource(context)
    }

    /**
     * database stays null until this runs.
     */
    override fun open() {
        this.database = DatabaseManagerLocal.getInstance().openDatabase()
    }


    override fun close() {
    }
}

/*
 * Base helper for module databases. It computes the installation directory path for subclasses and
 * requires them to implement createDataBase, which ModuleDataBaseManager calls before its first
 * open.
 */
package com.cymezo.core.fendalor.model.db.modulos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cymezo.core.fendalor.common.utils.DBUtils;

import java.io.IOException;

public abstract class ModuleSQLiteHelper extends SQLiteOpenHelper {

    private String databasePath;

    public ModuleSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // Directorio de instalación terminado en "/"
        this.databasePath = DBUtils.getInstallationDirectory(context) + "/";
    }

    /**
     * Subclasses can append a database file name to this path directly.
     */
    protected String getDatabasePath() {
        return this.databasePath;
    }

    public abstract void createDataBase() throws IOException;
}

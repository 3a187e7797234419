package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.cymezo.core.fendalor.common.utils.DBUtils;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;
import com.taldedor.android.stwidoctus.visortemas.tools.VisorTemasConfig;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base class for the visor database. It owns one SQLiteOpenHelper, and subclasses query through db
 * after open().
 */
public class DBAdapter {
    private static final boolean D = false;
    private static final String TAG = DBAdapter.class.getSimpleName();
    protected final ContextoVisorTemas contextoDB;
    protected SQLiteDatabase db;
    protected DatabaseHelper DBHelper;
    protected final Context context;


    public DBAdapter(Context ctx, ContextoVisorTemas databaseInfo) {
        // A null databaseInfo falls back to the default viewer context, so contextoDB is never
        // null after construction.
        if (databaseInfo == null) {
            Log.i(TAG,
                    "La clase DBAdapter se instanció con un contextoDB null, por lo que se tomará el contexto por defecto. Atención porque los resultados pueden ser distintos de los esperados");
            databaseInfo = VisorTemasConfig.getContextoVisorPorDefecto();
        }
        this.contextoDB = databaseInfo;
        this.context = ctx;
        DBHelper = new DatabaseHelper(ctx, databaseInfo);
    }

    /**
     * @return si la inicialización de la
     * base de datos fue exitosa o no
     * Copia la base de datos desde los assets solo si el
     * contexto tiene una versión; si no la tiene se trabaja con lo que haya en ese
     * momento en la base.
     */
    public boolean inicializar() {
        // The packed database is copied from assets only when the context declares a packed
        // version. Without one, the file already on disk is used as is, and the call still reports
        // success.
        if (!TextUtils.isEmpty(contextoDB.getVersionPackedDB())) {
            //solo si hay versión del .apk, entonces sí inicializo
            try {
                DBHelper.createDataBase();
                return true;
            } catch (IOException e) {
                return false;
            }
        } else {
            return true; //el usuario es responsable y tenemos que seguir trabajando con lo que haya
        }
    }

    //---opens the database---
    public DBAdapter open() throws SQLException {
        db = DBHelper.getReadableDatabase();
        //Serguridad sobre las foreign keys, de lo contrario el SQLite no las aplicaría
        db.execSQL("PRAGMA foreign_keys = ON");
        return this;
    }

    //---closes the database---
    public void close() {
        DBHelper.close();
    }

    /**
     * The schema is never created or migrated here. onCreate, onUpgrade and onDowngrade are empty
     * because the content comes from the file copied from assets. A version change therefore
     * leaves the existing data untouched.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        final ContextoVisorTemas contextoDB;
        final Context context;

        DatabaseHelper(Context context, ContextoVisorTemas databaseInfo) {
            // The database file lives in the installation directory, and its schema version comes
            // from the context.
            super(context, DBUtils.getInstallationDirectory(context) + "/" + databaseInfo.getDbName(), null, databaseInfo.getDbVersion());
            contextoDB = databaseInfo;
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase _db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Creates a empty database on the system and rewrites it with your own
         * database.
         */
        public void createDataBase() throws IOException {
            // The asset is copied only when the database cannot be opened read-only. An existing
            // file is never overwritten, even if the packed version changes.
            boolean dbExist = checkDataBase();
            if (!dbExist) {
                // Copio la base
                this.getReadableDatabase();
                copyDataBase();
            }
        }

        /**
         * Check if the database already exist to avoid re-copying the file each
         * time you open the application.
         *
         * @return true if it exists, false if it doesn't
         */
        private boolean checkDataBase() {
            SQLiteDatabase checkDB = null;
            try {
                // Any SQLiteException while opening, including a missing file, counts as "does not
                // exist".
                String myPath = VisorTemasConfig.getDBPath(context) + contextoDB.getDbName();
                checkDB = SQLiteDatabase.openDatabase(myPath, null,
                        SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException e) {
                // database don't exist yet.
            }
            if (checkDB != null) {
                checkDB.close();
            }
            return checkDB != null;
        }

        /**
         * Copies your database from your local assets-folder to the just created
         * empty database in the system folder, from where it can be accessed and
         * handled. This is done by transfering bytestream.
         */
        private void copyDataBase() throws IOException {
            // Open your local db as the input stream
            InputStream myInput = context.getAssets().open(contextoDB.getDbName());
            // Path to the just created empty db
            String outFileName = VisorTemasConfig.getDBPath(context) + contextoDB.getDbName();
            // Open the empty db as the output stream
            OutputStream myOutput = SentryFileOutputStream.Factory.create(new FileOutputStream(outFileName), outFileName);
            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at end of stream. The Sentry
            // wrapper only adds file I/O tracing around the same stream.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }
    }
}

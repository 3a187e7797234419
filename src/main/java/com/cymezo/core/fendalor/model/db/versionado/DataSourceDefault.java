/*
 * Opens and closes the shared database through the DatabaseManager singleton, and applies a batch
 * of SQL statements read from a file under the app's external files directory. The constructor
 * initializes the manager, and open() must run before executeQueriesFromFile because open() is
 * what sets database. The batch runs in a single transaction, and the file is deleted afterwards
 * whether or not the batch succeeded.
 */
package com.cymezo.core.fendalor.model.db.versionado;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.DatabaseManager;
import com.cymezo.core.fendalor.model.db.versionespruebas.DataSourceInterface;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class DataSourceDefault implements DataSourceInterface {

    protected static final String TAG = DataSourceDefault.class.getSimpleName();

    /**
     * Null until open() assigns the connection taken from DatabaseManager.
     */
    protected SQLiteDatabase database;

    private Context context;

    public DataSourceDefault(Context context) {
        this.context = context;
        DatabaseManager.initializeInstance(context);
    }

    @Override
    public DataSourceInterface getInstance(Context context) {
        this.context = context;
        return new DataSourceDefault(context);
    }

    @Override
    public void open() throws SQLException {
        database = DatabaseManager.getInstance().openDatabase();
    }

    @Override
    public void close() {
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Ejecuta todas las sentencias SQLs contenidas en un archivo de texto.
     *
     * @return boolean -> true si se ejecutó al menos una sentencia
     */
    public boolean executeQueriesFromFile(String url) {

        // Becomes true only after at least one line has run, so an empty file returns false even
        // though its transaction commits.
        boolean ejecuto = false;

        try {
            // The file read is always <external files dir>/hotfixes/sqlsentences; if
            // getExternalFilesDir returns null, this line throws and the outer catch returns
            // false.
            String nombreDirectorioInterno = context.getExternalFilesDir(null).toString() + "/hotfixes";
            File archivoSql = new File(nombreDirectorioInterno + File.separator + "sqlsentences");
            FileInputStream fis = SentryFileInputStream.Factory.create(new FileInputStream(archivoSql), archivoSql);
            // url only labels the log lines.
            LogFendalor.d(TAG, "EJECUTAR SQL inicio archivo " + url);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String linea;
            database.beginTransaction();
            try {
                // Each line is executed as one whole statement. Example: with three lines where
                // the third is invalid, the first two run and the third throws.
                // setTransactionSuccessful is then skipped, endTransaction rolls back all three,
                // and the method returns false.
                while ((linea = br.readLine()) != null) {
                    database.execSQL(linea);
                    ejecuto = true;
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                try {
                    if (fis != null) fis.close();
                    // The file is removed even after a failure, so the same batch is not run
                    // again.
                    if (archivoSql.exists()) archivoSql.delete();
                } catch (Exception e) {
                    LogFendalor.e(TAG, "Error when closing fileInputStream or deleting file", e);
                }
            }
        } catch (Exception e) {
            ejecuto = false;
            LogFendalor.e(TAG, "executeQueriesFromFile", e);
        }

        LogFendalor.d(TAG, "EJECUTAR SQL fin archivo " + url);
        return ejecuto;
    }



}

package com.cymezo.core.fendalor.model.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.versionespruebas.DataSourceInterface;

/**
 * DataSource for the project
 */
public class FendalorDataSource implements DataSourceInterface{

    /**
     * The database for this data source
     */
    protected SQLiteDatabase database;


    /**
     * The context for this data source
     */
    protected Context context;

    /**
     * The constructor for this data source.
     * It initializes the Database Manager.
     * @see DatabaseManager#initializeInstance(Context)
     * @param context The context that will use this data source to retrieve data
     */
    public FendalorDataSource(Context context) {
        // Only the first construction in the process creates the manager. Later contexts do not
        // replace the helper.
        DatabaseManager.initializeInstance(context);
        this.context = context;
    }

    @Override
    public DataSourceInterface getInstance(Context context){
        // Returns a new data source on every call. All of them share one DatabaseManager.
        return new FendalorDataSource(context);
    }

    /**
     * Opens the database through {@link DatabaseManager#openDatabase()}
     */
    @Override
    public void open() throws SQLException {
        // database can be null if the file does not exist. Each open() raises the manager's
        // counter and needs a matching close().
        database = DatabaseManager.getInstance().openDatabase();
    }

    /**
     * Closes the opened database for this data source
     */
    @Override
    public void close() {
        try {
            // The database field is left as it is. An uninitialized manager throws
            // IllegalStateException, which is logged, not rethrown.
            DatabaseManager.getInstance().closeDatabase();
        } catch (IllegalStateException e) {
            LogFendalor.e(FendalorDataSource.class.getSimpleName(), "Error when closing database", e);
        }
    }
}

/*
 * Wraps the connection that DatabaseManager hands out. The constructor only initialises the
 * manager, open fetches the database into a field and makes sure the table exists, and the three
 * operations use that field. getAllApps maps every column of each row into an Apps, storeApps
 * writes one app as an upsert keyed on id, and cleanApps deletes the rows that a given id list
 * leaves out. Used together, the last two let a caller mirror a list.
 */
package com.cymezo.android.apps.id2.model.db.appskcs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.id2.model.entities.appskcs.Apps;
import com.cymezo.core.fendalor.model.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the knowledge-centre apps synced by SincronizeApps in the table "apps" of the shared
 * database, created there on first open. open() must be called before any query, and close() when
 * done.
 */
public class AppsDataSource {
    protected SQLiteDatabase database;

    public AppsDataSource(Context context) {
        DatabaseManager.initializeInstance(context);
    }

    public void open() throws SQLException {
        database = DatabaseManager.getInstance().openDatabase();
        // IF NOT EXISTS makes repeated opens harmless, but it also means editing this column list
        // does not change a table that already exists on a device.
        database.execSQL("CREATE TABLE IF NOT EXISTS apps (id INTEGER PRIMARY KEY, title TEXT, description TEXT, link TEXT, install_link TEXT, icon TEXT, icon_b64 TEXT, changed INTEGER, orden INTEGER, zona TEXT, plataforma TEXT, visible INTEGER)");
    }

    public void close() {
        // Closes through the manager instead of calling database.close(), leaving the shared
        // connection for the manager to release.
        DatabaseManager.getInstance().closeDatabase();
    }

    /** Every stored app, in the server's order. */
    public ArrayList<Apps> getAllApps() {
        ArrayList<Apps> apps = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws for a
        // missing column.
        try (Cursor c = database.rawQuery("SELECT * FROM apps ORDER BY orden", null)) {
            while (c.moveToNext()) {
                Apps app = new Apps();
                app.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                app.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                app.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
                app.setLink(c.getString(c.getColumnIndexOrThrow("link")));
                app.setInstallLink(c.getString(c.getColumnIndexOrThrow("install_link")));
                app.setIconUrl(c.getString(c.getColumnIndexOrThrow("icon")));
                app.setIconB64(c.getString(c.getColumnIndexOrThrow("icon_b64")));
                app.setTimestamp(c.getLong(c.getColumnIndexOrThrow("changed")));
                app.setOrden(c.getInt(c.getColumnIndexOrThrow("orden")));
                app.setZona(c.getString(c.getColumnIndexOrThrow("zona")));
                app.setPlataforma(c.getString(c.getColumnIndexOrThrow("plataforma")));
                app.setVisible(c.getInt(c.getColumnIndexOrThrow("visible")));
                apps.add(app);
            }
        }
        return apps;
    }

    /** Deletes the stored apps whose id is not among [ids], the ones the server still lists. */
    public void cleanApps(List<Integer> ids) {
        // Builds one placeholder per id: ids [3, 7, 9] give "?,?,?" and args {"3","7","9"}, so the
        // delete becomes id NOT IN (?,?,?).
        StringBuilder marks = new StringBuilder();
        String[] args = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            marks.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        // An empty list passes a null where clause, which deletes every row.
        database.delete("apps", ids.isEmpty() ? null : "id NOT IN (" + marks + ")", ids.isEmpty() ? null : args);
    }

    /** Inserts the app or replaces the stored one with the same id. */
    public void storeApps(Apps app) {
        ContentValues values = new ContentValues();
        values.put("id", app.getId());
        values.put("title", app.getTitle());
        values.put("description", app.getDescription());
        values.put("link", app.getLink());
        values.put("install_link", app.getInstallLink());
        values.put("icon", app.getIconUrl());
        values.put("icon_b64", app.getIconB64());
        values.put("changed", app.getTimestamp());
        values.put("orden", app.getOrden());
        values.put("zona", app.getZona());
        values.put("plataforma", app.getPlataforma());
        values.put("visible", app.getVisible());
        // CONFLICT_REPLACE on the id primary key removes the existing row and inserts the new one,
        // so every column is overwritten.
        database.insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}

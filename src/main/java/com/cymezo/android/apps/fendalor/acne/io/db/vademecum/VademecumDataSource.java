/*
 * Reads the vademecum tree of acne.db, level by level, into VademecumIndex rows. Both lookups go
 * through one private query that selects the same columns and sorts by orden, so callers only
 * choose which rows. open() must run before either lookup, and close() hands the shared connection
 * back.
 */
package com.cymezo.android.apps.fendalor.acne.io.db.vademecum;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.fendalor.acne.io.db.DatabaseManagerAcne;
import com.cymezo.android.apps.fendalor.acne.io.model.vademecum.VademecumIndex;
import com.cymezo.core.fendalor.common.LogFendalor;

import java.util.ArrayList;

/**
 * The vademecum of acne.db: vademecum_indice(id, id_parent, nivel, titulo, tipo_contenido,
 * id_contenido, id_documento, orden). Level 0 is the vademecum's own menu; the tree below it
 * starts at the entries whose parent is 0.
 */
public class VademecumDataSource {

    protected static final String TAG = "VademecumDataSource";

    private SQLiteDatabase database;
    private final Context mcontext;

    public VademecumDataSource(Context context) {
        mcontext = context;
    }

    public void open() throws SQLException {
        database = DatabaseManagerAcne.getInstance(mcontext).openDatabase();
    }

    public void close() {
        DatabaseManagerAcne.getInstance(mcontext).closeDatabase();
    }

    private ArrayList<VademecumIndex> query(String where, String... args) {
        ArrayList<VademecumIndex> indices = new ArrayList<>();
        try {
            // The caller's condition sits between WHERE and ORDER BY and its placeholders are
            // filled from args; id_contenido is read as text because deeplink rows keep a link
            // there.
            Cursor cursor = database.rawQuery("SELECT id, id_parent, titulo, tipo_contenido, id_contenido, id_documento FROM vademecum_indice WHERE "
                    + where + " ORDER BY orden", args);
            while (cursor.moveToNext()) {
                indices.add(new VademecumIndex(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getInt(5)));
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error leyendo vademecum", e);
        }
        return indices;
    }

    public ArrayList<VademecumIndex> getVademecumIndexZero() {
        // Every level-0 row, whatever its parent.
        return query("nivel = 0");
    }

    public ArrayList<VademecumIndex> getVademecumIndexByID(int id) {
        // nivel > 0 keeps the level-0 menu out even where its parent id matches; with id 0 this
        // returns the top of the tree below the menu.
        return query("nivel > 0 AND id_parent = ?", String.valueOf(id));
    }
}

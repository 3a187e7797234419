package com.cymezo.core.fendalor.model.db.buscador;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.model.db.FendalorLocalDataSource;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;

import java.util.ArrayList;

/**
 * Data source layer for the local search data base.
 */
public class HistoricoBuscadorDataSourceLegacy extends FendalorLocalDataSource {

    /**
     * Log tag used by this data source.
     */
    protected static final String TAG = "HistoricoBuscadorDataSource";

    public HistoricoBuscadorDataSourceLegacy(Context context) {
        super(context);
    }

    /**
     * Add a new local search entry, replacing a conflicting one.
     *
     * @param localContenido the item to store in the local_search table
     * @param orden          the order value for the entry
     */
    public void storeSearchLocal(LocalContenido localContenido, int orden) {
        // Builds a row for local_search. Only this insert sets time_stamp; the update methods
        // leave it unchanged.
        ContentValues values = new ContentValues();

        values.put("idvinculante", localContenido.getIdVinculante());
        values.put("tipovinculante", localContenido.getTipoVinculante());
        values.put("display_text", localContenido.getDisplayText());
        values.put("orden", orden);
        values.put("tiene_alerta", localContenido.getTieneAlerta());
        values.put("tiene_advertencia", localContenido.getTieneAdvertencia());
        values.put("keywords", localContenido.getKeywords());
        values.put("url_app", localContenido.getUrlApp());
        // Stored in whole seconds. For example, 5500 ms becomes 5.
        values.put("time_stamp", System.currentTimeMillis() / 1000);

        // With CONFLICT_REPLACE, a row that collides on a unique key is deleted and replaced by
        // this one.
        database.insert("local_search", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /**
     * Update the local search database given a LocalContenido item.
     * <p>
     * Update results from local_search table
     *
     * @param localContenido the item to update in localsearch table
     * @param orden          the new order value for the entry
     */
    public void updateSearchLocal(LocalContenido localContenido, int orden) {
        // Rewrites every row whose idvinculante equals the item's own id. Under CONFLICT_REPLACE,
        // rows that would collide on a unique key are removed.
        ContentValues values = new ContentValues();

        values.put("idvinculante", localContenido.getIdVinculante());
        values.put("tipovinculante", localContenido.getTipoVinculante());
        values.put("display_text", localContenido.getDisplayText());
        values.put("orden", orden);
        values.put("tiene_alerta", localContenido.getTieneAlerta());
        values.put("tiene_advertencia", localContenido.getTieneAdvertencia());
        values.put("keywords", localContenido.getKeywords());
        values.put("url_app", localContenido.getUrlApp());

        database.update("local_search", SQLiteDatabase.CONFLICT_REPLACE, values, "idvinculante = ? ",
                new String[]{Integer.toString(localContenido.getIdVinculante())});
    }

    /**
     * Update a local search item given older local search item
     *
     * @param inderOld       the idvinculante of the entry to update
     * @param localContenido the new values for the entry
     * @param orden          the new order value for the entry
     */
    public void updateSearchLocal(int inderOld, LocalContenido localContenido, int orden) {
        // Rows are matched by inderOld but rewritten with the item's id, so this overload can
        // change an entry's idvinculante.
        ContentValues values = new ContentValues();

        values.put("idvinculante", localContenido.getIdVinculante());
        values.put("tipovinculante", localContenido.getTipoVinculante());
        values.put("display_text", localContenido.getDisplayText());
        values.put("orden", orden);
        values.put("tiene_alerta", localContenido.getTieneAlerta());
        values.put("tiene_advertencia", localContenido.getTieneAdvertencia());
        values.put("keywords", localContenido.getKeywords());
        values.put("url_app", localContenido.getUrlApp());

        database.update("local_search", SQLiteDatabase.CONFLICT_REPLACE, values, "idvinculante = ? ",
                new String[]{Integer.toString(inderOld)});
    }

    /**
     * Get all local search entries
     *
     * @return the local search
     */
    public ArrayList<LocalContenido> getLocalSearch() {
        ArrayList<LocalContenido> localContenidos = new ArrayList<>();

        // Yields one row per idvinculante, with the highest orden first.
        String selectDatabase = "SELECT * FROM local_search GROUP BY idvinculante"
                + " ORDER BY orden DESC";
        Cursor cursor = database.query(selectDatabase);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LocalContenido localContenido = cursorToLocalSearch(cursor);
                localContenidos.add(localContenido);
                cursor.moveToNext();

            }
            // Make sure to close the cursor
            cursor.close();
        }

        return localContenidos;
    }

    /**
     * Transform a cursor object to a LocalContenido item for the localsearch table
     *
     * @param cursor the cursor positioned on a local_search row
     * @return the item built from the current row
     */
    private LocalContenido cursorToLocalSearch(Cursor cursor) {
        // These columns are required. If one is missing, getColumnIndex returns -1 and the getter
        // fails.
        LocalContenido localContenido = new LocalContenido();
        localContenido.setIdVinculante(cursor.getInt(cursor.getColumnIndex("idvinculante")));
        localContenido.setOrden(cursor.getInt(cursor.getColumnIndex("orden")));
        localContenido.setTipoVinculante(cursor.getInt(cursor.getColumnIndex("tipovinculante")));
        localContenido.setDisplayText(cursor.getString(cursor.getColumnIndex("display_text")));
        localContenido.setTieneAlerta(cursor.getInt(cursor.getColumnIndex("tiene_alerta")));
        localContenido.setTieneAdvertencia(cursor.getInt(cursor.getColumnIndex("tiene_advertencia")));
        localContenido.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));
        // url_app is read only when getColumnIndex returns a positive index, so tables without
        // that column still map.
        if (cursor.getColumnIndex("url_app") > 0) {
            localContenido.setUrlApp(cursor.getString(cursor.getColumnIndex("url_app")));
        }
        return localContenido;
    }

    /**
     * Type ids are inlined into an IN list, as in BuscadorDataSource.getSearch. Grouping by
     * display_text shows each label once, ordered by orden descending.
     */
    public ArrayList<LocalContenido> getLocalSearchByTipo(int[] tipoVinculante) {
        ArrayList<LocalContenido> localContenidos = new ArrayList<>();
        int cont = 1;

        String whereCondition = "IN (";
        for (int currentItem : tipoVinculante) {
            whereCondition += currentItem;
            if (cont < tipoVinculante.length)
                whereCondition += ", ";
            cont++;
        }
        whereCondition += ")";

        String selectDatabase = "SELECT * FROM local_search WHERE tipovinculante "
                + whereCondition + " GROUP BY display_text"
                + " ORDER BY orden desc";

        Cursor cursor = database.query(selectDatabase);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LocalContenido localContenido = cursorToLocalSearch(cursor);
                localContenidos.add(localContenido);
                cursor.moveToNext();

            }
            // Make sure to close the cursor
            cursor.close();
        }

        return localContenidos;
    }
}

/*
 * Finds active ingredients in dosisped_pa whose search_text contains a free-text filter, and maps
 * each match to a SearchItem. As with the other data sources, open() must set the shared database
 * handle before getSearch runs, and close() releases it through DatabaseManager.
 */
package com.cymezo.android.apps.id2.model.db.dosisped;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.id2.model.entities.dosisped.SearchItem;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.DatabaseManager;

import java.util.ArrayList;

public class BuscadorDataSource {
    protected static final String TAG = "BuscadorDataSource";
    private SQLiteDatabase database;

    public BuscadorDataSource(Context context) {
        DatabaseManager.initializeInstance(context);
    }

    public void open() throws SQLException {
        database = DatabaseManager.getInstance().openDatabase();
    }

    public void close() {
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * The filter is normalised, upper-cased and wrapped in % wildcards, so the match is a
     * substring LIKE against search_text. Characters not listed, such as ñ, are only upper-cased.
     */
    public ArrayList<SearchItem> getSearch(String filter) {
        ArrayList<SearchItem> list = new ArrayList<>();
        // Quita acentos y guiones para comparar con search_text en mayúsculas
        String filtro = filter.replaceAll("[áàäÄÁÀâÂãÃ]", "a");
        filtro = filtro.replaceAll("[éèëËÉÈêÊ]", "e");
        filtro = filtro.replaceAll("[íìïÏÍÌîÎ]", "i");
        filtro = filtro.replaceAll("[óòöÖÓÒôÔõÕ]", "o");
        filtro = filtro.replaceAll("[úùüÜÚÙûÛ]", "u");
        filtro = filtro.replaceAll("-", " ");
        filtro = filtro.replaceAll("[çÇ]", "c");
        // Worked example: "Ácido-fólico" becomes "acido-folico", then "acido folico", and the
        // argument ends up as "%ACIDO FOLICO%".
        String[] whereArgs = new String[]{"%" + filtro.toUpperCase() + "%"};

        try {
            Cursor cursor = database.rawQuery(
                    "SELECT id_pa, cod_act, search_text, principio_activo " +
                                "FROM dosisped_pa WHERE search_text LIKE ? ORDER BY search_text", whereArgs);

            // Rows come back sorted by search_text. No match gives an empty list, and any
            // exception is logged and returns the items read so far.
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(this.cursorToSearchItem(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getSearch", e);
        }

        return list;
    }

    private SearchItem cursorToSearchItem(Cursor cursor) {
        SearchItem item = new SearchItem();
        item.setId(cursor.getInt(cursor.getColumnIndex("id_pa")));
        item.setSearchName(cursor.getString(cursor.getColumnIndex("search_text")));
        item.setDisplayName(cursor.getString(cursor.getColumnIndex("principio_activo")));
        // tipo is fixed at 0 for every item this source returns.
        item.setTipo(0);
        return item;
    }
}

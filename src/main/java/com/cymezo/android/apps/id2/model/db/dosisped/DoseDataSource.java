/*
 * Reads active ingredients from dosisped_pa into ActiveIngredient objects, either all of them or
 * only those with a given cod_act. open() must be called first to obtain the shared database
 * handle, and close() hands it back to DatabaseManager. Both queries build every object through
 * cursorToActiveIngredient, which merges the two comment columns.
 */
package com.cymezo.android.apps.id2.model.db.dosisped;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.id2.model.entities.dosisped.ActiveIngredient;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class DoseDataSource {
    private SQLiteDatabase database;
    /**
     * These columns cover every name that cursorToActiveIngredient looks up.
     */
    private String[] allColumns;

    public DoseDataSource(Context context) {
        this.allColumns = new String[]{"id_pa", "principio_activo", "comentario1", "comentario2", "cod_act"};
        DatabaseManager.initializeInstance(context);
    }

    public void open() throws SQLException {
        database = DatabaseManager.getInstance().openDatabase();
    }

    public void close() {
        DatabaseManager.getInstance().closeDatabase();
    }

    public List<ActiveIngredient> getAllActiveIngredients() {
        List<ActiveIngredient> list = new ArrayList<>();
        // Groups and orders by principio_activo, so each distinct name appears once, in name
        // order; for each group SQLite takes the other columns from one of its rows.
        Cursor cursor = database.query("dosisped_pa", null, null, null, "principio_activo", null, "principio_activo");
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            list.add(this.cursorToActiveIngredient(cursor));
            cursor.moveToNext();
        }

        cursor.close();
        LogFendalor.i("DoseDataSource", "Recuperados de base de datos todos los Principios Activos");
        return list;
    }

    public List<ActiveIngredient> getAllActiveIngredientsByCodAct(int codAct) {
        List<ActiveIngredient> list = new ArrayList<>();
        // codAct is bound as a string, and no ordering is requested.
        Cursor cursor = database.query("dosisped_pa", this.allColumns, "cod_act =? ", new String[]{Integer.toString(codAct)}, null, null, null);
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            list.add(this.cursorToActiveIngredient(cursor));
            cursor.moveToNext();
        }

        cursor.close();
        LogFendalor.i("DoseDataSource", "getAllActiveIngredientsByCodAct");
        return list;
    }

    private ActiveIngredient cursorToActiveIngredient(Cursor cursor) {
        ActiveIngredient ingredient = new ActiveIngredient();
        ingredient.setId(cursor.getInt(cursor.getColumnIndex("id_pa")));
        ingredient.setName(cursor.getString(cursor.getColumnIndex("principio_activo")));
        // The two comments are joined with no separator, and a null is treated as empty. For
        // example, comentario1 "A." with comentario2 null gives "A.", and two nulls give "".
        String comment = cursor.getString(cursor.getColumnIndex("comentario2"));
        if (comment == null) {
            comment = "";
        }

        String firstComment = cursor.getString(cursor.getColumnIndex("comentario1"));
        ingredient.setComment((firstComment == null ? "" : firstComment) + comment);
        ingredient.setCodAct(cursor.getInt(cursor.getColumnIndex("cod_act")));
        return ingredient;
    }
}

/*
 * Reads laboratory rows (id and nombre) from the database into NavIndex entries: all of them
 * sorted by name, one by id, or those whose name contains a search text. All three queries map
 * rows through cursorToNavIndex, and each public method logs errors and returns what it has
 * instead of throwing.
 */
package com.cymezo.core.fendalor.model.db.indice;

import android.content.Context;
import android.database.Cursor;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.model.entities.indice.NavIndex;

import java.util.ArrayList;
import java.util.List;

public class LaboratorioDataSourcce extends FendalorDataSource {
    protected static final String TAG = "LaboratorioDataSourcce";

    public LaboratorioDataSourcce(Context context) {
        super(context);
    }

    /**
     * On an error, the rows read so far are returned, or an empty list if none were read.
     */
    public List<NavIndex> getLaboratorios() {
        List<NavIndex> lab;
        NavIndex labs;
        lab = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM laboratorio ORDER BY nombre", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                labs = cursorToNavIndex(cursor);
                lab.add(labs);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getLaboratorios", e);
        }
        return lab;
    }

    /**
     * Returns null when no row has this id or the query fails; if several rows match, the last one
     * wins.
     */
    public NavIndex getLaboratorioByID(int id) {
        NavIndex laboratorio = null;
        String selectQuery = "SELECT * FROM laboratorio WHERE id = " + id;
        try {
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                laboratorio = cursorToNavIndex(cursor);
                cursor.moveToNext();
            }

            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getLaboratorioByID", e);
        }
        return laboratorio;
    }

    private NavIndex cursorToNavIndex(Cursor cursor) {
        NavIndex labs = new NavIndex();
        // The id is read with getString, so NavIndex receives it as text whatever the column
        // holds.
        labs.setId(cursor.getString(cursor.getColumnIndex("id")));
        labs.setName(cursor.getString(cursor.getColumnIndex("nombre")));
        return labs;
    }

    /**
     * Busca laboratorios por texto en el nombre
     *
     * @param textoBusqueda Texto a buscar en el nombre del laboratorio
     * @return Lista de laboratorios que coinciden con la búsqueda
     */
    public List<NavIndex> searchLaboratorios(String textoBusqueda) {
        List<NavIndex> labs = new ArrayList<>();
        try {
            String searchQuery = "SELECT * FROM laboratorio WHERE nombre LIKE ? ORDER BY nombre";
            // The text is wrapped in % wildcards and bound as an argument, so "para" becomes
            // %para% and matches names containing it anywhere. A % or _ typed by the user still
            // acts as a wildcard, and an empty text matches every row.
            String[] selectionArgs = {"%" + textoBusqueda + "%"};
            Cursor cursor = database.rawQuery(searchQuery, selectionArgs);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NavIndex lab = cursorToNavIndex(cursor);
                labs.add(lab);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en searchLaboratorios", e);
        }
        return labs;
    }

}

/*
 * Runs full-text searches over the buscador table of the GTAM database and turns each result row
 * into a LocalContenido. The constructor registers the shared helper with DatabaseManagerGtam, and
 * open() and close() take and return the connection through that manager. getSearch needs open()
 * to have run first. It normalises the search word, adds an optional tipo filter, and reads each
 * cursor row through cursorToLocalContenido.
 */
package com.cymezo.android.apps.fendalor.gtam.buscador;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.fendalor.gtam.io.db.DatabaseManagerGtam;
import com.cymezo.android.apps.fendalor.gtam.io.db.GtamSQLiteHelper;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;

import java.util.ArrayList;
import java.util.List;

public class BuscadorGtamDataSource {
    protected static final String TAG = "BuscadorAcneDataSource";
    private SQLiteDatabase database;
    private GtamSQLiteHelper dbHelper;

    public BuscadorGtamDataSource(Context context) {
        // DatabaseManagerGtam must be initialised with the helper before open() or close() can
        // call getInstance().
        dbHelper = GtamSQLiteHelper.getInstance(context);
        DatabaseManagerGtam.initializeInstance(dbHelper);

    }

    public void open() throws SQLException {
        // If getSearch runs without this call, database is null; the resulting exception is caught
        // there and an empty list comes back.
        database = DatabaseManagerGtam.getInstance().openDatabase();
    }

    public void close() {
        DatabaseManagerGtam.getInstance().closeDatabase();
    }
    /**
     * Reads the current row by column name. Only url_app is checked for absence, so any query
     * passed here must select every other column.
     */
    private LocalContenido cursorToLocalContenido(Cursor cursor) {
        LocalContenido localContenido = new LocalContenido();
        localContenido.setIdVinculante(cursor.getInt(cursor
                .getColumnIndex("id_vinculante")));
        localContenido.setTipoVinculante(cursor.getInt(cursor
                .getColumnIndex("tipo")));
        localContenido.setNombreTipo(cursor.getString(cursor
                .getColumnIndex("nombre_tipo")));
        localContenido.setTexto(cursor.getString(cursor
                .getColumnIndex("nombre_buscar")));
        localContenido.setDisplayText(cursor.getString(cursor
                .getColumnIndex("nombre_mostrar")));
        localContenido.setKeywords(cursor.getString(cursor
                .getColumnIndex("keywords")));
        localContenido.setMostrarKeywords(cursor.getInt(cursor
                .getColumnIndex("mostrar_keywords")));
        if (cursor.getColumnIndex("url_app") != -1) {
            localContenido.setUrlApp(cursor.getString(cursor.getColumnIndex("url_app")));
        }

        return localContenido;
    }
    public List<LocalContenido> getSearch(String palabra, int[] tipos) {

        List<LocalContenido> lista = new ArrayList<>();

        // Folds accents and cedillas to plain letters, turns hyphens into spaces, uppercases the
        // text and appends "*" so the last term is an FTS prefix match. For example,
        // "canción-ácida" becomes "CANCION ACIDA*".
        String texto = palabra
                .replaceAll("[áàäÄÁÀâÂãÃ]", "a")
                .replaceAll("[éèëËÉÈêÊ]", "e")
                .replaceAll("[íìïÏÍÌîÎ]", "i")
                .replaceAll("[óòöÖÓÒôÔõÕ]", "o")
                .replaceAll("[úùüÜÚÙûÛ]", "u")
                .replaceAll("-", " ")
                .replaceAll("[çÇ]", "c")
                .toUpperCase() + "*";
        String[] argumentos = {texto};

        // j counts elements from 1 so that a comma goes only between values. For tipos {1, 4, 9}
        // this gives "IN (1, 4, 9)". An empty array gives "IN ()", which is never used because the
        // query adds the filter only when tipos.length > 0.
        int j = 1;
        String typeIn = "IN (";
        for (int i : tipos) {
            typeIn += i;
            if (j < tipos.length) {
                typeIn += ", ";
            }
            j++;
        }
        typeIn += ")";

        try{
            // The inner query keeps one row per tipo, display name and keywords. The outer query
            // then collapses them to one row per tipo and display name. For tipo 11, the group's
            // keywords are joined with " | ". The word is bound as a parameter, while the tipo
            // integers are concatenated into the SQL.
            Cursor c = database.rawQuery(
                    "SELECT id_vinculante, tipo, nombre_tipo, nombre_buscar, nombre_mostrar, mostrar_keywords, orden, url_app, "+

                            "case tipo when 11 then " +
                            "group_concat(keywords, ' | ') " +
                            "else keywords " +
                            "end as keywords " +
                            "FROM (SELECT id_vinculante, tipo, nombre_tipo, nombre_buscar, nombre_mostrar, mostrar_keywords, keywords, orden, url_app FROM buscador WHERE nombre_buscar MATCH ?" +
                            (tipos.length > 0 ? " AND tipo " + typeIn : "") +
                            " GROUP BY tipo, nombre_mostrar, keywords) " +
                            "GROUP BY tipo, nombre_mostrar " +
                            "ORDER BY orden, nombre_mostrar", argumentos);
            if (c != null) {
                // On an empty result, isAfterLast is true straight away, so the loop adds nothing.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    LocalContenido localContenido = cursorToLocalContenido(c);
                    lista.add(localContenido);
                    c.moveToNext();
                }
                c.close();// muy importante liberar el cursor
            }
        }catch(Exception e){
            // The rows read before the failure stay in the returned list.
            LogFendalor.e(TAG, "Error en getSearch", e);
        }

        return lista;
    }

}

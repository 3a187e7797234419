/*
 * Runs full-text searches over the local buscador and buscador_modulos tables and can empty the
 * buscador table. Both search methods normalise the query text the same way: they fold accents,
 * turn hyphens into spaces, upper-case the text and append * for prefix matching. The result is
 * bound as the single MATCH argument, and each result row becomes a LocalContenido through
 * cursorToLocalContenido. The database handle comes from FendalorDataSource, and failures are
 * logged through LogFendalor rather than thrown, so callers get an empty or partly filled list, or
 * false.
 */
package com.cymezo.core.fendalor.model.db.buscador;

import android.content.Context;
import android.database.Cursor;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;

import java.util.ArrayList;
import java.util.List;

public class BuscadorDataSource extends FendalorDataSource {

    protected static final String TAG = BuscadorDataSource.class.getSimpleName();

    public BuscadorDataSource(Context context) {
        super(context);
    }

    /**
     * Copies only the columns the current query returned, checking each index against -1, so one
     * mapper serves both queries: getSearch supplies url_app while getSearchModulos supplies
     * depplink, nombre_tipo and icono. Both url_app and depplink go to setUrlApp; if both were
     * present, depplink, read later, would win.
     */
    private LocalContenido cursorToLocalContenido(Cursor cursor) {
        LocalContenido localContenido = new LocalContenido();

        if (cursor.getColumnIndex("id_vinculante") != -1)
            localContenido.setIdVinculante(cursor.getInt(cursor.getColumnIndex("id_vinculante")));

        if (cursor.getColumnIndex("tipo") != -1)
            localContenido.setTipoVinculante(cursor.getInt(cursor.getColumnIndex("tipo")));

        if (cursor.getColumnIndex("nombre_tipo") != -1)
            localContenido.setNombreTipo(cursor.getString(cursor.getColumnIndex("nombre_tipo")));

        if (cursor.getColumnIndex("nombre_buscar") != -1)
            localContenido.setTexto(cursor.getString(cursor.getColumnIndex("nombre_buscar")));

        if (cursor.getColumnIndex("nombre_mostrar") != -1)
            localContenido.setDisplayText(cursor.getString(cursor.getColumnIndex("nombre_mostrar")));

        if (cursor.getColumnIndex("keywords") != -1)
            localContenido.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));

        if (cursor.getColumnIndex("mostrar_keywords") != -1)
            localContenido.setMostrarKeywords(cursor.getInt(cursor.getColumnIndex("mostrar_keywords")));

        if (cursor.getColumnIndex("url_app") != -1)
            localContenido.setUrlApp(cursor.getString(cursor.getColumnIndex("url_app")));

        if (cursor.getColumnIndex("depplink") != -1)
            localContenido.setUrlApp(cursor.getString(cursor.getColumnIndex("depplink")));

        if (cursor.getColumnIndex("icono") != -1)
            localContenido.setIcono(cursor.getString(cursor.getColumnIndex("icono")));

        return localContenido;
    }

    public List<LocalContenido> getSearch(String texto, int[] tipoVinculante) {
        List<LocalContenido> localContenidos = new ArrayList<>();

        if (database == null) {
            LogFendalor.w(TAG, "getSearch: database is null");
            return localContenidos;
        }

        // texto must be non-null. The steps run in this order, so "Café-Niño" becomes "Cafe Nino",
        // then "CAFE NINO*" after upper-casing and the appended *, which makes MATCH treat the
        // last term as a prefix.
        texto = texto.replaceAll("[áàäÄÁÀâÂãÃ]", "a");
        texto = texto.replaceAll("[éèëËÉÈêÊ]", "e");
        texto = texto.replaceAll("[íìïÏÍÌîÎ]", "i");
        texto = texto.replaceAll("[óòöÖÓÒôÔõÕ]", "o");
        texto = texto.replaceAll("[úùüÜÚÙûÛ]", "u");
        texto = texto.replaceAll("-", " ");
        texto = texto.replaceAll("[çÇ]", "c");
        texto = texto.toUpperCase();
        texto = texto + "*";

        // cont counts the items visited so a separator follows every element except the last: {3,
        // 11} yields "IN (3, 11)". The ints are concatenated into the SQL rather than bound, and
        // an empty array yields "IN ()".
        int cont = 1;
        String selectArgs[] = {texto};
        String whereCondition = "IN (";

        for (int currentItem : tipoVinculante) {
            whereCondition += currentItem;
            if (cont < tipoVinculante.length)
                whereCondition += ", ";
            cont++;
        }
        whereCondition += ")";

        // The inner query filters buscador by the FTS match and the tipo list. The outer query
        // collapses rows per tipo and nombre_mostrar, joins all keywords with " | " only for tipo
        // 11 and otherwise keeps one row's keywords, then sorts by orden and display name.
        String selectDatabase = "SELECT id_vinculante" +
                ", tipo" +
                ", nombre_buscar" +
                ", nombre_mostrar" +
                ", mostrar_keywords" +
                ", orden" +
                ", url_app" +
                ", case tipo " +
                "when 11 then group_concat(keywords, ' | ') " +
                "else keywords end as keywords " +
                "FROM (SELECT id_vinculante" +
                ", tipo" +
                ", nombre_buscar" +
                ", nombre_mostrar" +
                ", mostrar_keywords" +
                ", keywords" +
                ", orden" +
                ", url_app" +
                " FROM buscador" +
                " WHERE nombre_buscar" +
                " MATCH ? AND tipo " + whereCondition + " GROUP BY tipo, nombre_mostrar" +
                ", keywords) GROUP BY tipo, nombre_mostrar ORDER BY orden, nombre_mostrar";

        Cursor cursor = null;
        try {
            // selectArgs binds only the search text; the tipo list is already inlined in
            // whereCondition.
            cursor = database.rawQuery(selectDatabase, selectArgs);

            if (cursor != null) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop adds
                // nothing.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    LocalContenido localContenido = cursorToLocalContenido(cursor);
                    localContenidos.add(localContenido);
                    cursor.moveToNext();
                }
                // Make sure to close the cursor
                cursor.close();
            }
        } catch (Exception e) {
            // Any failure in the query or while reading rows is logged, and the rows collected so
            // far are returned; finally closes the cursor if the success path did not.
            LogFendalor.e(TAG, "Error en getSearch", e);
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return localContenidos;
    }

    /**
     * There is no null check on database here, but the query sits inside the try, so a failure
     * there is logged and an empty list is returned. modulo must be non-null because equals is
     * called on it before the try.
     */
    public List<LocalContenido> getSearchModulos(String texto, String modulo) {
        List<LocalContenido> localContenidos = new ArrayList<>();

        texto = texto.replaceAll("[áàäÄÁÀâÂãÃ]", "a");
        texto = texto.replaceAll("[éèëËÉÈêÊ]", "e");
        texto = texto.replaceAll("[íìïÏÍÌîÎ]", "i");
        texto = texto.replaceAll("[óòöÖÓÒôÔõÕ]", "o");
        texto = texto.replaceAll("[úùüÜÚÙûÛ]", "u");
        texto = texto.replaceAll("-", " ");
        texto = texto.replaceAll("[çÇ]", "c");
        texto = texto.toUpperCase();
        texto = texto + "*";

        String selectArgs[] = {texto};
        String idModulo;

        // Module names map to fixed id_modulo values: "modulo_vacunas" gives 3, "gtam" gives 100
        // and anything else gives -1, which is inlined into the SQL.
        if (modulo.equals("modulo_vacunas"))
            idModulo = "3";
        else if (modulo.equals("gtam"))
            idModulo = "100";
        else
            idModulo = "-1";

        // group_concat here uses the default comma separator, and grouping by id_vinculante and
        // nombre_tipo merges the keywords of rows that share both.
        String selectDatabase = "SELECT bm.orden" +
                ", bm.id_vinculante" +
                ", bm.nombre_tipo" +
                ", bm.nombre_mostrar" +
                ", bm.nombre_buscar" +
                ", group_concat(bm.keywords) AS keywords" +
                ", icono" +
                ", depplink" +
                " FROM buscador_modulos AS bm" +
                " WHERE bm.nombre_buscar" +
                " MATCH ? AND bm.id_modulo = " + idModulo +
                " GROUP BY bm.id_vinculante" +
                ", bm.nombre_tipo ";
        if ("10".equals(idModulo))
            selectDatabase += " ORDER BY bm.nombre_mostrar";
        else
            selectDatabase += " ORDER BY orden";

        try {
            Cursor cursor = database.rawQuery(selectDatabase, selectArgs);

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    LocalContenido localContenido = cursorToLocalContenido(cursor);
                    localContenidos.add(localContenido);
                    cursor.moveToNext();
                }
                // Make sure to close the cursor
                cursor.close();
            }
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getSearch", e);
        }

        return localContenidos;
    }

    /**
     * Deletes all rows from the buscador table.
     *
     * @return true if the rows were deleted, false if the database is null or the delete failed
     */
    public boolean deleteAllFromBuscador() {

        if (database == null) {
            LogFendalor.w(TAG, "deleteAllFromBuscador: database is null");
            return false;
        }

        try {
            // A null where clause deletes every row; the returned count is only logged.
            int rowsAfected = database.delete("buscador", null, null);
            LogFendalor.i(TAG, "deleteAllFromBuscador: " + rowsAfected + " rows deleted from buscador");
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error deleting all records from buscador", e);
            return false;
        }

        return true;

    }
}

/*
 * Keeps sponsor records in the local table patrocinador, with one row per sponsor keyed by its
 * name, which is stored in the id column. savePatrocinador replaces a row by deleting any row with
 * that name and then inserting the new values. getPatrocinadorByNombre reads the row back through
 * cursorToPatrocinador, and deleteAllPatrocinadores empties the table. All three work on the
 * database field inherited from FendalorLocalDataSource.
 */
package com.cymezo.core.fendalor.model.db.patrocinadores;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.FendalorLocalDataSource;
import com.cymezo.core.fendalor.model.entities.user.ItemLoginPatrocinador;

/**
 * DataSource correspondiente a los patrocinadores
 */
public class PatrocinadoresDataSource extends FendalorLocalDataSource {

    private static final String TAG = PatrocinadoresDataSource.class.getSimpleName();

    public PatrocinadoresDataSource(Context context) {
        super(context);
    }

    /**
     * Returns true once the delete and the insert have run without throwing; any exception is
     * logged and turned into false, so callers never see it.
     */
    public boolean savePatrocinador(ItemLoginPatrocinador patrocinador) {
        LogFendalor.d(TAG, "Descargando la imagen alojada en: "
                + patrocinador.getUrlLogotipo2());
        try {

            ContentValues values = new ContentValues();
            values.put("link_pagina_inicio", patrocinador.getLinkPaginaInicio());
            // The sponsor name goes into the id column, which is the key that both the delete
            // below and getPatrocinadorByNombre match on.
            values.put("id", patrocinador.getNombre());
            values.put("texto", patrocinador.getTexto2());
            values.put("url_logotipo", patrocinador.getUrlLogotipo2());
            values.put("image_b64", patrocinador.getB64Data());

            // delete & insert
            database.delete("patrocinador", "id = ?", new String[]{patrocinador.getNombre()});
            // Deleting first leaves no row with this id, so the pair acts as a replace;
            // CONFLICT_IGNORE makes a clashing insert be skipped instead of raising an error.
            database.insert("patrocinador", SQLiteDatabase.CONFLICT_IGNORE, values);

            LogFendalor.d(TAG, "Guardado el patrocinador (" + patrocinador.getUrlLogotipo2() + ")");
            return true;
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error al intentar guardar la imagen de la docalert alojada en: "
                    + patrocinador.getUrlLogotipo2(), e);
            return false;
        }
    }

    /**
     * Returns null when no row has the given id or the query throws.
     */
    public ItemLoginPatrocinador getPatrocinadorByNombre(String nombrePatrocinador) {
        Cursor cursor = null;
        ItemLoginPatrocinador patrocinador = null;
        try {
            // select
            String query = "SELECT * FROM patrocinador WHERE id = ?";
            cursor = database.query(query, new String[]{nombrePatrocinador});
            cursor.moveToFirst();
            // If several rows match, each is mapped and the last one wins; the delete-then-insert
            // in savePatrocinador normally leaves at most one row.
            while (!cursor.isAfterLast()) {
                patrocinador = cursorToPatrocinador(cursor);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay imagen", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return patrocinador;
    }

    public void deleteAllPatrocinadores() {
        database.delete("patrocinador", null, null);
    }

    /**
     * Parsea un Cursor a un objeto de tipo ItemLoginPatrocinador
     */
    private ItemLoginPatrocinador cursorToPatrocinador(Cursor cursor) {
        // Columns are looked up by name, so their order in the table does not matter; the mapping
        // mirrors the one used in savePatrocinador.
        ItemLoginPatrocinador patrocinador = new ItemLoginPatrocinador();
        patrocinador.setNombre(cursor.getString(cursor.getColumnIndex("id")));
        patrocinador.setLinkPaginaInicio(cursor.getString(cursor.getColumnIndex("link_pagina_inicio")));
        patrocinador.setTexto2(cursor.getString(cursor.getColumnIndex("texto")));
        patrocinador.setUrlLogotipo2(cursor.getString(cursor.getColumnIndex("url_logotipo")));
        patrocinador.setB64Data(cursor.getString(cursor.getColumnIndex("image_b64")));
        return patrocinador;
    }


}

/*
 * Bulk-inserts news items with one compiled statement inside a single transaction, and reads them
 * back either by id or as a full list ordered by creation date, newest first. Both read paths
 * build Noticia objects through cursorToNoticia, which sets only the fields whose columns exist in
 * the cursor. The inherited database handle must be open before any of these methods is called.
 */
package com.cymezo.core.fendalor.views.noticias.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.views.noticias.model.Noticia;

import java.util.ArrayList;

/**
 * Reads and writes news rows in the local database, through the database handle inherited from
 * FendalorDataSource.
 */
public class NoticiasDataSource extends FendalorDataSource {

    // Log.
    private static final String TAG = "NoticiasDataSource";

    public NoticiasDataSource(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Insert massive of noticias
     */
    public void bulkInsertNoticias(ArrayList<Noticia> arraNoticiasDAO) {
        // Declared outside the try so that the finally block can close it; it stays null if
        // compiling fails.
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(
                    "INSERT INTO noticias_abbott"
                            + " (nid, "
                            + "titulo, body, "
                            + "resumen, imagen, "
                            + "fecha_creacion"
                            + ", "
                            + "link_app_mobile"
                            + ", texto_boton_app_mobile, url_pdf"
                            + ") VALUES (?,?,?,?,?,?,?,?,?);");

            // All rows go into one transaction. If setTransactionSuccessful is reached, every
            // insert commits together; if not, endTransaction rolls them all back.
            database.beginTransaction();
            for (Noticia noticia : arraNoticiasDAO) {
                // Bind indices 1 to 9 follow the column order in the INSERT text. bindString
                // throws IllegalArgumentException on null, and the SQLException handler does not
                // catch that, so every string getter must return non-null.
                statement.bindLong(1, noticia.getId());
                statement.bindString(2, noticia.getTitle());
                statement.bindString(3, noticia.getContent());
                statement.bindString(4, noticia.getResume());
                statement.bindString(5, noticia.getImage());
                statement.bindLong(6, noticia.getCreationDate());
                statement.bindString(7, noticia.getLinkApp());
                statement.bindString(8, noticia.getTextoBoton());
                statement.bindString(9, noticia.getUrlPdf());
                statement.execute();
                statement.clearBindings();
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            LogFendalor.e(TAG, "SQLException en bulkInsertNoticias", e);
        } finally {
            database.endTransaction();
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * Remove All noticias
     */
    public void deleteAllNoticias() {
        try {
            // A null where clause and null arguments delete every row. Failures are logged and
            // swallowed, so the caller gets no signal that the delete failed.
            database.delete("noticias_patrocinador", null, null);
        } catch (Exception e) {
            LogFendalor.e(TAG, "error al borrar noticias", e);
        }
    }

    /**
     * Get All noticias
     */
    public ArrayList<Noticia> getAllNoticias() {

        ArrayList<Noticia> arrayListNoticias = new ArrayList<>();

        String orderBy = "fecha_creacion DESC";

        Cursor cursor = database.query("noticias_patrocinador", null, null, null, null, null, orderBy);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Noticia noticia = cursorToNoticia(cursor);
            arrayListNoticias.add(noticia);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();

        return arrayListNoticias;
    }


    public Noticia getNoticiaById(int id) {
        String query;
        Noticia item = null;

        query = "SELECT * FROM noticias_abbott WHERE nid = " + id;

        try {
            // Any exception while querying or reading is logged and returns null, the same result
            // as no matching row. If several rows match, the loop keeps the last one.
            Cursor cursor = database.rawQuery(query, new String[0]);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                item = cursorToNoticia(cursor);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay alertas", e);
            return null;
        }
        return item;
    }

    /**
     * Each field is set only when getColumnIndex finds its column, since it returns -1 otherwise.
     * A missing column therefore leaves that field as the new Noticia has it instead of throwing.
     */
    private Noticia cursorToNoticia(Cursor cursor) {

        Noticia noticia = new Noticia();

        if (cursor.getColumnIndex("nid") != -1) {
            noticia.setId(cursor.getInt(cursor.getColumnIndex("nid")));
        }

        if (cursor.getColumnIndex("titulo") != -1) {
            noticia.setTitle(cursor.getString(cursor.getColumnIndex("titulo")));
        }

        if (cursor.getColumnIndex("body") != -1) {
            noticia.setContent(cursor.getString(cursor.getColumnIndex("body")));
        }

        if (cursor.getColumnIndex("resumen_noticia") != -1) {
            noticia.setResume(cursor.getString(cursor.getColumnIndex("resumen_noticia")));
        }

        if (cursor.getColumnIndex("resumen_imagen") != -1) {
            noticia.setImage(cursor.getString(cursor.getColumnIndex("resumen_imagen")));
        }

        if (cursor.getColumnIndex("fecha_creacion") != -1) {
            noticia.setCreationDate(cursor.getLong(cursor.getColumnIndex("fecha_creacion")));
        }

        if (cursor.getColumnIndex("boton_ver_mas_link") != -1) {
            noticia.setLinkApp(cursor.getString(cursor.getColumnIndex("boton_ver_mas_link")));
        }

        if (cursor.getColumnIndex("boton_ver_mas_texto") != -1) {
            noticia.setTextoBoton(cursor.getString(cursor.getColumnIndex("boton_ver_mas_texto")));
        }

        if (cursor.getColumnIndex("url") != -1) {
            noticia.setUrlPdf(cursor.getString(cursor.getColumnIndex("url")));
        }

        return noticia;
    }
}

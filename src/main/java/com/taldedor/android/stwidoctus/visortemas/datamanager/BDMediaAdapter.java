/*
 * Reads the semi_media table through the db handle inherited from DBAdapter, so open() must have
 * been called first. Two methods turn rows into Imagen objects: one returns every row ordered by
 * id_media, the other only the rows whose contenido_id matches a given content id. A third returns
 * the media column of one row as text. A row that Imagen cannot be built from is skipped rather
 * than aborting the whole list, and each method closes its cursor before returning.
 */
package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;
import android.database.Cursor;

import com.taldedor.android.stwidoctus.visortemas.entidades.Imagen;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import java.util.ArrayList;
import java.util.List;

public class BDMediaAdapter extends DBAdapter {
    private static final String TAG = "BDMediaAdapter";
    private static final boolean D = false;

    public static final String DB_TABLA = "semi_media";

    public static final String KEY_ID_MEDIA = "id_media";
    public static final String KEY_MEDIA = "media";
    public static final String KEY_CONTENT_TYPE = "content_type";
    public static final String KEY_CONTENIDO_ID = "contenido_id";


    public BDMediaAdapter(Context context, ContextoVisorTemas databaseInfo) {
        super(context, databaseInfo);
    }

    /**
     * Returns an empty list when the table has no rows or the query yields no cursor; otherwise
     * one Imagen per readable row, in id_media order.
     */
    public List<Imagen> fetchTodasLasImagenes() {
        String[] columnas = new String[]{KEY_ID_MEDIA, KEY_MEDIA,
                KEY_CONTENT_TYPE, KEY_CONTENIDO_ID};
        Cursor myCursor = db.query(DB_TABLA, columnas, null, null,
                null, null, KEY_ID_MEDIA);
        List<Imagen> result = new ArrayList<Imagen>();

        if (myCursor!=null && myCursor.getCount()>0){
            myCursor.moveToFirst();

            while(!myCursor.isAfterLast()){
                // An exception while building one row drops only that row, and the loop still
                // advances. For example, rows 1, 2 and 3 with row 2 malformed yield two images.
                try {
                    final Imagen imagen = new Imagen(myCursor);
                    result.add(imagen);
                    myCursor.getInt(myCursor.getColumnIndexOrThrow(KEY_ID_MEDIA));
                } catch (Exception e) {
                    //no lanzo nada, para que se complete el flujo
                }
                myCursor.moveToNext();
            }
        }
        if (myCursor!=null) myCursor.close();
        return result;
    }

    /**
     * Uses the same row-to-Imagen loop as fetchTodasLasImagenes, but filters by contenido_id and
     * has no ORDER BY, so the list order is whatever SQLite returns.
     */
    public List<Imagen> fetchImagenesDeTema(long mTemaId) {
        final String[] columnas = new String[]{KEY_ID_MEDIA, KEY_MEDIA,
                KEY_CONTENT_TYPE, KEY_CONTENIDO_ID};
        final String selection = KEY_CONTENIDO_ID + " = ?";
        final String[] args = {
                String.valueOf(mTemaId)
        };
        final Cursor myCursor = db.query(DB_TABLA, columnas, selection, args,
                null, null, null);
        List<Imagen> result = new ArrayList<Imagen>();

        if (myCursor!=null && myCursor.getCount()>0){
            myCursor.moveToFirst();

            while(!myCursor.isAfterLast()){
                try {
                    final Imagen imagen = new Imagen(myCursor);
                    result.add(imagen);
                } catch (Exception e) {
                    //no lanzo nada, para que se complete el flujo
                }

                myCursor.moveToNext();
            }
        }
        if (myCursor!=null) myCursor.close();
        return result;
    }

    /**
     * Has three outcomes: "" when no row has that id_media, the stored text when the column reads
     * as a string, and null when a row exists but both reads fail or the blob is empty.
     */
    public String findBase64Img(long mediaId) {
        String result = "";
        final String[] columnas = new String[]{KEY_MEDIA};
        final String selection = KEY_ID_MEDIA + " = ?";
        final String[] args = {
                String.valueOf(mediaId)
        };
        final Cursor myCursor = db.query(DB_TABLA, columnas, selection, args,
                null, null, null);
        if (myCursor!=null && myCursor.getCount()>0){
            myCursor.moveToFirst();
            // Resetting to null tells a found but unreadable row apart from a missing row, which
            // keeps "".
            result = null;
            try {
                result = myCursor.getString(myCursor.getColumnIndexOrThrow(KEY_MEDIA));
            } catch (Exception e) {
                //no lanzo nada, para que se complete el flujo
                try {
                    // This is the fallback when getString throws: the column is read as bytes and
                    // decoded as UTF-8.
                    byte[] binario = myCursor.getBlob(myCursor.getColumnIndexOrThrow(KEY_MEDIA));
                    if (binario.length > 0){
                        result = new String(binario,"UTF-8");
                    }
                } catch (Exception e2) {
                    //dos veces falló, no hago nada
                }
            }
        }
        if (myCursor!=null) myCursor.close();
        return result;
    }
}

/*
 * Reads, writes and clears the module home header kept in cabecera_modulo of acne.db, mapping rows
 * to BannerCabecera and back. Each instance takes the shared connection from DatabaseManagerAcne
 * in open() and hands it back in close(), so open() must run before any other call. A header's
 * link lives in the link_content_id and link_content_type columns. storeCabecera only inserts, so
 * the table keeps every header inserted until deleteCabecera empties it.
 */
package com.cymezo.android.apps.fendalor.acne.io.db.cabecera;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.fendalor.acne.io.db.DatabaseManagerAcne;
import com.cymezo.android.apps.fendalor.acne.io.model.BannerCabecera;
import com.cymezo.core.fendalor.common.LogFendalor;

/**
 * The stored home header of acne.db: cabecera_modulo(title, subtitulo, image_url,
 * link_content_id, link_content_type), as in vacunas.db.
 */
public class CabeceraDataSource {

    protected static final String TAG = "CabeceraDataSource";

    private SQLiteDatabase database;
    private final Context mcontext;

    public CabeceraDataSource(Context context) {
        mcontext = context;
    }

    public void open() throws SQLException {
        database = DatabaseManagerAcne.getInstance(mcontext).openDatabase();
    }

    public void close() {
        DatabaseManagerAcne.getInstance(mcontext).closeDatabase();
    }

    /**
     * The last stored header, or null when none is stored.
     */
    public BannerCabecera getCabecera() {
        BannerCabecera banner = null;
        try {
            Cursor cursor = database.rawQuery("SELECT title, subtitulo, image_url, link_content_id, link_content_type FROM cabecera_modulo", null);
            // Each row overwrites banner, so with several stored rows the one the cursor returns
            // last is the result; with no rows, or on a query error, banner stays null.
            while (cursor.moveToNext()) {
                banner = new BannerCabecera();
                banner.setTitle(cursor.getString(0));
                banner.setSubtitle(cursor.getString(1));
                banner.setImagen(cursor.getString(2));
                // A null link_content_id means the header was stored without a link, so no Link is
                // set; the type is only read when the id is present.
                if (!cursor.isNull(3)) {
                    BannerCabecera.Link link = new BannerCabecera.Link();
                    link.setUrl(cursor.getString(3));
                    link.setType(cursor.getString(4));
                    banner.setLink(link);
                }
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getCabecera", e);
        }
        return banner;
    }

    public void storeCabecera(BannerCabecera cabecera) {
        ContentValues values = new ContentValues();
        values.put("title", cabecera.getTitle());
        values.put("subtitulo", cabecera.getSubtitle());
        values.put("image_url", cabecera.getImagen());
        // Without a link both link columns are left out of the insert and stay null, which
        // getCabecera reads back as no link.
        if (cabecera.getLink() != null) {
            values.put("link_content_id", cabecera.getLink().getUrl());
            values.put("link_content_type", cabecera.getLink().getType());
        }
        database.insert("cabecera_modulo", null, values);
    }

    public void deleteCabecera() {
        try {
            // A null where clause removes every row of the table.
            database.delete("cabecera_modulo", null, null);
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en deleteCabecera", e);
        }
    }
}

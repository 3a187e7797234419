package com.cymezo.android.apps.fendalor.acne.io.db.documentacion;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.cymezo.android.apps.fendalor.acne.io.db.DatabaseManagerAcne;
import com.cymezo.android.apps.fendalor.acne.io.model.Documento;
import com.cymezo.core.fendalor.common.LogFendalor;

import java.util.ArrayList;

/**
 * Documents of the module database: documentos(id, id_index, id_parent, titulo, link, compartir,
 * orden). A list is the documents of one index under one parent (a home section or a vademecum
 * entry).
 */
public class DocumentacionDataSource {

    protected static final String TAG = "DocumentacionDataSource";

    private SQLiteDatabase database;
    private final Context mcontext;

    public DocumentacionDataSource(Context context, String modulo) {
        mcontext = context;
    }

    public void open() throws SQLException {
        database = DatabaseManagerAcne.getInstance(mcontext).openDatabase();
    }

    public void close() {
        DatabaseManagerAcne.getInstance(mcontext).closeDatabase();
    }

    private ArrayList<Documento> query(String where, String... args) {
        ArrayList<Documento> documentos = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("SELECT id, titulo, link, compartir FROM documentos WHERE " + where + " ORDER BY orden", args);
            while (cursor.moveToNext()) {
                documentos.add(new Documento(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error leyendo documentos", e);
        }
        return documentos;
    }

    public ArrayList<Documento> getDocumentos(int index, int parent) {
        return query("id_index = ? AND id_parent = ?", String.valueOf(index), String.valueOf(parent));
    }

    /**
     * Null when there is no document with this id.
     */
    public Documento getDocumentoById(int id) {
        ArrayList<Documento> documentos = query("id = ?", String.valueOf(id));
        return documentos.isEmpty() ? null : documentos.get(0);
    }

    /**
     * The arguments DocOnlineFragment reads (id, modulo, link, compartir), or null when there is
     * no such document.
     */
    public static Bundle createBundleForDocument(int id, String modulo, Context context) {
        DocumentacionDataSource dataSource = new DocumentacionDataSource(context, modulo);
        dataSource.open();
        Documento documento = dataSource.getDocumentoById(id);
        dataSource.close();
        if (documento == null) {
            return null;
        }
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("modulo", modulo);
        args.putString("link", documento.getLink());
        args.putInt("compartir", documento.getCompartir());
        return args;
    }
}

/*
 * Reads and replaces library campaign data in the SQLite database shared through DatabaseManager.
 * A caller constructs it, calls open() to fill the database field, runs getDocumentosBiblioteca or
 * bulkInsertBiblioteca, then calls close(). Both data methods use the handle set by open(), so
 * open() must come first. bulkInsertBiblioteca writes a web-service result into four tables inside
 * one transaction. getDocumentosBiblioteca reads one campaign's documents back, each joined to its
 * base64 icon, and builds every object through cursorToDocumento.
 */
package com.cymezo.android.apps.id2.model.db.biblioteca;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cymezo.android.apps.id2.model.entities.biblioteca.BibliotecaWSResult;
import com.cymezo.android.apps.id2.model.entities.biblioteca.CampanaBiblioteca;
import com.cymezo.android.apps.id2.model.entities.biblioteca.DocumentoBiblioteca;
import com.cymezo.android.apps.id2.model.entities.biblioteca.IconoBiblioteca;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.ImageUtils;
import com.cymezo.core.fendalor.model.db.DatabaseManager;

import java.util.ArrayList;

public class BibliotecaDataSource {
    protected static final String TAG = BibliotecaDataSource.class.getSimpleName();

    /**
     * The handle comes from DatabaseManager; close() releases it through the manager and does not
     * close this field directly.
     */
    protected SQLiteDatabase database;
    private Context context;

    /**
     * initializeInstance runs on every construction; the handle itself is only obtained in open().
     */
    public BibliotecaDataSource(Context context) {
        this.context = context;
        DatabaseManager.initializeInstance(context);
    }

    /**
     * Returns a new, separate instance on each call; since the method is not static, an existing
     * object is needed to call it.
     */
    public BibliotecaDataSource getInstance(Context context) {
        return new BibliotecaDataSource(context);
    }

    public void open() throws SQLException {
        database = DatabaseManager.getInstance().openDatabase();
    }

    public void close() {
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * A column is copied only when the cursor contains it, so the mapper works with queries that
     * select any subset of these columns; an absent column leaves its field at the default. Any
     * exception returns null instead of a partially filled object, and getDocumentosBiblioteca
     * adds that null to its list as it is.
     */
    private DocumentoBiblioteca cursorToDocumento(Cursor cursor) {
        DocumentoBiblioteca biblioteca = new DocumentoBiblioteca();
        try {
            if (cursor.getColumnIndex("id_documento") != -1) {
                biblioteca.setId_documento(cursor.getString(cursor.getColumnIndex("id_documento")));
            }
            // icono comes from the joined iconos table, not from documentos_campanas; because of
            // the LEFT JOIN it is null when no icon row matches.
            if (cursor.getColumnIndex("icono") != -1) {
                biblioteca.setIconB64(cursor.getString(cursor.getColumnIndex("icono")));
            }
            if (cursor.getColumnIndex("uri") != -1) {
                biblioteca.setUrl(cursor.getString(cursor.getColumnIndex("uri")));
            }
            if (cursor.getColumnIndex("titulo_documento") != -1) {
                biblioteca.setTitle(cursor.getString(cursor.getColumnIndex("titulo_documento")));
            }
            if (cursor.getColumnIndex("boton_compartir") != -1) {
                biblioteca.setBoton_compartir(cursor.getString(cursor.getColumnIndex("boton_compartir")));
            }
            if (cursor.getColumnIndex("texto_boton_compartir") != -1) {
                biblioteca.setTexto_boton_compartir(cursor.getString(cursor.getColumnIndex("texto_boton_compartir")));
            }
        } catch (Exception ignored) {
            return null;
        }
        return biblioteca;
    }

    public ArrayList<DocumentoBiblioteca> getDocumentosBiblioteca(String idCampana) {
        ArrayList<DocumentoBiblioteca> lista = new ArrayList<>();
        // d.* supplies every documentos_campanas column and ico.icono adds the base64 image; the
        // LEFT JOIN keeps documents whose id_icono has no row in iconos.
        String selectQuery = "select d.*, ico.icono from documentos_campanas AS d LEFT JOIN iconos AS ico ON ico.id_icono = d.id_icono where id_campana = ?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, new String[]{idCampana});
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                lista.add(cursorToDocumento(cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // The error is logged and the rows read before the failure are still returned.
            LogFendalor.e(TAG, "Error en getDocumentosBiblioteca", e);
        } finally {
            // cursor stays null if rawQuery itself throws, so it is checked before closing.
            if (cursor != null) {
                cursor.close();
            }
        }
        return lista;
    }

    public void bulkInsertBiblioteca(BibliotecaWSResult webServiceResult) {
        try{
            // Every delete and insert below shares this transaction. The changes are committed
            // only when setTransactionSuccessful is reached, so a failure leaves the tables as
            // they were.
            database.beginTransaction();

            // Deletes every link row tagged BIBLIOTECA before reinserting, so links for campaigns
            // missing from the new result disappear.
            database.delete("iconos_medicamentos", "tipo_icono_trazas = ?", new String[]{"BIBLIOTECA"});

            for(CampanaBiblioteca campana : webServiceResult.getCampanas()){
                // Inserts one iconos_medicamentos row for each espeunic of the campaign and
                // repeats the same campaign fields on every row; a campaign with three espeunic
                // values gives three rows.
                for(String espeunic : campana.getEspeunic()){
                    // bindString rejects null with IllegalArgumentException, which this catch does
                    // not handle. The finally block still ends the transaction without success,
                    // which rolls it back, and the exception propagates to the caller.
                    SQLiteStatement stmt = database.compileStatement("INSERT INTO iconos_medicamentos (espeunic, id_icono, id_texto_icono, id_texto_cabecera, tipo, url, orden, tipo_icono_trazas, fecha_inicio, fecha_fin) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                    stmt.bindString(1,espeunic);
                    stmt.bindString(2, campana.getId_icono());
                    stmt.bindString(3, campana.getId_texto_icono());
                    stmt.bindString(4,campana.getId_texto_cabecera());
                    stmt.bindString(5, campana.getTipo());
                    stmt.bindString(6, campana.getUrl());
                    stmt.bindString(7, campana.getOrden());
                    stmt.bindString(8, campana.getTipo_icono_trazas());
                    stmt.bindString(9, campana.getFecha_inicio());
                    stmt.bindString(10, campana.getFecha_fin());
                    stmt.execute();
                    stmt.clearBindings();
                    stmt.close();
                }

                // This campaign's documents are replaced as a whole: existing rows for its
                // id_campana are deleted, then the documents from the result are inserted.
                // Campaigns not present in the result keep their documents.
                database.delete("documentos_campanas", "id_campana = ?", new String[]{campana.getId_campana()});

                for(DocumentoBiblioteca doc : campana.getDocumentos()){
                    SQLiteStatement stmtDoc = database.compileStatement("INSERT INTO documentos_campanas (id_campana, id_documento, titulo_documento, uri, id_icono, boton_compartir, texto_boton_compartir) VALUES (?, ?, ?, ?, ?, ?, ?)");
                    stmtDoc.bindString(1,campana.getId_campana());
                    stmtDoc.bindString(2, doc.getId_documento());
                    stmtDoc.bindString(3, doc.getTitle());
                    stmtDoc.bindString(4, doc.getUrl());
                    stmtDoc.bindString(5, doc.getId_icono());
                    stmtDoc.bindString(6, doc.getBoton_compartir());
                    stmtDoc.bindString(7, doc.getTexto_boton_compartir());
                    stmtDoc.execute();
                    stmtDoc.clearBindings();
                    stmtDoc.close();

                }
            }

            // Each icon's text row and image row are deleted and reinserted, keyed by id_icono;
            // the icon id also serves as id_texto_icono.
            for(IconoBiblioteca ic : webServiceResult.getIconos()){
                database.delete("iconos", "id_icono = ?", new String[]{ic.getId_icono()});
                database.delete("textos_iconos_medicamentos", "id_texto_icono = ?", new String[]{ic.getId_icono()});

                SQLiteStatement stmt = database.compileStatement("INSERT INTO textos_iconos_medicamentos (id_texto_icono, texto) VALUES (?, ?)");
                stmt.bindString(1,ic.getId_icono());
                stmt.bindString(2, ic.getTexto_icono());
                stmt.execute();
                stmt.clearBindings();
                stmt.close();

                // ImageUtils turns the GIF at the icon URL into base64 while the transaction is
                // still open; the result is stored in iconos.icono, which getDocumentosBiblioteca
                // later returns.
                String iconb64 = ImageUtils.getBase64FromGIF(ic.getUrl());

                SQLiteStatement stmtIc = database.compileStatement("INSERT INTO iconos (id_icono, icono) VALUES (?, ?)");
                stmtIc.bindString(1, ic.getId_icono());
                stmtIc.bindString(2, iconb64);
                stmtIc.execute();
                stmtIc.clearBindings();
                stmtIc.close();
            }

            database.setTransactionSuccessful();
        } catch (SQLException e){
            LogFendalor.e(TAG, "SQLException en bulkInsertAlertas", e);
        } finally {
            // endTransaction runs on every path and commits only when setTransactionSuccessful was
            // called; the DONE message is logged whatever the outcome.
            database.endTransaction();
            LogFendalor.d(TAG, "Insert biblioteca documentos DONE");
        }

    }
}

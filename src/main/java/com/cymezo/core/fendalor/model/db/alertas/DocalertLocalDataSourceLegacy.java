/*
 * Stores document alerts and their links to specialties in the local SQLite tables docalerts and
 * especialidad_has_docalert, through the database handle inherited from FendalorLocalDataSource.
 * bulkInsertAlertas first calls initialize to add late columns, then upserts every alert in one
 * transaction, and writes the alert-specialty pairs only after that transaction commits.
 * getAllDocAlertsQueries fills a list of at most five alerts in three tiers: unread sponsored,
 * then unread non-sponsored, then read, each tier taking only the places the earlier ones left.
 * Row mapping is shared by cursorToDocAlert; the other methods fetch one alert, change the read
 * flag, count unread alerts, or list image URLs and specialty ids.
 */
package com.cymezo.core.fendalor.model.db.alertas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.FendalorLocalDataSource;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Every database call here goes through the inherited database field, so the superclass
 * constructor must have opened it before any method runs.
 */
public class DocalertLocalDataSourceLegacy extends FendalorLocalDataSource {

    private static final String TAG = "DocalertLocalDataSource";

    public DocalertLocalDataSourceLegacy(Context context) {
        super(context);
    }

    /**
     * Runs at the start of every bulkInsertAlertas, so the alerta_externa and url_externa columns
     * named in the insert exist before the statement is compiled.
     */
    public void initialize() {
        // Columns added in later schema versions; failures mean the column already exists
        try {
            database.execSQL("ALTER TABLE docalerts ADD COLUMN alerta_externa int(1);");
        } catch (Exception e) { }
        try {
            database.execSQL("ALTER TABLE docalerts ADD COLUMN url_externa varchar(255);");
        } catch (Exception e) { }
    }

    public void bulkInsertAlertas(LinkedList<DocAlert> exlist) {
        initialize();
        // Set only after the batch is marked successful; it decides whether the specialty links
        // get written.
        boolean insertadas = false;
        SupportSQLiteStatement stmt = null;
        try {
            // INSERT OR REPLACE handles a key conflict by deleting the clashing row and inserting
            // the new one, so sending an alert again overwrites it instead of failing. The 27
            // column names pair by position with the 27 placeholders and bind indexes 1 to 27, so
            // a column must be added to all three in the same place.
            stmt = database.compileStatement( "INSERT OR REPLACE INTO docalerts"
                    + " (id, " +
                    "title, " +
                    "creation_date, " +
                    "source, " +
                    "publishing, " +
                    "content, " +
                    "original_title, " +
                    "original_link, " +
                    "autor, " +
                    "open_access, " +
                    "link_app_mobile, " +
                    "texto_boton_app_mobile, " +
                    "read, " +
                    "orden, " +
                    "patrocinado, " +
                    "texto_patrocinado, " +
                    "search_text, " +
                    "etiquetas_libres, " +
                    "user_alerts, " +
                    "imagen_estatica, " +
                    "imagen_ficha, " +
                    "alerta_externa," +
                    "url_externa, " +
                    "idImagDefault, " +
                    "changed, " +
                    "created, " +
                    "urlImagenThumb" +
                    ") VALUES ("
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?" +
                    ");");

            // A single transaction covers the whole list, so either every row is stored or none
            // is.
            database.beginTransaction();
            for (DocAlert noticia : exlist) {
                stmt.bindLong(1, noticia.getId());
                // The platform statement's bindString throws on a null value, so a null getter
                // result ends the loop; the generic catch logs it and the batch rolls back.
                stmt.bindString(2, noticia.getTitle());
                stmt.bindString(3, noticia.getFormatedDate());
                stmt.bindString(4, noticia.getSource());
                stmt.bindString(5, noticia.getPublishing());
                stmt.bindString(6, noticia.getContent());
                stmt.bindString(7, noticia.getOriginalTitle());
                stmt.bindString(8, noticia.getOriginalLink());
                stmt.bindString(9, noticia.getAuthorName());
                stmt.bindString(10, noticia.getOpenaccess());
                stmt.bindString(11, noticia.getLinkApp());
                stmt.bindString(12, noticia.getTextoBoton());
                stmt.bindLong(13, noticia.isRead());
                stmt.bindLong(14, noticia.getOrder());
                stmt.bindLong(15, noticia.getPatrocinado());
                stmt.bindString(16, noticia.getTextoPatrocinador());

                // Builds an accent-free, upper-case copy of the title for searching: for
                // "Canción", NFD splits ó into o plus a combining mark, the non-ASCII filter drops
                // the mark, and upper-casing gives "CANCION".
                String searchText = noticia.getTitle();
                searchText = Normalizer.normalize(searchText, Normalizer.Form.NFD);
                searchText = searchText.replaceAll("[^\\p{ASCII}]", "");
                searchText = searchText.toUpperCase();

                stmt.bindString(17, searchText);
                stmt.bindString(18, noticia.getEtiquetasLibres());
                // user_alerts is always stored as 1, which is the value every read query in this
                // class filters on.
                stmt.bindLong(19, 1);
                stmt.bindString(20, noticia.getImagenEstatica());
                stmt.bindString(21, noticia.getUrlImagen());
                stmt.bindLong(22, noticia.getAlertaExterna());
                stmt.bindString(23, noticia.getExterna());
                stmt.bindLong(24, noticia.getIdImagDefault());
                stmt.bindLong(25, noticia.getChanged());
                stmt.bindLong(26, noticia.getCreated());
                stmt.bindString(27, noticia.getUrlImagenThumb());
                stmt.execute();
                // Clearing after each execute makes sure the next alert does not inherit values
                // bound for the previous one.
                stmt.clearBindings();
            }
            // Reached only if every row ran; endTransaction in the finally block commits when this
            // flag is set and rolls back otherwise.
            database.setTransactionSuccessful();
            insertadas = true;
        } catch (SQLException e) {
            LogFendalor.e(TAG, "SQLException en bulkInsertAlertas", e);
        } catch (Exception e) {
            LogFendalor.e(TAG, "SQLException en bulkInsertAlertas", e);
        } finally {
            database.endTransaction();
            closeStatement(stmt);
            LogFendalor.d(TAG, "Insertadas alertas");
        }

        // Runs in its own transaction, only when the alert insert above was committed.
        if (insertadas) {
            bulkInsertEspecialidadAlertas(exlist);
        }
    }

    public void deleteAllDocAlerts() {
        try {
            // The two deletes run outside a transaction; if the second one throws, the alerts stay
            // deleted while their links remain, and the error is only logged.
            database.delete("docalerts", null, null);
            database.delete("especialidad_has_docalert", null, null);
            LogFendalor.i(TAG, "Eliminadas de base de datos todas las Docalerts");
        } catch (Exception e) {
            LogFendalor.e(TAG, "error al borrar docalerts", e);
        }
    }


    /**
     * A plain INSERT, so a repeated alert-specialty pair either adds another row or, if the table
     * enforces uniqueness, throws and rolls back every link in this batch. Only SQLException is
     * caught here, so any other exception leaves the method after the finally block.
     */
    public void bulkInsertEspecialidadAlertas(LinkedList<DocAlert> exlist) {
        SupportSQLiteStatement stmt = null;
        try {
            stmt = database.compileStatement("INSERT INTO especialidad_has_docalert"
                    + " (id_docalert, "
                    + "id_especialidad"
                    + ") VALUES (" + "?,?" + ");");

            database.beginTransaction();
            for (DocAlert alerta : exlist) {
                // Writes one row per specialty of each alert; an alert with an empty specialty
                // list adds nothing.
                for (int i = 0; i < alerta.getEspecialidadesList().size(); i++) {
                    stmt.bindLong(1, alerta.getId());
                    stmt.bindLong(2, alerta.getEspecialidadesList().get(i).getId());
                    stmt.execute();
                    stmt.clearBindings();
                }
            }

            database.setTransactionSuccessful();
        } catch (SQLException e) {
            LogFendalor.e(TAG, "SQLException en bulkInsertEspecialidadAlertas", e);
        } finally {
            database.endTransaction();
            closeStatement(stmt);
        }
    }

    /**
     * Accepts null because compileStatement can fail before stmt is assigned, and it logs close
     * errors so the finally block never throws a second exception over the first.
     */
    private void closeStatement(SupportSQLiteStatement stmt) {
        if (stmt == null) return;
        try {
            stmt.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error al cerrar statement", e);
        }
    }

    public LinkedList<DocAlert> getAllDocAlertsQueries() {
        LinkedList<DocAlert> docAlerts = new LinkedList<>();

        // Patrocinadas no leidas
        String query =
                "SELECT * FROM docalerts"
                        + " WHERE patrocinado > 0 AND read = 0 AND user_alerts = 1"
                        + " ORDER BY random()";
        // This tier has no LIMIT, so it can return more than five rows; the final trim cuts the
        // list back.
        Cursor cursor = database.query(query);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            DocAlert alerta = cursorToDocAlert(cursor);
            docAlerts.add(alerta);

            cursor.moveToNext();
        }

        // Comprobamos cuantas alertas no leidas hay
        long count = cursor.getCount();
        // cantidadCumplida mirrors count, so it holds the number of sponsored rows unless the next
        // tier runs.
        int cantidadCumplida = (int) count;
        cursor.close();

        // Alertas no leidas normales
        if (count < 5) {
            // The inner query takes the (5 - count) unread non-sponsored rows with the lowest
            // orden, and the outer ORDER BY random() only shuffles that chosen set. Rows without
            // a campaign (patrocinado 0 or -1) are the non-sponsored ones. For example, 2
            // sponsored rows give LIMIT 0, 3.
            query = "SELECT * "
                    + "FROM docalerts "
                    + "WHERE id IN ( SELECT id "
                    + "FROM docalerts "
                    + "WHERE read = 0 "
                    + "AND patrocinado <= 0 AND user_alerts = 1 "
                    + "ORDER BY orden "
                    + "LIMIT 0, " + (5 - count) + " ) "
                    + "AND user_alerts = 1"
                    + " ORDER BY random()";
            cursor = database.query(query, new String[]{});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                DocAlert alerta = cursorToDocAlert(cursor);
                docAlerts.add(alerta);

                cursor.moveToNext();
            }
            count += cursor.getCount();
            cantidadCumplida = (int) count;
            cursor.close();
        }

        // Alertas leidas
        if (cantidadCumplida < 5) {
            query = "SELECT * "
                    + "FROM docalerts "
                    + "WHERE id IN ( SELECT id "
                    + "FROM docalerts "
                    + "WHERE read = 1 AND user_alerts = 1 "
                    + "ORDER BY orden "
                    + "LIMIT 0, " + (5 - ((int) count)) + " ) "
                    + "AND user_alerts = 1"
                    + " ORDER BY random()";
            cursor = database.query(query, new String[]{});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                DocAlert alerta = cursorToDocAlert(cursor);
                docAlerts.add(alerta);

                cursor.moveToNext();
            }
            cursor.close();
        }

        // Recuperar las especialidades
        for (int i = 0; i < docAlerts.size(); i++) {
            docAlerts.get(i).setEspecialidadesList(getEspecDocalertById(docAlerts.get(i).getId()));
        }

        // Lista con 5 elementos
        if (docAlerts.size() > 5) {
            for (int i = docAlerts.size() - 1; i > 4; i--) {
                docAlerts.remove(i);
            }
        }

        return docAlerts;
    }

    /**
     * Returns the imagen_ficha value after cursorToDocAlert rewrites it, skipping empty values.
     */
    public ArrayList<String> getCarrouselDocalertsImageUrls() {
        ArrayList<String> list = new ArrayList<>();

        String query =
                "SELECT * FROM docalerts"
                        + " WHERE patrocinado > 0 OR user_alerts = 1";

        Cursor cursor = database.query(query);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            DocAlert alerta = cursorToDocAlert(cursor);
            if (alerta.getUrlImagen() != null && !alerta.getUrlImagen().isEmpty()) {
                list.add(alerta.getUrlImagen());
            }
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Columns that every row must have are read without checks. The later ones are read only when
     * getColumnIndex finds them, so a cursor without them leaves the DocAlert defaults in place.
     * showButton is always set to 1.
     */
    private DocAlert cursorToDocAlert(Cursor cursor) {
        DocAlert alerta = new DocAlert();
        alerta.setId(cursor.getInt(cursor.getColumnIndex("id")));
        alerta.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        alerta.setCreated(cursor.getLong(cursor.getColumnIndex("created")));
        alerta.setChanged(cursor.getLong(cursor.getColumnIndex("changed")));
        alerta.setFecha(cursor.getString(cursor.getColumnIndex("creation_date")));
        alerta.setSource(cursor.getString(cursor.getColumnIndex("source")));
        alerta.setPublishing(cursor.getString(cursor.getColumnIndex("publishing")));
        alerta.setContent(cursor.getString(cursor.getColumnIndex("content")));
        alerta.setOriginalTitle(cursor.getString(cursor.getColumnIndex("original_title")));
        alerta.setOriginalLink(cursor.getString(cursor.getColumnIndex("original_link")));
        alerta.setAuthorName(cursor.getString(cursor.getColumnIndex("autor")));
        alerta.setOrder(cursor.getInt(cursor.getColumnIndex("orden")));
        alerta.setRead(cursor.getInt(cursor.getColumnIndex("read")));
        alerta.setLinkApp_mobile(cursor.getString(cursor.getColumnIndex("link_app_mobile")));
        alerta.setTextoBoton_mobile(cursor.getString(cursor.getColumnIndex("texto_boton_app_mobile")));
        alerta.setShowButton(1);


        if (cursor.getColumnIndex("open_access") != -1) {
            alerta.setOpenaccess(cursor.getString(cursor.getColumnIndex("open_access")));
        }

        if (cursor.getColumnIndex("patrocinado") != -1) {
            alerta.setPatrocinado(cursor.getInt(cursor.getColumnIndex("patrocinado")));
        }

        if (cursor.getColumnIndex("texto_patrocinado") != -1) {
            alerta.setTextoPatrocinador(cursor.getString(cursor.getColumnIndex("texto_patrocinado")));
        }

        if (cursor.getColumnIndex("imagen_ficha") != -1) {
            alerta.setUrlImagen(cursor.getString(cursor.getColumnIndex("imagen_ficha")));
            // Replaces the noticias_imagen_listado segment of the stored image path with large, so
            // screens get the large image variant.
            alerta.setUrlImagen(alerta.getUrlImagen().replace("noticias_imagen_listado", "large"));
        }

        if (cursor.getColumnIndex("imagen_estatica") != -1) {
            alerta.setImagenEstatica(cursor.getString(cursor.getColumnIndex("imagen_estatica")));
        }

        if (cursor.getColumnIndex("alerta_externa") != -1) {
            alerta.setAlertaExterna(cursor.getInt(cursor.getColumnIndex("alerta_externa")));
            // url_externa is read under the alerta_externa check because initialize adds the two
            // columns together.
            alerta.setUlrExterna(cursor.getString(cursor.getColumnIndex("url_externa")));
        }

        return alerta;
    }

    /**
     * With no matching row the loop never runs and null is returned; a query error also returns
     * null after logging.
     */
    public DocAlert getDocAlertById(int id) {
        String query =
                "SELECT * FROM docalerts"
                        + " WHERE id = " + id;
        try {
            Cursor cursor = database.query(query);
            cursor.moveToFirst();

            DocAlert alerta = null;
            while(!cursor.isAfterLast()) {
                alerta = cursorToDocAlert(cursor);
                cursor.moveToNext();
            }

            cursor.close();
            return alerta;
        } catch (Exception e) {
            LogFendalor.e(TAG, "getDocAlertById", e);
            return null;
        }
    }

    /**
     * The id is concatenated into the WHERE clause. The logged count is 0 when no row has that id;
     * errors are only logged.
     */
    public void markAsRead(int id) {
        int cantidadActualizada;

        try {
            ContentValues actualizar = new ContentValues();
            actualizar.put("read", 1);

            cantidadActualizada = database.update("docalerts", SQLiteDatabase.CONFLICT_REPLACE, actualizar,
                    "id = " + id, null);

            LogFendalor.d(TAG, "Actualizada alerta como leida: " + cantidadActualizada);
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en markAsRead", e);
        }
    }

    /**
     * Resets every row, sponsored ones included, so getAllDocAlertsQueries treats them all as
     * unread again.
     */
    public void markAllAsNotRead() {
        int cantidadActualizada;

        try {
            ContentValues actualizar = new ContentValues();
            actualizar.put("read", 0);

            cantidadActualizada = database.update("docalerts", SQLiteDatabase.CONFLICT_REPLACE, actualizar, null, null);

            LogFendalor.d(TAG, "alertas como no leidas: " + cantidadActualizada);
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en markAllAsNotRead", e);
        }
    }

    /**
     * Counts which of the given alerts are still unread. For ids 4 and 9 the clause becomes IN (4,
     * 9). An empty list gives IN (), which SQLite accepts and matches no rows, so the result is 0;
     * a query error also gives 0.
     */
    public int getCountDocAlertNoRead(LinkedList<DocAlert> lstAlertas) {
        int contador;

        String ids = "IN (";
        int ind = 1;
        for (DocAlert docAlert : lstAlertas) {
            ids += docAlert.getId();
            if (ind < lstAlertas.size()) ids += ", ";
            ind++;
        }
        ids += ")";

        String query =
                "SELECT * FROM docalerts"
                        + " WHERE id " + ids + " AND read = 0";

        try {
            Cursor cursor = database.query(query);
            cursor.moveToFirst();
            contador = cursor.getCount();
            cursor.close();

            return contador;
        }
        catch (Exception e) {
            LogFendalor.e(TAG, "getCountDocAlertNoRead", e);
            return 0;
        }
    }


    /**
     * Each Especialidad returned has only its id set. The list is empty when the alert has no
     * links or when the query fails.
     */
    public ArrayList<Especialidad> getEspecDocalertById(int idDocAlerta) {
        ArrayList<Especialidad> lstEspecialidadesDocalerta = new ArrayList<>();

        String query =
                "SELECT id_especialidad"
                        + " FROM especialidad_has_docalert"
                        + " WHERE id_docalert"
                        + " = " + idDocAlerta;

        try {
            Cursor cursor = database.query(query);
            cursor.moveToFirst();

            while(!cursor.isAfterLast()) {
                Especialidad especialidad = new Especialidad();
                especialidad.setId(cursor.getInt(cursor.getColumnIndex("id_especialidad")));
                lstEspecialidadesDocalerta.add(especialidad);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e) {
            LogFendalor.e(TAG, "getEspecDocalertById", e);
        }

        return lstEspecialidadesDocalerta;
    }

}

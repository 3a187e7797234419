/*
 * Copies the alert tables of the external SQLite database into copy tables inside the Room-managed
 * local database, and later writes those alerts back into the external database. The constructor
 * registers both database managers. open() must run before the other methods because it assigns
 * the two connections that every query uses. copyDocalertToLocal fills docalerts_copy and
 * especialidad_has_docalert_copy. restoreDoclaerts reads them back through getAllDocAlerts and
 * getAllEspecIdsByDocalert, then re-inserts each alert, its specialty links and its search row;
 * inserts ignore conflicts, so rows already present in the external database are left as they are.
 */
package com.cymezo.core.fendalor.model.db.alertas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.DatabaseManager;
import com.cymezo.core.fendalor.model.db.DatabaseManagerLocal;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase;

import java.text.Normalizer;
import java.util.ArrayList;

public class BackupDocalerts {
    private static final String TAG = "BackupDocalerts";
    /**
     * Connection behind DatabaseManager; restore writes alerts, link rows and search rows here.
     */
    private SQLiteDatabase databaseExtern;
    /**
     * Connection to the Room database; it holds the copy tables that restore reads from.
     */
    private SupportSQLiteDatabase databaseLocal;
    /**
     * Room's open helper, handed to DatabaseManagerLocal so local connections are opened through
     * Room.
     */
    private SupportSQLiteOpenHelper dbHelperLocal;


    public BackupDocalerts(Context appContext) {
        // The Room instance only supplies the open helper for the local manager; the external
        // manager is set up from the context alone.
        AppDatabase db = AppDatabase.Companion.invoke(appContext);

        dbHelperLocal = db.getOpenHelper();
        DatabaseManagerLocal.initializeInstance(dbHelperLocal);

        DatabaseManager.initializeInstance(appContext);
    }

    public void open() throws SQLException {
        // Both connections are assigned here; calling copy or restore before open() leaves these
        // fields null.
        databaseLocal = DatabaseManagerLocal.getInstance().openDatabase();
        databaseExtern = DatabaseManager.getInstance().openDatabase();
    }

    public void close() {
        // Releases the external connection through DatabaseManager; the local connection is not
        // touched by this method.
        DatabaseManager.getInstance().closeDatabase();
    }

    public void copyDocalertToLocal() {
        try {
            // Attaching the external file as tempDb lets one statement on the local connection
            // read its tables.
            databaseLocal.execSQL("ATTACH DATABASE '" + databaseExtern.getPath().toString() + "' AS tempDb");
            // The local file is also attached under the name local so the copies can be targeted
            // explicitly; they land in the same file that getAllDocAlerts later queries without a
            // schema prefix.
            databaseLocal.execSQL("ATTACH DATABASE '" + databaseLocal.getPath().toString() + "' AS local");

            // Dropping earlier copies first lets the snapshot be taken again, since CREATE TABLE
            // fails on a table that already exists.
            databaseLocal.execSQL("DROP TABLE IF EXISTS local.docalerts_copy");
            databaseLocal.execSQL("DROP TABLE IF EXISTS local.especialidad_has_docalert_copy");

            // CREATE TABLE AS SELECT copies rows and column names but not keys or constraints, so
            // the copies mirror whatever columns the external tables had, which cursorToDocAlert
            // allows for.
            databaseLocal.execSQL("CREATE TABLE local.docalerts_copy AS SELECT * FROM tempDb.docalerts");
            databaseLocal.execSQL("CREATE TABLE local.especialidad_has_docalert_copy AS SELECT * FROM tempDb.especialidad_has_docalert");

            // Detaching frees both schema names so a later call can attach them again; an
            // exception earlier skips these two lines.
            databaseLocal.execSQL("DETACH tempDb");
            databaseLocal.execSQL("DETACH local");

        } catch (Exception e) {
            // A failure is only logged, so restore later reads stale copy tables or, when they are
            // absent, gets an empty list from getAllDocAlerts.
            LogFendalor.e(TAG, "error copiando tablas", e);
        }
    }

    /**
     * For each copied alert, this loads its specialty ids, re-inserts the alert, and adds a search
     * entry if it has none. An exception is logged and ends only that alert's restore, so the
     * alerts after the failing one are still restored.
     */
    public void restoreDoclaerts() {
        ArrayList<DocAlert> docAlerts = getAllDocAlerts();

        for (int i = 0; i< docAlerts.size(); i++) {
            try {
                // The specialty list must be set before createDocAlert, which writes the link rows
                // from it; a failed links query gives an empty list and the alert is restored
                // without links.
                ArrayList<Especialidad> especialidads = getAllEspecIdsByDocalert(docAlerts.get(i).getId());
                docAlerts.get(i).setEspecialidadesList(especialidads);

                createDocAlert(docAlerts.get(i));

                // The search row is checked whether or not the alert insert was ignored, so an
                // alert that already existed still gets a missing search entry.
                if(!isDocalertInBuscador(docAlerts.get(i).getId())) {
                    createDocAlertBuscador(docAlerts.get(i));
                }
            } catch (Exception e) {
                LogFendalor.e(TAG, "error restaurando docalert " + docAlerts.get(i).getId(), e);
            }
        }
    }

    /**
     * Reads every row of docalerts_copy in orden order through cursorToDocAlert. An exception ends
     * the read silently and returns the alerts mapped so far, which is an empty list when the copy
     * table is absent.
     */
    public ArrayList<DocAlert> getAllDocAlerts() {
        ArrayList<DocAlert> docalertList = new ArrayList<>();
        try {
            String query = "SELECT * FROM docalerts_copy ORDER BY orden";
            Cursor cursor = databaseLocal.query(query, null);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DocAlert docAlert = cursorToDocAlert(cursor);
                docalertList.add(docAlert);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e)
        {

        }
        return docalertList;
    }

    /**
     * Maps one copy-table row onto a new DocAlert. Columns from id to changed are read
     * unconditionally; the five later ones are read only when getColumnIndex finds them, since the
     * copy mirrors whichever schema the external table had.
     */
    private DocAlert cursorToDocAlert(Cursor c) {
        DocAlert docAlert = new DocAlert();

        docAlert.setId(c.getInt(c.getColumnIndex("id")));
        docAlert.setTitle(c.getString(c.getColumnIndex("titulo")));
        docAlert.setFecha(c.getString(c.getColumnIndex("fecha")));
        docAlert.setSource(c.getString(c.getColumnIndex("fuente")));
        docAlert.setPublishing(c.getString(c.getColumnIndex("publicacion")));
        docAlert.setContent(c.getString(c.getColumnIndex("contenido")));
        docAlert.setOriginalTitle(c.getString(c.getColumnIndex("titulo_original")));
        docAlert.setOriginalLink(c.getString(c.getColumnIndex("enlace_original")));
        docAlert.setAuthorName(c.getString(c.getColumnIndex("autor")));
        docAlert.setOrder(c.getInt(c.getColumnIndex("orden")));
        docAlert.setRead(c.getInt(c.getColumnIndex("leido")));
        docAlert.setEtiquetas(c.getString(c.getColumnIndex("etiquetas")));
        docAlert.setCreated(c.getLong(c.getColumnIndex("created")));
        docAlert.setChanged(c.getLong(c.getColumnIndex("changed")));

        // A missing mostrar_boton column defaults to 1, and a missing is_my_docalert column below
        // likewise defaults to 1.
        if (c.getColumnIndex("mostrar_boton") != -1)
            docAlert.setShowButton(c.getInt(c.getColumnIndex("mostrar_boton")));
        else
            docAlert.setShowButton(1);

        // openaccess and the two image URLs keep DocAlert's own defaults when their columns are
        // absent.
        if (c.getColumnIndex("openaccess") != -1)
            docAlert.setOpenaccess(c.getString(c.getColumnIndex("openaccess")));

        if (c.getColumnIndex("imagen_miniatura") != -1)
            docAlert.setUrlImagenThumb(c.getString(c.getColumnIndex("imagen_miniatura")));

        if (c.getColumnIndex("imagen_ficha") != -1)
            docAlert.setUrlImagen(c.getString(c.getColumnIndex("imagen_ficha")));

        if (c.getColumnIndex("is_my_docalert") != -1)
            docAlert.setIsMyDocalert(c.getInt(c.getColumnIndex("is_my_docalert")));
        else
            docAlert.setIsMyDocalert(1);


        return  docAlert;
    }


    /**
     * Returns Especialidad objects with only the id set, one per link row of the given alert. The
     * id is concatenated as an int, so the query text holds only digits and an optional minus
     * sign. Errors are swallowed and give an empty or partial list.
     */
    public ArrayList<Especialidad> getAllEspecIdsByDocalert(int docalertId) {
        ArrayList<Especialidad> especIdsList = new ArrayList<>();
        String query = "SELECT especialidad_id FROM especialidad_has_docalert_copy WHERE docalert_id = " + docalertId;

        try {

            Cursor cursor = databaseLocal.query(query, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                Especialidad especialidad = new Especialidad();
                especialidad.setId(cursor.getInt(cursor.getColumnIndex("especialidad_id")));

                especIdsList.add(especialidad);

                cursor.moveToNext();
            }

            // make sure to close the cursor
            cursor.close();

        } catch (Exception e) {
        }

        return especIdsList;
    }

    /**
     * Writes the alert into the external docalerts table under its original id. With
     * CONFLICT_IGNORE, insertWithOnConflict returns -1 when the row is ignored or fails, so link
     * rows are written only for newly inserted alerts; an alert that already existed keeps its
     * current links.
     */
    public void createDocAlert(DocAlert docalert) {
        ContentValues values = new ContentValues();

        values.put("id", docalert.getId());
        values.put("titulo", docalert.getTitle());
        values.put("autor", docalert.getAuthorName());
        values.put("fecha", docalert.getFecha());
        values.put("fuente", docalert.getSource());
        values.put("contenido", docalert.getContent());
        values.put("titulo_original", docalert.getOriginalTitle());
        values.put("enlace_original", docalert.getOriginalLink());
        values.put("publicacion", docalert.getPublishing());
        values.put("openaccess", docalert.getOpenaccess());
        values.put("leido", docalert.isRead());
        values.put("orden", docalert.getOrder());
        values.put("etiquetas", docalert.getEtiquetas());
        values.put("mostrar_boton", docalert.getShowButton());
        values.put("imagen_miniatura", docalert.getUrlImagenThumb());
        values.put("imagen_ficha", docalert.getUrlImagen());
        values.put("is_my_docalert", docalert.getIsMyDocalert());
        values.put("created", docalert.getCreated());
        values.put("changed", docalert.getChanged());

        long insertId = databaseExtern.insertWithOnConflict("docalerts", null, values, SQLiteDatabase.CONFLICT_IGNORE);

        if (insertId > -1) {
            createRelationEspecDocAlert(docalert);
        }
    }

    /**
     * Inserts one link row per specialty in the alert's list, and CONFLICT_IGNORE skips a pair
     * rejected by a constraint. An exception stops the remaining links of this alert and is only
     * logged, while the alert row itself stays inserted.
     */
    public void createRelationEspecDocAlert(DocAlert docalert) {

        try {
            for(int j = 0; j < docalert.getEspecialidadesList().size(); j++) {
                ContentValues values = new ContentValues();
                values.put("docalert_id", docalert.getId());
                values.put("especialidad_id", docalert.getEspecialidadesList().get(j).getId());

                databaseExtern.insertWithOnConflict("especialidad_has_docalert", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }

        } catch (Exception e) {
            LogFendalor.e(TAG, "Error guardando alertas y especialidades", e);
        }
    }

    public boolean isDocalertInBuscador(int docalertId) {
        // count(*) always yields exactly one row, so the loop runs once and the result is true
        // when at least one type-9 search row points at this alert. A failed query returns false.
        String query = "SELECT count(*) FROM buscador WHERE id_vinculante = " + docalertId + " AND tipo = 9";

        boolean hasDocalert = false;

        try {

            Cursor cursor = databaseExtern.rawQuery(query, new String[] {});

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int result = cursor.getInt(0);

                if (result > 0)
                    hasDocalert = true;

                cursor.moveToNext();
            }

            // make sure to close the cursor
            cursor.close();

        } catch (Exception e) {

        }
        return hasDocalert;
    }


    /**
     * Adds the alert's search row. tipo 9 is the value isDocalertInBuscador filters on, so later
     * restores see this row and skip the insert.
     */
    public void createDocAlertBuscador(DocAlert docalert) {
        ContentValues values = new ContentValues();

        values.put("id_vinculante", docalert.getId());
        values.put("espeunic", -1);
        values.put("codact", -1);
        values.put("tipo", 9);
        values.put("nombre_tipo", "docalerts");
        // NFD splits accented letters into a base letter plus a mark, and the mark is then
        // removed, e.g. "Cardiología" becomes "Cardiologia". A null title throws here, which ends
        // only that alert's restore.
        values.put("nombre_buscar", Normalizer.normalize(docalert.getTitle(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", ""));
        // nombre_mostrar keeps the title as written, while nombre_buscar above holds the stripped
        // form.
        values.put("nombre_mostrar", docalert.getTitle());
        values.put("keywords", docalert.getEtiquetas());
        values.put("mostrar_keywords", 0);
        values.put("orden", 7);
        values.put("is_sinonimo", 0);
        values.put("url_app", "");

        // A row rejected by a constraint is skipped instead of raising an error.
        databaseExtern.insertWithOnConflict("buscador", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

}

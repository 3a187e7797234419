/*
 * Reads and writes the vaccines module's local tables: the navigation index behind the home menu
 * and the header banner. The constructor gets the shared helper and registers it with
 * DatabaseManagerVacunas. open assigns the connection every other method uses, and close hands it
 * back to the manager. The read methods catch and log errors and return an empty list or null,
 * while storeCabecera and executeQueriesFromFile do not catch exceptions. Two private mappers turn
 * cursor rows into NavHome and BannerCabecera objects, skipping any column the cursor lacks.
 */
package com.cymezo.android.apps.fendalor.vacunas.io.db.home;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.fendalor.vacunas.io.db.DatabaseManagerVacunas;
import com.cymezo.android.apps.fendalor.vacunas.io.db.VacunasSQLiteHelper;
import com.cymezo.android.apps.fendalor.vacunas.io.model.BannerCabecera;
import com.cymezo.android.apps.fendalor.vacunas.io.model.LinkCabecera;
import com.cymezo.android.apps.fendalor.vacunas.io.model.NavHome;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.DBUtils;

import java.util.ArrayList;

public class HomeVacunasDataSource {

    protected static final String TAG = "HomeVacunasDataSource";

    // Database fields
    private SQLiteDatabase database;
    private VacunasSQLiteHelper dbHelper;
    private Context mcontext;

    /**
     * Both calls create their object only once per process, so later instances reuse the helper
     * built with the first Context.
     */
    public HomeVacunasDataSource(Context context) {
        dbHelper = VacunasSQLiteHelper.getInstance(context);
        DatabaseManagerVacunas.initializeInstance(dbHelper);
        mcontext = context;
    }

    /**
     * Must be called before any query or write, because database stays null until then.
     */
    public void open() throws SQLException {
        database = DatabaseManagerVacunas.getInstance().openDatabase();
    }

    /**
     * Pair every open with a close; the download service does so in a finally block.
     */
    public void close() {
        DatabaseManagerVacunas.getInstance().closeDatabase();

    }
//---------------------------------
// Indice de navegacion
//---------------------------------

    private NavHome cursorToNavHome(Cursor cursor) {
        // A missing column leaves the matching field unset, and an exception yields null, which
        // getMenuHome adds to its list as is. The level id and the content title and order columns
        // are not read.
        NavHome newRegistro = new NavHome();

        try {
            //Get columns values
            if (cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_INDICE_TITULO) != -1) {
                newRegistro.setTitulo(cursor.getString(cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_INDICE_TITULO)));
            }
            if (cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_INDICE_ORDEN) != -1) {
                newRegistro.setOrden(cursor.getInt(cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_INDICE_ORDEN)));
            }
            if (cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_INDICE_TIPO_CONTENIDO) != -1) {
                newRegistro.setTipoContenido(cursor.getString(cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_INDICE_TIPO_CONTENIDO)));
            }
            if (cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_INDICE_ID_CONTENIDO) != -1) {
                newRegistro.setIdContenido(cursor.getString(cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_INDICE_ID_CONTENIDO)));
            }
        } catch (Exception e) {
            newRegistro = null;
        }
        return newRegistro;
    }

    //Recupera los datos del menu Home
    public ArrayList<NavHome> getMenuHome() {
        ArrayList<NavHome> menuHome = new ArrayList<>();

        //Comprobamos si existe la tabla
        try {
            // Checks sqlite_master first, so a missing navigation table yields an empty list
            // without logging an error.
            String sqlTable = "SELECT name FROM sqlite_master WHERE type='table' AND name='" + VacunasSQLiteHelper.TABLE_INDICE_NAVEGACION + "'";
            Cursor cursorT = database.rawQuery(sqlTable, null);
            if (cursorT != null) {
                cursorT.moveToFirst();
                int count = cursorT.getCount();
                if (count == 0) {
                    cursorT.close();
                    return menuHome;
                }
                cursorT.close();
            }
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getMenuHome", e);
            return menuHome;
        }

        //Obtenemos los datos
        try {
            // GROUP BY id_nivel_2 keeps one row per level, ordered by nivel_2_orden, and SQLite
            // fills the other columns from one arbitrary row of each group. Example: rows (level
            // 1, content A), (level 1, content B) and (level 2, content C) give two entries.
            String sql = "SELECT * FROM " + VacunasSQLiteHelper.TABLE_INDICE_NAVEGACION +
                    " GROUP BY " + VacunasSQLiteHelper.COLUMN_INDICE_NIVEL +
                    " ORDER BY " + VacunasSQLiteHelper.COLUMN_INDICE_ORDEN;
            Cursor cursor = database.rawQuery(sql, new String[]{});
            if (cursor != null) {
                // On an empty result moveToFirst fails and isAfterLast is already true, so the
                // loop adds nothing.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    NavHome registro = cursorToNavHome(cursor);
                    menuHome.add(registro);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getMenuHome", e);
        }
        return menuHome;
    }

    //----------------
    // Cabecera
    //----------------

    private BannerCabecera cursorToBannerCabecera(Cursor cursor) {
        // A LinkCabecera is always attached, even when neither link column is present, so
        // getLink() is non-null unless an exception made the whole result null.
        BannerCabecera bannerCabecera = new BannerCabecera();
        LinkCabecera linkCabecera = new LinkCabecera();
        try {
            //Get columns values
            if (cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_CABECERA_TITLE) != -1) {
                bannerCabecera.setTitle(cursor.getString(cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_CABECERA_TITLE)));
            }
            if (cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_CABECERA_SUBTITLE) != -1) {
                bannerCabecera.setSubtitle(cursor.getString(cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_CABECERA_SUBTITLE)));
            }
            if (cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_CABECERA_IMG) != -1) {
                bannerCabecera.setImagen(cursor.getString(cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_CABECERA_IMG)));
            }
            if (cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_CABECERA_LINK) != -1) {
                linkCabecera.setUrl(cursor.getString(cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_CABECERA_LINK)));
            }
            if (cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_CABECERA_LINK_TYPE) != -1) {
                linkCabecera.setType(cursor.getString(cursor.getColumnIndex(VacunasSQLiteHelper.COLUMN_CABECERA_LINK_TYPE)));
            }
            bannerCabecera.setLink(linkCabecera);
        } catch (Exception e) {
            bannerCabecera = null;
        }

        return bannerCabecera;
    }

    /**
     * Appends a row and never replaces one; cabecera must be non-null. A null link leaves both
     * link columns out, so they get their column defaults.
     */
    public void storeCabecera(BannerCabecera cabecera) {
        ContentValues values = new ContentValues();
        values.put(VacunasSQLiteHelper.COLUMN_CABECERA_TITLE, cabecera.getTitle());
        values.put(VacunasSQLiteHelper.COLUMN_CABECERA_SUBTITLE, cabecera.getSubtitle());
        values.put(VacunasSQLiteHelper.COLUMN_CABECERA_IMG, cabecera.getImagen());
        if (cabecera.getLink() != null) {
            values.put(VacunasSQLiteHelper.COLUMN_CABECERA_LINK, cabecera.getLink().getUrl());
            values.put(VacunasSQLiteHelper.COLUMN_CABECERA_LINK_TYPE, cabecera.getLink().getType());
        }
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so the log
        // line below also runs when no row was stored.
        database.insert(VacunasSQLiteHelper.TABLE_CABECERA, null, values);
        LogFendalor.d(TAG, "guardada cabecera");
    }

    //Recupera los datos de la cabecera
    public BannerCabecera getCabecera() {
        // Iterates every row and keeps the last one the cursor yields, returning null when there
        // are no rows or on error. Calling deleteCabecera before storeCabecera leaves exactly one
        // row to read.
        BannerCabecera banner = null;
        try {
            //Obtenemos los datos
            String sql = "SELECT * FROM " + VacunasSQLiteHelper.TABLE_CABECERA;
            Cursor cursor = database.rawQuery(sql, new String[]{});
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    banner = cursorToBannerCabecera(cursor);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getCabecera", e);
        }
        return banner;
    }

    //Borra todos los datos de la cabecera
    public void deleteCabecera() {
        try {
            // A null where clause removes every row of the header table.
            database.delete(VacunasSQLiteHelper.TABLE_CABECERA, null, null);
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en deleteCabecera", e);
        }
    }

    //----------------
    // Upgrades
    //----------------

    //Ejecuta las sentencias de actualizacion de la DB
    public void executeQueriesFromFile(String sqlSentencesFile) throws Exception {
        // Exceptions propagate; DownloadVacunasProcessService.executeQueries catches them, logs
        // them and returns false.
        DBUtils.executeQueriesFromFile(sqlSentencesFile, database);
    }
}

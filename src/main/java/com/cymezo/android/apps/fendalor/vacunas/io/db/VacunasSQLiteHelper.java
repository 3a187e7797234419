/*
 * Describes the vaccines module's SQLite database, whose file lives in the installation directory
 * reported by DBUtils. It also holds the table and column names used by HomeVacunasDataSource. No
 * tables are created here: onCreate is empty, onUpgrade only records the new version, and
 * createDataBase hands the file path to DBUtils. getInstance keeps one helper per process.
 */
package com.cymezo.android.apps.fendalor.vacunas.io.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.common.utils.DBUtils;
import com.cymezo.core.fendalor.model.db.modulos.ModuleSQLiteHelper;

import java.io.IOException;

public class VacunasSQLiteHelper extends ModuleSQLiteHelper {

    private static final String DATABASE_NAME = "vacunas.db";
    /**
     * Raising this makes onUpgrade run on existing files, and that only stamps the new number.
     */
    public static final int DATABASE_VERSION = 2;

    //Nombres de las tablas
    public static final String TABLE_INDICE_NAVEGACION = "indice_navegacion";
    public static final String TABLE_CABECERA = "cabecera_modulo";

    //Campos de la tabla TABLE_INDICE_NAVEGACION
    public static final String COLUMN_INDICE_NIVEL = "id_nivel_2";
    public static final String COLUMN_INDICE_TITULO = "nivel_2_titulo";
    public static final String COLUMN_INDICE_ORDEN = "nivel_2_orden";
    public static final String COLUMN_INDICE_TIPO_CONTENIDO = "tipo_contenido";
    public static final String COLUMN_INDICE_ID_CONTENIDO = "id_contenido";
    public static final String COLUMN_INDICE_TITULO_CONTENIDO = "titulo_contenido";
    public static final String COLUMN_INDICE_ORDEN_CONTENIDO = "orden_contenido";

    //Campos de la tabla TABLE_CABECERA
    public static final String COLUMN_CABECERA_TITLE = "title";
    public static final String COLUMN_CABECERA_SUBTITLE = "subtitulo";
    public static final String COLUMN_CABECERA_IMG = "image_url";
    public static final String COLUMN_CABECERA_LINK = "link_content_id";
    public static final String COLUMN_CABECERA_LINK_TYPE = "link_content_type";

    /**
     * Shared instance returned by getInstance; it keeps the Context it was first created with.
     */
    private static VacunasSQLiteHelper mInstance = null;
    final Context mcontext;


    public VacunasSQLiteHelper(Context context) {
        // The name passed to the superclass is a full path. For example, installation directory
        // /data/x gives /data/x/vacunas.db.
        super(context, DBUtils.getInstallationDirectory(context) + "/" +DATABASE_NAME, null, DATABASE_VERSION);
        mcontext = context;
    }

    public static synchronized VacunasSQLiteHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new VacunasSQLiteHelper(ctx);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        //Las sentencias para crear las tablas se ejecutan desde el fichero sqlsentencesVacunas
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Setting the version and then calling the empty onCreate leaves the schema untouched;
        // only the stored version changes.
        db.setVersion(newVersion);
        onCreate(db);
    }

    @Override
    public void createDataBase() throws IOException {
        DBUtils.createDataBase(getDatabasePath(), DATABASE_NAME, this);
    }

}

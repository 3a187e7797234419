package com.cymezo.core.fendalor.common.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.cymezo.core.fendalor.common.LogFendalor;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DBUtils {

    /** Nombre del archivo de BD. */
    private static final String DATABASE_FILENAME = "db.db";


    /**
     * Método usado para obtener la ruta de instalación de la BD de la aplicación.
     *
     * @return Ruta de instalación de la BD
     */
    public static String getInstallationDirectory(Context ctx) {
        try {
            // getExternalFilesDir returns null when external storage is unavailable. toString()
            // then throws, and the catch falls back to internal storage.
            return com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir(null).toString() + "/databases";
        } catch (Exception ex) {
            return com.blankj.utilcode.util.Utils.getApp().getFilesDir().toString() + "/databases";
        }
    }

    /**
     * Método usado para obtener la ruta de nuestra BD en estado descomprimido.
     *
     * @return Ruta de instalación de la BD
     */
    public static String getUnzippedDatabasePath(Context ctx) {
        // The unzipped file is "db" with no extension, while the installed one is "db.db". Both
        // live in the same directory.
        return getInstallationDirectory(ctx) + "/db";
    }

    /**
     * Método usado para obtener la ruta de nuestra BD al ya estar instalada.
     *
     * @return Ruta de instalación de la BD
     */
    public static String getInstalledDatabasePath(Context ctx) {
        return getInstallationDirectory(ctx) + "/" + DATABASE_FILENAME;
    }

    /**
     * Busca la BD en la ruta "nueva". Si no la encuentra, buscará en la ruta intermedia de
     * descargas y, por último, en la "ruta antigua" de la memoria externa.
     *
     * Si no la encuentra, dará {@code null}.
     *
     * @return Ruta obtenida, si se encuentra, {@code null} en otro caso.
     */
    public static String getBackwardsCompatibleDatabasePath(Context ctx) {

        // Lookup order: installed path, then Downloads, then the old external path. The first
        // existing file wins.
        String newPath = getInstalledDatabasePath(ctx);

        // 1) Si existe ruta "nueva", uff, fácil, usa esa :D
        if (new File(newPath).exists()) {
            return newPath;
        }

        // 2) Ruta intermedia
        String downloadsPath = (android.os.Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)).toString()
                + "/com.cymezo.android.apps.fendalor" + "/" + "db.db";

        if (new File(downloadsPath).exists()) {
            return downloadsPath;
        }

        // 3) Si no existe ninguna de las anteriores, miramos en la ruta antigua. Para ello,
        // deberemos usar el nombre de la App
        String oldPath = Environment.getExternalStorageDirectory()
                  + File.separator
                  + "data/data"
                  + File.separator
                  +  Utils.getApplicationName(ctx)
                  + File.separator
                  + "databases"
                  + File.separator
                  + DATABASE_FILENAME; // Y añadimos el nombre del archivo. Normal es database/db.db

        if (new File(oldPath).exists()) {
            return oldPath;
        }


        return null;
    }

    /**
     * Ejecuta intruciones SQL almacenadas en un archivo de texto plano.
     *
     * Cada línea del archivo es una instrucción; todas se ejecutan dentro de una misma TRANSACCIÓN.
     *
     * El archivo en cuestión se BORRA al terminar, tanto si la ejecución fue bien como si falló,
     * con el fin de no poder volver a cargar la misma información.
     *
     * Si hay un fallo durante la ejecución, no se hace Commit.
     *
     * @param filename ruta del archivo completa
     *
     * @throws {@link Exception} Si hubo algún problema, o si el archivo no tenía instrucciones
     */
    public static void executeQueriesFromFile(String filename, SQLiteDatabase db) throws Exception	{

        File file = new File(filename);
        // Wraps the stream so Sentry can record the file read.
        FileInputStream fis = SentryFileInputStream.Factory.create(new FileInputStream(file), file);

        BufferedReader reader = new BufferedReader(new InputStreamReader(fis));

        // If the file cannot be opened, the constructor above throws before any transaction
        // starts, and the file is not deleted.
        db.beginTransaction();

        try {

            String inst;

            int count = 0;

            // Each line is passed whole to execSQL, so a statement must fit on one line.
            while ((inst = reader.readLine()) != null) {
                db.execSQL(inst);
                count ++;
            }


            // An empty file throws, so nothing is committed. The file is still deleted in finally.
            if (count <= 0) {
                // Ninguna instrucción, mejor no hacer ni commit
                throw new Exception("No se ejecutó ninguna instrucción.");
            } else {
                // Without this call, endTransaction in finally rolls back every executed line.
                db.setTransactionSuccessful();
            }

        } catch (IOException e) {
            // Si pilla la excepción hace TODOS los ROLLBACK.
            throw e;

        } catch (Exception e) {
            // Si pilla la excepción hace TODOS los ROLLBACK.
            throw e;

        } finally {
            // poner finally para que me hagan todos los rollback
            db.endTransaction();

            // siempre nos limpiamos, le hemos ejecutado o fallado, sea como sea
            // lo borramos para que no vuelva a intentar cargar y rehacer toda la dantesca tarea en la próxima ejecución.
            // si queremos mirar el archivo, que hemos hecho rollback, que uno deje copia de seguridad XD
            try {
                // Close and delete errors are only logged, so an exception from the transaction
                // still propagates. The file is deleted even after a rollback.
                if (fis != null) {
                    fis.close();
                }
                if (file.exists()) {
                    file.delete();
                }

            } catch (Exception e2) {
                // da igual
                LogFendalor.w("executeQueriesFromFile", "Error cerrando / borrando archivo. Ignorado. " + e2);
            }

        }

        // Solo si todo fue bien
        LogFendalor.d("executeQueriesFromFile", "Archivo procesado con éxito");

        return;
    }


    /*
	 * Crea la base de datos instanciando OpenHelper, si no existe todavía
	 */

    public static void createDataBase(String dbPath, String dbName, SQLiteOpenHelper dbHelper) {

        // Opening a readable database through the helper creates the file at the helper's own path
        // when it is missing.
        boolean dbExist = checkDataBase(dbPath, dbName);

        if (dbExist){
            LogFendalor.d("createDataBase", "base de datos existe:"+dbName);
        }else {
            LogFendalor.d("createDataBase", "base de datos NO existe:"+dbName);
            //CREAR BBDD creando dbHelper
            dbHelper.getReadableDatabase();
        }
    }

    /*
     * Verifica si la BD ya existe
     */
    private static boolean checkDataBase(String dbPath, String dbName){
        SQLiteDatabase checkDb = null;
        try {
            // The parts are joined directly, so dbPath must end with a separator.
            String myPath = dbPath + dbName;
            // Any SQLiteException counts as "does not exist", including a file that is present but
            // cannot be opened.
            checkDb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch(SQLiteException e){
            //database does't exist yet.
        }

        if(checkDb != null){
            checkDb.close();
            return true;
        } else{
            return false;
        }
    }

    /**
     * Example: ("es", "12") gives "es-12.zip".
     */
    public static String generateZipName(String apiId, String dbVersion) {
        return apiId + "-" + dbVersion + ".zip";
    }




}

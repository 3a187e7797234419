/*
 * Downloads a zipped database from the URI in the intent's "appData" map through the system
 * DownloadManager, then unpacks it into the installation directory. The steps run in order.
 * onCreate asks for the write and then the read storage permission, and startDownload enqueues the
 * request and polls progress on a worker thread. The download-complete broadcast starts
 * UnpackTask, which extracts the file, renames it, deletes the zips and then either offers a retry
 * or refreshes the database singletons, saves the new version to preferences and navigates on. The
 * dialog field is shared by both progress phases. zipName and databaseName are set by
 * startDownload and then rewritten during extraction.
 */
package com.cymezo.core.fendalor.views.downloadVersion1;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.settings.FlutterEventFromCoreManager;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.db.DatabaseManager;
import com.cymezo.core.fendalor.model.db.MySQLiteHelper;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.views.download.VersionActivity;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSemiActivity extends FendalorActivity {

    /**
     * Log tag shared by the activity and UnpackTask.
     */
    protected static final String TAG = "DownloadSemiActivity";

    /**
     * One progress dialog reused in turn: startDownload creates it for the download and
     * UnpackTask.onPreExecute replaces it for extraction. It stays null until one of them runs.
     */
    private ProgressDialog dialog;

    public static final long SIZE_KB = 1024L;
    /**
     * 1024 × 1024 = 1,048,576 bytes; espacioEnSD divides by the same number written as a literal.
     */
    public static final long SIZE_MB = SIZE_KB * SIZE_KB;
    /**
     * Free-space threshold in megabytes; espacioEnSD needs strictly more than this to start a
     * download.
     */
    public static final long MAX_MB = 200;

    private AlertDialog alertDialog;

    /**
     * Read from the intent in onCreate; the code uses its "uri" and "versiondb" keys.
     */
    private HashMap<String, String> appData;

    private DownloadManager mgr = null;
    /**
     * Id returned by DownloadManager.enqueue; the polling thread filters its queries by it. It is
     * -1 until startDownload enqueues.
     */
    private long lastDownload = -1L;

    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult uses them to tell the
     * two callbacks apart.
     */
    public final static int MY_PERMISSIONS_REQUEST_READ_STORAGE = 567;
    public final static int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 568;

    /**
     * Registered in onCreate for ACTION_DOWNLOAD_COMPLETE and removed in onDestroy. Each broadcast
     * it receives closes the download dialog and starts a new UnpackTask.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            try {
                // The try is needed because dialog is still null if the broadcast comes before
                // startDownload created it, for example after the no-space branch. The
                // NullPointerException is swallowed so unpacking still starts.
                dialog.dismiss();
            } catch (Exception e) {
            }
            UnpackTask unpackTask = new UnpackTask();
            unpackTask.execute();
        }
    };

    /**
     * Last path segment of the download URI, such as "db_v12.zip". It is both the file name in
     * Downloads and the name UnpackTask reads back.
     */
    private String zipName = "";
    /**
     * Set first to the text of zipName before its first dot. unzippingZipFile then overwrites it
     * with each extracted entry's name, so onPostExecute renames the last entry written.
     */
    private String databaseName = "";

    /**
     * Deletes only the regular files directly inside path; subdirectories and their contents are
     * left alone. It returns true on every path, including a missing path or a null listFiles
     * result, so callers learn each file's outcome only from the log.
     */
    public static boolean deleteDirectoryContent(File path) {

        if (path.exists()) {

            File[] files = path.listFiles();

            if (files == null) {

                return true;
            }

            for (int i = 0; i < files.length; i++) {

                if (!files[i].isDirectory()) {
                    if (files[i].delete()) {
                        LogFendalor.d("PRUEBAS_DW", "BORRADO EL ARCHIVO: " + files[i].getAbsolutePath());
                    } else {
                        LogFendalor.d("PRUEBAS_DW", "NO SE BORRO: " + files[i].getAbsolutePath());
                    }
                }
            }
        }
        return true;
    }

    /**
     * Registers the completion receiver before anything can enqueue, so no broadcast is missed. It
     * then checks write permission first and read permission second. Only when both are granted
     * does it call startDownload; otherwise it shows a non-cancelable explanation dialog whose
     * button requests the missing one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blank);

        mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // From Android 13 (TIRAMISU) an export flag must be passed; RECEIVER_EXPORTED lets the
        // system DownloadManager broadcast reach this receiver. Older versions take 0.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? RECEIVER_EXPORTED : 0);

        // Unchecked cast of a Serializable extra. If the extra is absent, appData is null and
        // startDownload will fail on appData.get.
        appData = (HashMap<String, String>) getIntent().getSerializableExtra("appData");

        // para que la pantalla nunca se apague durante la descarga
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // si no tengo permisos se los pido el usuario
        if ((ContextCompat.checkSelfPermission(DownloadSemiActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED)) {
            alertDialog = alertaPermisosRequeridos(MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
            alertDialog.show();
            // Si tengo permisos de escritura
        } else {
            // Miro si tengo permisos de lectura
            if (ContextCompat.checkSelfPermission(DownloadSemiActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // si no tengo permisos se los pido el usuario
                alertDialog = alertaPermisosRequeridos(MY_PERMISSIONS_REQUEST_READ_STORAGE);
                alertDialog.show();
            } else {
                startDownload();
            }
        }
    }

    /**
     * The write result is handled first. If it is granted, read is checked next and either
     * requested, which brings this method back with the read code, or download starts. Denying
     * either permission, or cancelling so that grantResults is empty, runs the same exit sequence
     * as the "salir" button: the REST call to the logout path, deleteUserData, the two irc calls,
     * the start screen, then finish.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {


            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(DownloadSemiActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // si no tengo permisos se los pido el usuario
                        ActivityCompat.requestPermissions(DownloadSemiActivity.this,
                                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_READ_STORAGE);
                    } else {
                        startDownload();
                    }
                } else {
                    restUser.doRestLogoutRequest(fendalorWS.getUrlWebService("/services/rest/user/logout.json"), null);
                    deleteUserData();
                    irc.isExpired(true);
                    irc.setExpired(true);
                    navigation.goStartActivity();
                    finish();
                }

                return;
            }

            case MY_PERMISSIONS_REQUEST_READ_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload();
                } else {
                    restUser.doRestLogoutRequest(fendalorWS.getUrlWebService("/services/rest/user/logout.json"), null);
                    deleteUserData();
                    irc.isExpired(true);
                    irc.setExpired(true);
                    navigation.goStartActivity();
                    finish();
                }

                return;
            }

        }
    }


    /**
     * tipoPermisos selects which single permission the Accept button requests, and it is also the
     * request code, so the answer returns to onRequestPermissionsResult. The dialog cannot be
     * cancelled, which leaves the button as the only way on.
     */
    private AlertDialog alertaPermisosRequeridos(final int tipoPermisos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(DownloadSemiActivity.this);
        builder.setTitle(R.string.ID_0000_aviso)
                .setMessage("Es necesario acceder al almacenamiento del dispositivo para descargar la base de datos. ")
                .setCancelable(false)
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (tipoPermisos == MY_PERMISSIONS_REQUEST_WRITE_STORAGE) {
                            // Hago el request de permisos
                            ActivityCompat.requestPermissions(DownloadSemiActivity.this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                        } else if (tipoPermisos == MY_PERMISSIONS_REQUEST_READ_STORAGE) {
                            // Hago el request de permisos
                            ActivityCompat.requestPermissions(DownloadSemiActivity.this,
                                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_STORAGE);
                        }
                    }
                });

        return builder.create();
    }

    /**
     * Removes the receiver registered in onCreate; without this the activity would leak it and
     * could still start UnpackTask after being destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(onComplete);
    }

    /**
     * Needs more than MAX_MB of free space, otherwise it only shows the no-space dialog. It
     * derives the file names, sends the start trace, enqueues the download and starts a thread
     * that mirrors its progress into dialog. Unpacking is not started here but by onComplete.
     */
    public void startDownload() {

        if (espacioEnSD()) {
            dialog = new ProgressDialog(this);
            dialog.setMessage(getResources().getString(R.string.ID_1200_descargando_bd));
            dialog.setIndeterminate(false);
            dialog.setMax(100);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(false);
            dialog.show();

            // primero de todo limpio posibles zips que se hayan quedado atascados
            VersionManager.deleteZips(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));

            // miro el nombre del fichero oficial
            String versionDB = appData.get("uri");
            // Example: a URI ending in "files/db_v12.zip" gives zipName "db_v12.zip". indexOf(".")
            // is 6, so databaseName becomes "db_v12". A name like "db.v2.zip" is cut at its first
            // dot, giving "db".
            String[] partes = versionDB.split("/");
            zipName = partes[partes.length - 1];
            int pos = zipName.indexOf(".");
            databaseName = zipName.substring(0, pos);

            Uri uri = Uri.parse(appData.get("uri"));

            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Creates the public Downloads folder if it is absent, since the request below writes
            // its file there.
            file.mkdirs();

            // TRAZA -----------------------------------------------------------

            JSONObject traza = new JSONObject();
            try {
                traza.put("version_app", VersionManager.APP_VERSION_GLOBAL);
                traza.put("version_db_to_download", appData.get("versiondb"));
                traza.put("version_android", Build.VERSION.SDK_INT);
                traza.put("download_url", appData.get("uri"));
                traza.put("tipo_dispositivo", android.os.Build.MODEL);
            } catch (JSONException e1) {
                LogFendalor.e(TAG, "JSONException en onStart()", e1);
            }

            // Start event; UnpackTask sends the matching "/Fin" event with downloaded_ok set to 1
            // or 0.
            analytics.sendTrazaEvent("/Instalacion/Evento/Descarga/Inicio", traza);
            // fin TRAZA -------------------------------------------------------

            lastDownload =
                    mgr.enqueue(new DownloadManager.Request(uri)
                            .setAllowedNetworkTypes(
                                    DownloadManager.Request.NETWORK_WIFI
                                            | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(false)
                            .setTitle(getResources().getString(R.string.ID_0000_app_name))
                            .setDescription(getResources().getString(R.string.ID_1200_descarga_bd))
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                    zipName));

            // thread que revisa la barra de progreso
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean downloading = true;
                    // Each pass runs one fresh query for lastDownload. The loop ends once the
                    // status is SUCCESSFUL or FAILED, after that pass's progress is still posted.
                    // It ends at once if the row no longer exists, for example after the download
                    // was removed.
                    while (downloading) {
                        DownloadManager.Query q = new DownloadManager.Query();
                        q.setFilterById(lastDownload);
                        Cursor cursor = mgr.query(q);
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            break;
                        }
                        final int bytes_downloaded = cursor.getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                            downloading = false;
                        }

                        // The 100l literal makes the multiplication long, so large files do not
                        // overflow int. Example: 30,000,000 bytes × 100 exceeds Integer.MAX_VALUE
                        // as int but is fine as long. 5,242,880 of 20,971,520 bytes gives
                        // 524,288,000 / 20,971,520 = 25.
                        final int dl_progress = (int) ((bytes_downloaded * 100l) / bytes_total);

                        // The dialog may only be touched on the UI thread, so the value is handed
                        // over from the worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setProgress(dl_progress);

                            }
                        });
                        // Closed on every normal pass so each query's cursor is released before
                        // the next one.
                        cursor.close();
                    }
                }
            }).start();

            // Como no hay espacio mostramos un mensaje
            // y volvemos al Home
        } else {
            alertDialog = alertaSinEspacioEnSD(R.string.ID_1200_espacio_sd);
            alertDialog.show();
        }
    }

    /**
     * Pressing Accept sends the user to the launcher with ACTION_MAIN and CATEGORY_HOME; this
     * activity is not finished and stays in its task.
     */
    private AlertDialog alertaSinEspacioEnSD(final int textoAlerta) {

        // PREPARO EL DIALOGO
        AlertDialog.Builder builder = new AlertDialog.Builder(DownloadSemiActivity.this);
        builder.setTitle(R.string.ID_0000_aviso).setMessage(textoAlerta)
                .setPositiveButton(R.string.ID_0000_aceptar,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).setCancelable(false);

        return builder.create();
    }

    /**
     * Error de instalacion de la base de datos. Mostramos un dialogo donde nos
     * da a reintentar y a salir
     */
    private AlertDialog alertaErrorInstalacion() {

        // PREPARO EL DIALOGO
        AlertDialog.Builder builder = new AlertDialog.Builder(DownloadSemiActivity.this);
        // Reinstall finishes this activity and opens VersionActivity. Exit runs the same exit
        // sequence used when a storage permission is denied.
        builder.setTitle(R.string.ID_0000_aviso).setMessage(R.string.ID_1200_instalacion_error)
                .setCancelable(false)
                .setPositiveButton(R.string.ID_1200_reinstalar, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        Intent intent = new Intent(DownloadSemiActivity.this, VersionActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(R.string.ID_1200_salir, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restUser.doRestLogoutRequest(fendalorWS.getUrlWebService("/services/rest/user/logout.json"), null);
                        deleteUserData();
                        irc.isExpired(true);
                        irc.setExpired(true);
                        navigation.goStartActivity();
                        finish();
                    }
                });

        return builder.create();
    }

    private void deleteUserData() {

        LogFendalor.d("LOGOUT", "deleteUserData");
        // The "username" value is read but not kept; the actual clearing is done by
        // SettingsConstants.deletePreferencesData.
        SharedPreferences settings = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        settings.getString("username", null);
        SettingsConstants.deletePreferencesData(this);
    }

    /// ####***** MIRAR SI TENGO ESPACIO EN LA TARJETA DE FENDALOR SEMI *****####
    private boolean espacioEnSD() {
        // Free bytes are available blocks times block size, and 1048576 converts them to
        // megabytes. Example: 100,000 blocks of 4,096 bytes = 409,600,000 bytes ≈ 390.6 MB, which
        // is above 200, so it returns true. Exactly 200 MB returns false.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double sdAvailSize = (double) stat.getAvailableBlocks() * (double) stat.getBlockSize();
        double size = sdAvailSize / 1048576;
        if (size > MAX_MB) { // si tengo mas de 200 mb libres devuelvo true
            return true;
        } else {
            return false;
        }
    }


    /**
     * Tarea Asincrona para Descomprimir los zips en una carpeta determinada
     */
    public class UnpackTask extends AsyncTask<Void, String, Boolean> {
        /**
         * Reported as "bytes_descargados" in both end traces; nothing in this class assigns it
         * after its initial 0.
         */
        long zipSize = 0;

        /**
         * Runs on the UI thread before doInBackground. It replaces the download dialog, already
         * dismissed by onComplete, with a new non-cancelable horizontal dialog for the extraction.
         */
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(DownloadSemiActivity.this);
            dialog.setMessage(getResources().getString(R.string.ID_1200_instalando_bd));
            dialog.setIndeterminate(false);
            dialog.setMax(100);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(false);
            dialog.show();
        }

        /**
         * Works on a background thread and returns true when extraction failed; onPostExecute
         * receives that value. The old database file in the output directory is removed first. A
         * name containing "zip" is extracted, one containing "bz2" keeps the error default, and
         * any other name is taken as success with nothing unpacked.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            LogFendalor.i(TAG, "UnpackTask: inicio doInBackground");

            final String inputPath = VersionManager.getDownloadDirectory() + File.separator + zipName;
            final String outputPath = VersionManager.getInstallationDirectory(DownloadSemiActivity.this);


            File innerDB = new File(outputPath + File.separator + VersionManager.getDbName());
            if (innerDB.exists()) {
                innerDB.delete();
            }

            // por defecto se considera error (p. ej. bz2, que no se descomprime)
            boolean error = true;

            try {
                if (zipName.contains("zip")) {
                    error = unzippingZipFile(inputPath, outputPath);
                } else if (zipName.contains("bz2")) {
                } else {
                    error = false;
                }

            } catch (Exception e) {
                // If an exception gets here, the failure trace with downloaded_ok 0 is sent from
                // the background thread, and error stays at the value it had before.
                LogFendalor.e(TAG, "Error unzip BD", e);

                JSONObject traza = new JSONObject();
                try {
                    traza.put("version_db_to_download", appData.get("versiondb"));
                    traza.put("download_url", appData.get("uri"));
                    traza.put("downloaded_ok", 0);
                    traza.put("exception", e.getMessage());
                    traza.put("bytes_descargados", zipSize);

                } catch (JSONException e1) {
                    LogFendalor.e(TAG, "JSONException en onStart()", e);
                }

                analytics.sendTrazaEvent("/Instalacion/Evento/Descarga/Fin", traza);
            }

            LogFendalor.i(TAG, "UnpackTask: fin doInBackground");

            return error;
        }

        /**
         * Writes every non-directory entry of zipFile into location under its entry name and
         * returns true on any exception, false otherwise. Progress is counted per entry, so the
         * dialog restarts near 0 for each file.
         */
        private boolean unzippingZipFile(String zipFile, String location) {

            FileInputStream is;
            ZipInputStream zis;
            ZipEntry ze;
            boolean error = false;
            try {
                is = SentryFileInputStream.Factory.create(new FileInputStream(zipFile), zipFile);
                zis = new ZipInputStream(is);

                try {
                    while ((ze = zis.getNextEntry()) != null) {
                        if (!ze.isDirectory()) {
                            byte[] buffer = new byte[4096];

                            // evita que una entrada escriba fuera del directorio de destino
                            File destino = new File(location + File.separator + ze.getName());
                            // Both sides are canonical and the separator is appended, so a sibling
                            // folder that shares the prefix is rejected too. Example: with
                            // location "/d/db", the entry "../db2/x" resolves to "/d/db2/x", which
                            // does not start with "/d/db/".
                            if (!destino.getCanonicalPath().startsWith(new File(location).getCanonicalPath() + File.separator)) {
                                throw new IOException("Entrada de zip fuera del directorio de destino: " + ze.getName());
                            }

                            databaseName = ze.getName();

                            FileOutputStream fout = SentryFileOutputStream.Factory.create(new FileOutputStream(location + File.separator + databaseName), location + File.separator + databaseName);

                            // The BufferedInputStream is not closed, because closing it would
                            // close zis and end the loop over entries. It reaches -1 when zis hits
                            // the end of the current entry.
                            BufferedInputStream in = new BufferedInputStream(zis);
                            BufferedOutputStream out = new BufferedOutputStream(fout, 4096);
                            int i;
                            long totalTamDescomprimido = 0;
                            // ZipEntry.getSize is a long cast to int here; the progress division
                            // below uses it as the denominator.
                            int tamEntry = (int) ze.getSize();
                            try {
                                while (true) {
                                    i = in.read(buffer);
                                    if (0 > i) {
                                        break;
                                    }
                                    out.write(buffer, 0, i);
                                    totalTamDescomprimido += i;
                                    // The total is a long, so the multiplication does not
                                    // overflow. Example: 8,192 of 40,960 bytes gives 819,200 /
                                    // 40,960 = 20, sent as the string "20".
                                    int progreso = (int) ((totalTamDescomprimido * 100) / tamEntry);
                                    publishProgress(progreso + "");
                                }
                                // Moves zis to the end of this entry so getNextEntry can start the
                                // next one.
                                zis.closeEntry();
                            } finally {
                                try {
                                    // Runs even when a read or write fails, so the output file
                                    // handle is released. A close failure is logged and rethrown
                                    // to the outer catch, which marks the result as an error.
                                    out.flush();
                                    out.close();
                                } catch (IOException e) {
                                    LogFendalor.e(TAG, "IOException", e);
                                    throw e;
                                }
                            }
                        }
                    }
                } finally {
                    // Closes the zip stream and then the file stream whatever the loop outcome; an
                    // exception here is also caught below and sets error.
                    zis.close();
                    is.close();
                }
            } catch (Exception e) {
                error = true;
                LogFendalor.e(TAG, "Error descomprimiendo Zip", e);
            }
            return error;
        }

        /**
         * Para ir actualizando el progreso del dialogo
         */
        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread with the text made in unzippingZipFile; parseInt turns it back
            // into the 0–100 value.
            dialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Se ejecuta al finalizar la ejecución de la tarea
         */
        @Override
        protected void onPostExecute(Boolean errorDescomprimiendo) {
            // Runs on the UI thread after doInBackground. The rename and zip deletion happen
            // whether extraction failed or not. Only success refreshes the database singletons,
            // sends the success trace, posts "contentDatabaseUpdated", writes the new version to
            // preferences, navigates on and finishes.
            LogFendalor.i(TAG, "UnpackTask: inicio onPostExecute");

            // cerramos el mensaje de esperar
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }

            /**
             * Renombramos el fichero de database
             */
            File prevName = new File(VersionManager.getInstallationDirectory(DownloadSemiActivity.this) + File.separator
                    + databaseName);
            File fileDB = new File(VersionManager.getInstallationDirectory(DownloadSemiActivity.this) + File.separator
                    + "fendaLorSEMI.db");
            // Gives the extracted file the fixed name "fendaLorSEMI.db"; renameTo reports failure
            // only through its ignored boolean result.
            prevName.renameTo(fileDB);

            // borramos los ficheros zip de la carpeta
            VersionManager.deleteZips(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));

            if (errorDescomprimiendo) {
                try {
                    // Wrapped in a try because showing a dialog can throw if the activity window
                    // is already gone.
                    alertaErrorInstalacion().show();
                } catch (Exception e) {
                }
            } else {
                // TRAZA -------------------------------------------------------
                JSONObject traza = new JSONObject();
                try {
                    traza.put("version_db_to_download", appData.get("versiondb"));
                    traza.put("download_url", appData.get("uri"));
                    traza.put("downloaded_ok", 1);
                    traza.put("exception", "");
                    traza.put("bytes_descargados", zipSize);

                } catch (JSONException e) {
                    LogFendalor.e(TAG, "JSONException en onStart()", e);
                }
                LogFendalor.d(TAG, "before refreshMySQLiteHelperInstance");
                try {
                    // Rebuilt after the new file is in place so the shared helpers open it; a
                    // failure here is logged and does not stop the success path.
                    MySQLiteHelper.refreshMySQLiteHelperInstance(DownloadSemiActivity.this);
                    DatabaseManager.refreshDatabaseManagerInstance(DownloadSemiActivity.this);
                } catch (Exception e) {
                    LogFendalor.e(TAG, "Exception en refreshMySQLiteHelperInstance", e);
                }

                analytics.sendTrazaEvent("/Instalacion/Evento/Descarga/Fin", traza);

                FlutterEventFromCoreManager.Companion.postEvent("contentDatabaseUpdated", null);

                /**
                 * Escribimos la versionDB de la SDcard en la Shared
                 * Preferences
                 */
                SharedPreferences preferencias = getSharedPreferences("versionPrefs",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferencias.edit();
                editor.putString("savedVersionDb", appData.get("versiondb"));
                editor.putLong("lastDBUpdate", System.currentTimeMillis());
                // Resetting both timestamps to 0 and clearing "downloadDB" leaves later checks
                // free to refresh that content against the new database.
                editor.putLong("lastRetosUpdate", 0);
                editor.putLong("lastAppsUpdate", 0);
                editor.putBoolean("downloadDB", false);
                editor.putString("versionSDcardDB", appData.get("versiondb"));
                // commit writes synchronously, so the values are stored before navigation and
                // finish.
                editor.commit();

                // dependiendo del paquete se abre una actividad u otra
                if (navigation.getPackage().equals("com.taldedor.android.stwidoctus.idoctussemi")) {
                    navigation.goSemiBienvenida();
                } else {
                    navigation.goHomeActivity();
                }

                // cierro esta que ya no es necesaria
                finish();
            }
            LogFendalor.d(TAG, "UnpackTask: fin onPostExecute");
        }
    }


}

/*
 * Downloads a zipped database, unpacks it and installs it, showing progress on screen. onCreate
 * first checks that no matching system download is already pending and that more than 350 MB are
 * free. startDownload then queues the file with the system DownloadManager, and a polling thread
 * mirrors its progress; if no byte has arrived after ten seconds, DownloadFile fetches the same
 * URL over a plain connection instead. Both paths set fileDescargado and call excecuteUnZipTask,
 * whose UnpackTask extracts the file, renames the result to installedDatabasePath, records the
 * version in preferences and moves on to the next screen. When launched with "fromBg", onCreate
 * skips all of this and only calls renameDb after five seconds.
 */
package com.cymezo.core.fendalor.views.download;

import android.Manifest;
import android.app.Dialog;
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
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.AppUtils;
import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.settings.FlutterEventFromCoreManager;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.DBUtils;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.DatabaseManager;
import com.cymezo.core.fendalor.model.db.MySQLiteHelper;
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.modulos.ModuleDonwloader;
import com.cymezo.core.fendalor.model.db.notas.NotasDataSourceLegacy;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.workers.db_update.DbUpdateWorker;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Descarga la base de datos
 *
 */
public class DownloadActivity extends FendalorActivity {

    /**
     * Permission checked in onRequestPermissionsResult to decide whether the system can still show
     * its rationale, which selects one of the two denial dialogs.
     */
    private static final String WRITE_EXTERNAL_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static final String TAG = DownloadActivity.class.getSimpleName();
    /**
     * Seconds the polling thread accepts with zero bytes downloaded before it cancels the system
     * download and switches to DownloadFile. The test is strictly greater, so the switch happens
     * from second 11 onward.
     */
    private final static Long waitSecondsBeforeAlternativeDownload = 10L;

    private final static int crashMode=0;
    /**
     * Random value fixed for each activity instance. It names both the zip file (through
     * DBUtils.generateZipName) and the subfolder of the system download, so the DownloadManager
     * path and the HTTP path produce the same file name within one screen.
     */
    private final String downloadUUID = UUID.randomUUID().toString();

    private DownloadManager mgr = null;
    /**
     * Id returned by DownloadManager.enqueue; it stays -1 until startDownload runs. The polling
     * thread queries by it, and goToAlternativeDownload removes it before falling back.
     */
    private long lastDownload = -1L;
    /**
     * The three paths below are resolved once in onCreate. UnpackTask deletes the unzipped and
     * installed files before extracting, writes into the installation directory, and on success
     * renames the unzipped file to the installed path.
     */
    private String installedDatabasePath;
    private String unzippedDatabasePath;
    private String installationDirectoryPath;
    /**
     * Overwritten with the name of each extracted zip entry. The bytes themselves are always
     * written under VersionManager.getDbName(), whatever the entry is called.
     */
    private String databaseName = "";
    public static final long SIZE_KB = 1024L;
    public static final long SIZE_MB = SIZE_KB * SIZE_KB;
    /**
     * espacioEnSD requires strictly more than this many megabytes free, where one megabyte is
     * SIZE_MB, that is 1024 × 1024 bytes.
     */
    public static final long MAX_MB = 350L; // Megas libres necesarios para la descarga
    /**
     * Comes from the "appData" intent extra. startDownload, the traces and the saved preferences
     * read its "uri" and "versiondb" keys.
     */
    private HashMap<String, String> appData;

    private AlertDialog alertDialog;
    private Dialog dialogPrimerLocation;
    private ProgressBar progressBar;
    private TextView txtProgressDw;
    private TextView txtInfoTitle;
    private TextView txtInfoContenido;
    private TextView txtLogout;
    /**
     * Downloaded zip handed to UnpackTask. It is set by onComplete or by
     * DownloadFile.onPostExecute, and it must be assigned before excecuteUnZipTask runs.
     */
    private File fileDescargado;
    /**
     * Current UnpackTask. excecuteUnZipTask uses it to cancel a running unpack before starting
     * another.
     */
    private AsyncTask<Void, String, Boolean> mTask;

    private final boolean sendTrazaFinDw = false;

    /**
     * Marks this app's database downloads among all DownloadManager entries. onCreate and
     * onComplete match local URIs that contain it and end in ".zip".
     */
    public static final String PREFIX_NOMBRE_DESCARGA = "mainUpdateDB";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Cambia el color del navigation bar con el color pasado por parametro
        updateStatusBarColor(this, android.R.color.white);
        updateNavigationBarColor(this, R.color.light_grey);

      setContentView(R.layout.activity_download);

        this.progressBar = findViewById(R.id.progressbar);
        this.txtProgressDw = findViewById(R.id.txt_progress_dw);
        this.txtInfoTitle = findViewById(R.id.txt_info_elemento_title);
        this.txtInfoContenido = findViewById(R.id.txt_info_elemento);
        this.txtLogout = findViewById(R.id.logout);
        txtLogout.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtLogout.setVisibility(View.GONE);
        // Runs the same sequence as the exit button of alertaErrorInstalacion: a logout request,
        // local user data wiped, then the start screen, and this activity finishes.
        txtLogout.setOnClickListener((View view) -> {
            restUser.doRestLogoutRequest(fendalorWS.getUrlWebService("/services/rest/user/logout.json")
                    , null);
            deleteUserData();
            irc.isExpired(true);
            irc.setExpired(true);
            navigation.goStartActivity(); // ir al splash
            finish();
        });

        // These paths must be set before any completion broadcast or unpack task runs, because
        // UnpackTask and DownloadFile read them.
        this.installationDirectoryPath = DBUtils.getInstallationDirectory(this);
        this.unzippedDatabasePath = DBUtils.getUnzippedDatabasePath(this);
        this.installedDatabasePath = DBUtils.getInstalledDatabasePath(this);

        // Servicio de descargas del sistema
        this.mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // Below API 33 no export flag is passed. From 33 the receiver is registered as exported so
        // that the completion broadcast from the system download service reaches it.
        int flags = 0x0;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // El atributo es nuevo en Android Tiramisu V33
            flags = Context.RECEIVER_EXPORTED;
        }
        // Registered in both branches of onCreate, before any enqueue, so that no completion is
        // missed. It is unregistered in onDestroy.
        registerReceiver(this.onComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
              , flags);

        Intent intent = getIntent();
        // Viene de la descarga en segundo plano
        if (intent.getBooleanExtra("fromBg", false)) {
            progressBar.setIndeterminate(true);
            Handler handle = new Handler();
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    renameDb(() -> {
                        navigation.goSponsorActivity();
                        return null;
                    });
                }
            }, 5000);
        } else {
            // Every later step reads this map. If the extra were missing, the appData.get call
            // just below would throw.
            appData = (HashMap<String, String>) intent.getSerializableExtra("appData");

            // Keeps the display on for the whole download and unpack, which can run for minutes.
            getWindow().
                    addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Notifica del inicio de la descarga de la bbdd
            Utils.notificarInicioDescargaBBDD(this, appData.get("versiondb"));

            // Comprueba estados anteriores de las descargas
            try {
                // Obtiene todas las descargas pendientes, en curso o pausadas
                DownloadManager.Query q = new DownloadManager.Query();
                // The status filter is a bitmask, so any download that is pending, running or
                // paused is returned.
                q.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);
                Cursor c = mgr.query(q);

                // Returns on the first matching entry without queuing a new download. onComplete
                // filters by file name rather than by lastDownload, so when that earlier download
                // completes, its zip is still unpacked here.
                while (c.moveToNext()) {
                    String uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (uri != null) {
                        // Si ya hay una descarga de la BD en curso termina
                        if (uri.contains(PREFIX_NOMBRE_DESCARGA) && uri.endsWith(".zip")) {
                            LogFendalor.i(TAG,"NO se ha lanzado el proceso de descarga porque ya se estaba descargando el archivo");

                            Toast.makeText(this, "Descarga no iniciada porque ya se está descargando", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
            } catch (Exception ex) {
                // A failing query is only logged, and the flow goes on to the space check and a
                // fresh download.
                LogFendalor.w(TAG,"Error al lanzar el query para obtener el estado anterior de la descarga.");
            }

            // Comprueba el espacio diponible
            if (espacioEnSD()) {
                try {
                    startDownload();
                } catch (Exception ex) {
                    alertDialog = alertaSinEspacioEnSD(R.string.ID_1200_instalacion_fallida);
                    alertDialog.show();
                    LogFendalor.e(TAG,"Error al lanzar el proceso de descarga. Teoricamente solo pasa durante la revisión del play store", ex);
                }
            } else {
                alertDialog = alertaSinEspacioEnSD(R.string.ID_1200_espacio_sd);
                alertDialog.show();
            }
        }
    }

    /**
     * Borra el contenido de una carpeta
     *
     * @param path Carpeta a borrar
     * @return siempre true
     */
    public static boolean deleteDirectoryContent(File path) {
        // Deletes only top-level files named "db.db" or "db.db-journal". Other files and all
        // subfolders are kept. A missing folder or an unreadable listing (null) also returns true,
        // so callers cannot detect failures from the result.
        if (path.exists()) {
            File[] files = path.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                // Solo se borran los ficheros de la BD; las carpetas se mantienen
                if (!files[i].isDirectory()) {
                    String filename = files[i].getName();
                    if (filename.equals("db.db") || filename.equals("db.db-journal")) {
                        if (files[i].delete()) {
                            LogFendalor.d(TAG, "[deleteDirectoryContent] Borrado el archivo: " + files[i].getAbsolutePath());
                        } else {
                            LogFendalor.d(TAG, "[deleteDirectoryContent] PROBLEMA al borrar el archivo: " + files[i].getAbsolutePath());
                        }
                    }
                    else {
                        LogFendalor.d(TAG,  "[deleteDirectoryContent] No nos interesa: " + files[i].getAbsolutePath());
                    }
                }
            }
        }
        return (true);
    }

    /**
     * Cuando permisos aceptados
     *
     * @param requestCode  Primitivo Generico
     * @param permissions  Primitivo Generico
     * @param grantResults Primitivo Generico
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Sends a trace with the request code, the permissions and the results before acting on
        // them.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", requestCode);
            jsonObject.put("permissions", Arrays.toString(permissions));
            jsonObject.put("grantResults", Arrays.toString(grantResults));
        } catch (JSONException ex) {
            LogFendalor.e(TAG,"JSONException en onStart()", ex);
        }
        sendTrazaEvent("/Instalacion/Evento/onRequestPermissionsResult", jsonObject);

        // Only the first result is examined, and a null or empty array falls through to
        // startDownload. For example, {DENIED} with no rationale available leads to the settings
        // dialog, and {DENIED} with a rationale leads to alertaSinPermisos.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (!shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE_PERMISSION)) {
                Log.d(TAG, "No tiene permisos nunca más!!!");
                alertaSinPermisos_nuncaMas().show();
            } else if (WRITE_EXTERNAL_STORAGE_PERMISSION.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.d(TAG, "No tiene permisos!!!");
                alertaSinPermisos().show();
            }
        } else {
            startDownload();
        }
    }

    /**
     * Sede entra cuando permisos aceptados
     *
     * @param requestCode Primitivo Generico
     * @param resultCode  Primitivo Generico
     * @param data        Primitivo Generico
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returning from the app settings screen, opened with request code 1 by
        // alertaSinPermisos_nuncaMas, restarts the download whatever the request or result code
        // is.
        super.onActivityResult(requestCode, resultCode, data);
        startDownload();
    }

    /**
     * Comienza el proceso de la descarga
     */
    public void startDownload() {
        // 0. Borrar descarga anterior
        File downloadDirectory = new File(this.installationDirectoryPath);
        // Clears the database files of a previous attempt, recreates the folder and deletes old
        // zips, so the unpack later starts from an empty target.
        DownloadActivity.deleteDirectoryContent(downloadDirectory);
        downloadDirectory.mkdirs();
        VersionManager.deleteZips(downloadDirectory);

        // 1. Preparar descarga
        // Creacion del directorio de descarga.
        String downloadUrl = this.appData.get("uri");
        // Uri.parse throws on a null string, so appData must carry "uri".
        Uri resource = Uri.parse(downloadUrl);

        // Matches DownloadFile.nombreFicheroDestino because both use downloadUUID. onComplete
        // recognises the file by PREFIX_NOMBRE_DESCARGA in its local URI.
        String fileName = DBUtils.generateZipName(PREFIX_NOMBRE_DESCARGA, downloadUUID);

        File outputFileInternalStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        outputFileInternalStorage.mkdirs();

        // Traza de Inicio de la descarga con las variables VERSIONES APP y VERSION_DB
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version_app", VersionManager.APP_VERSION_GLOBAL);
            jsonObject.put("version_db_to_download", this.appData.get("versiondb"));
            jsonObject.put("version_android", Build.VERSION.SDK_INT);
            jsonObject.put("download_url", this.appData.get("uri"));
            jsonObject.put("tipo_dispositivo", android.os.Build.MODEL);
        }catch (JSONException  ex) {
            LogFendalor.e(TAG,"JSONException en onStart()", ex);
        }
        catch (Exception ex)
        {
            // Do Nothing
        }

        // The start trace is sent before the request is queued, so it is recorded even if enqueue
        // throws.
        this.sendTrazaEvent("/Instalacion/Evento/Descarga/Inicio", jsonObject);

        // 2. Cargar la descarga
        DownloadManager.Request request = new DownloadManager.Request(resource)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(this.getResources().getString(R.string.ID_0000_app_name))
                .setDescription(this.getResources().getString(R.string.ID_1200_descarga_bd))
                .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS + "/" + downloadUUID, fileName);

        // Assigned on the main thread before the polling thread starts, which is why the thread
        // can read it.
        lastDownload = mgr.enqueue(request);

        // Comprobatorio de 1/100
        new Thread(() -> {
            Long initialTime = System.currentTimeMillis() / 1000; // Segundos desde 1 de Enero 1970
            Long transcurredTime = 0L;
            boolean progress = true;
            while (progress) {
                try {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(lastDownload);

                    Cursor cursor = mgr.query(q);
                    cursor.moveToFirst();

                    int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    // Comprobamos si el progress ha terminado
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        progress = false;
                    }

                    // Porcentaje de descargado
                    final int progressPercentage;
                    // A total of 0 means the size is not yet known, so the bar shows 0% instead of
                    // dividing by zero.
                    if (bytesTotal == 0) {
                        JSONObject jsonObject2 = new JSONObject();
                        try {
                            jsonObject2.put("bytes_downloaded", bytesDownloaded);
                        } catch (Exception ex) {}
                        progressPercentage = 0;
                    }
                    else {
                        // The 100l literal makes the product long, so large byte counts don't
                        // overflow int. For example, 52,428,800 of 209,715,200 bytes gives
                        // 5,242,880,000 / 209,715,200 = 25.
                        progressPercentage = (int) (bytesDownloaded * 100l / bytesTotal);
                    }

                    // Contamos el tiempo transcurrido
                    Long secondsAfterStart = (System.currentTimeMillis() / 1000) - initialTime;

                    // secondsAfterStart counts whole seconds since the loop began. transcurredTime
                    // only changes when that value changes, which limits the log to one line per
                    // second.
                    if(!secondsAfterStart.equals(transcurredTime)){
                        LogFendalor.d(TAG, "Segundos que han pasado: " + (secondsAfterStart) + " - Bytes: " + bytesDownloaded);
                        transcurredTime = secondsAfterStart;
                    }

                    // Llamada a la descarga con BUFFER por que lleva mas de 10 segundos sin descargar
                    final boolean usarDescargaHTTPResponse;
                    // For example, at second 11 with 0 bytes the flag is set and this pass is the
                    // last one. The switch itself runs inside the UI runnable below.
                    if (transcurredTime > waitSecondsBeforeAlternativeDownload && bytesDownloaded == 0) {
                        LogFendalor.d(TAG, "NOS VAMOS A LA DESCARGA CON BUFFER!!!!");
                        usarDescargaHTTPResponse = true;
                        progress = false;
                    } else {
                        usarDescargaHTTPResponse = false;
                    }

                    // Mostrar barra de progreso
                    runOnUiThread(() -> {
                        // Establecemos el porcentaje en la barra
                        progressBar.setProgress(progressPercentage);
                        txtProgressDw.setText(progressPercentage + "/" + progressBar.getMax());
                        txtInfoTitle.setText(R.string.ID_1200_descargando);

                        // 100 leaves the text unchanged, 76 to 99 shows the scientific update
                        // text, 51 to 75 the calculators text, and 26 to 50 the interactions text.
                        // Up to 25 shows the medicines text, so 25 maps to medicines and 26 to
                        // interactions.
                        if (progressPercentage > 99) {
                            // Al 100% no se cambia el texto informativo
                        } else if (progressPercentage > 75) {
                            txtInfoContenido.setText(R.string.ID_0510_actualizacion_cientifica);
                        } else if (progressPercentage > 50) {
                            txtInfoContenido.setText(R.string.ID_1200_calculadoras);
                        } else if (progressPercentage > 25) {
                            txtInfoContenido.setText(R.string.ID_0510_interacciones);
                        } else {
                            txtInfoContenido.setText(R.string.ID_1200_medicamentos);
                        }
                        // Lanzamos la descarga con buffer
                        if (usarDescargaHTTPResponse) {
                            LogFendalor.d(TAG, "NOS VAMOS A LA DESCARGA CON BUFFER!!!! SIIII");
                            goToAlternativeDownload();
                        }
                    });
                    cursor.close();
                } catch (Exception ex) {
                    this.sendTrazaEventException("/Instalacion/Evento/Error/Descarga/Downloading", ex);
                }
            }
        }).start();

        LogFendalor.d("DownloadProcessService", "Ppal id download -> " + lastDownload);

        // When opened from settings, modules are refreshed right after the database download is
        // queued, not after it is installed.
        if (getIntent().getBooleanExtra("fromConfig", false)) {
            ModuleDonwloader.updateModules(this);
        }
    }

    /**
     * Removing the id cancels the system download and its file before the same URI is fetched over
     * HTTP. It is called by the polling timeout and by any exception in onComplete.
     */
    private void goToAlternativeDownload() {
        // Cancela la descarga del DownloadManager antes de descargar por HTTP
        mgr.remove(lastDownload);
        String downloadUrl = this.appData.get("uri");
        new DownloadFile().execute(downloadUrl);
    }

    /**
     * Alerta de no hay suficiente memoria
     *
     * @return Retorna alerta
     */
    private AlertDialog alertaSinEspacioEnSD(int textoAlerta) {

        // The only button sends the user to the home screen. The activity is not finished and
        // stays behind it, and setCancelable(false) blocks dismissing the dialog with back.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(textoAlerta)
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(homeIntent);
                    }
                }).setCancelable(false).create();

    }

    /**
     * El usuario no aceptó los permisos
     *
     * @return Retorna alerta
     */
    private AlertDialog alertaSinPermisos() {

        // The trace is sent when the dialog is built, even if it is never shown.
        sendTrazaEvent("/Instalacion/Evento/alertaSinPermisos", null);
        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage("fendaLor necesita que habilite los permisos de Almacenamiento para poder descargar la base de datos. \n\n" +
                        "Si no acepta los permisos no podrá utilizar la app fendaLor")
                .setNegativeButton(R.string.ID_0000_cancelar, (di, i) -> AppUtils.exitApp())
                .setPositiveButton(R.string.ID_0000_aceptar, (di, i) -> {
                    sendTrazaEvent("/Instalacion/Evento/alertaSinPermisos/Aceptar", null);
                    startDownload();
                }).setCancelable(false).create();

    }

    /**
     * El usuario no habilito los permisos de Almacenamiento
     *
     * @return Retorna alerta
     */
    private AlertDialog alertaSinPermisos_nuncaMas() {

        sendTrazaEvent("/Instalacion/Evento/alertaSinPermisos_nuncaMas",  null);
        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage("fendaLor necesita que habilite los permisos de Almacenamiento para poder descargar la base de datos. \n\n" +
                        " Para poder habilitarlos pulse el botón de Aceptar, opción de Permisos y habilite la opción de Almacenamiento.\n\n")
                .setNegativeButton(R.string.ID_0000_cancelar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppUtils.exitApp();
                    }
                }).setPositiveButton(R.string.ID_0000_aceptar, (di, i) -> {
                    sendTrazaEvent("/Instalacion/Evento/alertaSinPermisos_nuncaMas/Aceptar", null);
                    // Opens this app's details page in system settings. Request code 1 brings
                    // control back to onActivityResult, which retries the download.
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 1);
                }).setCancelable(false).create();

    }

    /**
     * Alerta de error en la instalación
     *
     * @return Retorna alerta
     */
    private AlertDialog alertaErrorInstalacion() {

        // "Reinstalar" finishes this screen and opens VersionActivity. "Salir" logs out, wipes
        // user data and returns to the start screen.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(R.string.ID_1200_instalacion_error)
                .setCancelable(false)
                .setPositiveButton(R.string.ID_1200_reinstalar, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                        Intent newActivity = new Intent(DownloadActivity.this, VersionActivity.class);
                        startActivity(newActivity);

                        sendTrazaEvent("/Instalacion/Evento/ErrorInstalacion/Reinstalar", null);

                    }
                })
                .setNegativeButton(R.string.ID_1200_salir, (di, i) -> {
                    sendTrazaEvent("/Instalacion/Evento/ErrorInstalacion/Cancel", null);

                    restUser.doRestLogoutRequest(fendalorWS.getUrlWebService("/services/rest/user/logout.json")
                            , null);

                    deleteUserData();

                    irc.isExpired(true);
                    irc.setExpired(true);

                    navigation.goStartActivity(); // ir al splash
                    finish();
                }).create();

    }

    /**
     * Borra los datos del usuario de la conexión de aplicacion
     */
    private void deleteUserData() {

        LogFendalor.d("LOGOUT", "deleteUserData");

        SharedPreferences sharedPrefsLogin = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        String userName = sharedPrefsLogin.getString("username", null);

        SettingsConstants.deletePreferencesData(this);

        // Notes are cleared before favorites, and exceptions are swallowed. If the notes source
        // fails to open, favorites are left untouched and nothing is reported.
        try {

            NotasDataSourceLegacy notasDataSource = new NotasDataSourceLegacy(this);
            notasDataSource.open();

            // Borra las notas
            notasDataSource.deleteAllNotas();
            notasDataSource.close();

            // Borra los Favoritos
            FavoritosDataSourceLegacy favoritosDataSourceLegacy = new FavoritosDataSourceLegacy(this);
            favoritosDataSourceLegacy.open();
            favoritosDataSourceLegacy.deleteAllFavoritos();
            favoritosDataSourceLegacy.close();

        } catch (Exception ex) {
        }

        return;
    }

    /**
     * Reacts to download completion by looking up the finished id and checking its local URI
     * against PREFIX_NOMBRE_DESCARGA and ".zip", not against lastDownload.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

                try {
                    DownloadManager.Query query = new DownloadManager.Query();
                    // A missing id extra defaults to 0.
                    query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Cursor cursor = manager.query(query);
                    if(cursor.moveToFirst()){
                        if(cursor.getCount()>0){
                            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                            if (uri != null) {
                                if(uri.contains(PREFIX_NOMBRE_DESCARGA) && uri.endsWith(".zip")){
                                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                    // Only a successful download starts the unpack. Any other
                                    // status ends here with no further action.
                                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                        // 3. Descomprimir
                                        Uri uri2 = Uri.parse(uri);
                                        // Recogemos el archivo descargado
                                        fileDescargado = new File(uri2.getPath());
                                        excecuteUnZipTask();
                                    }else{
                                        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the cursor falls back to the HTTP download,
                    // which first removes lastDownload.
                    LogFendalor.w(TAG,"Exception en DownloadManager.ACTION_DOWNLOAD_COMPLETE");
                    goToAlternativeDownload();
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(onComplete);
    }

    /**
     * Cancels an unpack that is already running, so two tasks never write the same database file.
     * cancel(true) interrupts it, and unzippingZipFile checks isCancelled between entries and
     * chunks. A task that is still PENDING is not cancelled. execute must be called on the main
     * thread.
     */
    private void excecuteUnZipTask() {
        if (mTask != null) {
            if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
                mTask.cancel(true);
                mTask = null;
            }
        }
        mTask = new UnpackTask().execute();
    }

    private boolean espacioEnSD() {
        try {
            StatFs stat = null;
            stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Available bytes divided by one megabyte. For example, 90,000 free blocks of 4096
            // bytes give 368,640,000 / 1,048,576 ≈ 351.6 MB, which passes the 350 MB check.
            double megas = (double) stat.getAvailableBlocksLong() * (double) stat.getBlockSizeLong() / (SIZE_MB/1.0);
            LogFendalor.d("MB_BBDD", "Megas disponibles :" + megas);

            // Trace errors are caught separately so they cannot change the space result.
            try {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("espacio_sd", megas + "Mb");
                } catch (JSONException ex) {
                    LogFendalor.e(TAG, "JSONException formateando la traza:" + ex);
                }
                sendTrazaEvent("/Instalacion/Evento/Memoria", jsonObject);
            } catch (Exception ex) {
                LogFendalor.e(TAG, "Error enviando la traza:" + ex);
            }

            // Any exception while reading the file system reaches the final return false, and
            // onCreate then shows the no-space alert.
            return (megas > MAX_MB);
        } catch (Exception ex) {
            LogFendalor.e(TAG, "Error calculando tamaño:" + ex);
        }
        return false;
    }

    /**
     * Its Boolean result is true on failure and false on success, matching the return value of
     * unzippingZipFile.
     */
    public class UnpackTask extends AsyncTask<Void, String, Boolean> {

        @Override
        protected void onPreExecute() {
            progressBar.setProgress(0);
            txtProgressDw.setText("0/" + progressBar.getMax());
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            LogFendalor.i(TAG, "UnpackTask: inicio doInBackground");

            boolean error = false;
            try {

                String fileName = fileDescargado.getPath();
                String path = installationDirectoryPath;
                String destinationDatabase = unzippedDatabasePath;

                File databasefile = new File(destinationDatabase);
                File instaladedDbFile = new File(installedDatabasePath);

                // Both old database files are removed first, so a failed unpack leaves no previous
                // database at the installed path.
                if (databasefile.exists()) {
                    databasefile.delete();
                }

                if (instaladedDbFile.exists()) {
                    instaladedDbFile.delete();
                }

                // 2. Descomprimir
                try {
                    // Only exceptions thrown here send the failure trace with downloaded_ok 0.
                    // Failures that unzippingZipFile catches itself just return true.
                    error = unzippingZipFile(fileName, path);
                } catch (Exception ex) {
                    LogFendalor.e(TAG, "Error unzip BD", ex);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("version_app", VersionManager.APP_VERSION_GLOBAL);
                        jsonObject.put("version_db_to_download", appData.get("versiondb"));
                        jsonObject.put("download_url", appData.get("uri"));
                        jsonObject.put("downloaded_ok", 0);
                        jsonObject.put("exception", ex.getMessage());
                    } catch (JSONException ex2) {
                        // DO Nothing
                    }
                    sendTrazaEvent("/Instalacion/Evento/Error/Descarga/Fin", jsonObject);
                    error = true;
                }
                LogFendalor.i(TAG, "UnpackTask: fin doInBackground");
            } catch (Exception ex) {
                LogFendalor.d(TAG, "Error: " + ex.getMessage());
            }
            return error;
        }

        /**
         * Returns true on error. Every non-directory entry is written to the same
         * VersionManager.getDbName() path, and each new FileOutputStream truncates that file, so
         * with several entries only the last one remains.
         */
        private boolean unzippingZipFile(String filePath, String destinationFolder) {
            InputStream inputstream;
            ZipInputStream zipinputstream;
            try {
                //Inicializamos un inputStream con nuestro archivo zip.
                inputstream = SentryFileInputStream.Factory.create(new FileInputStream(filePath), filePath);
                //Utilizamos el ZipinputStream para poder leer entradas.
                zipinputstream = new ZipInputStream(inputstream);
            } catch (Exception ex) {
                LogFendalor.e(TAG, "Error descomprimiendo Zip", ex);
                return true;
            }
            try {
                //Esta será nuestra entrada.
                ZipEntry zipentry;

                // Stops when the entries run out or the task is cancelled. A cancelled AsyncTask
                // never reaches onPostExecute, so returning false in that case does not trigger an
                // install.
                while ((zipentry = zipinputstream.getNextEntry()) != null && !this.isCancelled()) {
                    if (zipentry.isDirectory()) continue;
                    FileOutputStream fileoutputstream;

                    byte[] buf = new byte[4096];
                    databaseName = zipentry.getName();
                    String destinationFile = destinationFolder + File.separator + VersionManager.getDbName();
                    fileoutputstream = SentryFileOutputStream.Factory.create(new FileOutputStream(destinationFile), destinationFile);
                    // The buffered stream reads from the zip stream, which reports -1 at the end
                    // of the current entry, so the inner loop copies exactly one entry.
                    BufferedInputStream bis = new BufferedInputStream(zipinputstream);
                    BufferedOutputStream baos = new BufferedOutputStream(fileoutputstream);

                    int MB = 8 * 1024 * 1024;
                    // ZipEntry.getSize returns -1 when the zip does not record the size, and the
                    // int cast keeps -1.
                    int totalBytes = (int) zipentry.getSize();
                    //Mientras lleguen bytes escribimos en el archivo nuevo.
                    long bytesLeidos = 0;
                    try {
                        while (true) {

                            int i = bis.read(buf, 0, buf.length);
                            if (i < 0 || this.isCancelled()) {
                                break;
                            }

                            baos.write(buf, 0, i);

                            bytesLeidos = bytesLeidos + i;
                            if (totalBytes == -1) { // Cuando no llegan los datos, se deja la barra de progreso indeterminada
                                // This runs on the background thread, so the bar change is posted
                                // to the UI thread.
                                progressBar.post(() -> progressBar.setIndeterminate(true));
                            } else if (bytesLeidos % MB == 0) {
                                publishProgress("" + (int) ((bytesLeidos * 100L) / totalBytes));
                            }
                        }
                        // 100 is published after every entry, so the bar ends full even when the
                        // size was unknown.
                        publishProgress("" + 100);
                        zipinputstream.closeEntry();
                    } finally {
                        try {
                            baos.flush();
                            baos.close();
                        } catch (IOException ex) {
                            LogFendalor.e("DW_ZIP", "IOException", ex);
                            // Rethrowing a close failure reaches the outer catch, which returns
                            // true.
                            throw ex;
                        }
                    }
                }
                return false;
            } catch (Exception ex) {
                LogFendalor.e(TAG, "Error descomprimiendo Zip", ex);
                return true;
            } finally {
                try {
                    zipinputstream.close();
                    inputstream.close();
                } catch (Exception aex) {
                    LogFendalor.e(TAG, "Error descomprimiendo Zip", aex);
                    return true;
                }
            }

        }

        @Override
        protected void onProgressUpdate(String... progreso) {
            // Runs on the main thread with the same thresholds as the download phase. Here 100
            // falls into the top band and shows the scientific update text, while the download
            // phase leaves the text unchanged at 100.
            progressBar.setProgress(Integer.parseInt(progreso[0]));
            txtProgressDw.setText((Integer.parseInt(progreso[0])) + "/" + progressBar.getMax());

            txtInfoTitle.setText(R.string.ID_1200_instalando);
            try {
                if (Integer.parseInt(progreso[0]) > 75) {
                    txtInfoContenido.setText(R.string.ID_0510_actualizacion_cientifica);
                } else if (Integer.parseInt(progreso[0]) > 50) {
                    txtInfoContenido.setText(R.string.ID_1200_calculadoras);
                } else if (Integer.parseInt(progreso[0]) > 25) {
                    txtInfoContenido.setText(R.string.ID_0510_interacciones);
                } else {
                    txtInfoContenido.setText(R.string.ID_1200_medicamentos);
                }
            } catch (Exception ex) {
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            LogFendalor.i(TAG, "UnpackTask: inicio onPostExecute");

            // Si existe un error en la instalación no descomprime bien o peta
            if (result) {
                try {
                    // If showing the alert throws, the fallback depends on the package name: one
                    // package goes to its welcome screen, and any other traces the error, logs
                    // out, wipes user data and returns to the start screen.
                    alertaErrorInstalacion().show();
                } catch(Exception ex) {
                    LogFendalor.e(TAG, "Error instalacion", ex);

                    if (navigation.getPackage().equals("com.taldedor.android.stwidoctus.idoctussemi")) {

                        navigation.goSemiBienvenida();
                        finish();
                    } else{

                        try {
                            sendTrazaEvent("/Instalacion/Evento/ErrorInstalacion", null);
                        } catch (Exception exTraza) { }

                        restUser.doRestLogoutRequest(fendalorWS.getUrlWebService("/services/rest/user/logout.json")
                                , null);

                        deleteUserData();

                        irc.isExpired(true);
                        irc.setExpired(true);

                        navigation.goStartActivity(); // ir al splash
                        finish();
                    }
                }
            } else {
                File zipDownloaded = new File(installationDirectoryPath);
                File unzippedDatabase = new File(unzippedDatabasePath);
                File secondUnzippedDatabase = new File(installedDatabasePath);
                // Moves the extracted file to the installed path, which doInBackground emptied
                // beforehand.
                unzippedDatabase.renameTo(secondUnzippedDatabase);

                // The installation directory itself is passed, so zips stored in it are removed.
                VersionManager.deleteZips(zipDownloaded);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("version_app", VersionManager.APP_VERSION_GLOBAL);
                    jsonObject.put("version_db_to_download", appData.get("versiondb"));
                    jsonObject.put("download_url", appData.get("uri"));
                    jsonObject.put("downloaded_ok", 1);
                } catch (JSONException ex) {
                    LogFendalor.e(TAG, "JSONException en onStart()", ex);
                }
                LogFendalor.d(TAG, "before refreshMySQLiteHelperInstance");
                try {
                    // Reopens the database singletons so later queries use the new file. A failure
                    // is traced, but the install still completes and navigation goes on.
                    MySQLiteHelper.refreshMySQLiteHelperInstance(DownloadActivity.this);
                    DatabaseManager.refreshDatabaseManagerInstance(DownloadActivity.this);
                } catch (Exception ex) {
                    LogFendalor.e(TAG, "MysliteHelper error" + ex.getMessage());
                    sendTrazaEventException("/Instalacion/Evento/Error/RefreshDabaseManagerInstance", ex);
                }

                sendTrazaEvent("/Instalacion/Evento/Descarga/Fin", jsonObject);

                FlutterEventFromCoreManager.Companion.postEvent("contentDatabaseUpdated", null);

                // guardamos la version importante para mostrar en las configuraciones
                SharedPreferences sharedPrefsVersionDB = getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor versionDBEditor = sharedPrefsVersionDB.edit();
                versionDBEditor.putString("savedVersionDb", appData.get("versiondb"));
                versionDBEditor.putLong("lastDBUpdate", System.currentTimeMillis());
                versionDBEditor.putLong("lastRetosUpdate", 0);
                versionDBEditor.putLong("lastAppsUpdate", 0);
                versionDBEditor.putBoolean("downloadDB", false);
                versionDBEditor.putString("versionSDcardDB", appData.get("versiondb"));
                versionDBEditor.commit();

                // When started from settings, only a success notification is posted and the screen
                // closes. Otherwise the next screen depends on the package name.
                if (getIntent().getBooleanExtra("fromConfig", false)) {
                    DbUpdateWorker.Companion.postSuccessNotification(getApplicationContext());
                    finish(); // Que se oculte
                } else {
                    if (navigation.getPackage().equals("com.taldedor.android.stwidoctus.idoctussemi")) {

                        navigation.goSemiBienvenida();

                    } else {

                        navigation.goSponsorActivity();
                    }

                }

                finish();
            }

            LogFendalor.d(TAG, "UnpackTask: fin onPostExecute");
        }
    }//unzip task


    /**
     * HTTP fallback used when the system download stalls or its completion handling fails. It
     * writes the zip into installationDirectoryPath under the same generated name, shows a
     * ProgressDialog, and always hands the file to UnpackTask afterwards.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        /**
         * Initialised when the task object is created, so it carries the downloadUUID of this
         * activity instance.
         */
        final String nombreFicheroDestino = DBUtils.generateZipName(PREFIX_NOMBRE_DESCARGA, downloadUUID);

        private String fileName;
        private String folder;

        private JSONObject variablesTrazaDescargaAlternativa;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create progress dialog
            progressDialog = new ProgressDialog(DownloadActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();

            variablesTrazaDescargaAlternativa = new JSONObject();
            try {
                variablesTrazaDescargaAlternativa.put("version_app", VersionManager.APP_VERSION_GLOBAL);
                variablesTrazaDescargaAlternativa.put("version_db_to_download", appData.get("versiondb"));
                variablesTrazaDescargaAlternativa.put("version_android", Build.VERSION.SDK_INT);
                variablesTrazaDescargaAlternativa.put("download_url", appData.get("uri"));
                variablesTrazaDescargaAlternativa.put("tipo_dispositivo", android.os.Build.MODEL);
            }catch(JSONException ex){
                LogFendalor.e(TAG,"JSONException en onStart()", ex);
            }
            catch (Exception ex)
            {
                // Do Nothing
            }
        }

        @Override
        protected String doInBackground(String... f_url) {

            try {
                sendTrazaScreen("/Descarga/Alternativa/Inicio", variablesTrazaDescargaAlternativa);

                URL url = new URL(f_url[0]);
                fileName = nombreFicheroDestino;

                // This connection only provides the content length. The bytes are read from a
                // second connection opened by url.openStream.
                URLConnection connection = url.openConnection();
                connection.connect();

                File outputFileInternalStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                outputFileInternalStorage.mkdirs();

                // Aquí ubicamos el fichero descargado: DB-FOLDER
                folder = installationDirectoryPath;

                File destinationDirectory = new File(folder);

                //Empty db folder
                deleteDirectoryContent(destinationDirectory);
                destinationDirectory.mkdirs();

                File destinationFolder = new File(folder);
                if (!destinationFolder.exists()) {
                    destinationFolder.mkdirs();
                }
                int fileLength = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                OutputStream output = SentryFileOutputStream.Factory.create(new FileOutputStream(folder + "/" + fileName), folder + "/" + fileName);

                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    int mn = (int) (total * 100 / fileLength);
                    publishProgress("" + mn);
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                sendTrazaScreen("/Descarga/Alternativa/Fin", variablesTrazaDescargaAlternativa);
            } catch (Exception e) {
                // The trace object is replaced so the error trace carries only the exception
                // message.
                variablesTrazaDescargaAlternativa = new JSONObject();
                try {
                    variablesTrazaDescargaAlternativa.put("exception", e.getMessage());
                } catch (Exception exJson) {
                    LogFendalor.e(TAG,"Error when getting message from exception", exJson);
                }
                sendTrazaScreen("/Descarga/Alternativa/Error", variablesTrazaDescargaAlternativa);

                LogFendalor.e(TAG, "Error en descarga alternativa", e);
                return "Something went wrong";
            }

            return "Downloaded at: " + folder + fileName;

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String message) {
            // The dialog is dismissed only while the activity is not finishing.
            if (!isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            // The unpack runs even after a failed download. If the file is missing, opening it in
            // unzippingZipFile fails, the result is true, and the installation error alert
            // appears.
            fileDescargado = new File(folder + "/" + fileName);
            excecuteUnZipTask();
        }

    }

}

/*
 * Checks the server for a newer module database and installs it by one of two routes.
 * callGetVersionPlus asks the API for version info using appName, versionAPP and versionDB. When
 * the returned versiondb differs and the update list is not empty, each SQL script goes through
 * downloadFileSQL and the subclass's executeQueries on a worker thread; otherwise startDownload
 * queues a zip with the system DownloadManager. The onComplete receiver picks up the finished zip,
 * unPackDB and unzippingZipFile extract it into a per-instance folder named by downloadUUID, and
 * installationDone moves the database over the installed one, records the new version and stops
 * the service. The fields currentVersionResponse, zipName, databaseName and fileDescargado carry
 * state between these steps, so the steps must run in that order.
 */
package com.cymezo.core.fendalor.common.task;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.settings.ModulePreferences;
import com.cymezo.core.fendalor.common.utils.DBUtils;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.io.FendalorApiAdapter;
import com.cymezo.core.fendalor.io.entities.UpdateSentences;
import com.cymezo.core.fendalor.io.entities.VersionResponse;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.util.ByteArrayBuffer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subclasses supply executeQueries, which gets the path of the downloaded script and must return
 * true only when it was applied, because that result alone decides whether the stored version
 * moves forward.
 */
public abstract class DownloadModuleService extends Service {

    /**
     * TAG, modulePreferences, versionAPP, versionDB, appName and sentencesFile are not assigned in
     * this class, so a subclass sets them before onStartCommand runs; a null versionDB would fail
     * at the equals check in onNext.
     */
    protected String TAG;

    protected ModulePreferences modulePreferences;

    /**
     * Generated once per service instance, it names the download subfolder used both as the
     * DownloadManager destination and by getDownloadDirectory, so the two paths match and
     * different instances don't share files.
     */
    private final String downloadUUID = UUID.randomUUID().toString();
    protected VersionResponse currentVersionResponse;
    protected String versionAPP;
    protected String versionDB;
    protected String appName;
    /**
     * Id returned by DownloadManager.enqueue; it stays 0 until startDownload runs, and onComplete
     * compares against it to ignore other download ids.
     */
    private long lastDownload = 0L;
    /**
     * Set first from zipName in unPackDB and then overwritten with each extracted entry name, so
     * installationDone moves the file of the last non-directory entry.
     */
    private String databaseName = "";
    private String zipName = "";
    private File fileDescargado;

    protected String sentencesFile;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        callGetVersionPlus();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Obtiene el JSON con la informacion de la nueva base de datos a descargar
     */
    public void callGetVersionPlus(){
        Log.d(TAG, "MODULO " + appName + ": Comprobando actualizaciones de la BBDD");
        // The request runs on a new thread and its result is delivered on the main thread; errors
        // are only logged and leave the service running.
        FendalorApiAdapter.getVersionPlus(appName, versionAPP, versionDB)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<VersionResponse>() {
                    @Override
                    public void onCompleted() {
                        LogFendalor.d(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogFendalor.e(TAG, "onError", e);
                    }

                    @Override
                    public void onNext(VersionResponse versionResponse) {

                        currentVersionResponse = versionResponse;

                        // Any difference from the stored versionDB counts as an update, whether
                        // the server version is higher or lower; an equal version stops the
                        // service at once.
                        if (!versionDB.equals(currentVersionResponse.getVersiondb())) {

                            LogFendalor.d(TAG, "MODULO " + appName + ": Nueva versión de la BBDD disponible: " + versionResponse.getUri());

                            final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                            // A non-empty update list means incremental SQL scripts; the full zip
                            // is used only when the list is null or empty, and this branch does
                            // not call stopSelf.
                            if (currentVersionResponse.getUpdate() != null && currentVersionResponse.getUpdate().size() > 0) {

                                if (Utils.isOnline(DownloadModuleService.this)) {
                                    LogFendalor.d(TAG, "actualizacion por sentencias SQL");
                                    // onNext runs on the main thread: the SQL files are downloaded and run on a thread of their own.
                                    new Thread(() -> executeSQLsentences(currentVersionResponse.getUpdate())).start();
                                }
                            } else {
                                // Wi-Fi and mobile both start the download, any other connection
                                // type neither downloads nor stops, and no active network stops
                                // the service.
                                if (networkInfo != null) {
                                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                        startDownload();
                                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                        startDownload();
                                    }
                                } else {
                                    stopSelf();
                                }
                            }
                        } else {
                            stopSelf();
                        }
                    }
                });
    }

    /**
     * Ejecuta las sentencias SQL bien de un solo fichero o de varios, cuando se aplican varias aplicaciones de versiones
     * @param actualizaciones array de sentencias SQL
     */
    private void executeSQLsentences(ArrayList<UpdateSentences> actualizaciones) {

        // Updates are applied in list order and the first failed download or script ends the loop;
        // for updates reaching versions 2, 3 and 4 where the second script fails, the stored
        // version stays at 2 and version 4 is never tried.
        for (int i = 0; i < actualizaciones.size(); i++) {

            UpdateSentences updateActual = actualizaciones.get(i);
            String url = updateActual.getUrl();

            String[] uri = url.split("/");
            String urlName = uri[uri.length - 1];

            if (!downloadFileSQL(url, urlName)) {
                break;
            }

            // This path must match where downloadFileSQL writes the file; every iteration reuses
            // the same sentencesFile name, so each script overwrites the previous one.
            String ruta = Environment.getExternalStorageDirectory() + VersionManager.getInstallationDirectory(this) + File.separator + sentencesFile;

            boolean error = executeQueries(ruta);

            // A true result from executeQueries means the script was applied, so the stored
            // version advances to that update's destination version before the next one runs.
            if(error){

                modulePreferences.setVersionDB(DownloadModuleService.this, updateActual.getVersionDestino());
                modulePreferences.setLastDBcheck(DownloadModuleService.this);
            }else{
                break;
            }

        }
    }

    /**
     * Descarga el fichero con las sentencias SQL y lo guarda como sentencesFile
     * @param url ruta del servidor donde se aloja el fichero
     * @param urlName nombre del fichero en el servidor
     * @return si el fichero se ha descargado y guardado
     */
    public boolean downloadFileSQL(String url, String urlName){
        // Any exception, from a malformed URL to a write failure, is logged and turned into false,
        // which makes executeSQLsentences stop.
        try {

            String nombreFichero = sentencesFile;
            File ficheroDestino = new File(Environment.getExternalStorageDirectory() + VersionManager.getInstallationDirectory(this));

            // The installation directory is created on first use; if it still can't be written,
            // the FileOutputStream below throws and the method returns false.
            if (!ficheroDestino.exists()) {
                ficheroDestino.mkdirs();
            }

            URL u = new URL(url);
            File file = new File(ficheroDestino, nombreFichero);
            // The whole response is read one byte at a time into an in-memory buffer that starts
            // at 20000 bytes and grows as needed, and it is written out only after the stream
            // ends, so a failure while reading leaves any earlier file untouched.
            try (InputStream is = u.openConnection().getInputStream()) {
                BufferedInputStream stream = new BufferedInputStream(is);

                ByteArrayBuffer buffer = new ByteArrayBuffer(20000);
                int current;
                while ((current = stream.read()) != -1) {
                    buffer.append((byte) current);
                }

                // Opening the FileOutputStream replaces any earlier script saved under the same
                // name.
                try (FileOutputStream fos = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file)) {
                    fos.write(buffer.toByteArray());
                    fos.flush();
                }
            }

        } catch(Exception e) {
            LogFendalor.e(TAG, "Error descargando fichero SQL", e);
            return false;
        }
        return true;
    }

    /**
     * Se encarga de la descarga del fichero .zip de la nueva BBDD, configura el downlaod y
     * el downloadManager
     */
    private void startDownload(){
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Build compatible
        int receiverFlags = 0;
        // From Android 13 the flags overload gets RECEIVER_EXPORTED so the completion broadcast
        // from the system download manager reaches the receiver; earlier versions pass 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            receiverFlags = Context.RECEIVER_EXPORTED;
        // The receiver is registered before the download is queued so a fast completion can't be
        // missed, and it is unregistered only in installationDone.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), receiverFlags);

        deleteOldData();

        // The zip name must be fixed before the download finishes, because onComplete matches the
        // local URI against it and unPackDB derives the database name from it.
        zipName = DBUtils.generateZipName("moduleUpdateDB", downloadUUID);

        LogFendalor.d(TAG, "Generated zipName -> " + zipName);

        Uri uri = Uri.parse(currentVersionResponse.getUri());

        // Roaming is excluded, and the destination under the app's external Downloads folder plus
        // downloadUUID is the same folder getDownloadDirectory returns, where the zip is later
        // extracted.
        DownloadManager.Request r = new DownloadManager.Request(uri)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(appName)
                .setDescription(getResources().getString(R.string.ID_1200_descarga_bd))
                .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS + "/" + downloadUUID, zipName);

        lastDownload = downloadManager.enqueue(r);

        LogFendalor.d(TAG, "id download -> " + lastDownload);
    }

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
            if (lastDownload == downloadId) {
                LogFendalor.d(TAG, "download complete " + downloadId);

                try {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
                    DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    Cursor c = manager.query(query);
                    // Only a row whose local URI contains zipName and ends with .zip is processed;
                    // anything else is skipped, leaving the receiver registered and the service
                    // running.
                    if (c.moveToFirst() && c.getCount() > 0) {
                        String downloadedFileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                        if (downloadedFileUri != null && downloadedFileUri.contains(zipName) && downloadedFileUri.endsWith(".zip")) {
                            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                            // Any status other than successful skips installation, so the receiver
                            // stays registered and the service is not stopped.
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                LogFendalor.d(TAG, "Download status: SUCCESSFUL");

                                Uri absoluteUri = Uri.parse(downloadedFileUri);
                                fileDescargado = new File(absoluteUri.getPath());

                                LogFendalor.d(TAG, "File downloaded path -> " + fileDescargado.getAbsolutePath());

                                // unPackDB returns true on error, and installationDone receives
                                // that flag unchanged.
                                boolean isError = unPackDB();
                                installationDone(isError);
                            } else {
                                c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception anywhere in this block, including inside unPackDB or
                    // installationDone, is logged here, and the steps after it are skipped.
                    LogFendalor.e(TAG, "Exception en DownloadManager.ACTION_DOWNLOAD_COMPLETE", e);
                }
            }
        }
    };

    //execute at the beginning of installation process
    private void deleteOldData() {
        deleteZips();
    }

    private void deleteZips() {
    }

    /**
     * Si no hay error, cambia el nombre del fichero .sqlite al antiguo de la BBDD, actualiza la
     * versionDB
     * @param error booleano para saber si hay error
     */
    private void installationDone(Boolean error) {
        LogFendalor.d(TAG, "installationDone() called with error -> " + error);

        File downloadedDb = new File(getDownloadDirectory() + "/" + databaseName);

        LogFendalor.d(TAG, "File downloaded path -> " + downloadedDb.getAbsolutePath());

        File actualDb = new File(getInstallDirectory() + "/" + modulePreferences.getDatabaseName());
        LogFendalor.d(TAG, "File database path -> " + actualDb.getAbsolutePath());

        // renameTo is attempted only when unpacking succeeded; the short-circuit keeps the
        // installed database path untouched after an unzip error.
        boolean renomear = !error && downloadedDb.renameTo(actualDb);
        LogFendalor.d(TAG, "File rename result -> " + renomear);

        deleteZips();
        // Only a successful rename records the new versiondb and check time; otherwise the stored
        // version is kept, and the next check will offer the same update again.
        if (!error && renomear) {
            LogFendalor.d(TAG, "Database installation successful");

            modulePreferences.setVersionDB(this, currentVersionResponse.getVersiondb());
            modulePreferences.setLastDBcheck(this);

        } else {
            LogFendalor.d(TAG, "An error occurred during database installation");
        }



        // Cleanup runs on both outcomes, ending the single download cycle this instance started.
        unregisterReceiver(onComplete);
        stopSelf();
    }

    /**
     * Obtiene la ruta del fichero .zip y el sqlite e invoca el metodo para descomprimir el zip
     * @return si ha habido algun error en el unzipping
     */
    private boolean unPackDB() {

        // The name is the part of zipName before the first dot, so "update.zip" gives posPunto 6
        // and "update"; a name without a dot makes substring throw, which onComplete's catch logs
        // without installing.
        int posPunto = zipName.indexOf("."); //nos quedamos con la parte del nombre que no incluye ".zip"
        databaseName = zipName.substring(0, posPunto);

        String sourceZipFile = fileDescargado.getPath();

        File dbFile = new File(getInstallDirectory() + "/" + modulePreferences.getDatabaseName());

        // error starts as true, so both a zipName without "zip" and an exception while unzipping
        // report failure.
        boolean error = true;

        try {
            // descomprimir la base de datos /downloads
            if (zipName.contains("zip")) {
                error = unzippingZipFile(sourceZipFile, getDownloadDirectory() + "/");
            }

        } catch (Exception e) {
            LogFendalor.e(TAG, "Error unzip BD", e);
        }

        // The installed database is deleted only after a successful extraction, which clears the
        // target so installationDone can rename the new file into place.
        if (!error && dbFile.exists()) {
            dbFile.delete();
        }

        return error;
    }

    /**
     * Descomprime el .zip de la nueva BBDD
     * @param sourceZipFile ruta del zip en el dispositivo Android
     * @param destDirectory ruta donde se alojara el fichero descomprimido .sqlite
     * @return booleano con el control de errores de la descompresion
     */
    private boolean unzippingZipFile(String sourceZipFile, String destDirectory) {
        // Returns false on success and true on failure; any exception, including a rejected entry
        // path, is logged and ends extraction, and entries already written stay on disk.
        boolean error = false;
        try {
            InputStream fin = SentryFileInputStream.Factory.create(new FileInputStream(sourceZipFile), sourceZipFile);
            ZipInputStream zis = new ZipInputStream(fin);
            ZipEntry ze;

            try {

                while ((ze = zis.getNextEntry()) != null) {

                    // Directory entries are skipped, so each file entry is written straight into
                    // destDirectory under its entry name, and a name with subfolders needs those
                    // folders to exist already.
                    if (!ze.isDirectory()) {
                        byte[] data = new byte[4096];

                        databaseName = ze.getName();

                        // Both paths are resolved canonically, so an entry such as "../x.sqlite"
                        // that resolves outside destDirectory is rejected; the added separator
                        // keeps a sibling folder whose name starts with the same prefix from
                        // passing.
                        String destCanonical = new File(destDirectory).getCanonicalPath();
                        String entryCanonical = new File(destDirectory, databaseName).getCanonicalPath();
                        if (!entryCanonical.startsWith(destCanonical + File.separator)) {
                            throw new IOException("Entrada de zip fuera del directorio de destino: " + databaseName);
                        }

                        FileOutputStream fout = SentryFileOutputStream.Factory.create(new FileOutputStream(destDirectory + databaseName), destDirectory + databaseName);

                        BufferedInputStream buffin = new BufferedInputStream(zis);
                        BufferedOutputStream buffout = new BufferedOutputStream(fout, data.length);
                        ze.getSize();

                        try {
                            int bytesRead;
                            // The read returns -1 at the end of the current entry, so only that
                            // entry's bytes are copied before closeEntry moves on to the next one.
                            while ((bytesRead = buffin.read(data)) >= 0) {
                                buffout.write(data, 0, bytesRead);
                            }
                            zis.closeEntry();
                        } finally {
                            // A failure while flushing or closing is logged and rethrown, which
                            // marks the whole extraction as failed.
                            try {
                                buffout.flush();
                                buffout.close();
                            } catch (Exception e) {
                                LogFendalor.e(TAG, "IOException", e);
                                throw e;
                            }
                        }

                    }
                }
            } finally {
                // Both streams are closed even when an entry fails.
                zis.close();
                fin.close();
            }

        } catch (Exception e) {
            LogFendalor.e(TAG, "Error descomprimiendo Zip", e);
            error = true;
        }

        return error;
    }

    private String getInstallDirectory() {
        return DBUtils.getInstallationDirectory(this);
    }

    private String getDownloadDirectory() {
        // requireNonNull throws when external storage is unavailable, and the exception ends up in
        // onComplete's catch.
        return Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)) + "/" + downloadUUID;
    }

    //methods do implement in each app
    protected abstract boolean executeQueries(String file);
}

/*
 * Downloads a new database package through the system DownloadManager and, when the download
 * finishes, records it and offers the user to install it. onStartCommand takes the app data map
 * from the intent, registers a completion receiver, removes earlier packages from the installation
 * directory and enqueues the download, remembering its id. The receiver reacts only to that id. On
 * success, and when the login preferences hold a username and password, it stores the downloaded
 * version under versionSDcardDB, posts a notification that opens UnPackActivity, and tries to
 * bring the home screen forward. The service stops itself after any completion event for its own
 * download.
 */
package com.cymezo.core.fendalor.views.download;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.navigation.NavigationCore;
import com.cymezo.core.fendalor.model.db.alertas.BackupDocalerts;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class DownloadDBService extends Service {
    protected static final String TAG = "DownloadDBService";
    private static final String NOTIFICATION_CHANNEL_ID = "download_db";
    /**
     * Shared by onStartCommand, which replaces it from the "appData" extra, and by the receiver,
     * which reads its "uri" and "versiondb" entries; a second start before the first download
     * completes overwrites it.
     */
    public static HashMap<String, String> appData = new HashMap<String, String>();
    private DownloadManager mgr = null;
    /**
     * Id returned by DownloadManager.enqueue; it stays -1 until a download is queued, so
     * completion broadcasts for other downloads never match.
     */
    private long lastDownload = -1L;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {

            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // The broadcast arrives for every finished download on the device, so any other id is
            // ignored without stopping the service.
            if (downloadId != lastDownload) {
                return;
            }
            boolean successful = false;
            // Success is read from the download's status column; a null cursor or an empty result
            // leaves successful false, so a failed or removed download ends with only stopSelf.
            Cursor cursor = mgr.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        successful = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                                == DownloadManager.STATUS_SUCCESSFUL;
                    }
                } finally {
                    cursor.close();
                }
            }

            SharedPreferences loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
            String username = loginPrefs.getString("username", null);
            String password = loginPrefs.getString("password", null);


            // Without stored credentials the download is neither recorded nor announced, although
            // the file stays where DownloadManager saved it.
            if (successful && username != null && password != null) {

                SharedPreferences prefs = getSharedPreferences("versionPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("downloadDB", true);
                // CheckVersionDBUpgradesMandatoryTask compares the server's version with this
                // value, so the same version is not reported again once it has been downloaded.
                editor.putString("versionSDcardDB", appData.get("versiondb"));
                editor.commit();

                createNotification(appData);

                // Because the success path unregisters here, onDestroy has to tolerate a receiver
                // that is already unregistered.
                unregisterReceiver(onComplete);

                NavigationCore navigation = new NavigationCore(DownloadDBService.this);
                LogFendalor.d(TAG, "onComplete download new version Database");

                try {
                    Intent intentHome = new Intent();
                    intentHome.setAction(navigation.getPackage() + "." + navigation.getHomeFendalor());
                    intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentHome);
                } catch (ActivityNotFoundException e) {
                    LogFendalor.w(TAG, "ActivityNotFoundException. Seems the App is closed", e);
                }

            }
            stopSelf();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The IllegalArgumentException covers the success path, which has already unregistered
            // the receiver.
            unregisterReceiver(onComplete);
        } catch (IllegalArgumentException e) {
            LogFendalor.d(TAG, "Receiver already unregistered");
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // On a restart with a null intent nothing is registered or queued, and the service keeps
        // running until it is stopped.
        if (intent != null) {

            // The extra must hold a map with a "uri" entry; without it the split below throws.
            appData = (HashMap<String, String>) intent.getSerializableExtra("appData");
            mgr = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);

            int downloadServiceReceiverFlags = 0;
            // The RECEIVER_EXPORTED flag exists from API 33; it lets the completion broadcast,
            // which the system download provider sends rather than this app, reach the receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                downloadServiceReceiverFlags = Context.RECEIVER_EXPORTED;
            }

            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    downloadServiceReceiverFlags);

            // Borramos el fichero anterior
            deleteOldData();

            // The file name is the last path segment of the URI: "a/b/db.zip" yields "db.zip", and
            // because split drops trailing empty strings, "a/b/" yields "b".
            String[] segments = appData.get("uri").split("/");
            String filename = segments[segments.length - 1];

            Uri uri = Uri.parse(appData.get("uri"));
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();

            if (null != uri) {
                LogFendalor.d(TAG, "Start Download new database version");
                // Roaming is excluded, and the file is saved under that name in the app-specific
                // external Downloads directory; the returned id is what the receiver matches.
                lastDownload = mgr.enqueue(new DownloadManager.Request(uri)
                        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false)
                        .setTitle(getResources().getString(R.string.ID_0000_app_name))
                        .setDescription(getResources().getString(R.string.ID_1200_descarga_bd))
                        .setDestinationInExternalFilesDir(getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, filename));
            } else {
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public boolean isForeground(String myPackage) {
        boolean isFore = false;
        try {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Only the most recent task is requested; any exception, including one from an empty
            // list, leaves the result false.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
            ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
            isFore = componentInfo.getPackageName().equals(myPackage);
        } catch (Exception e) {

        }
        return isFore;

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void securityDBCopy() {

        BackupDocalerts backup = new BackupDocalerts(this);
        // The backup has to be opened before copying and is closed afterwards.
        backup.open();
        // Realizamos la copia a local de Docalert
        backup.copyDocalertToLocal();

        backup.close();
    }

    private void deleteOldData() {
        // The directory is created first so that deleteZips always receives an existing folder,
        // even on a first run.
        File path = new File(Environment.getExternalStorageDirectory().getPath()
                + VersionManager.getInstallationDirectory(this));
        path.mkdirs();

        File ficheros = new File(Environment.getExternalStorageDirectory() + VersionManager.getInstallationDirectory(this));
        VersionManager.deleteZips(ficheros);
    }

    private void createNotification(HashMap<String, String> appData) {
        // Channels exist from Android O on; creating one with an id that already exists has no
        // further effect, so this runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager channelManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            channelManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    getResources().getString(R.string.ID_0000_app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(this.getResources().getString(R.string.ID_0000_app_name))
                .setContentText(this.getResources().getString(R.string.ID_0000_bbdd_descargada))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(this.getResources().getString(R.string.ID_0000_bbdd_descargada_desea_actualizar)))
                .setOngoing(true)
                .setAutoCancel(true);

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, UnPackActivity.class);
        resultIntent.putExtra("wsversionDB", appData.get("versiondb"));
        resultIntent.putExtra("uridb", appData.get("uri"));
        // The stack builder object will contain an artificial back stack for the
        // started Activity.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(resultIntent);
        // FLAG_UPDATE_CURRENT replaces the extras of a pending intent already made with request
        // code 0, so a tap opens UnPackActivity with the latest version and uri.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 18 makes a later download replace this notification instead of adding
        // another one.
        notificationManager.notify(18, builder.build());

    }
}

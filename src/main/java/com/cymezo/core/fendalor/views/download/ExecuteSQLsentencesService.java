/*
 * Applies database updates made of SQL script files, one after another, on a worker thread. Each
 * start passes a list of maps, each holding a "url" and a "version_destino", to a new thread. For
 * each entry the thread downloads the script to a fixed file under the app's external files
 * directory, then has DataSourceDefault execute it. The loop stops at the first failed download or
 * execution. Only when every entry succeeds is the last target version saved as savedVersionDb
 * with a timestamp and announced in a notification.
 */
package com.cymezo.core.fendalor.views.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.navigation.NavigationCore;
import com.cymezo.core.fendalor.model.db.versionado.DataSourceDefault;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.util.ByteArrayBuffer;

public class ExecuteSQLsentencesService extends Service {

    protected static final String TAG = "ExecuteSQLsentencesService";
    private static final String CHANNEL_ID = "db_update_channel";


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        // The downloads and the SQL execution run on this thread rather than the main one; its
        // name includes startId, so concurrent starts get distinct thread names.
        Thread thread = new Thread("MyService(" + startId + ")") {
            @Override
            public void run() {

                if (intent != null) {
                    // The extra must be present, because a null list makes size() throw inside the
                    // thread.
                    ArrayList<HashMap<String, String>> filesUpdateDB = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("filesUpdateDB");
                    // Stays false for an empty list, so nothing is saved or notified in that case.
                    boolean result = false;
                    String versionDB = "";
                    for (int i = 0; i < filesUpdateDB.size(); i++) {
                        HashMap<String, String> fileInfo = filesUpdateDB.get(i);
                        String url = fileInfo.get("url");

                        String[] segments = url.split("/");
                        String filename = segments[segments.length - 1];
                        LogFendalor.d("EJECUTAR SQL", filename);

                        // Descarga ficheros con sentencias SQL
                        if (!downloadFileSQL(url, filename)) {
                            result = false;
                            break;
                        }

                        // Ejecuta las sentencias SQL
                        result = executeQueries(url);

                        if (result == false) {
                            // Paramos en caso de que alguna sentencia se tonte
                            break;
                        }

                        // Only entries that both downloaded and executed advance versionDB.
                        // Example: with targets "13" and "14", if the second script fails, result
                        // is false and savedVersionDb keeps its old value even though the "13"
                        // script ran.
                        versionDB = fileInfo.get("version_destino");
                    }

                    if (result) {
                        SharedPreferences prefs = getSharedPreferences("versionPrefs", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("savedVersionDb", versionDB);
                        editor.putLong("lastDBUpdate", System.currentTimeMillis());
                        // commit writes synchronously, which blocks only this worker thread.
                        editor.commit();

                        createNotification(versionDB);
                    }

                }

                // Reached on every path, including a null intent.
                ExecuteSQLsentencesService.this.stopSelf();

            }
        };

        thread.start();

        // With the base return value the system may restart the service with a null intent, in
        // which case the thread only stops it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }




    public boolean downloadFileSQL(String fileURL, String filename) {
        try {

            // All scripts share one output file, hotfixes/sqlsentences, so each download
            // overwrites the previous one; a null external files directory throws here and ends in
            // the catch, returning false.
            File path = new File(getExternalFilesDir(null).toString() + "/hotfixes");
            if (!path.exists()) {
                path.mkdirs();
            }

            URL url = new URL(fileURL);
            File outputFile = new File(path, "sqlsentences");


            try (InputStream inputStream = url.openConnection().getInputStream()) {

            // create a buffer...
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // The buffer starts at 20000 bytes and grows as needed; the body is read one byte at a
            // time through the buffered stream and then written in a single call.
            ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(20000);
            int current = 0;

            while ((current = bufferedInputStream.read()) != -1) {
                byteArrayBuffer.append((byte) current);
            }

            try (FileOutputStream fileOutputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(outputFile), outputFile)) {
            fileOutputStream.write(byteArrayBuffer.toByteArray());
            fileOutputStream.flush();
            }
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private boolean executeQueries(String url) {

        boolean result = false;

        DataSourceDefault datasource = new DataSourceDefault(this);
        datasource.open();
        // The datasource is opened before the queries and closed after them; the boolean result
        // decides whether the loop continues.
        result = datasource.executeQueriesFromFile(url);
        datasource.close();

        return result;
    }

    private void createNotification(String version) {

        // Channels exist from Android O on; older versions ignore the channel id given to the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, this.getResources().getString(R.string.ID_0000_app_name), NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder  = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(this.getResources().getString(R.string.ID_0000_app_name))
                .setContentText(this.getResources().getString(R.string.ID_0000_base_de_datos_actualizada))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(this.getResources().getString(R.string.ID_0000_su_base_datos_se_ha_actualizado_a_la_version) + " " + version))
                .setAutoCancel(true);

        Intent notifyIntent = new Intent();
        NavigationCore navigation = new NavigationCore(this.getApplicationContext());
        notifyIntent.setAction(NavigationCore.PACKAGE_FENDALOR + "." + navigation.getHomeFendalor());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(notifyIntent);
        // Tapping fires the home action built from NavigationCore; FLAG_IMMUTABLE is required for
        // pending intents on Android 12 and later.
        PendingIntent notifyPendingIntent =
                stackBuilder.getPendingIntent(0,  PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(notifyPendingIntent);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 12 replaces any earlier update notification.
        notificationManager.notify(12, builder.build());
    }
}

/*
 * Runs the SQL update flow as an AsyncTask: it downloads and runs a list of SQL scripts in order
 * in the background, then records the database version reached on the main thread. doInBackground
 * walks the list passed as the first execute argument and stops at the first failure, keeping the
 * "version_destino" of the last script that ran. Only if every script succeeds does onPostExecute
 * store that version as savedVersionDb, with a timestamp, in "versionPrefs". The notification
 * helper builds its content through NotificationUtils.
 */
package com.cymezo.core.fendalor.views.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.blankj.utilcode.util.NotificationUtils;
import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.navigation.NavigationCore;
import com.cymezo.core.fendalor.model.db.versionado.DataSourceDefault;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.util.ByteArrayBuffer;

public class ExecuteSQLsentencesTask extends AsyncTask<ArrayList<HashMap<String,String>>, Void, Boolean> {

    protected static final String TAG = "ExecuteSQLsentencesTask";
    private NavigationCore navigation = null;

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes writes from the
     * background step visible to onPostExecute.
     */
    private String versionDB = "";

    private Context mcontext;

    public ExecuteSQLsentencesTask(Context context) {
        this.mcontext = context;
        navigation = new NavigationCore(mcontext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(ArrayList<HashMap<String, String>>... params) {


        // Only the first argument is used, so execute must receive the list of maps with "url" and
        // "version_destino" entries.
        ArrayList<HashMap<String,String>> filesUpdateDB = params[0];
        // An empty list leaves result false, so onPostExecute stores nothing.
        boolean result = false;
        Log.d("EJECUTAR SQL","iniciando....");

        for (int i = 0; i < filesUpdateDB.size(); i++) {
            HashMap<String,String> fileInfo = filesUpdateDB.get(i);
            String url = fileInfo.get("url");

            String[] segments = url.split("/");
            String filename =  segments[segments.length - 1];
            LogFendalor.d("EJECUTAR SQL",filename);
            // Descarga ficheros con sentencias SQL
            if (!downloadFileSQL(url,filename)) {
                result = false;
                break;
            }

            // Ejecuta las sentencias SQL
            result = executeQueries(url);

            if (!result) {
                // Paramos en caso de que alguna sentencia se tonte
                break;
            }

            // Example: entries with targets "13" and then "14" that both succeed leave "14" here
            // and return true; if "14" fails, false is returned and no version is stored.
            versionDB =  fileInfo.get("version_destino");

        }

        return result;

    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (result) {
            SharedPreferences prefs = mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("savedVersionDb", versionDB);
            editor.putLong("lastDBUpdate", System.currentTimeMillis());
            // apply writes asynchronously, which keeps disk I/O off the main thread where
            // onPostExecute runs.
            editor.apply();

            // Solo se notifica fuera de produccion
            if (!"production".contains("production")) {
                createNotification(versionDB);
            }


        }
    }

    public boolean downloadFileSQL(String fileURL, String filename) {

        try {

            // Every script is written to the same hotfixes/sqlsentences file, replacing the
            // previous one.
            File path = new File(mcontext.getExternalFilesDir(null).toString() + "/hotfixes");
            if (!path.exists()) {
                path.mkdirs();
            }

            URL url = new URL(fileURL);
            File outputFile = new File(path, "sqlsentences");

            try (InputStream inputStream = url.openConnection().getInputStream()) {

            // create a buffer...
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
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

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean executeQueries(String url) {

        boolean result = false;

        // The default datasource is opened just for this script and closed once the result is
        // known.
        DataSourceDefault datasource = new DataSourceDefault(mcontext);
        datasource.open();
         result = datasource.executeQueriesFromFile(url);
        datasource.close();

        return result;

    }

    private void createNotification(String version) {

        // The fixed id 23 makes a later notification replace this one; tapping it fires the
        // HOME_FENDALOR action under NavigationCore.PACKAGE_FENDALOR.
        NotificationUtils.notify(23, builder -> {

            builder .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(mcontext.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(mcontext.getResources().getString(R.string.ID_0000_app_name))
                    .setContentText(mcontext.getResources().getString(R.string.ID_0000_base_de_datos_actualizada))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(mcontext.getResources()
                            .getString(R.string.ID_0000_su_base_datos_se_ha_actualizado_a_la_version) + " " + version))
                    .setAutoCancel(true);

            Intent notifyIntent = new Intent();
            notifyIntent.setAction(NavigationCore.PACKAGE_FENDALOR + ".HOME_FENDALOR");

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mcontext);
            stackBuilder.addNextIntent(notifyIntent);
            PendingIntent notifyPendingIntent =
                    stackBuilder.getPendingIntent(0,  PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(notifyPendingIntent);
        });

    }
}

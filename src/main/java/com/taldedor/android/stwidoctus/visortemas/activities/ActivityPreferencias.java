/*
 * Settings screen that shows the installed database version and lets the user download a
 * replacement database from a URL. The URL is saved through Preferences and then fetched by
 * DownloadTask into a ".tmp" file beside the current context's database. That file is renamed over
 * the database, and the database's custom CSS is then read and stored in Constantes. On success
 * the task opens ActivityBuscador for pathologies in the same context and closes this screen; on
 * failure it shows the error text in a toast. The progress dialog is shared: it is built in
 * onCreate, shown and updated by the task, and dismissed when the task ends.
 */
package com.taldedor.android.stwidoctus.visortemas.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taldedor.android.stwidoctus.visortemas.Constantes;
import com.taldedor.android.stwidoctus.visortemas.Preferences;
import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDConfiguracionAdapter;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;
import com.taldedor.android.stwidoctus.visortemas.tools.VisorTemasConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ActivityPreferencias extends ActivityBase {

    private static final String TAG = "ActivityPreferencias";
    private static final boolean D = false;
    private EditText inputUbicacionRemota;
    private Button btnDescargar;
    private TextView version_text;

    /**
     * Created once in onCreate and reused by each DownloadTask for showing, updating and
     * dismissing progress.
     */
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preferencias);
        inputUbicacionRemota = (EditText) findViewById(R.id.input_ubicacion_remota);
        btnDescargar = (Button) findViewById(R.id.btn_descargar_bd);
        version_text = (TextView) findViewById(R.id.version_text);

        // Normally non-null, because Preferences falls back to the default route when nothing has
        // been saved.
        String ruta = Preferences.getUrlDescarga(this);
        if (ruta != null) {
            inputUbicacionRemota.setText(ruta);
        }

        btnDescargar.setOnClickListener(listenerIniciarDescarga);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.vt_prefs_progreso));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Stays indeterminate until the first progress update shows that the server reported a
        // content length.
        mProgressDialog.setCancelable(false);

        // Fills the version label off the main thread for the database context chosen in
        // ActivityBase.onCreate.
        new RefreshDBVersion(this).execute();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    private View.OnClickListener listenerIniciarDescarga = new View.OnClickListener () {
        @Override
        public void onClick(View v) {
            String url = inputUbicacionRemota.getText().toString();
            // The only checks are that the text is non-empty and ends exactly with ".db"; the
            // check is case-sensitive, so "datos.db" passes and "datos.DB" is rejected.
            if (TextUtils.isEmpty(url) || !url.endsWith(".db")){
                Toast.makeText(ActivityPreferencias.this, R.string.vt_prefs_url_invalida, Toast.LENGTH_LONG).show();
            } else {
                // Guardamos la ubicación para la siguiente vez
                Preferences.setUrlDescarga(ActivityPreferencias.this, url);
                // Lanzamos la descarga de la BD
                ContextoVisorTemas ctxDb = getContextoDB(); // Se utilizará el contexto activo
                // The context is taken at click time, so the file that gets replaced and the
                // context handed to ActivityBuscador afterwards are the same.
                final DownloadTask downloadTask = new DownloadTask(ActivityPreferencias.this, ctxDb);
                downloadTask.execute(url);

                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        downloadTask.cancel(true);
                    }
                });
            }
        }
    };

    /**
     * doInBackground returns null on success and a readable error message otherwise, and
     * onPostExecute branches on that result.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private final Context context;
        private PowerManager.WakeLock mWakeLock;
        private final ContextoVisorTemas ctxDb;

        public DownloadTask(Context context, ContextoVisorTemas ctxDb) {
            this.context = context;
            this.ctxDb = ctxDb;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen is off; it is released in
            // onPostExecute.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();

            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            // Receives the percentage computed in doInBackground, in the range 0 to 100.
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // An error message is returned instead of saving the response body; the
                    // finally block still disconnects.
                    return "El servidor devolvió HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // The download is written to a ".tmp" file so the existing database is not
                // overwritten until the whole file has arrived.
                String rutaDB = VisorTemasConfig.getDBPath(context) + ctxDb.getDbName();
                output = new FileOutputStream(rutaDB + ".tmp");

                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        // Returning here skips the rename, so the current database file is not
                        // replaced.
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
                // Closed before the rename so all written bytes are in the file when it replaces
                // the database.
                output.close();
                // If the rename fails, the old database stays in place and this message is shown
                // to the user.
                if (!new File(rutaDB + ".tmp").renameTo(new File(rutaDB))) {
                    return "No se pudo reemplazar la base de datos";
                }

                // Cargar el CSS personalizado de la nueva base de datos
                BDConfiguracionAdapter configAdapter = new BDConfiguracionAdapter(context, ctxDb);
                configAdapter.open();
                String rutaCSS;
                try {
                    rutaCSS = configAdapter.retrieveCSS();
                } finally {
                    // Closing in finally releases the adapter even if retrieveCSS throws.
                    configAdapter.close();
                }
                if (!TextUtils.isEmpty(rutaCSS)){
                    Constantes.setCustomCSS(ctxDb, rutaCSS);
                } else {
	                // A null or empty CSS value from the new database clears any CSS stored
	                // earlier for this context.
	                Constantes.setCustomCSS(ctxDb, null);
                }
            } catch (Exception e) {
                // Any failure, including a malformed URL or an I/O error, becomes its toString
                // text for the toast.
                return e.toString();
            } finally {
                // Runs on every exit path, including the HTTP error return and cancellation.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // A null result signals success to onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            mWakeLock.release();
            mProgressDialog.dismiss();

            if (result != null) {
                Toast.makeText(context, getString(R.string.vt_prefs_error_descarga) + result, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, getString(R.string.vt_prefs_descarga_ok), Toast.LENGTH_LONG).show();
                // Iniciamos la app indicando el contexto activo, mostraremos la página de inicio
                Intent intent = new Intent(ActivityPreferencias.this, ActivityBuscador.class);
                Bundle extras = new Bundle();
                extras.putInt(ActivityPreferencias.ARG_TIPO_CONTENIDO_ID, TIPO_CONTENIDO.PATOLOGIA.getId());
                // The context's ordinal is sent as the id that ActivityBase.onCreate passes to
                // VisorTemasConfig.getContextoPorId.
                extras.putInt(ActivityPreferencias.ARG_CONTEXTO_DB, ctxDb.ordinal());
                intent.putExtras(extras);
                ActivityPreferencias.this.startActivity(intent);
                ActivityPreferencias.this.finish();
            }
        }
    }

    /**
     * Clears the version label before running, reads the version from the configuration database
     * in the background, and writes it only when it is non-empty.
     */
    public class RefreshDBVersion extends AsyncTask<Void, Void, String> {

        private Context context;

        public RefreshDBVersion(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            version_text.setText("");
        }

        @Override
        protected String doInBackground(Void... params) {
            BDConfiguracionAdapter confManager = new BDConfiguracionAdapter(context, contextoDB);
            confManager.open();
            String version = confManager.retriveVersion();
            confManager.close();
            return version;
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                version_text.setText(result);
            }
        }

    }
}

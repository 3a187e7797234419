/*
 * Installs a downloaded content database from an archive. onCreate reads the archive URL and
 * target version from the launching intent, keeps the screen on, cancels notification 18 and
 * starts UnpackTask. The task finds the archive in the app's external downloads directory by the
 * last segment of the URL, deletes the currently installed database file and extracts the archive
 * into the installation directory, showing percentage progress in a dialog. On success it rebuilds
 * the database helpers, stores the new version in "versionPrefs", sends a trace event and goes
 * home; on failure it offers to reinstall or to log out.
 */
package com.cymezo.core.fendalor.views.download;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.settings.FlutterEventFromCoreManager;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.DBUtils;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.DatabaseManager;
import com.cymezo.core.fendalor.model.db.MySQLiteHelper;
import com.cymezo.core.fendalor.model.db.alertas.BackupDocalerts;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UnPackActivity extends FendalorActivity {
	protected static final String TAG = "UnPackActivity";
	private ProgressDialog dialog;
	private String zipName = "";
	private String wsversionDB = "";
	private String uridb = "";
	/**
	 * Set first to the archive name up to its first dot, then overwritten with
	 * VersionManager.getDbName() for each extracted entry.
	 */
	private String databaseName = "";
	private AlertDialog alertDialog;

	/**
	 * Any exception from the notification manager is swallowed, so cancelling can never stop the
	 * install from starting.
	 */
	public static void cancelNotification(Context ctx, int notifyId) {
		try {
			NotificationManager nMgr = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nMgr.cancel(notifyId);
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		Intent intent = getIntent();
		// uridb must hold a slash-separated path whose last segment is the archive file name
		// including its extension.
		wsversionDB = intent.getStringExtra("wsversionDB");
		uridb = intent.getStringExtra("uridb");

		Utils.notificarInicioDescargaBBDD(this, wsversionDB);

		// Mantenemos la pantalla encendida
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// eliminamos la notificacion
		cancelNotification(this, 18);
		new UnpackTask().execute();
	}


	private void restoreDBCopy() {
		BackupDocalerts backup = new BackupDocalerts(this);
		backup.open();
		backup.restoreDoclaerts();
		backup.close();
	}

	/**
	 * The Boolean result means failure: true is an error, false a successful install.
	 */
	public class UnpackTask extends AsyncTask<Void, String, Boolean> {
		long zipSize = 0;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(UnPackActivity.this);
			dialog.setMessage(getResources().getString(
					R.string.ID_1200_instalando_bd));
			// progreso horizontal
			dialog.setIndeterminate(false);
			// numero maximo de progreso
			dialog.setMax(100);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Not cancelable, so the dialog stays until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			LogFendalor.i(TAG, "UnpackTask: inicio doInBackground");

			// Starts as failure, so a name containing "bz2" (which is not extracted) is reported
			// as an error, while a name with neither "zip" nor "bz2" counts as success.
			boolean error=true;
			String[] splitted = uridb.split("/");
			int size = splitted.length;
			// Example: "files/db/v12.zip" gives zipname "v12.zip" and, up to the first dot,
			// databaseName "v12".
			String zipname = splitted[size - 1];
			int index = zipname.indexOf(".");
			databaseName = zipname.substring(0, index);

			String path = UnPackActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
					+ File.separator + zipname;

			String pathDes = DBUtils.getInstallationDirectory(UnPackActivity.this);

			LogFendalor.d(TAG, "source Path:" + path);
			LogFendalor.d(TAG, "destination Path:" + pathDes);

			final File fileDest= new File(pathDes+File.separator+VersionManager.getDbName());

			// The old database is removed before extraction, so a failed extraction leaves no
			// previous database at the destination.
			if(fileDest.exists()){
				LogFendalor.d(TAG, "file destination exists proceedd to delete:"+fileDest.getName());
				fileDest.delete();
			}

			try {

				// A substring test, so "zip" anywhere in the name selects extraction.
				if (zipname.contains("zip")) {
					error = unzippingZipFile(path, pathDes);
				} else if (!zipname.contains("bz2")) {
					// ni zip ni bz2: no hay nada que descomprimir
					error = false;
				}
			} catch (Exception e) {
				// Only reached for exceptions that escape unzippingZipFile; error stays true and a
				// failure trace with downloaded_ok 0 is sent.
				LogFendalor.e(TAG, "Error unzip BD", e);
                //instalación fallida
				JSONObject json = new JSONObject();
				try {
					json.put("version_app", VersionManager.APP_VERSION_GLOBAL);
					json.put("version_db_to_download", wsversionDB);
					json.put("download_url", uridb);
					json.put("downloaded_ok", 0);
					json.put("exception", e.getMessage());
				} catch (JSONException e1) {
					LogFendalor.e(TAG, "JSONException en onStart()", e);
				}
				sendTrazaEvent("/Instalacion/Evento/Descarga/Fin", json);
			}

			LogFendalor.i(TAG, "UnpackTask: fin doInBackground");
			return error;
		}


		/**
		 * Returns true on error and false on success. Every file entry is written to the same path
		 * under VersionManager.getDbName(), so a later entry overwrites an earlier one.
		 */
		private boolean unzippingZipFile(String path, String Destination) {
			try {
				FileInputStream fis = SentryFileInputStream.Factory.create(new FileInputStream(path), path);
				ZipInputStream zis = new ZipInputStream(fis);
				try {
					ZipEntry ze;
					int count;
					int length; // length of file
					byte[] buffer = new byte[4096];
					while ((ze = zis.getNextEntry()) != null) {
						// Directory entries carry no data and are skipped.
						if (ze.isDirectory()) {
							continue;
						}
						databaseName = VersionManager.getDbName();
						String filePath = Destination + File.separator + databaseName;
						FileOutputStream fout = SentryFileOutputStream.Factory.create(
								new FileOutputStream(filePath), filePath);
						// reading and writing
						BufferedInputStream in = new BufferedInputStream(zis);
						BufferedOutputStream out = new BufferedOutputStream(
								fout, 4096);
						// The uncompressed size from the entry header drives the percentage. A
						// size of 0 makes the division throw ArithmeticException, which the outer
						// catch turns into a failure result.
						length = (int) ze.getSize();
						LogFendalor.d(TAG, "Length of file:" + length);
						long fileSize = 0;
						try {

							while ((count = in.read(buffer)) >= 0) {
								out.write(buffer, 0, count);
								fileSize = fileSize + count;
								LogFendalor.d(TAG, "Total descomprimido:"
										+ fileSize);
								LogFendalor.d(
										TAG,
										"Total descomprimido en porcentaje:"
												+ (int) (fileSize * 100 / length));
								// Example: 2048 of 8192 bytes written publishes "25";
								// onProgressUpdate parses it back for the dialog.
								publishProgress("" + (int) (fileSize * 100 / length));

							}
							// Closes the current entry so getNextEntry can move on to the next
							// one.
							zis.closeEntry();

						} finally {
							try {
								out.flush();
								out.close();
							} catch (IOException e) {
								LogFendalor.e("DW_ZIP", "IOException", e);
								// Rethrown after logging so the outer catch reports failure.
								throw e;
							}
						}

					}
				} finally {
					// The zip stream is closed before the underlying file stream it wraps.
					zis.close();
					fis.close();
				}
			} catch (Exception e) {
				LogFendalor.e(TAG,"Error descomprimiendo Zip",e);
				return true;
			}

			return false;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			dialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(Boolean errorInstalacion) {

			LogFendalor.i(TAG, "UnpackTask: inicio onPostExecute");

			try {
				// Exceptions while dismissing are ignored so that zip cleanup and the result
				// handling still run.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {

			}

			// borramos todos los zips existentes
			VersionManager.deleteZips(UnPackActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));

			// The downloaded zips were deleted above on both paths, so a reinstall must download
			// the archive again.
			if (errorInstalacion) {
				try {

					alertaErrorInstalacion().show();
					LogFendalor.d(TAG, "Error instalación");

				} catch (Exception ex) {
					// If the error dialog cannot be shown, the activity falls back to the home
					// screen instead of staying on a blank layout.
					LogFendalor.e(TAG, "Error instalación", ex);
					navigation.goHomeActivity();
					finish();
				}

			} else {
				//instalación ok
				JSONObject json = new JSONObject();
				try {
					json.put("version_app", VersionManager.APP_VERSION_GLOBAL);
					json.put("version_db_to_download", wsversionDB);
					json.put("download_url", uridb);
					json.put("downloaded_ok", 1);
					json.put("exception", "");
				} catch (JSONException e1) {
					LogFendalor.e(TAG, "JSONException en onStart()", e1);
				}
				LogFendalor.d(TAG, "before refreshMySQLiteHelperInstance");
				try {
					// Helper instances are rebuilt after the file has been replaced; a failure
					// here is only logged and the success path continues.
					MySQLiteHelper.refreshMySQLiteHelperInstance(UnPackActivity.this);
					DatabaseManager.refreshDatabaseManagerInstance(UnPackActivity.this);

				} catch (Exception e) {

					LogFendalor.e(TAG,"MysliteHelper error"+e.getMessage());
				}
				sendTrazaEvent("/Instalacion/Evento/Descarga/Fin", json);
				FlutterEventFromCoreManager.Companion.postEvent("contentDatabaseUpdated", null);

				// Records the installed version, sets the database timestamp to now, resets the
				// retos and apps timestamps to 0 and clears the downloadDB flag; commit writes
				// synchronously before navigating away.
				SharedPreferences.Editor editor = getSharedPreferences("versionPrefs", Context.MODE_PRIVATE).edit();
				editor.putString("savedVersionDb", wsversionDB);
				editor.putLong("lastDBUpdate", System.currentTimeMillis());
				editor.putLong("lastRetosUpdate", 0);
				editor.putLong("lastAppsUpdate", 0);
				editor.putBoolean("downloadDB", false);
				editor.putString("versionSDcardDB", wsversionDB);
				editor.commit();

				navigation.goHomeActivity();
				finish();

			}

			LogFendalor.d(TAG, "UnpackTask: fin onPostExecute");
		}

	}

	private androidx.appcompat.app.AlertDialog alertaErrorInstalacion() {
		androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this)
				.setTitle(R.string.ID_0000_aviso)
				.setMessage(R.string.ID_1200_instalacion_error)
				.setCancelable(false)
				.setPositiveButton(R.string.ID_1200_reinstalar, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Reinstall clears savedVersionDb and then opens VersionActivity.
								finish();
								SharedPreferences.Editor editor = getSharedPreferences("versionPrefs", Context.MODE_PRIVATE).edit();
								editor.putString("savedVersionDb", "");
								editor.commit();

								Intent intent = new Intent(UnPackActivity.this, VersionActivity.class);
								startActivity(intent);

							}
						}
				)
				.setNegativeButton(R.string.ID_1200_salir,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Exit sends a logout request, clears stored preferences, marks
								// the session expired and returns to the start screen.
								restUser.doRestLogoutRequest(fendalorWS
										.getUrlWebService("/services/rest/user/logout.json"), null);
								deleteUserData();
								irc.isExpired(true);
								irc.setExpired(true);
								navigation.goStartActivity();
								finish();
							}
						}
				).create();

		return alertDialog;
	}

	/**
	 * Clears stored preferences through SettingsConstants.deletePreferencesData.
	 */
	private void deleteUserData() {
		LogFendalor.d("LOGOUT", "deleteUserData");
		SharedPreferences prefs = getSharedPreferences("loginPrefs",
				MODE_PRIVATE);
		String nombreUsuario = prefs.getString("username", null);
		SettingsConstants.deletePreferencesData(this);

	}

}

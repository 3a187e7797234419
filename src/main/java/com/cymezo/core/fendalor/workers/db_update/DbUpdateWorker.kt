/*
 * Background job that checks a server for a newer database version and, when one exists, downloads
 * a zip archive and unpacks it into the installation directory. doWork runs in a fixed order:
 * connectivity check, module update, reading the locally saved version, then querying the version
 * service. Server-sent SQL hotfixes end the run early. Otherwise the server answer is cached, and
 * only when its version differs from the saved one is the archive fetched, checked, extracted,
 * recorded and announced. Companion helpers record and format the time of the last completed
 * download and post a completion notice under the same notification id.
 */
package com.cymezo.core.fendalor.workers.db_update

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_CANCEL_CURRENT
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.AsyncTask
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.Utils.Consumer
import com.blankj.utilcode.util.ZipUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.api.responses.AppVersion
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.DBUtils
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.db.modulos.ModuleDonwloader
import com.cymezo.core.fendalor.views.download.ExecuteSQLsentencesTask
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.ZipFile
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Runs under WorkManager and pulls its collaborators from Koin, so it needs a started Koin
 * context.
 */
class DbUpdateWorker(val context: Context, val params: WorkerParameters) : CoroutineWorker(context, params),
    KoinComponent {

    /**
     * Resolved lazily by Koin on first use inside doWork.
     */
    val api: CoreApi by inject()
    val ws: FendalorWS by inject()

    override suspend fun doWork(): Result {
        // Returning retry rather than failure lets WorkManager reschedule the check once the
        // device may be online again.
        if (!Utils.isOnline(context)) {
            LogFendalor.d(TAG,"No hay conexion a internet")
            return Result.retry()
        }

        ModuleDonwloader.updateModules(context, true)

        val package_name = Utils.getAppName(context)
        val version_name = Utils.getAppVersion(context)
        val lastVersion = SettingsConstants.getSavedVersionDB(context)

      // Without a saved local version there is nothing to compare against, so the server is never
      // contacted.
      if (lastVersion == null || lastVersion.isEmpty()) {
            return Result.success()
        }

        val url = ws.getUrlWebService("/services/rest/version/getVersionPlus")
        val serverVersion = api.getDbVersion(url, package_name, version_name, lastVersion)

        // A non-empty update list means SQL hotfixes. They run on the AsyncTask thread pool while
        // the worker reports success at once, without waiting, and this run skips saving version
        // info and downloading.
        serverVersion.update?.let {
            if (it.isNotEmpty()) {
                //Existen hotFixes que aplicar.
                LogUtils.d("Hay sql hotfixs")
                ExecuteSQLsentencesTask(context).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    serverVersion.updateToMap()
                )
                return Result.success()
            }
        }

        saveInfoVersion(serverVersion)
        SettingsConstants.setCacheAppVersion(context, Gson().toJson(serverVersion))

        // Equal versions mean the local database is current, so no download happens.
        if (SettingsConstants.getSavedVersionDB(context) == serverVersion.versiondb) {
            return Result.success()
        }

        LogUtils.d("Iniciando descarga de BD")
        // A null result means the download threw, which sends control to the retry below.
        val downloaded = startDownload(serverVersion)
        if (downloaded != null) {
            // An IOException from the entry check propagates out of doWork, so the path is not
            // saved and no notice is posted.
            uncompress(downloaded)
            SettingsConstants.setDownloadedDbFile(context, downloaded)

            val actualidad = Intent()
            actualidad.setClassName(context.packageName, "com.cymezo.android.apps.id2.ui.StartActivity")
            // FLAG_CANCEL_CURRENT with request code 24 replaces any earlier pending intent with
            // that code, so the button always carries this fresh intent.
            val actualidadPending = PendingIntent.getActivity(context, 24, actualidad, FLAG_CANCEL_CURRENT or FLAG_IMMUTABLE)

            val builderPostHandler = Consumer<NotificationCompat.Builder> {
                it.setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                    .setContentTitle(context.resources.getString(R.string.ID_0000_app_name))
                    .setContentText(context.resources.getString(R.string.ID_0000_bbdd_descargada))
                    .setStyle(NotificationCompat.BigTextStyle().bigText(context.resources.getString(R.string.ID_0000_bbdd_descargada_desea_actualizar)))
                    .setAutoCancel(true)
                    .addAction(NotificationCompat.Action(null, "Actualizar ahora",actualidadPending))
            }
            // Id 23 is also used by postSuccessNotification, so a later success notice replaces
            // this download notice.
            NotificationUtils.notify(23, NotificationUtils.ChannelConfig("update","Update Channel", NotificationManagerCompat.IMPORTANCE_HIGH), builderPostHandler)

            // The timestamp is written only on this successful download path, not on early
            // returns.
            setLastDBcheck(context)

            return Result.success()
        }
        return Result.retry()
    }

    private fun uncompress(result: String) {
        val dbroute = DBUtils.getInstallationDirectory( context )
        val zipfile = File(result)
        val destDir = File(dbroute)
        checkZipEntries(zipfile, destDir)
        ZipUtils.unzipFile(zipfile, destDir)
    }

    /**
     * Resolves each entry name against the target directory by canonical path before anything is
     * extracted. For example, an entry named ../x.db resolves to the parent of destDir, fails both
     * tests and aborts with IOException.
     */
    private fun checkZipEntries(zipfile: File, destDir: File) {
        val destPath = destDir.canonicalPath
        val basePath = destPath + File.separator
        ZipFile(zipfile).use { zip ->
            for (entry in zip.entries()) {
                val target = File(destDir, entry.name).canonicalPath
                if (target != destPath && !target.startsWith(basePath)) {
                    throw IOException("Zip entry outside target directory: ${entry.name}")
                }
            }
        }
    }

    /**
     * Streams the URL into a fixed file name inside the installation directory, so each run
     * overwrites the previous archive. Any exception, including a malformed URL, yields null.
     */
    private fun startDownload( updateData : AppVersion ) : String? {
        val downloadUrl = updateData.uri
        val zipFile = DBUtils.getInstallationDirectory( context ) + "/mainUpdateDB.zip"
        return try {
            URL(downloadUrl).openStream().use { input ->
                FileOutputStream(zipFile).use { output ->
                    input.copyTo(output)
                }
            }

            zipFile
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Stores the server's database version and upgrade flag in the versionPrefs file. commit
     * writes synchronously, so the values are on disk before the last-check time is set.
     */
    private fun saveInfoVersion( updateData: AppVersion ) {
        SettingsConstants.setCacheAppVersion(context, Gson().toJson(updateData))

        val accountVersionPrefs: SharedPreferences = context.getSharedPreferences(
            "versionPrefs",
            Context.MODE_PRIVATE
        )

        val editVersion = accountVersionPrefs.edit()

        editVersion.putString("wsVersionDB", updateData.versiondb)
        editVersion.putString("wsRequireUpdateDB", updateData.requiresdbupgrade)
        editVersion.commit()

        SettingsConstants.setLastCheckDDBB(context)
    }

    companion object {
        private const val TAG = "DbUpdateWorker"

        /**
         * Epoch milliseconds of the last completed download, kept in its own preferences file.
         */
        fun setLastDBcheck(context : Context) {
            val worker_debug_prefs = context.getSharedPreferences("Worker debug", Context.MODE_PRIVATE)
            val editor = worker_debug_prefs.edit()
            editor.putLong("lastDBcheck", System.currentTimeMillis())
            editor.commit()
        }

        /**
         * Returns the stored time as day-month-year hours:minutes in the device's default time
         * zone, or "---" when the value is still the default 0.
         */
        fun getLastDBcheck(context : Context) : String {
            val worker_debug_prefs = context.getSharedPreferences("Worker debug", Context.MODE_PRIVATE)
            val lastCheck = worker_debug_prefs.getLong("lastDBcheck", 0)

            return if (lastCheck == 0L) {
                return "---"
            } else {
                val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm")
                sdf.format(Date(lastCheck))
            }
        }

        /**
         * Builds a notice with the same channel and id as the download notice, with no action
         * attached.
         */
        fun postSuccessNotification(context: Context) {

            val builderPostHandler = Consumer<NotificationCompat.Builder> {
                it.setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                    .setContentTitle(context.resources.getString(R.string.ID_0000_base_de_datos_actualizada_title))
                    .setContentText(context.resources.getString(R.string.ID_4100_alert_db_actualizada))
                    .setAutoCancel(true)
            }

            NotificationUtils.notify(23, NotificationUtils.ChannelConfig("update","Update Channel", NotificationManagerCompat.IMPORTANCE_HIGH), builderPostHandler)
        }

    }
}

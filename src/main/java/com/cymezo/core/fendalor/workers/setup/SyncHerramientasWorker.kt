/*
 * Keeps HTML5 tool files in the app's external files directory matched to the version reported by
 * the sync repository. doWork fetches that version and, if it differs from the stored one,
 * enqueues the archive with DownloadManager, registers a completion receiver and suspends in a
 * polling loop. The receiver shares lastDownload, versionHtml, isDownloading and workResult with
 * doWork. It unpacks the archive or falls back to installOffline, then clears isDownloading so
 * doWork can return workResult.
 */
package com.cymezo.core.fendalor.workers.setup

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ZipUtils
import com.cymezo.core.fendalor.api.reponses.HerramienasRespose
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.repository.SyncRepository

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.delay

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SyncHerramientasWorker(val context: Context, val params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {

    companion object {

        /**
         * Records the current time in milliseconds as the last successful update; commit writes
         * synchronously.
         */
        fun setLastDBcheck(context: Context) {
            val preferences = context.getSharedPreferences("Herramienta debug", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putLong("lastDBcheck", System.currentTimeMillis())
            editor.commit()
        }

        /**
         * A stored 0, the default when nothing was saved, yields the placeholder "---" rather than
         * a formatted epoch date.
         */
        fun getLastDBcheck(context: Context): String {
            val preferences = context.getSharedPreferences("Herramienta debug", Context.MODE_PRIVATE)
            val date = preferences.getLong("lastDBcheck", 0)
            return if (date == 0L) {
                "---"
            } else {
                val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm")
                sdf.format(Date(date))
            }
        }
    }

    private val TAG = "SyncHerramientasWorker"

    val syncRepo: SyncRepository by inject()

    /**
     * Only the receiver sets this to false, and that is the only thing that ends doWork's polling
     * loop.
     */
    var isDownloading = true

    /**
     * Stays success unless the receiver replaces it with installOffline's outcome; it is also what
     * doWork returns when no update is needed.
     */
    var workResult: Result = Result.success()

    private val downloadManager: DownloadManager by lazy { context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager }

    var onComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            // Completion is broadcast for every download, so events for other ids are ignored and
            // the receiver stays registered.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != lastDownload) return

            try {
                val query = DownloadManager.Query().setFilterById(lastDownload)
                val cursor: Cursor = downloadManager.query(query)
                try {
                // With no matching row nothing is installed and workResult is unchanged, though
                // isDownloading is still cleared below.
                if (cursor.moveToFirst()) {
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        val uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                        // reemplazamos los archivos existentes
                        val file = File(context.getExternalFilesDir(null)!!.absolutePath + File.separator + "html5-tools")
                        // The previous html5-tools directory is deleted before unpacking into the
                        // external files root, so files missing from the new archive do not
                        // remain.
                        FileUtils.delete(file)
                        ZipUtils.unzipFile(File(Uri.parse(uriString).path), context.getExternalFilesDir(null))
                        // The version is saved only after unpacking succeeds; if unzipping throws,
                        // the catch falls back to installOffline and the next run still sees a
                        // mismatch.
                        SettingsConstants.setHerramientasVersion(context, versionHtml.versionhtml5)
                        LogUtils.d("Herramientas actualizadas...")
                        setLastDBcheck(context)
                    } else {
                        LogUtils.d("Error instalando herramientas...")
                        workResult = installOffline()
                    }
                }
                } finally {
                    cursor.close()
                }
                isDownloading = false
            } catch (e: Exception) {
                e.printStackTrace()
                isDownloading = false
                workResult = installOffline()
            } finally {
                context.unregisterReceiver(this)
            }
        }
    }

    lateinit var versionHtml: HerramienasRespose

    var lastDownload = 0L

    override suspend fun doWork(): Result {
        if (Utils.isOnline(context).not()) {
            LogFendalor.d(TAG, "No hay conexion a internet")
            return Result.retry()
        }
        try {
            versionHtml = syncRepo.synHerramientas()
            // Equal versions mean the unpacked tools are current; workResult still holds its
            // initial success here.
            if (SettingsConstants.getHerramientasVersion(context) == versionHtml.versionhtml5) {
                // No se ha actualizado la herramienta, el contenido local esta vigente
                LogUtils.d("No es necesario actualizar herramientas.")
                return workResult
            }
            val request = DownloadManager.Request(Uri.parse(versionHtml.uri))
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                .setAllowedOverRoaming(false)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                .setDestinationInExternalFilesDir(applicationContext, Environment.DIRECTORY_DOWNLOADS, "html5.zip")
            // The id and versionHtml must both be set before the receiver is registered, because
            // it reads them when matching and installing.
            lastDownload = downloadManager.enqueue(request)
            LogUtils.d("Descargando herramientas.....")
            // El aviso de descarga completada lo envia el proveedor de descargas, no la propia app
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Context.RECEIVER_EXPORTED else 0
            context.registerReceiver(onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), flag)
            // delay suspends instead of blocking the worker thread, and the flag is checked every
            // 300 ms until the receiver clears it.
            while (isDownloading) {
                delay(300)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure while fetching the version, enqueuing or registering goes to the offline
            // install path.
            return installOffline()
        }
        return workResult
    }

    /**
     * Instalamos herramientas locales si ocurre algún problema.
     *
     * Copiamos el zip y lo extraemos en la ruta de la version online
     */
    private fun installOffline(): Result {
        val file = File(context.getExternalFilesDir(null)!!.absolutePath + File.separator + "html5-tools.zip")
        // Si es la primera instalacion y fallo la descarga instalamos el contenido offline
        val local = File(context.getExternalFilesDir(null)!!.absolutePath + File.separator + "html5-tools")
        // A non-empty tools directory means a version is already installed, so the bundled zip is
        // not reapplied.
        if (local.exists() && local.list().isNotEmpty()) {
            //Si ya existe el contenido local volvemos a intentar instalar la vesion online
            LogUtils.d("Herramientas existentes, reintentamos descargar")
            // runAttemptCount is 0 on the first run, so runs one to three retry and the fourth and
            // later runs fail.
            if (runAttemptCount >= 3) {
                // Para no abusar de los recursos no volvemos a intentar mas de 3 veces
                return Result.failure()
            }
            return Result.retry()
        }
        // Si no hay contenido local existente lo instalamos y reemplazamos todo
        FileUtils.delete(file)
        FileIOUtils.writeFileFromIS(file, context.assets.open("html5-tools.zip"))
        ZipUtils.unzipFile(file, context.getExternalFilesDir(null))
        LogUtils.d("Herramientas locales instaladas")
        return Result.success()
    }
}

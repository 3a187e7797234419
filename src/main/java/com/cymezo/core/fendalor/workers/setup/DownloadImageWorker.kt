/*
 * A background work task that, when the device is online, stamps the time in the "pref_version"
 * preferences, gets the carousel image URLs of the docalerts and passes that list to
 * removeUnusedImages. It then downloads each URL that has no stored image yet and sets the refresh
 * flag for docalerts. It returns retry when offline or on an IOException, failure on any other
 * exception, and success with "syncResult" = true otherwise.
 */
package com.cymezo.core.fendalor.workers.setup

import android.content.Context
import android.content.SharedPreferences
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSource
import com.cymezo.core.fendalor.model.db.imagenes.ImagenesDataSource
import java.io.IOException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class DownloadImageWorker(
    val context: Context,
    val params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    companion object {
        val TAG = DownloadImageWorker::class.java.canonicalName
    }

    /**
     * Koin supplies these values lazily, so the named "pref_version" preferences are resolved on
     * first use inside doWork.
     */
    val preferences by inject<SharedPreferences>(named("pref_version"))

    val docalertLocalDataSource: DocalertLocalDataSource by inject()
    val imagenesDataSource: ImagenesDataSource by inject()
    val analyticsTracks: AnalyticsTracks by inject()

    override suspend fun doWork(): Result {
        if (!Utils.isOnline(context)) {
            LogFendalor.d(TAG, "No hay conexion a internet")
            return Result.retry()
        }

        try {
            val editor = preferences.edit()
            // The timestamp is written before any download starts, so it is updated even when a
            // later step throws; commit writes it synchronously.
            editor.putLong("lastUpdateDocalertsMedias", System.currentTimeMillis())
            editor.commit()

            LogFendalor.d(TAG, "Descargando imagenes de las docalerts.")
            val arrayUrls = docalertLocalDataSource.getCarrouselDocalertsImageUrls()

            imagenesDataSource.removeUnusedImages(arrayUrls as ArrayList<String>)
            var downloadedImages = 0
            for (url in arrayUrls) {
                // Only download images that are not stored yet
                if (!imagenesDataSource.existsImagenWithUrl(url)) {
                    imagenesDataSource.storeDocalertImagen(url)
                    downloadedImages++
                }
            }

            // This flag is reached only after every URL has been checked or stored without an
            // exception.
            SettingsConstants.setRefreshDocalerts(context, true)
        } catch (ex: Exception) {
            LogFendalor.e(TAG, "Error al intentar descargar las imagenes de las docalerts. Exception: ${ex.message}")
            // Any exception thrown after the online check, including one from the preferences
            // write, ends up here.
            return if (ex is IOException)
                Result.retry()
            else Result.failure()
        }

        // Indicate whether the task finished successfully with the Result
        return Result.success(workDataOf("syncResult" to true))
    }
}

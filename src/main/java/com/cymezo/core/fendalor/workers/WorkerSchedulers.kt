/*
 * Registers the app's recurring background syncs with WorkManager, each under a fixed unique name
 * so repeated calls do not stack duplicate jobs. scheduleSyncs builds one periodic request per
 * worker, each with its own interval and a linear 10-second retry backoff. One policy, chosen from
 * onAppStart, decides whether existing jobs survive or are restarted. The database update is
 * registered only on app start, and the notification and feed jobs only when the Flutter home flag
 * is off.
 */
package com.cymezo.core.fendalor.workers

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.domain.feature_flags.FeatureFlags
import com.cymezo.core.fendalor.model.db.notifications.NotificationFetchWorker
import com.cymezo.core.fendalor.workers.db_update.DbUpdateWorker
import com.cymezo.core.fendalor.workers.feed.CacheFeedWorker
import com.cymezo.core.fendalor.workers.settings.SyncModulosWorker
import com.cymezo.core.fendalor.workers.setup.SyncHerramientasWorker
import com.cymezo.core.fendalor.workers.setup.SyncPerfilWorker
import com.facebook.FacebookSdk

import java.util.concurrent.TimeUnit

import org.koin.core.component.KoinComponent

class WorkerSchedulers(private val workManager: WorkManager,
                       private val context: Context) : KoinComponent {

    /**
     * With onAppStart false, every job this call enqueues except notis is cancelled and
     * re-enqueued, so its period restarts from now.
     */
    fun scheduleSyncs(onAppStart: Boolean) {
        LogFendalor.d(TAG, "Initialize worker schedulers")

        // REPLACE cancels a pending or running job with the same name before enqueuing the new
        // request; KEEP leaves the existing job alone and drops the new request.
        var workPolicy = ExistingPeriodicWorkPolicy.REPLACE

        // Si viene desde el Splash se mantienen los workers levantados o si no se reemplazan
        if (onAppStart)
            workPolicy = ExistingPeriodicWorkPolicy.KEEP

        // Plazo : 15 horas
        val herramientasRequest =
            PeriodicWorkRequest.Builder(SyncHerramientasWorker::class.java, 15, TimeUnit.HOURS)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS).build()

        // With linear backoff, a worker that returns retry waits about 10 s, then 20 s, then 30 s
        // on successive attempts.
        workManager.enqueueUniquePeriodicWork(
            "tools", workPolicy,
            herramientasRequest
        )

        // Plazo : 11 horas
        val perfilRequest =
            PeriodicWorkRequest.Builder(SyncPerfilWorker::class.java, 11, TimeUnit.HOURS)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS).build()

        workManager.enqueueUniquePeriodicWork("perfil", workPolicy, perfilRequest)

        // Plazo : 13 horas
        val modulosRequest =
            PeriodicWorkRequest.Builder(SyncModulosWorker::class.java, 13, TimeUnit.HOURS)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS).build()
        workManager.enqueueUniquePeriodicWork("modulos", workPolicy, modulosRequest)

        // Version de la base de datos (medbb_version), se ejecuta solo en el Splash en intervalos de 12
        // Plazo : 12 horas

        //Actualizar medMdb
        if (onAppStart) {
            // Only reached when onAppStart is true, so workPolicy is KEEP here and an already
            // scheduled dbUpdate keeps its timing.
            val medMDBRequest =
                PeriodicWorkRequest.Builder(DbUpdateWorker::class.java, 12, TimeUnit.HOURS)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS).build()
            workManager.enqueueUniquePeriodicWork("dbUpdate", workPolicy, medMDBRequest)
        }

        // When the flag is on, the notification and feed jobs are skipped, but jobs already
        // enqueued under those names are not cancelled here.
        if (!FeatureFlags.isFlutterHomeEnabled(context)) {
            // Plazo : 1 hora
            val notisRequest = PeriodicWorkRequest.Builder(
                NotificationFetchWorker::class.java, 1, TimeUnit.HOURS
            ).setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS).build()

            // La tarea de notificaciones siempre se mantiene si ya estaba programada
            workManager.enqueueUniquePeriodicWork("notis", ExistingPeriodicWorkPolicy.KEEP, notisRequest)

            // Si no es usuario promocion v3, ni siquiera se preocupa por esto
            if (SettingsConstants.hasV3PromoCode(FacebookSdk.getApplicationContext())) {
                // Plazo: 24 horas
                val cacheFeedRequest =
                    PeriodicWorkRequest.Builder(CacheFeedWorker::class.java, 24, TimeUnit.HOURS)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS).build()
                // Reached only when the flag is off and the promo code check, made with the
                // Facebook SDK's application context, passes.
                workManager.enqueueUniquePeriodicWork("pre-feed", workPolicy, cacheFeedRequest)
            }
        }
    }

    companion object {
        const val TAG = "WorkerSchedulers"
    }
}

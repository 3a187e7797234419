/*
 * Forces an immediate database update. On the IO dispatcher it enqueues a one-off DbUpdateWorker
 * run and triggers a module update, then answers the Flutter result with success, or with an error
 * if either step throws.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.model.db.modulos.ModuleDonwloader
import com.cymezo.core.fendalor.workers.db_update.DbUpdateWorker
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal suspend fun forceBackgroundUpdate(result: MethodChannel.Result, context: Context) {
    try {

        withContext(Dispatchers.IO) {
            var periodicWork = OneTimeWorkRequest.Builder(DbUpdateWorker::class.java)
                .setInitialDelay(1, TimeUnit.SECONDS)
                .build()
            // Using REPLACE under a fixed unique name cancels any pending run from an earlier
            // call, so repeated calls leave only the newest request queued.
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    "testBG",
                    ExistingWorkPolicy.REPLACE,
                    periodicWork
                )

            ModuleDonwloader.updateModules(context, true)
        }



        // This line is reached only after both the enqueue and the module update finished without
        // throwing.
        result.success(true)
    } catch (e: Exception) {
        LogFendalor.e("FlutterBridge", "Error forcing background update", e)
        result.error("500", "Error forcing background update", null)
    }
}

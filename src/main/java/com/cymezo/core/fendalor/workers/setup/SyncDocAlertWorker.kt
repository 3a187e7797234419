/*
 * A background work task that retries when offline and otherwise runs the repository's docalert
 * sync. It always reports success once the sync returns, so WorkManager does not retry a sync that
 * returned false.
 */
package com.cymezo.core.fendalor.workers.setup

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.repository.SyncRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SyncDocAlertWorker(
    val context: Context,
    val params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    companion object {
        private val TAG = "SyncDocAlertWorker"
    }

    val repository: SyncRepository by inject()

    override suspend fun doWork(): Result {
        if (!Utils.isOnline(context)) {
            LogFendalor.d(TAG, "No hay conexion a internet")
            return Result.retry()
        }

        val result = repository.syncDocAlert()

        // Callers can tell the two outcomes apart only by output data: "syncResult" = true when
        // the sync returned true, and empty data otherwise.
        return if(result)
            Result.success(workDataOf("syncResult" to true))
        else
            Result.success()
    }
}

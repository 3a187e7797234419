/*
 * Syncs the stored user's profile as a WorkManager background job, resolving the repository
 * through Koin. doWork checks connectivity first. It then passes the user id from settings to the
 * repository. Only a true result finishes successfully, with SYNC_RESULT set in the output data.
 * Being offline or getting a false result asks WorkManager to retry.
 */
package com.cymezo.core.fendalor.workers.setup

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.repository.SyncRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SyncPerfilWorker(val context: Context, val params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {

    /**
     * Injected lazily, so Koin must bind SyncRepository before doWork first reads it.
     */
    val repository: SyncRepository by inject()

    companion object {
        private const val TAG = "SyncPerfilWorker"
    }

    override suspend fun doWork(): Result {
        if (!Utils.isOnline(context)) {
            LogFendalor.d(TAG, "No hay conexion a internet")
            return Result.retry()
        }

        val userID = SettingsConstants.getUserID(context)
        val result = repository.syncPerfil(userID)
        if (result) {
            val outputData = workDataOf(SYNC_RESULT to true)
            return Result.success(outputData)
        }
        return Result.retry()
    }
}

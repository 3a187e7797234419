/*
 * Runs the sponsor sync from the repository as a WorkManager job. It asks for a retry when there
 * is no connection or when syncPatrocinadores returns false, and succeeds with output data when it
 * returns true.
 */
package com.cymezo.core.fendalor.workers.setup

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters

import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.repository.SyncRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SyncPatrocinadoresWorker(val context: Context, val params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {

    companion object {
        private const val TAG = "SyncPatrocinadoresWorker"
    }

    val repository: SyncRepository by inject()

    override suspend fun doWork(): Result {
        if (Utils.isOnline(context).not()) {
            LogFendalor.d(TAG, "No hay conexion a internet")
            return Result.retry()
        }
        val result = repository.syncPatrocinadores()
        if (result) {
            // The syncResult output key always holds true here, since a false result never reaches
            // this line.
            return Result.success(Data.Builder().apply { put("syncResult", result) }.build())
        }
        return Result.retry()
    }

}

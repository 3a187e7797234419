/*
 * Runs a background job that refreshes the locally stored modules through ModuleDonwloader. When
 * offline it asks WorkManager to retry instead of downloading.
 */
package com.cymezo.core.fendalor.workers.settings

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.db.modulos.ModuleDonwloader

import org.koin.core.component.KoinComponent

class SyncModulosWorker(val context: Context, val params: WorkerParameters):
    CoroutineWorker(context, params),
    KoinComponent {

    companion object {
        private val TAG = "SyncModulosWorker"
    }

    override suspend fun doWork(): Result {
        //Se valida la conectividad
        if (!Utils.isOnline(context)) {
            LogFendalor.d(TAG, "No hay conexion a internet")
            return Result.retry()
        }

        // Success is reported as soon as this call returns, and any result it gives is not
        // checked.
        ModuleDonwloader.updateModules(context, true)
        return Result.success()
    }
}

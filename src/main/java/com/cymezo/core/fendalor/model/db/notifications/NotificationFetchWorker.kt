package com.cymezo.core.fendalor.model.db.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hourly refresh of the notifications inbox. The request is sent from the main thread, whose
 * looper delivers the client's response.
 */
class NotificationFetchWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        withContext(Dispatchers.Main) {
            NotificationsHelper.fetchNotificaciones(applicationContext, "0")
        }
        return Result.success()
    }
}

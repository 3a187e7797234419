/*
 * Runs a background WorkManager job that fills the feed cache by driving the feed remote mediator
 * through one refresh load, outside of any pager. It first checks connectivity and the V3 theme
 * gate, then turns the outcome into a WorkManager result: retry when offline or on IO errors,
 * success when the load returns or the gate is not met, and failure on any other exception.
 */
package com.cymezo.core.fendalor.workers.feed

import android.content.Context

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.repository.feed.FeedRemoteMediator

import java.io.IOException

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@OptIn(ExperimentalPagingApi::class)
class CacheFeedWorker(val context: Context, val params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {

    /**
     * Koin resolves this lazily on first access, so the mediator is only looked up when a load
     * actually runs.
     */
    private val feedRemoteMediator: FeedRemoteMediator by inject()

    companion object {
        private val TAG = "CacheFeedWorker"
    }

    override suspend fun doWork(): Result {
        //Se valida la conectividad
        if (!Utils.isOnline(context)) {
            LogFendalor.d(TAG, "No hay conexion a internet")
            // Retry lets WorkManager schedule the job again instead of dropping the refresh.
            return Result.retry()
        }

        //El Feed necesita el tema V3 en la app.
        //Si no tiene un código V3 y no está forzado el V3, no podemos llamar el endpoint.
        if (!SettingsConstants.hasV3PromoCode(context) && !SettingsConstants.hasForcedV3Theme(context)) {
            LogFendalor.d(TAG, "Feed requires UI3 theme, but it's not applied yet to this account")
            // Returns success rather than retry, so the work is not rescheduled while the account
            // lacks the theme.
            return Result.success()
        }

        return try {
            // The empty PagingState with no anchor stands for a first load. The mediator's
            // returned result is ignored, so only a thrown exception changes the outcome.
            feedRemoteMediator.load(
                LoadType.REFRESH,
                PagingState(
                    pages = emptyList(),
                    anchorPosition = null,
                    config = getFeedPagingConfig(),
                    leadingPlaceholderCount = 0
                )
            )
            Result.success()
        } catch (e: Exception) {
            // An IOException is treated as a passing network problem and retried; any other
            // exception ends the work as failed.
            if (e is IOException) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }
}

/*
 * Schedules the app's initial data sync as one chain of WorkManager jobs and exposes live status
 * for most of its steps. Six one-time requests are built once, when the view model is created, so
 * their ids stay fixed for its lifetime. The LiveData fields are bound to those ids. initSetupWork
 * chooses the first step from newTheme and runs the remaining sync jobs after it.
 */
package com.cymezo.core.fendalor.views.download

import androidx.lifecycle.ViewModel
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.cymezo.core.fendalor.repository.SyncRepository
import com.cymezo.core.fendalor.workers.feed.CacheFeedWorker
import com.cymezo.core.fendalor.workers.setup.DownloadImageWorker
import com.cymezo.core.fendalor.workers.setup.SyncDocAlertWorker
import com.cymezo.core.fendalor.workers.setup.SyncHerramientasWorker
import com.cymezo.core.fendalor.workers.setup.SyncPatrocinadoresWorker
import com.cymezo.core.fendalor.workers.setup.SyncPerfilWorker

import java.util.concurrent.TimeUnit

class SetupViewModel(
    val repository: SyncRepository,
    val workManager: WorkManager,
    val newTheme: Boolean,
) : ViewModel() {

    /**
     * Every request uses linear backoff with a 10-second base, so the retry delay grows by 10
     * seconds on each attempt: 10 s, then 20 s, then 30 s.
     */
    val syncPerfilWorker = OneTimeWorkRequestBuilder<SyncPerfilWorker>()
        .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
        .build()

    /**
     * These observers are tied to this instance's request ids. They only report progress once
     * initSetupWork has enqueued those same requests.
     */
    val observerLiveDataPerfil = workManager.getWorkInfoByIdLiveData(syncPerfilWorker.id)

    val syncPatrocinadoresWorker = OneTimeWorkRequestBuilder<SyncPatrocinadoresWorker>()
        .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
        .build()

    val observerLiveDataPtrocinadores =
        workManager.getWorkInfoByIdLiveData(syncPatrocinadoresWorker.id)

    val syncDocAlertsWorker = OneTimeWorkRequestBuilder<SyncDocAlertWorker>()
        .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
        .build()

    val observerLiveDataDocAlert = workManager.getWorkInfoByIdLiveData(syncDocAlertsWorker.id)

    val syncImageWorker = OneTimeWorkRequestBuilder<DownloadImageWorker>()
        .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
        .build()

    val observerLiveDataImages = workManager.getWorkInfoByIdLiveData(syncImageWorker.id)

    val syncHerramientas = OneTimeWorkRequestBuilder<SyncHerramientasWorker>()
        .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
        .build()

    val observerLiveDataHerramientas = workManager.getWorkInfoByIdLiveData(syncHerramientas.id)

    /**
     * No status LiveData is exposed for this request, and it is only scheduled when newTheme is
     * true.
     */
    val preCacheFeed = OneTimeWorkRequestBuilder<CacheFeedWorker>()
        .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
        .build()

    fun initSetupWork() {
        // The chain is unique under the name "sync". REPLACE cancels any "sync" chain still
        // pending or running before this one starts.
        var workEnqueue = workManager.beginUniqueWork(
            "sync",
            ExistingWorkPolicy.REPLACE,
            if (newTheme) preCacheFeed else syncPerfilWorker
        )

        if (newTheme) {
            // The listed jobs start only after the first step succeeds and may run in parallel. If
            // the first step fails, they do not run.
            workEnqueue = workEnqueue.then(
                listOf(
                    syncPerfilWorker,
                    syncPatrocinadoresWorker,
                    syncDocAlertsWorker,
                    syncImageWorker,
                    syncHerramientas
                )
            )
        } else {
            workEnqueue = workEnqueue.then(
                listOf(
                    syncPatrocinadoresWorker,
                    syncDocAlertsWorker,
                    syncImageWorker,
                    syncHerramientas
                )
            )
        }

        // Building the continuation schedules nothing. Work is submitted only here.
        workEnqueue.enqueue()
    }

}

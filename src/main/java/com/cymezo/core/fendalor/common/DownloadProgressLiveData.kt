/*
 * Polls the system download manager for one request id and publishes each reading to observers as
 * a DownloadItem. Polling runs in a coroutine on the IO dispatcher, so queries happen only while
 * the LiveData is observed. onActive starts that coroutine and onInactive stops it. Each pass
 * reads the request's row, posts a snapshot, closes the cursor and waits 300 ms. A finished,
 * failed or missing download ends the loop.
 */
package com.cymezo.core.fendalor.common

import android.app.Application
import android.app.DownloadManager
import android.content.Context

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DownloadProgressLiveData(
    private val application: Application,
    private val requestId: Long
) : LiveData<DownloadItem>(), CoroutineScope, LifecycleObserver {

    private val downloadManager by lazy {
        application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    /**
     * Parent of every polling coroutine; it is never cancelled itself, so a later onActive can
     * still launch under it.
     */
    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    override fun onActive() {
        super.onActive()
        // postValue is used below because this coroutine runs off the main thread.
        launch {
            while (coroutineContext.isActive) {
                val downloadQuery = DownloadManager.Query().setFilterById(requestId)
                val cursor = downloadManager.query(downloadQuery)
                if (cursor.moveToFirst()) {
                    val status: Int = cursor.getInt(
                        cursor.getColumnIndex(
                            DownloadManager.COLUMN_STATUS
                        )
                    )

                    // These states post only the status, so progress reads 0; any other state,
                    // such as running, also carries the byte counts.
                    if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        postValue(DownloadItem(status = status))
                    } else {
                        val bytesDownloadedSoFar: Long =
                            cursor.getLong(
                                cursor.getColumnIndex(
                                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR
                                )
                            )
                        val totalSizeBytes: Long =
                            cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        postValue(
                            DownloadItem(
                                bytesDownloadedSoFar = bytesDownloadedSoFar.toLong(),
                                totalSizeBytes = totalSizeBytes.toLong(),
                                status = status
                            )
                        )
                    }

                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        // Cancels only this polling coroutine: the loop check then fails and the
                        // delay below throws, after the cursor is closed.
                        cancel()
                    }
                } else {
                    // No row matches the id, so the download is reported as failed and polling
                    // stops.
                    postValue(DownloadItem(status = DownloadManager.STATUS_FAILED))
                    cancel()
                }
                cursor.close()
                delay(300)
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Stops the current poll but keeps job alive, so the next onActive can start a new one.
        job.cancelChildren()
    }
}

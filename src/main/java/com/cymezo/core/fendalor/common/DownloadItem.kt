/*
 * Holds one download's status and byte counts; progress is their integer percent (250 of 1000
 * gives 25), else 0.
 */
package com.cymezo.core.fendalor.common

data class DownloadItem(
    val bytesDownloadedSoFar: Long = -1,
    val totalSizeBytes: Long = -1,
    val status: Int,
) {
    val progress get() = if (totalSizeBytes > 0 && bytesDownloadedSoFar >= 0) (bytesDownloadedSoFar * 100 / totalSizeBytes).toInt() else 0
}

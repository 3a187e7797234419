// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served): downloads a URL to
// dirPath/fileName on a background thread and calls the listeners on the main thread. No resume
// of interrupted downloads (the config's database flag is accepted and not used); cancel stops a
// download and its callbacks.
package com.downloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

object PRDownloader {
    internal val executor = Executors.newCachedThreadPool()
    internal val main = Handler(Looper.getMainLooper())
    internal val ids = AtomicInteger()
    internal val cancelled = java.util.concurrent.ConcurrentHashMap.newKeySet<Int>()

    @JvmStatic
    fun initialize(context: Context, config: PRDownloaderConfig) {}

    @JvmStatic
    fun download(url: String, dirPath: String, fileName: String) = DownloadRequestBuilder(url, dirPath, fileName)

    @JvmStatic
    fun cancel(downloadId: Int) {
        // The library's cancel also deletes the partial file; this stub only marks the id, so the
        // .temp file is left on disk.
        cancelled.add(downloadId)
    }
}

class PRDownloaderConfig private constructor() {
    class Builder internal constructor() {
        fun setDatabaseEnabled(databaseEnabled: Boolean) = this
        fun build() = PRDownloaderConfig()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

fun interface OnStartOrResumeListener { fun onStartOrResume() }

fun interface OnProgressListener { fun onProgress(progress: Progress) }

interface OnDownloadListener {
    fun onDownloadComplete()
    fun onError(error: Error)
}

class Progress(@JvmField val currentBytes: Long, @JvmField val totalBytes: Long)

/** Why a download failed (the cause is kept for logging). */
class Error(val cause: Exception?)

class DownloadRequestBuilder internal constructor(private val url: String, private val dirPath: String, private val fileName: String) {
    fun build() = DownloadRequest(url, File(dirPath, fileName))
}

class DownloadRequest internal constructor(private val url: String, private val file: File) {
    private var onStartOrResume: OnStartOrResumeListener? = null
    private var onProgress: OnProgressListener? = null

    fun setOnStartOrResumeListener(listener: OnStartOrResumeListener) = apply { onStartOrResume = listener }

    fun setOnProgressListener(listener: OnProgressListener) = apply { onProgress = listener }

    fun start(listener: OnDownloadListener): Int {
        // This stub gives each start a new counter value. PRDownloader derives the id from url,
        // dirPath and fileName, so repeating the same download there gives the same id.
        val id = PRDownloader.ids.incrementAndGet()
        fun post(callback: () -> Unit) = PRDownloader.main.post { if (id !in PRDownloader.cancelled) callback() }
        PRDownloader.executor.execute {
            post { onStartOrResume?.onStartOrResume() }
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                if (connection.responseCode / 100 != 2) throw java.io.IOException("HTTP ${connection.responseCode} for $url")
                val total = connection.contentLengthLong
                val temp = File(file.path + ".temp")
                file.parentFile?.mkdirs()
                connection.inputStream.use { input ->
                    temp.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0 || id in PRDownloader.cancelled) break
                            output.write(buffer, 0, n)
                            done += n
                            val progress = Progress(done, total)
                            post { onProgress?.onProgress(progress) }
                        }
                    }
                }
                // A cancelled download returns here without deleting the .temp file, and no cancel
                // callback is made.
                if (id in PRDownloader.cancelled) return@execute
                if (!temp.renameTo(file)) throw java.io.IOException("Cannot write $file")
                post { listener.onDownloadComplete() }
            } catch (e: Exception) {
                post { listener.onError(Error(e)) }
            }
        }
        return id
    }
}

/*
 * Builds one disk-backed Media3 cache with a data source factory over it. The same factory both
 * prefetches videos in the background and is handed to callers, so playback reads what prefetching
 * stored. isCached checks only the leading PRE_CACHE_SIZE bytes of a URI's entry.
 */
package com.fendalor.uicomponents.home.data

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.media3.database.ExoDatabaseProvider
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.fendalor.uicomponents.share.Scope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoCacheManagerImpl(
    val context: Context
) : Scope by Scope.Impl(uiDispatcher = Dispatchers.IO),
    VideoCacheManager {

    val upstreamDataSourceFactory = DefaultDataSourceFactory(context, "Android")

    var cache: Cache

    var cacheDataSourceFactory: CacheDataSource.Factory

    init {
        initScope()
        // Entries live in an "exo" folder under the app cache directory. Media3 locks a
        // SimpleCache directory, so creating a second instance over it before this one is released
        // fails.
        val exoPlayerCacheDir = File(context.getCacheDir().absolutePath + "/exo")
        val evictor = LeastRecentlyUsedCacheEvictor(CACHE_SIZE)
        val databaseProvider = ExoDatabaseProvider(context)
        this.cache = SimpleCache(exoPlayerCacheDir, evictor, databaseProvider)

        cacheDataSourceFactory =
            CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(
                upstreamDataSourceFactory
            )
    }

    override fun cacheVideo(uri: Uri) {
        launch(Dispatchers.IO) {
            try {
                // CacheWriter.cache() blocks this IO coroutine while it reads the whole URI from
                // position 0 through the cache factory and stores any bytes not yet cached;
                // failures are only printed.
                val cacheWriter = CacheWriter(
                    cacheDataSourceFactory.createDataSource(),
                    DataSpec(uri),
                    null
                ) { requestLength: Long, bytesCached: Long, newBytesCached: Long ->
                    val downloadPercentage: Double = (bytesCached * 100.0
                            / requestLength)
                    Log.d(TAG, "downloadPercentage $downloadPercentage videoUri: $uri")
                }
                cacheWriter.cache()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    override fun isCached(uri: Uri): Boolean {
        // PRE_CACHE_SIZE is 734003.2, so toLong() checks bytes 0 through 734002 under the
        // uri.toString() key, which matches the default key CacheDataSource uses.
        return cache.isCached(uri.toString(), 0, PRE_CACHE_SIZE.toLong())
    }

    override fun cacheFactory(): CacheDataSource.Factory {
        return cacheDataSourceFactory
    }

    companion object {

        private const val TAG = "VideoCacheManager"

        // Max 100 MB of storage dedicated to caching
        const val CACHE_SIZE: Long = 1024 * 1024 * 100

        // Leading 0.7 MB of a video that must be cached for it to count as cached
        const val PRE_CACHE_SIZE = (1024 * 1024 * 0.7)
    }
}

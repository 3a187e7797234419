/*
 * A contract for caching videos by URI and exposing the cache-backed data source factory.
 */
package com.fendalor.uicomponents.home.data

import android.net.Uri
import androidx.media3.datasource.cache.CacheDataSource

interface VideoCacheManager {

    fun cacheVideo(uri: Uri)

    fun isCached(uri: Uri): Boolean

    fun cacheFactory(): CacheDataSource.Factory
}

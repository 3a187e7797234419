/*
 * Feed paging settings: 20-item pages and initial load, prefetching 10 ahead.
 */
@file:JvmName("CacheFeedWorkerKt")

package com.cymezo.core.fendalor.workers.feed

import androidx.paging.PagingConfig

fun getFeedPagingConfig() = PagingConfig(
    pageSize = 20,
    prefetchDistance = 10,
    initialLoadSize = 20
)

package com.cymezo.core.fendalor.data.remote

/**
 * Pagination of a feed response: the page returned.
 */
data class Page(
    val current: Int
)

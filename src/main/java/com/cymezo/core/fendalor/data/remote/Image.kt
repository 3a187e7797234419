/*
 * Wraps an optional image url that Data.mapToFeed passes to Feed.
 */
package com.cymezo.core.fendalor.data.remote

data class Image(
    val url: String?
)

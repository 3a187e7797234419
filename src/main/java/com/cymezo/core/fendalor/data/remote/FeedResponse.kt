/*
 * Groups one page of feed items with paging links and meta.
 */
package com.cymezo.core.fendalor.data.remote

data class FeedResponse(
    val data: List<Data>,
    val links: Links,
    val meta: Meta
)

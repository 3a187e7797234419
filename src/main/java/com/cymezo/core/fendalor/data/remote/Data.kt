/*
 * Maps one remote feed item onto a Feed entity, and mapToFeed must run in a coroutine because it
 * queries the favourites data source. Only items of type scientific_update get a marked flag and a
 * parsed timestamp. All other types pass null for both.
 */
package com.cymezo.core.fendalor.data.remote

import com.blankj.utilcode.util.TimeUtils
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.entities.feed.Feed
import com.cymezo.core.fendalor.model.entities.feed.FeedChallenge
import com.google.gson.annotations.SerializedName

data class Data(
    val type: String,
    val id: Int?,
    val date: String?,
    val image: Image?,
    val link: String?,
    val publication: String?,
    @SerializedName("read_time")
    val readTime: Int?,
    val title: String?,
    val position: Int?,
    val challenge: FeedChallenge?
) {
    suspend fun mapToFeed(
        favDataSource: FavoritoDataSource,
        nextLink: String?,
        page: Int?
    ): Feed {
        // Looks up this id under the docalert kind, and any row found means marked; id must be
        // non-null here or this throws.
        val marked = if (type == "scientific_update") {
            favDataSource.getFavoritoByTipoId("docalert", this.id!!.toLong()) != null
        } else {
            null
        }

        val time =
            if (type == "scientific_update") {
                // Joins the part before T with the time up to the first dot to fit the pattern; a
                // date without T throws.
                TimeUtils.string2Millis(
                    "${date!!.split("T")[0]} ${date.split("T")[1].split(".")[0]}",
                    "yyyy-MM-dd HH:mm:ss"
                )
            } else {
                null
            }

        // Fixed zeros fill the first and fifth Feed fields, and the image url may be null.
        return Feed(
            0,
            type,
            nextLink,
            page,
            0,
            id,
            time,
            image?.url,
            link,
            publication,
            readTime,
            title,
            marked,
            position,
            challenge
        )
    }
}

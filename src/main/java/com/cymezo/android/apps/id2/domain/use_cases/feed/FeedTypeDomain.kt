/*
 * Models each kind of feed item as one subclass of a sealed hierarchy, every variant carrying an
 * integer key.
 */
package com.cymezo.android.apps.id2.domain.use_cases.feed

import com.cymezo.android.apps.id2.model.entities.reto.SimplifiedChallengeModel
import java.util.Date

/**
 * Being sealed, a when over this type can cover all eight variants without an else branch.
 */
sealed class FeedTypeDomain(open val key: Int) {
    data class Video(
        override val key: Int,
        val videoUrl: String
    ) : FeedTypeDomain(key)

    /**
     * Only url may be null here; every other field must be supplied.
     */
    data class ScientificUpdate(
        override val key: Int,
        val id: Int,
        val publishedAt: Date,
        val imageUrl: String,
        val readingTime: String,
        val title: String,
        val publication: String,
        val url: String?,

        val isFav: Boolean
    ) : FeedTypeDomain(key)

    data class ClinicCase(override val key: Int) : FeedTypeDomain(key)
    data class Challenge(
        override val key: Int,
        val challenge: SimplifiedChallengeModel
    ) : FeedTypeDomain(key)

    data class PharmaPromo(override val key: Int) : FeedTypeDomain(key)
    /**
     * Ad holds a position separate from its key.
     */
    data class Ad(override val key: Int, val position: Int) : FeedTypeDomain(key)
    data class Event(override val key: Int) : FeedTypeDomain(key)
    data class Unknown(override val key: Int) : FeedTypeDomain(key)
}

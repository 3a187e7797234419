/*
 * One answer option of a challenge, with its correctness flag and vote count.
 */
package com.cymezo.core.fendalor.model.entities.feed

import com.google.gson.annotations.SerializedName

data class FeedChallengeChoices (
    val id: Int,
    val title: String,
    @SerializedName("is_correct") val isCorrect: Boolean,
    val votes: Int
)

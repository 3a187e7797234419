/*
 * Holds a challenge carried inside a feed item, with its answer choices, author details and
 * related series and specialty ids, filled by Gson from JSON.
 */
package com.cymezo.core.fendalor.model.entities.feed

import com.google.gson.annotations.SerializedName

/**
 * Annotated fields read snake_case JSON keys, while the rest, such as detail and choices, must
 * match the property names as written.
 */
data class FeedChallenge (
    val id : Int,
    val title: String,
    @SerializedName("is_sponsored") val isSponsored: Boolean = false,
    @SerializedName("is_external") val isExternal: Boolean,
    @SerializedName("external_url") val externalUrl: String?,
    @SerializedName("image_url") val imageURL: String?,
    @SerializedName("thumb_url") val thumbURL: String?,
    @SerializedName("author_name") val authorName: String?,
    @SerializedName("author_position") val authorPosition: String?,
    @SerializedName("author_affiliation") val authorAffiliation: String?,
    @SerializedName("author_image_url") val authorImageURL: String?,
    val detail: String?,
    val choices: List<FeedChallengeChoices>,
    val series: List<Long>,
    val specialties: List<Long>,
    val explanation: String?,
    val bibliography: String?
)

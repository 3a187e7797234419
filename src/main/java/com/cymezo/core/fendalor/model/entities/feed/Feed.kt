/*
 * Describes one feed row stored through Room, mixing item fields with paging data and an optional
 * nested challenge.
 */
package com.cymezo.core.fendalor.model.entities.feed

import androidx.room.Entity

/**
 * createdAt defaults to the clock when the object is built, not when the row is inserted.
 */
@Entity(tableName = "Feed")
data class Feed (
    val record: Int = 0,
    val type: String,
    val nextLink: String?,
    val page: Int?,
    val createdAt: Long = System.currentTimeMillis(),
    val id : Int?,
    val date : Long?,
    val image: String?,
    val link: String?,
    val publication: String?,
    val readTime : Int?,
    val title: String?,
    val isFav: Boolean?,
    val position: Int?,
    val challenge: FeedChallenge?
)

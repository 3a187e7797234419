/*
 * Room type converters that store lists as JSON text in one column and read them back. Each
 * conversion creates a new Gson instance.
 */
package com.cymezo.core.fendalor.model.uninitialized.application.id.room

import androidx.room.TypeConverter
import com.cymezo.core.fendalor.model.entities.feed.FeedChallengeChoices
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DataConverter {


    /**
     * Writes the list as a JSON array string. For example, two choices become a two-element array
     * of their serialized fields.
     */
    @TypeConverter
    fun fromChoicesList(value: List<FeedChallengeChoices>): String {
        val gson = Gson()
        val type = object : TypeToken<List<FeedChallengeChoices>>() {}.type
        return gson.toJson(value, type)
    }

    /**
     * The TypeToken keeps the generic element type, so Gson builds FeedChallengeChoices objects
     * rather than untyped maps.
     */
    @TypeConverter
    fun toChoicesList(value: String): List<FeedChallengeChoices> {
        val gson = Gson()
        val type = object : TypeToken<List<FeedChallengeChoices>>() {}.type
        return gson.fromJson(value, type)
    }

    ///Long list
    @TypeConverter
    fun fromLongList(value: List<Long>): String {
        val gson = Gson()
        val type = object : TypeToken<List<Long>>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toLongList(value: String): List<Long> {
        val gson = Gson()
        val type = object : TypeToken<List<Long>>() {}.type
        return gson.fromJson(value, type)
    }
}

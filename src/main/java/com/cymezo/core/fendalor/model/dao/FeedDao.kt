/*
 * Stores feed rows for paging. insertAll replaces rows with matching keys, and getFeeds gives
 * Room's PagingSource the rows newest first by creationTime. The other reads take single values
 * from the stored rows.
 */
package com.cymezo.core.fendalor.model.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cymezo.core.fendalor.model.entities.feed.Feed

@Dao
interface FeedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(feeds: List<Feed>)

    @Query("SELECT * FROM feeds ORDER BY creationTime DESC")
    fun getFeeds(): PagingSource<Int, Feed>

    /**
     * Returns null when the table is empty, because MAX over no rows is NULL.
     */
    @Query("SELECT MAX(creationTime) FROM feeds")
    suspend fun getLatestCreationTime(): Long?

    @Query("UPDATE feeds SET favorito = :isFav WHERE id = :feedId")
    fun setFeedIsFav(feedId: Int, isFav: Boolean)

    /**
     * LIMIT 1 without ORDER BY takes whichever row SQLite returns first.
     */
    @Query("SELECT nextLink FROM feeds LIMIT 1")
    suspend fun getFirstNextLink(): String?

    @Query("DELETE FROM feeds")
    suspend fun clearAllFeeds()

}

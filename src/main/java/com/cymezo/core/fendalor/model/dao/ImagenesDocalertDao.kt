/*
 * Room access to the docalImages table. It inserts, updates and deletes single rows, reads all
 * rows, looks up a value by image_url, and counts the rows for a url as an existence check. A
 * cleanup deletes the rows whose url is outside a given list.
 */
package com.cymezo.core.fendalor.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.entity.ImagenesDocalert

@Dao
interface ImagenesDocalertDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertImagenesDocalerts(imagenesDocalerts: ImagenesDocalert?)

    @Update
    fun updateImagenesDocalert(imagenesDocalert: ImagenesDocalert?)

    @get:androidx.room.Query("SELECT * FROM docalImages")
    val imagenesDocalerts: List<ImagenesDocalert?>?

    @Query("SELECT * FROM docalImages where image_url is :url ")
    suspend fun getBitmapByUrl(url: String?): String?

    @Query("SELECT count(*) FROM docalImages where image_url is :url ")
    suspend fun existsImagenWithUrl(url: String?): Int

    @Delete
    fun deleteImagenesDocalert(imagenesDocalert: ImagenesDocalert?)

    /**
     * Every row whose image_url is not in urls is deleted. With an empty list, every row with a
     * non-null url goes, while rows with a NULL url stay.
     */
    @Query("DELETE FROM docalImages WHERE image_url NOT IN(:urls)")
    suspend fun removeUnusedImages(urls: ArrayList<String>)
}

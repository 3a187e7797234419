/*
 * Room access to the docalert table covers carousel and sponsored-image reads, read-state counts
 * and random picks, and bulk writes. The read flag drives the selections. getCountDocAlertNoRead
 * and randomNoLeidas take isRead 0 rows that have neither imageAlert nor brand, randomLeidas takes
 * isRead 1 rows, and markAllAsNotRead sets every read row back to 0.
 */
package com.cymezo.core.fendalor.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert

@Dao
public interface DocalertDao {
    @Query("SELECT * FROM docalert where image_carousel is NOT NULL and image_carousel is NOT '' and latitude is NOT 0 and longitude is NOT 0 ")
    suspend fun getDocAlertsCarrouselImages(): List<DocAlert>

    @Query("SELECT count(*) FROM docalert where id in  (:ids) and isRead is 0 and imageAlert is NULL and brand is NULL")
    suspend fun getCountDocAlertNoRead(ids: List<Int>): Int

    @Query("SELECT * FROM docalert where id is :id")
    suspend fun getDocAlertSById(id: Int): DocAlert

    /**
     * The current time is built in milliseconds by joining strftime('%s') seconds with the three
     * digits after the dot of '%f'. Rows pass if their timeStamp lies within 86400000 ms, one day,
     * either side of now.
     */
    @Query("SELECT * FROM docalert where imageAlert is not NULL and imageAlert is not '' and timeStamp >= (SELECT(strftime('%s', 'now') || substr(strftime('%f', 'now'), 4)) - 86400000) and timeStamp <= (SELECT(strftime('%s', 'now') || substr(strftime('%f', 'now'), 4)) + 86400000)")
    suspend fun getPatrocinados(): List<DocAlert>

    @Query("UPDATE docalert set isRead=0 where isRead is 1 " )
    suspend fun markAllAsNotRead()

    @Query("SELECT * FROM docalert WHERE isRead is 0 and imageAlert is NULL and brand is NULL ORDER BY RANDOM() LIMIT :limite")
    suspend fun randomNoLeidas(limite: Int): List<DocAlert>

    @Query("SELECT * FROM docalert WHERE isRead is 1 and imageAlert is NULL and brand is NULL ORDER BY RANDOM() LIMIT :limite")
    suspend fun randomLeidas(limite: Int): List<DocAlert>

    /**
     * With REPLACE, a row whose key already exists is overwritten instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDocalerts(docalerts: List<DocAlert?>?)
    @Update
    fun updateDocalert(docalert: DocAlert?)
    @Delete
    fun deleteDocalert(docalert: DocAlert?)

    @Query("DELETE FROM docalert")
    suspend fun deleteAllDocAlerts()

}

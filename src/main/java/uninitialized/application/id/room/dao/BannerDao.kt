/*
 * Room DAO for the banner table: bulk vararg insert, update and delete matched by primary key, and
 * an unfiltered read of every row.
 */
package uninitialized.application.id.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import uninitialized.application.id.room.entity.Banner

@Dao
interface BannerDao {
    @Insert
    fun insertBanners(vararg b: Banner)

    @Update
    fun updateBanner(b: Banner)

    @Delete
    fun deleteBanner(b: Banner)

    @Query("SELECT * FROM banner")
    fun getBanners(): List<Banner>
}

package uninitialized.application.id.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import uninitialized.application.id.room.entity.AndroidAccesslog

/**
 * The top query returns at most 50 rows, lowest aid first. The delete range includes both ends
 * and returns the number of rows removed.
 */
@Dao
interface AndroidAccesslogDao {
    // region insertar
    @Insert
    fun insertAndroidAccesslogs(vararg androidAccesslogs: AndroidAccesslog)
    // endregion

    // region obtener top
    @Query("SELECT * FROM android_accesslog ORDER BY aid ASC LIMIT 50")
    fun getTopAndroidAccesslogs(): List<AndroidAccesslog>

    @Query("SELECT COUNT(*) FROM android_accesslog")
    fun countAndroidAccesslogs(): Int
    // endregion

    // region eliminar
    @Query("DELETE FROM android_accesslog WHERE aid BETWEEN :aid_min AND :aid_max")
    fun deleteAndroidAccesslogsBetweenIds(aid_min: Long, aid_max: Long): Int
    // endregion
}

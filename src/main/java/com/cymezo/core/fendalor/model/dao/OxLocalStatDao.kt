/*
 * Room access to OpenXstat rows in the OxLocalStat table. It has a vararg insert that replaces on
 * key conflict, single-row update and delete, and a property that reads all rows with a blocking
 * query.
 */
package com.cymezo.core.fendalor.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import com.cymezo.core.fendalor.model.entities.ads.OpenXstat

@Dao
public interface OxLocalStatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOxLocalStats(vararg oxLocalStats: OpenXstat?)

    @Update
    fun updateOxLocalStat(oxLocalStat: OpenXstat?)

    @get:androidx.room.Query("SELECT * FROM OxLocalStat")
    val oxLocalStats: List<OpenXstat?>?


    @Delete
    fun deleteOxLocalStat(oxLocalStat: OpenXstat?)
}

/*
 * Room DAO for the especialidad_has_docalert table; every call is a suspend function, so callers
 * must run it from a coroutine.
 */
package uninitialized.application.id.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import uninitialized.application.id.room.entity.EspecialidadHasDocalert

@Dao
interface EspecialidadHasDocalertDao {
    @Insert
    suspend fun insertEspecialidadHasDocalerts(rs: ArrayList<EspecialidadHasDocalert>)

    @Query("SELECT * FROM especialidad_has_docalert")
    suspend fun getEspecialidadHasDocalerts(): List<EspecialidadHasDocalert>

    /**
     * Returns all rows whose id_docalert equals id, or an empty list when none match.
     */
    @Query("SELECT * FROM especialidad_has_docalert WHERE id_docalert = :id")
    suspend fun getEspecDocalertById(id: Int): List<EspecialidadHasDocalert>

    @Update
    suspend fun updateEspecialidadHasDocalert(rs: EspecialidadHasDocalert)

    /**
     * Clears the whole table, since the delete has no WHERE filter.
     */
    @Query("DELETE FROM especialidad_has_docalert")
    suspend fun deleteAllEspecialidadesDocAlerts()
}

/*
 * Room access to local_interacciones, where is_medicamento sorts rows by kind. The two main reads
 * return rows with is_medicamento above -1, one as a Flow and one as a blocking list. The Exclude
 * reads return rows with 0 or -1. Rows are inserted singly or as a list, replacing on key
 * conflict. They are removed as a list, by a LIKE pattern on interaccion_sort_string, or all at
 * once.
 */
package com.cymezo.core.fendalor.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import kotlinx.coroutines.flow.Flow

@Dao
interface LocalInteraccioneDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocalInteracciones(localInteracciones: LocalInteraccion)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocalInteracciones(localInteracciones: List<LocalInteraccion?>?)

    @Update
    fun updateLocalInteraccione(localInteraccione: LocalInteraccion?)

    /**
     * The Flow emits again whenever the local_interacciones table changes.
     */
    @Query("SELECT * FROM local_interacciones  where is_medicamento  > -1 ")
    fun getLocalInteracciones(): Flow<MutableList<LocalInteraccion>>

    @Query("SELECT * FROM local_interacciones  where is_medicamento  > -1 ")
    fun getLocalInteraccionesList(): MutableList<LocalInteraccion>

    /**
     * The same id is tested against both id_medicamento and id_pa, so a match in either column
     * drops the row. Rows with NULL in either column also drop out, since != with NULL is never
     * true.
     */
    @Query("SELECT * FROM local_interacciones WHERE is_medicamento IN (0, -1) AND id_medicamento!= :id and id_pa  != :id")
    fun getLocalInteraccionesExcludeIdMed(id: Int): MutableList<LocalInteraccion>

    @Query("SELECT * FROM local_interacciones WHERE is_medicamento IN (0, -1)")
    fun getLocalInteraccionesExcludeIdPa(): MutableList<LocalInteraccion>

    @Query("SELECT * FROM local_interacciones WHERE id_vinculante = :idvinculante AND is_medicamento = :tipoVinculante")
    suspend fun getLocalInteraccion(idvinculante: Int, tipoVinculante: Int): LocalInteraccion?

    @Delete
    fun deleteLocalInteraccione(localInteraccione: List<LocalInteraccion?>?)

    /**
     * nombre is a LIKE pattern, so % and _ act as wildcards, and SQLite matches ASCII letters
     * ignoring case.
     */
    @Query("DELETE FROM local_interacciones where interaccion_sort_string like :nombre")
    suspend fun removeLocalInteracciones(nombre: String?)

    @Query("DELETE FROM local_interacciones")
    suspend fun delete()
}

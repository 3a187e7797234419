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
    /**
     * The single-row and list overloads share a name, and both replace rows on a key conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocalInteracciones(localInteracciones: LocalInteraccion)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocalInteracciones(localInteracciones: List<LocalInteraccion?>?)

    @Update
    fun updateLocalInteraccione(localInteraccione: LocalInteraccion?)

    /**
     * The Flow emits again whenever the LocalInteraccion table changes.
     */
    @get:androidx.room.Query("SELECT * FROM LocalInteraccion")
    val localInteracciones: Flow<List<LocalInteraccion?>?>?

    @Query("SELECT * FROM LocalInteraccion where substract_from != id ")
    fun getLocalInteraccionesList(): List<LocalInteraccion?>?

    @Query("SELECT * FROM LocalInteraccion where substract_from not like '1' and tipo_interaccion is 1 order by substract_from ")
    fun getLocalInteraccionesExcludeIdMed(id: Int): List<LocalInteraccion?>?

    @Query("SELECT * FROM LocalInteraccion where substract_from not like '1' AND tipo_interaccion is 1 order by substract_from")
    fun getLocalInteraccionesExcludeIdPa(): List<LocalInteraccion?>?

    @Query("SELECT * FROM LocalInteraccion where id_vinculante is :idvinculante and tipo_vinculante is :tipoVinculante")
    suspend fun getLocalInteraccion(idvinculante: Int, tipoVinculante: Int): LocalInteraccion?

    @Delete
    fun deleteLocalInteraccione(localInteraccione: List<LocalInteraccion?>?)

    /**
     * nombre is used as a LIKE pattern, so % and _ act as wildcards. Matching ignores case only
     * for ASCII letters.
     */
    @Query("DELETE FROM LocalInteraccion where interaccion_sort_string like :nombre")
    suspend fun removeLocalInteracciones(nombre: String?)

    /**
     * Clears the table, and any Flow observers then receive an empty list.
     */
    @Query("DELETE FROM LocalInteraccion")
    suspend fun delete()
}

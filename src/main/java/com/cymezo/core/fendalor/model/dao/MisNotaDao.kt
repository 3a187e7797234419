/*
 * Room access to Nota rows, each tied to content by tipoContenido and idContenido. Lists come
 * sorted by type and then newest timeStamp first, for all notes, one type, or two types limited to
 * isNota 1. A single note is looked up by type and content id, either as a suspend call or as a
 * Flow that emits null when no note exists. Notes are inserted as a list replacing on key
 * conflict, updated singly, and deleted per content or all together.
 */
package com.cymezo.core.fendalor.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cymezo.core.fendalor.model.entities.notas.Nota
import kotlinx.coroutines.flow.Flow

@Dao
interface MisNotaDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMisNotas(misNotas: List<Nota>)

    @Query("SELECT * FROM Nota  order BY  tipoContenido, timeStamp DESC")
    suspend fun getMisNotas(): List<Nota>

    @Query("SELECT * FROM Nota  where tipoContenido is :tipoCont order BY  tipoContenido, timeStamp DESC")
    suspend fun getNoteByType(tipoCont: String): List<Nota>

    @Query("SELECT * from Nota where tipoContenido is :tipoCont and idContenido is :id order BY  tipoContenido, timeStamp DESC")
    fun getNoteByTipoIdFlow(tipoCont: String, id: Long): Flow<Nota?>

    /**
     * The OR is parenthesised, so isNota = 1 holds for both types.
     */
    @Query("SELECT * FROM Nota  where isNota =1 and (tipoContenido is :tipoCont1 or tipoContenido is :tipoCont2)order BY  tipoContenido, timeStamp DESC")
    suspend fun getNoteByTypes(tipoCont1: String, tipoCont2: String): List<Nota>

    /**
     * If several notes share the pair, the ORDER BY makes the newest one the single result.
     */
    @Query("SELECT * from Nota where tipoContenido is :tipoCont and idContenido is :id order BY  tipoContenido, timeStamp DESC")
    suspend fun getNoteByTipoId(tipoCont: String, id: Long): Nota?

    @Query("SELECT * from Nota where tipoContenido is :tipoContenido and idContenido is :idContenido")
    suspend fun getNotaBy(idContenido: Int, tipoContenido: String): Nota?

    @Update
    suspend fun updateNota(nota: Nota?)

    @Query("DELETE FROM Nota WHERE idContenido is :idContenido and tipoContenido is :tipoCont")
    suspend fun deleteNota(idContenido: Int, tipoCont: String?)
    @Query("DELETE FROM Nota")
    suspend fun deleteMisNota()
}

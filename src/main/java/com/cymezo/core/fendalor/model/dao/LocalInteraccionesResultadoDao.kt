/*
 * Room access to local_interacciones_resultado. It inserts a list with replace on key conflict,
 * updates or deletes a single row, and offers an ordered Flow of all rows. Deletes work either by
 * texto_parent or on the whole table.
 */
package com.cymezo.core.fendalor.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado
import kotlinx.coroutines.flow.Flow

@Dao
interface LocalInteraccionesResultadoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocalInteraccionesResultados(localInteraccionesResultados: List<LocalInteraccionResultado?>?)

    @Update
    fun updateLocalInteraccionesResultado(localInteraccionesResultado: LocalInteraccionResultado?)

    /**
     * The Flow re-emits on every change to the table, with rows sorted by texto2.
     */
    @Query("SELECT * FROM local_interacciones_resultado ORDER BY texto2 ASC")
    fun getLocalInteraccionesResultadosOrdered(): Flow<MutableList<LocalInteraccionResultado>>


    @Delete
    fun deleteLocalInteraccionesResultado(localInteraccionesResultado: LocalInteraccionResultado?)

    /**
     * IS is used instead of =, so a null texto removes rows whose texto_parent is NULL rather than
     * matching nothing.
     */
    @Query("DELETE FROM local_interacciones_resultado where texto_parent is :texto ")
    suspend fun removeLocalInteraccionesResultadoParent(texto: String?)

    /**
     * This is not a suspend function, so it blocks the calling thread until the table is cleared.
     */
    @Query("DELETE FROM local_interacciones_resultado")
    fun delete()
}

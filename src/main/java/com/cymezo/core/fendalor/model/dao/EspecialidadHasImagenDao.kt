/*
 * Room access to the especialidad_has_imagen table, whose rows map to Especialidad. It inserts a
 * list with replace on key conflict, reads all rows or those for one especialidadId, and updates
 * or deletes one row.
 */
package com.cymezo.core.fendalor.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cymezo.core.fendalor.model.entities.Especialidad

@Dao
interface EspecialidadHasImagenDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEspecialidadHasImagens(especialidadHasImagens: ArrayList<Especialidad>)

    /**
     * The property runs its query as a blocking call each time it is read, unlike the suspend
     * lookup below.
     */
    @get:androidx.room.Query("SELECT * FROM especialidad_has_imagen")
    val especialidadHasImagens: List<Especialidad?>?

    @Query("SELECT * FROM especialidad_has_imagen where especialidadId is :id ")
    suspend fun getEspecImagenById(id: Int): List<Especialidad>

    @Update
    fun updateEspecialidadHasImagen(especialidadHasImagen: Especialidad?)

    @Delete
    fun deleteEspecialidadHasImagen(especialidadHasImagen: Especialidad?)
}

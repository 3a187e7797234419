/*
 * Room access to IDimagen rows. It inserts a list with replace on key conflict, updates or deletes
 * one row, and reads all rows, the rows for one idEspec, or one row by id.
 */
package com.cymezo.core.fendalor.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cymezo.core.fendalor.model.entities.imagenes.IDimagen

@Dao
interface ImagenesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertImagenes(imagenes: List<IDimagen?>?)

    @Update
    fun updateImagene(imagene: IDimagen?)

    /**
     * The property runs a blocking query each time it is read.
     */
    @get:androidx.room.Query("SELECT * FROM IDimagen")
    val imagenes: List<IDimagen?>?

    @Query("SELECT * FROM IDimagen where idEspec is :idEspec ")
    suspend fun getIDimagenesByIdEspec(idEspec: Int): List<IDimagen>

    @Query("SELECT * FROM IDimagen where id is :id ")
    suspend fun getImagenById(id: Int): IDimagen

    @Delete
    fun deleteImagene(imagene: IDimagen?)
}

/*
 * Room access to LocalContenido rows, matched by the pair id_vinculante and tipo_vinculante. Rows
 * arrive by list insert with replace on key conflict, or are edited in place by updateSearchLocal.
 * They are read all at once, by id_vinculante, or filtered by type. Both deletes return the number
 * of rows removed.
 */
package com.cymezo.core.fendalor.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido

@Dao
public interface LocalContenidoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocalContenidoes(localContenidoes: List<LocalContenido?>?)

    @Update
    fun updateLocalContenido(localContenido: LocalContenido?)

    @get:androidx.room.Query("SELECT * FROM LocalContenido")
    val localContenidoes: List<LocalContenido?>?

    @Query("SELECT * FROM LocalContenido where id_vinculante is :idVinculante")
    suspend fun getLocalSearchByIdVinculante(idVinculante: Int): LocalContenido?

    @Query("SELECT * FROM LocalContenido")
    suspend fun getLocalSearch(): List<LocalContenido>

    /**
     * Skips rows with userVisit 0 and returns the rest most visited first. Room expands tipos into
     * the IN list.
     */
    @Query("SELECT * FROM LocalContenido where userVisit is not 0 and tipo_vinculante in (:tipos) ORDER BY userVisit DESC ")
    suspend fun getLocalSearchByTipo(tipos: List<Int>): List<LocalContenido>

    @Query("DELETE FROM LocalContenido where id_vinculante is :idVinculante and tipo_vinculante is :tipoVinculante")
    suspend fun deleteLocalContenido(idVinculante: Int, tipoVinculante: Int): Int

    @Query("DELETE FROM LocalContenido")
    suspend fun deleteAllLocalContenido(): Int

    /**
     * Overwrites the listed columns only for rows matching both ids. A pair with no row changes
     * nothing, unlike the REPLACE insert.
     */
    @Query("UPDATE LocalContenido SET display_text= :displayText,orden=:orden,try_alaert=:tieneAlaert,cantidad_advertencia=:advertencia,key_words=:keyWords,url_app=:urlApp,timeStamp=:timeStamp where id_vinculante is :idVinculante and tipo_vinculante is :tipoVinculante")
    fun updateSearchLocal(idVinculante: Int, tipoVinculante: Int, displayText: String?, orden: Int, tieneAlaert: Int?, advertencia: Int?, keyWords: String?, urlApp: String?, timeStamp: Int)
}

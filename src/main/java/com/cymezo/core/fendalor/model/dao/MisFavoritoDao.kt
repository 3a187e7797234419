/*
 * Room access to Favorito rows, each tied to content by tipoCont and idContenido, with marked
 * entries holding isFavorito as the text 'true'. List reads sort by tipoCont and then newest
 * timeStamp first. They cover all rows, marked rows, one type, or two types among marked rows, and
 * one type is also available as a Flow. Single lookups find a row by type and content id, with or
 * without the mark, or by row id.
 */
package com.cymezo.core.fendalor.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import kotlinx.coroutines.flow.Flow

@Dao
public interface MisFavoritoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun createFavorito(favorito: List<Favorito>)

    @Query("SELECT * FROM Favorito  order BY  tipoCont, timeStamp DESC ")
    suspend fun getMisFavoritos(): List<Favorito>

    /**
     * Matches only the exact text 'true' in isFavorito.
     */
    @Query("SELECT * FROM Favorito where isFavorito ='true' order BY  tipoCont, timeStamp DESC")
    suspend fun getAllMarkFavoritos(): List<Favorito>

    @Query("SELECT * FROM Favorito where tipoCont is :tipoCont order BY  tipoCont, timeStamp DESC")
    suspend fun getFavoritosByType(tipoCont: String?): List<Favorito>

    /**
     * The parentheses keep the OR inside the type test, so the isFavorito condition applies to
     * both types.
     */
    @Query("SELECT * FROM Favorito where isFavorito ='true' and (tipoCont is :tipoCont1 or tipoCont is :tipoCont2) order BY  tipoCont, timeStamp DESC")
    suspend fun getFavoritosByTypes(tipoCont1: String?, tipoCont2: String?): List<Favorito>

    @Query("SELECT * FROM Favorito where tipoCont is :tipoCont order BY  tipoCont, timeStamp DESC")
    fun getFavoritosByTypeFlow(tipoCont: String): Flow<List<Favorito>>

    /**
     * Returns null when no row matches. When several rows match, only one is returned.
     */
    @Query("SELECT * FROM Favorito where tipoCont is :tipoCont and idContenido is :id")
    suspend fun getFavoritoByTipoId(tipoCont: String, id: Long): Favorito?

    @Query("SELECT * FROM Favorito where tipoCont is :tipoCont and idContenido is :id and isFavorito is 'true'")
    suspend fun getFavoritoMarkByTipoId(tipoCont: String, id: Long): Favorito?

    @Query("SELECT * FROM Favorito where (tipoCont is :tipoCont or tipoCont is :tipoCont2) and idContenido is :id and isFavorito is 'true'")
    suspend fun getFavoritoMarkByTipesId(tipoCont: String, tipoCont2: String, id: Long): Favorito?

    @Query("SELECT * FROM Favorito where id is :id")
    suspend fun getFavoritoById(id: Int): Favorito

    @Update
    suspend fun updateFavorito(favorito: Favorito?)
    @Delete
    suspend fun deleteFavorito(favorito: Favorito?)

    @Query("DELETE FROM Favorito")
    suspend fun deleteAllFavorito()
    /**
     * IS lets a null tipoCont delete the rows whose type is NULL.
     */
    @Query("DELETE FROM Favorito where tipoCont is :tipoCont")
    suspend fun deleteAllFavoritoByType(tipoCont: String?)
}

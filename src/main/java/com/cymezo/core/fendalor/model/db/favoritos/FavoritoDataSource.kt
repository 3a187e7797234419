/*
 * Declares the suspend operations on stored Favorito entries, keyed by a content type string and
 * an id, with one Flow variant for observing the favorites of a type.
 */
package com.cymezo.core.fendalor.model.db.favoritos

import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import kotlinx.coroutines.flow.Flow

interface FavoritoDataSource {
    suspend fun createFavorito(favorito: List<Favorito>)
    suspend fun getAllMarkFavoritos():List<Favorito>
    suspend fun deleteAllFavoritos()
    suspend fun deleteAllFavoritoByType(tipoCont:String)
    suspend fun updateFavorito(id: Int, mark: Int)
    suspend fun getFavoritoByTipoId(tipoCont: String, id: Long): Favorito?
    suspend fun getFavoritoMarkByTipoId(tipoCont: String, id: Long): Favorito?
    suspend fun getFavoritoMarkByTipesId(tipoCont: String, tipoCont2: String, id: Long): Favorito?
    suspend fun getFavoritosByType(tipoCont:String):List<Favorito>
    /**
     * This is not a suspend function, so it can be called outside a coroutine; the data arrives
     * through the returned Flow.
     */
    fun getFavoritosByTypeFlow(tipoCont: String): Flow<List<Favorito>>
    suspend fun getFavoritosByType(tipos: ArrayList<String>):List<Favorito>
    suspend fun getFavoritosByTypes(tipoCont1: String, tipoCont2: String):List<Favorito>
}

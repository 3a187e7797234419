/*
 * Implements the favorites data source over appDatabase.misFavoritoDao(), mostly passing calls
 * straight through. Deletes and updates write an info log line under TAG after the DAO call
 * returns. updateFavorito reads a whole entity, changes it and writes it back. The
 * getFavoritosByType overload that takes a list of types filters in memory instead of querying by
 * type.
 */
package com.cymezo.core.fendalor.model.db.favoritos

import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import kotlinx.coroutines.flow.Flow
import java.util.Date

class FavoritosDataSourceImpl(
        val appDatabase: AppDatabase
) : FavoritoDataSource {

    /**
     * Log tag shared by the three methods that log.
     */
    private val TAG:String = "FavoritosDataSource"

    override suspend fun createFavorito(favorito: List<Favorito>) {
        appDatabase.misFavoritoDao().createFavorito(favorito)
    }

    override suspend fun getAllMarkFavoritos(): List<Favorito> {
        return appDatabase.misFavoritoDao().getAllMarkFavoritos()
    }

    override suspend fun deleteAllFavoritos() {
        appDatabase.misFavoritoDao().deleteAllFavorito()
        LogFendalor.i(TAG, "Todos los favoritos borrados de base de datos")
    }

    override suspend fun deleteAllFavoritoByType(tipoCont:String) {
        appDatabase.misFavoritoDao().deleteAllFavoritoByType(tipoCont)
        LogFendalor.i(TAG, "Todos los favoritos de tipo $tipoCont borrados de base de datos")
    }

    override suspend fun updateFavorito(id: Int, mark: Int) {
        // Loads the entity by id, sets timestamp to the current time in epoch milliseconds and
        // activated to mark, then writes the whole object back, so its other fields keep their
        // stored values.
        val favorito = appDatabase.misFavoritoDao().getFavoritoById(id)
        favorito.timestamp = Date().time
        favorito.activated = mark
        appDatabase.misFavoritoDao().updateFavorito(favorito)
        LogFendalor.i(TAG, "Favorito actualizado en base de datos")
    }

    override suspend fun getFavoritoByTipoId(tipoCont: String, id: Long): Favorito? {
        return appDatabase.misFavoritoDao().getFavoritoByTipoId(tipoCont,id)
    }

    override suspend fun getFavoritoMarkByTipoId(tipoCont: String, id: Long): Favorito? {
        return appDatabase.misFavoritoDao().getFavoritoMarkByTipoId(tipoCont,id)
    }

    override suspend fun getFavoritoMarkByTipesId(tipoCont: String, tipoCont2:String, id: Long): Favorito? {
        return appDatabase.misFavoritoDao().getFavoritoMarkByTipesId(tipoCont, tipoCont2, id)
    }

    override suspend fun getFavoritosByType(tipoCont: String): List<Favorito> {
        return appDatabase.misFavoritoDao().getFavoritosByType(tipoCont)
    }

    override fun getFavoritosByTypeFlow(tipoCont: String): Flow<List<Favorito>> {
        return appDatabase.misFavoritoDao().getFavoritosByTypeFlow(tipoCont)
    }

    override suspend fun getFavoritosByType(tipos: ArrayList<String>): List<Favorito> {
        // Starts from getAllMarkFavoritos and keeps the entries whose tipoContenido is in tipos,
        // in the DAO's order. An empty tipos list gives an empty result, and entries that query
        // does not return are never considered.
        var favorites:ArrayList<Favorito> = arrayListOf()
        appDatabase.misFavoritoDao().getAllMarkFavoritos().forEach { fav ->
            if (tipos.contains(fav.tipoContenido)){
                favorites.add(fav)
            }
        }
        return favorites
    }

    override suspend fun getFavoritosByTypes(tipoCont1: String, tipoCont2: String): List<Favorito> {
        return appDatabase.misFavoritoDao().getFavoritosByTypes(tipoCont1,tipoCont2)
    }
}

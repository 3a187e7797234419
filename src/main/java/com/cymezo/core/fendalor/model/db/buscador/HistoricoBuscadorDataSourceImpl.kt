/*
 * Implements the search-history data source by passing every call to the DAO from
 * appDatabase.localSearchDao(). Only storeSearchLocal has logic of its own. It looks the entry up
 * by idVinculante, then either updates the stored row field by field or inserts a new one, so
 * callers never need to check for an existing entry first.
 */
package com.cymezo.core.fendalor.model.db.buscador

import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase

class HistoricoBuscadorDataSourceImpl (
    val appDatabase: AppDatabase
) : HistoricoBuscadorDataSource {

    override suspend fun storeSearchLocal(localContenido: LocalContenido) {
        // The lookup matches on idVinculante alone, so an entry with the same id but a different
        // tipoVinculante takes the update path.
        val existing = getLocalSearchByIdVinculante(localContenido.idVinculante)
        if (existing != null) {
            appDatabase.localSearchDao().updateSearchLocal(
                localContenido.idVinculante,
                localContenido.tipoVinculante,
                localContenido.displayText,
                0,
                localContenido.tieneAlerta,
                localContenido.tieneAdvertencia,
                localContenido.keywords,
                localContenido.urlApp,
                localContenido.timeStamp
            )
        } else {
            // New entries always start with orden set to 0, and this changes the caller's object
            // before it is inserted.
            localContenido.orden = 0
            appDatabase.localSearchDao().insertLocalContenidoes(arrayListOf(localContenido))
        }
    }

    override suspend fun getLocalSearch(): List<LocalContenido> {

        return appDatabase.localSearchDao().getLocalSearch()
    }

    override suspend fun getLocalSearchByTipo(tipoVinculante: List<Int>): List<LocalContenido> {
        return appDatabase.localSearchDao().getLocalSearchByTipo(tipoVinculante)
    }

    override suspend fun getLocalSearchByIdVinculante(idVinculante: Int): LocalContenido? {
        return appDatabase.localSearchDao().getLocalSearchByIdVinculante(idVinculante)
    }

    override suspend fun removeLocalSearch(idVinculante: Int, tipoVinculante: Int) {
        appDatabase.localSearchDao().deleteLocalContenido(idVinculante, tipoVinculante)
    }

    override suspend fun removeLocalSearchAll() {
        appDatabase.localSearchDao().deleteAllLocalContenido()
    }

}

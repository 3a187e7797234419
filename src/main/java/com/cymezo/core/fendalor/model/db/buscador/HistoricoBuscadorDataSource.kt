/*
 * Declares the suspend operations for the local search history of LocalContenido entries; the
 * storeSearchLocal implementation relies on getLocalSearchByIdVinculante returning null when no
 * entry exists.
 */
package com.cymezo.core.fendalor.model.db.buscador

import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido

interface HistoricoBuscadorDataSource {
    suspend fun storeSearchLocal(localContenido: LocalContenido)
    suspend fun getLocalSearch(): List<LocalContenido>
    suspend fun getLocalSearchByTipo(tipoVinculante: List<Int>): List<LocalContenido>
    suspend fun getLocalSearchByIdVinculante(idVinculante: Int): LocalContenido?
    suspend fun removeLocalSearch(idVinculante: Int, tipoVinculante: Int)
    suspend fun removeLocalSearchAll()

}

/*
 * Runs a text search over local content, opening the search data source for one query and closing
 * it right after.
 */
package com.cymezo.core.fendalor.repository

import com.cymezo.core.fendalor.model.db.buscador.BuscadorDataSource
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido

class SearchContentRepository(
    val buscadorDataSource: BuscadorDataSource
    ) {

    fun getSearch(textoBusqueda: String,tipoVinculante:IntArray):List<LocalContenido> {
        buscadorDataSource.open()
        val result = buscadorDataSource.getSearch(textoBusqueda,tipoVinculante)
        buscadorDataSource.close()
        // !! throws if the data source returned null, so callers always receive a list.
        return result!!

    }

}

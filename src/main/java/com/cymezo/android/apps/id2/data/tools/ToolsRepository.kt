/*
 * Serves favorites of type "herra_html5" with descriptions filled in from the matching tools,
 * updates favorite marks, and loads single tools by id. Each read from the tools data source is
 * wrapped in open and close.
 */
package com.cymezo.android.apps.id2.data.tools

import com.cymezo.android.apps.id2.model.db.tools.ToolsDataSource
import com.cymezo.android.apps.id2.model.entities.tools.Tool
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ToolsRepository(val favoritoDataSource: FavoritoDataSource,
                      private val toolsDataSource: ToolsDataSource
                       ) {

    fun getFavFlow(): Flow<List<Favorito>>
    {
        return favoritoDataSource.getFavoritosByTypeFlow("herra_html5")
            .map {
                // For each emitted list, the source is opened once and each favorite's description
                // is overwritten in place with the tool found by its id_contenido. The same list
                // is emitted after closing.
                toolsDataSource.open()
                for (f in it)
                {
                    f.description = toolsDataSource.getHerramientaById(f.id_contenido).description
                }
                toolsDataSource.close()
                it
            }
    }

    suspend fun markFavAsFavorite(id: Int, mark: Int)
    {
        favoritoDataSource.updateFavorito(id, mark)
    }

    fun getCalculadora(calculadoraId: Int): Tool {
        toolsDataSource.open()
        val calculadora = toolsDataSource.getHerramientaById(calculadoraId)
        toolsDataSource.close()
        return calculadora
    }
}

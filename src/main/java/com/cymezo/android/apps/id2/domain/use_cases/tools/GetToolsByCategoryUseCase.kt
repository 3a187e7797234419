/*
 * Loads the tool list for one request, choosing the tools by the sign of the category id and
 * marking each one as a favourite if a stored favourite of type "herra_html5" or "herramientas"
 * has that tool's id. The favourites are read before the branch, so the negative-id branch and the
 * final mapping use the same list.
 */
package com.cymezo.android.apps.id2.domain.use_cases.tools

import com.cymezo.android.apps.id2.model.db.tools.ToolsDataSource
import com.cymezo.android.apps.id2.model.entities.tools.Tool
import com.cymezo.android.apps.id2.ui.tools.CalculadoraUiItem
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource

class GetToolsByCategoryUseCase constructor(
    val toolsDataSource: ToolsDataSource,
    private val favoritosDataSourceImpl: FavoritoDataSource
) : BackgroundExecutingUseCase<GetToolsCategoryUseCaseParams, List<CalculadoraUiItem>>() {

    override suspend fun executeInBackground(request: GetToolsCategoryUseCaseParams): List<CalculadoraUiItem> {
        toolsDataSource.open()
        val favs = favoritosDataSourceImpl.getFavoritosByTypes("herra_html5", "herramientas")
        // Categoría positiva: sus herramientas; 0: todas; negativa: solo las favoritas
        val herramientas: List<Tool>  = if (request.categogyId > 0) {
            toolsDataSource.getAllToolsFromCategoria(request.categogyId)
        } else if (request.categogyId == 0) {
            toolsDataSource.getAllTools()
        } else {
            // In this branch the result follows the order of the favourites list, with one
            // getHerramientaById lookup for each favourite's id_contenido.
            favs.map {
                toolsDataSource.getHerramientaById(it.id_contenido)
            }
        }
        toolsDataSource.close()

        return herramientas.map {
            CalculadoraUiItem(it.id, it.name, it.description, false, favs.any {fav -> fav.id_contenido == it.id }, !it.nativo)
        }
    }




}

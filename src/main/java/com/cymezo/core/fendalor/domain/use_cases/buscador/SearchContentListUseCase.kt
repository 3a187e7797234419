/*
 * Returns search results either from the repository or from the locally stored search history,
 * depending on isHistorySearch. A repository search with no typologies given uses the default set
 * below. A history search with no typologies keeps every entry; otherwise it keeps only entries
 * whose tipoVinculante is listed.
 */
package com.cymezo.core.fendalor.domain.use_cases.buscador

import com.cymezo.core.fendalor.domain.buscador.SearchParameters
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.buscador.HistoricoBuscadorDataSource
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido
import com.cymezo.core.fendalor.repository.SearchContentRepository

class SearchContentListUseCase(
    val searchContentRepository: SearchContentRepository,
    val historicoBuscadorDataSource: HistoricoBuscadorDataSource
): BackgroundExecutingUseCase<SearchParameters, List<LocalContenido>>(){

    /**
     * Default typologies sent when the caller's array is empty; being a var, it can be replaced on
     * the instance.
     */
    var searchTipology:IntArray= intArrayOf(0, 8, 1, 6, 2, 3, 4, 9, 11, 7, 12)

    // Definir el orden personalizado de las tipologías
    val customTipologyOrder = listOf(1, 0, 6, 5, 8, 2, 3, 4, 9, 11, 7, 12)

    override suspend fun executeInBackground(searchParameters: SearchParameters): List<LocalContenido> {

        if(!searchParameters.isHistorySearch) {
            val searchList: List<LocalContenido> = searchContentRepository.getSearch(searchParameters.stringToSearch,
                    if (searchParameters.tipologia.size == 0) searchTipology else searchParameters.tipologia
            )
            return searchList
        }else {
            val results =  historicoBuscadorDataSource.getLocalSearch()
            // An empty tipologia means no filtering: [] keeps all entries, while [1, 6] keeps only
            // entries of types 1 and 6.
            val filteredList =  results.filter { localContenido ->
                searchParameters.tipologia.size == 0 ||  searchParameters.tipologia.contains(localContenido.tipoVinculante)
            }

            return filteredList
        }

    }


}

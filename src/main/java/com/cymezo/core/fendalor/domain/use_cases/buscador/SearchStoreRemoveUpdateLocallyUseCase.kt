/*
 * Changes the local search history. The action "REMOVE" deletes one entry by idVinculante and
 * tipoVinculante, or clears the whole history when no content is given.
 */
package com.cymezo.core.fendalor.domain.use_cases.buscador

import com.cymezo.core.fendalor.domain.buscador.StoreRemoveUpdateParams
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.buscador.HistoricoBuscadorDataSource

class SearchStoreRemoveUpdateLocallyUseCase(val historicoBuscadorDataSource: HistoricoBuscadorDataSource) : BackgroundExecutingUseCase<StoreRemoveUpdateParams, Unit>(){

    override suspend fun executeInBackground(storeRemoveUpdateParams: StoreRemoveUpdateParams){

        // Any action other than "REMOVE" stores the entry.
        if(storeRemoveUpdateParams.action=="REMOVE") {
            val localContenido=storeRemoveUpdateParams.localContenido

            // A null content on remove clears every stored search rather than doing nothing.
            if(localContenido==null){
                historicoBuscadorDataSource.removeLocalSearchAll()
            }else{
                historicoBuscadorDataSource.removeLocalSearch(localContenido.idVinculante,localContenido.tipoVinculante)
            }
        }else{
            // Storing requires localContenido; if it is null, the !! throws here.
            historicoBuscadorDataSource.storeSearchLocal(storeRemoveUpdateParams.localContenido!!)
        }

    }
}

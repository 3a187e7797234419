/*
 * Supplies challenges as a flow of call states by passing CallUtil a network fetch, a read of the
 * local challenge store and a save step. Each store access opens and closes the store itself.
 */
package com.cymezo.android.apps.id2.data.retos

import com.cymezo.android.apps.id2.api.AppAPi
import com.cymezo.android.apps.id2.model.db.reto.RetoDataSource
import com.cymezo.android.apps.id2.model.entities.reto.Challenge
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.common.apicall.CallUtil
import kotlinx.coroutines.flow.Flow

class RetosRepository(
   val api: AppAPi,
   val dataSource: RetoDataSource,
   val ws: FendalorWS
) {


    fun getRetos() : Flow<ApiCallState<List<Challenge>>>{
        // The response passes through unchanged, shouldFetch always returns true, and cached rows
        // with author id 0 are dropped.
        return CallUtil(
            processResponse = {it},
            loadFromNetWorkAction = suspend {
                api.getRetos(ws.getUrlWebService("/services/rest/retosemana/getRetos.json"))
            },
            useCache = true,
                loadFromCache= {
                    dataSource.open()
                    val list = dataSource.getAllRetos().filter { it.author.id != 0 }
                    dataSource.close()
                    list
                                                                    },
            saveCallResults = {
                saveChallengesinDB(it)
            },
                shouldFetch = { true    }
                ).init()
    }

    /**
     * Replaces stored challenges by id. For example, with stored ids 1, 2 and 3 and downloaded ids
     * 2 and 4, it deletes 2 and stores 2 and 4, leaving 1, 2, 3 and 4.
     */
    private fun saveChallengesinDB(challenges:List<Challenge>){
        LogFendalor.d("CACHE_RETOS","Retos descargados: ${challenges.size}")

        dataSource.open()
        try {
            dataSource.getAllRetos().forEach {foundInDb ->
                if (challenges.any { it.id == foundInDb.id }) dataSource.deleteRetoByID(foundInDb.id)
            }
            if(challenges.size > 0){

                for (challenge in challenges) {
                    dataSource.storeReto(challenge)
                }

            }

        } catch (e:Exception){
            // The exception is only logged, not rethrown, so close below still runs.
            LogFendalor.e("CACHE_RETOS","Error al guardar el reto",e)
        }
        dataSource.close()
        LogFendalor.d("CACHE_RETOS","FIN de descarga de retos")
    }
}

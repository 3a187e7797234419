/*
 * Builds a logout request as a flow: the network action resolves the logout path through ws and
 * calls api, and the response handler clears the local notes and favourites stores. Each store is
 * opened, emptied and closed before the next one is touched.
 */
package com.cymezo.core.fendalor.repository

import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.common.apicall.CallUtil
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy
import com.cymezo.core.fendalor.model.db.notas.NotasDataSourceLegacy
import kotlinx.coroutines.flow.Flow

class UserRepository(
    val api: CoreApi,
    val ws: FendalorWS,
    val notesDataSource: NotasDataSourceLegacy,
    val favoritosDataSource: FavoritosDataSourceLegacy
) {
    /**
     * Caching is switched off and shouldFetch returns true on every call, so neither setting skips
     * the logout request.
     */
    fun logOut(): Flow<ApiCallState<Unit>> {
        return CallUtil(
            processResponse = {
                // Logging out wipes the locally stored notes and favourites
                notesDataSource.open()
                notesDataSource.deleteAllNotas()
                notesDataSource.close()

                favoritosDataSource.open()
                favoritosDataSource.deleteAllFavoritos()
                favoritosDataSource.close()
            },
            loadFromNetWorkAction = {
                val url = ws.getUrlWebService("/services/rest/user/logout.json")
                api.logOut(url)
            },
            useCache = false,
            shouldFetch = { true }
        ).init()
    }
}

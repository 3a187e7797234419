/*
 * Supplies doctor alerts and their specialties as flows of ApiCallState, each built by passing
 * lambdas to CallUtil and returning its init() result. The alert flow pairs a network fetch, which
 * falls back to an empty list on most errors, with a local cache that gets favorite flags added
 * and is written back after each call. Each DocalertsDataSource read or write is wrapped in open()
 * and close().
 */
package com.cymezo.core.fendalor.repository

import android.content.SharedPreferences
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.common.apicall.CallUtil
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.entities.Especialidad
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import kotlinx.coroutines.flow.Flow
import java.io.EOFException
import java.util.concurrent.CancellationException

class DocAlertRepository(
    val api: CoreApi,
    val dataSource: DocalertsDataSource,
    val pref: SharedPreferences,
    val ws: FendalorWS,
    val uuid: String,
    val favDataSource: FavoritoDataSource
) {

    /**
     * Results are sorted by ascending id, and shouldFetch always allows a network call. onlyFav
     * filters only the cache-loaded list, not the network result.
     */
    fun getMyDoctAlerts(
        isPediatrico: Boolean, onlyFav: Boolean = false
    ): Flow<ApiCallState<List<DocAlert>>> = CallUtil(
        { res -> res.sortedBy { alert -> alert.id } },
        loadFromNetWorkAction = {
            val url = ws.getUrlWebService("/services/rest/docalerts/getMyDocalerts.json")
            val endpoint = if (isPediatrico) ws.wsURLCarrousel else url
            val alerts = arrayListOf<DocAlert>()
            try {
                // Pediatric requests go to the carrousel URL instead of getMyDocalerts.
                // Credentials are read from preferences, with an empty string when a key is
                // missing.
                api.getUserDocAlert(
                    endpoint,
                    uuid,
                    pref.getString("username", "")!!,
                    pref.getString("password_cypher", "")!!
                )
            } catch (e: Exception) {
                // On failure an empty list is returned instead of propagating the error
                when (e) {
                    is CancellationException -> throw e
                    is EOFException -> {
                        // EOFException gets only a warning, as the case of a user with no alerts.
                        // CancellationException is rethrown so that coroutine cancellation still
                        // propagates.
                        LogFendalor.w(TAG, "Seems user does not have any docalert asigned", e)
                    }
                    else -> LogFendalor.e(TAG, "Error al obtener las alertas del usuario", e)
                }
                alerts
            }
        },
        useCache = true,
        loadFromCache = {
            val alerts = mutableListOf<DocAlert>()
            dataSource.open()
            val myAlerts = dataSource.getAllMyDocAlerts(false)
            dataSource.close()
            for (docAlert in myAlerts!!) {
                val favorito = favDataSource.getFavoritoByTipoId(
                    "docalert",
                    docAlert.id.toLong()
                )
                // An alert is a favorite only when a "docalert" favorite with its id exists and
                // activated equals 1. For example, a favorite row with activated 0 leaves isFAv
                // false.
                docAlert.isFAv = favorito != null && favorito.activated == 1
                alerts.add(docAlert)
            }

            alerts.filter { docAlert -> !onlyFav || docAlert.isFAv }
        },
        saveCallResults = { res ->
            dataSource.open()
            for (docAlert in res) {
                // Network results are persisted so that the next cache load sees them.
                dataSource.createOrUpdateDocalert(docAlert, 1)
            }
            dataSource.close()
        },
        shouldFetch = { true }).init()

    /**
     * Reads specialties from the local data source only and passes them through unchanged.
     */
    fun allEspecsDocAlerts(): Flow<ApiCallState<ArrayList<Especialidad>>> = CallUtil({ res -> res },
        {
            dataSource.open()
            val especs = this.dataSource.getAllEspecsDocAlerts()
            dataSource.close()
            especs
        }).init()

    companion object {
        // Tag used for both the warning and the error logs in getMyDoctAlerts.
        protected val TAG = "DocalertsListFragment"
    }
}

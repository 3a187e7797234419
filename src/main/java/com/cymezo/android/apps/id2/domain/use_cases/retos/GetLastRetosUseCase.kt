/*
 * Downloads the latest challenges from the remote service and replaces their locally stored
 * copies. executeInBackground builds the endpoint URL, fetches the list through the API and passes
 * it to saveChallengesinDB, which opens the data source, removes stored entries that are
 * downloaded again, stores every downloaded one and closes the source. Fetch and save failures are
 * only logged, so callers never see an error.
 */
package com.cymezo.android.apps.id2.domain.use_cases.retos

import com.cymezo.android.apps.id2.api.AppAPi
import com.cymezo.android.apps.id2.model.db.reto.RetoDataSource
import com.cymezo.android.apps.id2.model.entities.reto.Challenge
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

class GetLastRetosUseCase(
    val dataSource: RetoDataSource,
    val fendalorWS: FendalorWS,
    val appAPi: AppAPi
) : BackgroundExecutingUseCase<Unit, Unit>() {

    override suspend fun executeInBackground(request: Unit) {
        try {
            val url = fendalorWS.getUrlWebService("/services/rest/retosemana/getRetos.json")
            val retos = appAPi.getRetos(url)
            saveChallengesinDB(retos)
        } catch (e: Exception) {
            LogFendalor.e("GetLastRetosUseCase", "Error retrieving retos", e)
        }

    }

    private fun saveChallengesinDB(retos: List<Challenge>) {
        LogFendalor.d("GetLastRetosUseCase", "Retos descargados: " + retos.size)
        this.dataSource.open()
        try {
            // Borramos los retos guardados que vuelven a venir en la descarga, para guardarlos de nuevo
            for (challenge in dataSource.getAllRetos()) {
                // Matching is by id only. For example, with stored ids 1, 2, 3 and downloaded ids
                // 2, 4, only 2 is deleted, and then 2 and 4 are stored.
                if (retos.any { it.id == challenge.id }) {
                    dataSource.deleteRetoByID(challenge.id)
                }
            }

            if (retos.size > 0) {
                retos.forEach {
                    dataSource.storeReto(it)
                }
            }
        } catch (e: Exception) {
            LogFendalor.d("GetLastRetosUseCase", "Error al guardar el reto", e)
        }
        // This runs after either the try block or its catch, so the source is closed even when a
        // delete or store throws.
        this.dataSource.close()
        LogFendalor.d("GetLastRetosUseCase", "FIN de descarga de retos")
    }
}

/*
 * Loads one alert by id and returns it. A remote copy is fetched when there is no local copy or
 * the device is online, and stored when it is missing locally or newer. The favourite flag is then
 * set from favourites, and an unread alert is marked read remotely and locally. The data source is
 * opened first and closed before returning or rethrowing. After a local copy exists, errors are
 * logged and that copy is returned.
 */
package com.cymezo.core.fendalor.domain.docalerts

import android.content.Context
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert

class GetDocAlertUseCase(val uid: String,
                         val docalertsDataSource: DocalertsDataSource,
                         val favoritoDataSource: FavoritoDataSource,
                         val coreApi: CoreApi,
                         val fendalorWS: FendalorWS,
                         val context: Context): BackgroundExecutingUseCase<GetDocAlertUseCaseParams, DocAlert>() {

    override suspend fun executeInBackground(request: GetDocAlertUseCaseParams): DocAlert {
        var lastDocAlert:DocAlert? = null
        docalertsDataSource.open()
        // A null result here means no cached copy, which forces the remote fetch below.
        var docalert:DocAlert? = docalertsDataSource.getDocAlertById(request.docAlertId)
        try {
            // Offline with a local copy, the network is skipped and the cached alert is used as
            // is.
            if (docalert == null || Utils.isOnline(context)) {
                val url = fendalorWS.getUrlWebService("/services/rest/docalerts/getDocalert.json")
                lastDocAlert = coreApi.getDocAlert(url, request.docAlertId)

                // Store the remote alert when missing locally, or replace the local one if the remote is newer
                if (docalert == null) {
                    docalert = lastDocAlert
                    docalertsDataSource.createDocAlert(lastDocAlert, 0)
                } else if (docalert.changed < lastDocAlert.changed) {
                    // Example: local changed 100, remote 120 gives a replacement; equal or older
                    // values keep the local copy.
                    docalert = lastDocAlert
                    docalertsDataSource.updateDocAlert(lastDocAlert, lastDocAlert.IsMyDocalert)
                }
            }

            // The alert counts as a favourite only if a "docalert" record exists and its activated
            // is 1.
            val favorito = favoritoDataSource.getFavoritoByTipoId("docalert", docalert!!.id.toLong())
            docalert.isFAv = favorito != null && favorito.activated == 1
            // After read is set to 1 and saved, later calls skip the remote mark-as-read.
            if (docalert != null && docalert!!.read == 0) {
                val url = fendalorWS.getUrlWebService("/services/rest/docalerts/markAsRead.json")
                coreApi.docAlertMarkAsRead(url, docalert.id)

                docalert.read = 1
                docalertsDataSource.updateDocAlert(docalert, docalert.IsMyDocalert)
            }
        } catch(ex:Exception) {
            // Failures are swallowed when a local copy exists, so possibly stale data is returned.
            LogFendalor.e("GetDocAlertUseCase", "Error fetching docAlert", ex)
            // With no local copy there is nothing to fall back to: the fetch's own error is the result.
            if (docalert == null) { docalertsDataSource.close(); throw ex }
        }

        docalertsDataSource.close()

        // The [UID] substitution comes after every write in this method and applies to the
        // returned object.
        docalert!!.content = docalert.content?.replace("[UID]", uid)

        return docalert
    }
}

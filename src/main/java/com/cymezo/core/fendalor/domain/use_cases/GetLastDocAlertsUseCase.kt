/*
 * Fetches doc alerts from the web service and saves them in the local alerts table. The data
 * source is opened and closed around each use: once to read the newest stored timestamp, then
 * again to write the results. The request sends that timestamp with the saved username and
 * password_cypher preferences.
 */
package com.cymezo.core.fendalor.domain.use_cases

import android.content.Context

import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert

class GetLastDocAlertsUseCase(
    val context: Context, val docalertsDataSource: DocalertsDataSource, val fendalorWS: FendalorWS,val appAPi: CoreApi) :
    BackgroundExecutingUseCase<Unit, Unit>() {

    override suspend fun executeInBackground(request: Unit){
        docalertsDataSource.open()
        val maxtime=docalertsDataSource.maxTimestamp
        docalertsDataSource.close()
        // If a preference is missing, getString returns the empty default, so the request still
        // goes out with blank credentials.
        val prefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
        val user = prefs.getString("username", "")!!
        val password = prefs.getString("password_cypher", "")!!
        val url=fendalorWS.getUrlWebService("/services/rest/docalerts/getUpdateDocalerts.json")
        val docAlerts=appAPi.getLastDocAlerts(url,user,password,maxtime)
        saveChallengesinDB(docAlerts)
    }

    private fun saveChallengesinDB(docAlerts: List<DocAlert>) {
        docalertsDataSource.open()
        docAlerts.forEach {
            // Alerts are written one at a time while the source stays open, each with the same
            // fixed second argument.
            docalertsDataSource.createOrUpdateDocalert(it,0)
        }
        docalertsDataSource.close()
    }


}

/*
 * Asks the server whether a database update is available. The call goes to the version endpoint
 * resolved through FendalorWS and sends the app name, a fixed version string and the locally saved
 * database version.
 */
package com.cymezo.core.fendalor.data.profile

import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.api.reponses.VersionDbResponse
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.settings.AppVersionChecker

class ConfigRepositoryImpl(
    val api: CoreApi,
    val ws: FendalorWS,
    val versionChecker: AppVersionChecker
) :
    com.cymezo.core.fendalor.domain.profile.IConfigRepository {

    override suspend fun getBdUpdate(): VersionDbResponse {
        return api.getBdUpdate(
            ws.getUrlWebService("/services/rest/version/getVersionPlus"),
            versionChecker.appName,
            "2.8.4",
            versionChecker.getSavedVersionDB()
        )
    }


}

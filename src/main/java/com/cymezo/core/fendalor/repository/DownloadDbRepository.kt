/*
 * Fetches an app's database version information from the remote version service as a Flow of call
 * states. The endpoint URL is resolved through the web-service helper, and CallUtil runs the
 * request while its first lambda passes the response through unchanged.
 */
package com.cymezo.core.fendalor.repository

import android.content.SharedPreferences

import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.api.responses.AppVersion
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.common.apicall.CallUtil

import kotlinx.coroutines.flow.Flow

class DownloadDbRepository(
    val api: CoreApi,
    val pref: SharedPreferences,
    val ws: FendalorWS
) {

    fun getDbVersion(app : String, versionapp: String, versiondb: String ): Flow<ApiCallState<AppVersion>> {
        return CallUtil({ it },{
            val info = ws.getUrlWebService("/services/rest/version/getVersionPlus")
            api.getDbVersion(info, app, versionapp, versiondb)
        }, false).init()

    }
}

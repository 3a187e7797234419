/*
 * Fetches the list of interests and sends the user's interest selection to the remote service.
 * Each call first turns a service path into a full URL through ws and then hands that URL to api.
 * No errors are caught here, so they reach the caller unchanged.
 */
package com.cymezo.core.fendalor.data.especialidad

import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.domain.IInteresesRepository

class InteresesRepositoryImpl(
    val api: CoreApi,
    val ws: FendalorWS
) : IInteresesRepository {

    override suspend fun getIntereses(): List<Especialidad> {
        val url = ws.getUrlWebService("/services/rest/intereses/getIntereses")
        return api.getIntereses(url)
    }

    override suspend fun setIntereses(params: MutableMap<String, String>): Any {
        val url = ws.getUrlWebService("/services/rest/perfilusuario/updateIntereses")
        return api.setIntereses(url, params)
    }

}

package com.cymezo.core.fendalor.data.especialidad

import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.domain.IEspecialidadRepository

class EspecialidadRepositoryImpl(
    val api: CoreApi,
    val ws: FendalorWS,
    val country: String
) : IEspecialidadRepository {

    override suspend fun getEspecialidadesTipoUsuario(tipoUsuario: String): List<Especialidad> {
        // Any failure, including in URL building, is printed and passed on to the caller.
        return try {
            val url = ws.getUrlWebService("/services/rest/perfilusuario/getEspecialidadesTipoUsuario")
            api.getEspecialidadesTipoUsuario(url, country, tipoUsuario)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    override suspend fun setEspecialidadPrincipal(itemSelected: MutableMap<String, String>) {
        // Failures are printed and passed on, so the caller knows the update did not happen.
        try {
            val url = ws.getUrlWebService("/services/rest/perfilusuario/updateEspecialidades")
            api.setEspecialidadPrincipal(url, itemSelected)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

}

/*
 * Suspending contract to list Especialidad items for a tipoUsuario and to submit a chosen
 * principal one.
 */
package com.cymezo.core.fendalor.domain

import com.cymezo.core.fendalor.data.remote.Especialidad

interface IEspecialidadRepository {
    suspend fun getEspecialidadesTipoUsuario(tipoUsuario: String): List<Especialidad>
    suspend fun setEspecialidadPrincipal(itemSelected: MutableMap<String, String>)
}

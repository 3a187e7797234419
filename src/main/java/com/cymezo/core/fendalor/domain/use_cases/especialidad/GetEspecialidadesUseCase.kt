/*
 * Fetches the specialty list for the current user type by reading that type from the profile
 * preferences and passing it to the repository.
 */
package com.cymezo.core.fendalor.domain.use_cases.especialidad

import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.domain.IEspecialidadRepository
import com.cymezo.core.fendalor.domain.preference.IPreferenceProfile
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

class GetEspecialidadesUseCase(val especialidadRepository: IEspecialidadRepository,
                               val preferenceProfile: IPreferenceProfile)
    : BackgroundExecutingUseCase<Unit, List<Especialidad>>() {
    override suspend fun executeInBackground(request: Unit): List<Especialidad> {
        // The user type is read again on every call, so a type saved to the profile later applies
        // to the next fetch.
        return especialidadRepository.getEspecialidadesTipoUsuario(preferenceProfile.getTipoUsuario())
    }
}

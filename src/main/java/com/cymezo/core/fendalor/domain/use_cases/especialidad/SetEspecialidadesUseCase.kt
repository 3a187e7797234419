/*
 * Saves the user's main and secondary specialties. The IDs of all of them are sent to the
 * repository, then their names are stored in the profile preferences, and finally a userUpdated
 * event is posted.
 */
package com.cymezo.core.fendalor.domain.use_cases.especialidad

import com.cymezo.core.fendalor.common.settings.FlutterEventFromCoreManager
import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.domain.IEspecialidadRepository
import com.cymezo.core.fendalor.domain.preference.IPreferenceProfile
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

class SetEspecialidadesUseCase(val especialidadRepository: IEspecialidadRepository,
                               val preferenceProfile: IPreferenceProfile)
    : BackgroundExecutingUseCase<SetEspecialidadesUseCaseParams, Unit>() {
    override suspend fun executeInBackground(request: SetEspecialidadesUseCaseParams) {
        // The main specialty is added first so that it lands at index 0. For example, main A with
        // secondaries B and C gives especialidadIds[0]=A, [1]=B and [2]=C.
        val especialidades = arrayListOf<Especialidad>().apply {
            add(request.especialidadPrincipal)
            addAll(request.especialidadesSecundarias)
        }

        val params = mutableMapOf<String, String>().apply {
            especialidades.forEachIndexed { index, especialidad ->
                this["especialidadIds[$index]"] = especialidad.searchID
            }
        }

        // The preferences and the event come after this remote call, so if it throws, neither of
        // them is updated.
        especialidadRepository.setEspecialidadPrincipal(params)

        preferenceProfile.setEspecialidad(request.especialidadPrincipal.especialidad)
        // The secondary names are stored as one comma-separated string.
        preferenceProfile.setEspecialidadSecundaria(request.especialidadesSecundarias.joinToString(", ") {
            it.especialidad
        })

        FlutterEventFromCoreManager.postEvent("userUpdated", null)
    }
}

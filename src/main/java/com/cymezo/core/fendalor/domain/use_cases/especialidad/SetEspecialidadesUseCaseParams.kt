/*
 * Input for SetEspecialidadesUseCase: exactly one main specialty plus a list of secondary ones.
 */
package com.cymezo.core.fendalor.domain.use_cases.especialidad

import com.cymezo.core.fendalor.data.remote.Especialidad

data class SetEspecialidadesUseCaseParams(
    val especialidadPrincipal: Especialidad,
    val especialidadesSecundarias: List<Especialidad>)

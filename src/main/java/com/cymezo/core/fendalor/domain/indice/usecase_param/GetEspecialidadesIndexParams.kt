/*
 * Holds a single tipo value, which is "esp-af" unless the caller passes another.
 */
package com.cymezo.core.fendalor.domain.indice.usecase_param

data class GetEspecialidadesIndexParams(
    val tipo: String = "esp-af"
)

/*
 * Holds an optional LocalContenido and a refresh flag that defaults to false.
 */
package com.cymezo.core.fendalor.domain.use_cases.interacciones

import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido

data class CalcularInteraccionesUseCaseParams(
    val localContenido: LocalContenido?,
    val refresh: Boolean = false
)

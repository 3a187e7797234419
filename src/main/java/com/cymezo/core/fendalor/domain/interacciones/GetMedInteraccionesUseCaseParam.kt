/*
 * Data class whose only field is the LocalInteraccion passed as this parameter.
 */
package com.cymezo.core.fendalor.domain.interacciones

import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion

data class GetMedInteraccionesUseCaseParam(
    val localInteraccion: LocalInteraccion
)

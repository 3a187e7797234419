/*
 * Holds the detail list the screen renders. An empty list means nothing is shown.
 */
package com.cymezo.core.fendalor.views.interacciones

import com.cymezo.core.fendalor.model.entities.interacciones.InteraccionPrincipioActivo

data class InteraccionesDetalleState(
    val detalle: List<InteraccionPrincipioActivo> = emptyList()
)

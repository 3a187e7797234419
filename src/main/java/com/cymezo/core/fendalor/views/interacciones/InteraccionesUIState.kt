/*
 * Holds one immutable snapshot of the interacciones screen state; by default the selection and
 * both result maps are empty, tab 1 is chosen and nothing is loading.
 */
package com.cymezo.core.fendalor.views.interacciones

import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado

/**
 * As a data class, changes are made with copy(), and two states are equal only when all five
 * fields match.
 */
data class InteraccionesUIState(
    val selection: List<LocalInteraccion> = emptyList(),
    val interaccionesResultados: Map<Int, List<LocalInteraccionResultado>> = mutableMapOf(),
    val interaccionesResultadosOriginal: Map<Int, List<LocalInteraccionResultado>> = mutableMapOf(),
    val tabSelected: Int = 1,
    val loading: Boolean = false
)

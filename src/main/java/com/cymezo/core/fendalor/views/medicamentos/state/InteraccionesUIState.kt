/*
 * Immutable UI state for one interaction entry, with every field defaulted so an empty instance
 * can be built.
 */
package com.cymezo.core.fendalor.views.medicamentos.state

import com.cymezo.core.fendalor.model.entities.medicamentos.IconoFicha

data class InteraccionesUIState(
    val id:Int = 0,
    val title:String = "",
    val state:Boolean = false,
    val iconoFicha: IconoFicha? = null
)

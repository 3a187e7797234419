/*
 * Pairs a PaMed with four boolean flags, each false unless the caller sets it.
 */
package com.cymezo.core.fendalor.domain.indice

import com.cymezo.core.fendalor.model.entities.indice.PaMed

/**
 * Principactivo . Med
 */
data class PaMedModel(
    val paMed: PaMed,
    val embarazo: Boolean = false,
    val lactancia: Boolean = false,
    val hepatico: Boolean = false,
    val renal: Boolean = false,
) {
    /**
     * Holds the header codes 1 to 4. They are declared var, so any code can reassign them, and
     * every instance sees the change.
     */
    companion object {
        var CABECERA_VERDE = 1
        var CABECERA_GRIS = 2
        var CABECERA_NARANJA = 3
        var CABECERA_ROJA = 4
    }
}

/*
 * Ties one InteraccionesUIState to a callback, giving a no-argument click handler that forwards
 * that interaction.
 */
package com.cymezo.core.fendalor.views.medicamentos

import com.cymezo.core.fendalor.views.medicamentos.state.InteraccionesUIState

private class FichaPaHerramientaClick(
    private val onClick: (InteraccionesUIState) -> Unit,
    private val interaccion: InteraccionesUIState,
) : () -> Unit {
    override fun invoke() = onClick(interaccion)
}

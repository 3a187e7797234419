/*
 * Binds one interactions state to a callback, giving a no-argument click action that passes that
 * state on.
 */
package com.cymezo.core.fendalor.views.medicamentos

import com.cymezo.core.fendalor.views.medicamentos.state.InteraccionesUIState

internal class InteraccionesItemClick(
    private val onClick: (InteraccionesUIState) -> Unit,
    private val state: InteraccionesUIState,
) : () -> Unit {
    override fun invoke() {
        onClick(state)
    }
}

/*
 * Binds an InteraccionesUIState to a callback, giving a zero-argument action that forwards it when
 * invoked.
 */
package com.cymezo.core.fendalor.views.medicamentos

import com.cymezo.core.fendalor.views.medicamentos.state.InteraccionesUIState

internal class FichaMedHerramientasClick(
    /**
     * Define action performed for model emit
     */
    private val onClick: (InteraccionesUIState) -> Unit,

    /**
     * model source
     */
    private val epigrafe: InteraccionesUIState,
) : () -> Unit {

    /**
     * Both values are fixed at construction, so each call passes the same state.
     */
    override fun invoke() = onClick(epigrafe)

}

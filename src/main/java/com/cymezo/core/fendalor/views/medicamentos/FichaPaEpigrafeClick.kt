/*
 * Ties one EpigrafeUIState to a callback, giving a no-argument click handler that passes that
 * value on.
 */
package com.cymezo.core.fendalor.views.medicamentos

import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState

private class FichaPaEpigrafeClick(
    private val onClick: (EpigrafeUIState) -> Unit,
    private val epigrafe: EpigrafeUIState,
) : () -> Unit {
    override fun invoke() = onClick(epigrafe)
}

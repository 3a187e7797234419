/*
 * Binds one epigraph to a click callback, so invoking this no-argument action passes that epigraph
 * on.
 */
package com.cymezo.core.fendalor.views.medicamentos

import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState

internal class EpigrafeItemClick(
    private val onClick: (EpigrafeUIState) -> Unit,
    private val epigrafe: EpigrafeUIState,
) : () -> Unit {
    override fun invoke() {
        onClick(epigrafe)
    }
}

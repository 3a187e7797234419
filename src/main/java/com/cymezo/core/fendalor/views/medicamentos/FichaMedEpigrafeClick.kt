package com.cymezo.core.fendalor.views.medicamentos

import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState

/**
 * Binds one fixed epigrafe state to the callback, giving a no-argument click action.
 */
internal class FichaMedEpigrafeClick(
    /**
     * Define action performed for model emit
     */
    private val onClick: (EpigrafeUIState) -> Unit,

    /**
     * model source
     */
    private val epigrafe: EpigrafeUIState,
) : () -> Unit {

    override fun invoke() = onClick(epigrafe)

}

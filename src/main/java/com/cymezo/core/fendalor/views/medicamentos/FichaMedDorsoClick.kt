package com.cymezo.core.fendalor.views.medicamentos

import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail

/**
 * Binds one fixed detail to the callback, giving a no-argument click action.
 */
internal class FichaMedDorsoClick(
    /**
     * Define action performed for model emit
     */
    private val onClick: (MedicamentDetail) -> Unit,

    /**
     * model source
     */
    private val dorso: MedicamentDetail,
) : () -> Unit {

    override fun invoke() = onClick(dorso)

}

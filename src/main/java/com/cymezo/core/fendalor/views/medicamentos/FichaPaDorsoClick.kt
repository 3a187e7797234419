/*
 * Ties one MedicamentDetail to a callback, making a plain click handler that takes no arguments.
 */
package com.cymezo.core.fendalor.views.medicamentos

import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail

private class FichaPaDorsoClick(
    private val onClick: (MedicamentDetail) -> Unit,
    private val dorso: MedicamentDetail,
) : () -> Unit {
    override fun invoke() = onClick(dorso)
}

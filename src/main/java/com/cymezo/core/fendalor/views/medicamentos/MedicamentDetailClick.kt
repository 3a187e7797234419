/*
 * Binds one medicament detail to a callback, so invoking this click action passes that detail on.
 */
package com.cymezo.core.fendalor.views.medicamentos

import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail

internal class MedicamentDetailClick(
    private val onClick: (MedicamentDetail) -> Unit,
    private val detail: MedicamentDetail,
) : () -> Unit {
    override fun invoke() {
        onClick(detail)
    }
}

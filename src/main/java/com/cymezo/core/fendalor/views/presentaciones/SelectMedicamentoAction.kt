/*
 * Callback that forwards a chosen medicine to the view model's `selectMedicamento` for selection.
 */
package com.cymezo.core.fendalor.views.presentaciones

import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento

class SelectMedicamentoAction(
    private val viewModel: PresentacionesViewModel
) :(Medicamento)->Unit{
    override fun invoke(medicamento: Medicamento) {
        viewModel.selectMedicamento(medicamento)
    }
}

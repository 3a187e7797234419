/*
 * Drives the LATAM presentations screen. It loads a product's presentation list and, when a
 * medication is picked, loads that medication's active principles before opening the detail view.
 * Each request goes through executeCase with a use case, its params and a success callback.
 * Results then reach the screen through updateViewState. hideDetail only clears the flag and
 * leaves selectedMedicamento as it was.
 */
package com.cymezo.core.fendalor.views.presentaciones.latam

import com.cymezo.core.fendalor.domain.use_cases.presentaciones.GetConcentracionPaUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.presentaciones.GetConcentracionUseCase
import com.cymezo.core.fendalor.domain.use_cases.presentaciones.GetPresentacionesLatamUseCase
import com.cymezo.core.fendalor.domain.use_cases.presentaciones.GetPresentacionesPaLatamUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentPA
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope

class PresentacionesLatamViewModel internal constructor(
    executorProvider: (CoroutineScope) -> UseCaseExecutor,
    val getPresentacionesPaUseCase: GetPresentacionesLatamUseCase,
    internal val getConcentracionPaUseCase: GetConcentracionUseCase
): BaseViewModel<PresentacionesLatamViewState, Any>(executorProvider) {

    override fun initialState(): PresentacionesLatamViewState {
        return PresentacionesLatamViewState()
    }

    fun getPresentacionesPa(productId: Int, productType: Int){
        executeCase(
            getPresentacionesPaUseCase,
            GetPresentacionesPaLatamUseCaseParams(productId, productType), {
            // The use case result goes straight to updateViewState, while selectMedicamento builds
            // the new state itself.
            updateViewState(it)
        })
    }

    fun selectMedicamento(medicamento: Medicamento){
        executeCase(
            getConcentracionPaUseCase,
            GetConcentracionPaUseCaseParams(medicamento.id), { principios ->
            updateViewState {
                // The cast needs the result to be an ArrayList of MedicamentPA, or it throws
                // ClassCastException. This line also changes the caller's medicamento object in
                // place.
                medicamento.principioActivoList = principios as ArrayList<MedicamentPA>
                // The detail opens only after the principles arrive, so a failed request leaves
                // the screen unchanged.
                viewState.value.copy(selectedMedicamento = medicamento, showDetailScreen = true)
            }
        })
    }

    fun hideDetail(){
        updateViewState {
            viewState.value.copy(showDetailScreen = false)
        }
    }
}

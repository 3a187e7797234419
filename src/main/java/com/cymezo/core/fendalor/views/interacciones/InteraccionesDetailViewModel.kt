/*
 * Fetches the detail list for an interaction id, stores it in state and hands the same list to a
 * caller-supplied callback.
 */
package com.cymezo.core.fendalor.views.interacciones

import com.cymezo.core.fendalor.domain.use_cases.interacciones.GetDetalleInteraccionParams
import com.cymezo.core.fendalor.domain.use_cases.interacciones.GetDetalleInteraccionUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.entities.interacciones.InteraccionPrincipioActivo
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope

class InteraccionesDetailViewModel (
    val getDetalleInteraccionUseCase: GetDetalleInteraccionUseCase,
    val useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
) : BaseViewModel<InteraccionesDetalleState, Unit>(useCaseExecutorProvider) {

    override fun initialState() = InteraccionesDetalleState()

    /**
     * State is updated before onSuccess runs, so the callback sees the new list in viewState. No
     * onException is passed, so a failure reaches neither the state nor the callback here.
     */
    fun getDetalle(interaccionId: Int, onSuccess: (List<InteraccionPrincipioActivo>) -> Unit) {
        executeCase(
            useCase = getDetalleInteraccionUseCase,
            value = GetDetalleInteraccionParams(interaccionId),
            onSuccess = { lista ->
                updateViewState {
                    // The list is passed positionally, so it fills the first constructor property
                    // of InteraccionesDetalleState.
                    viewState.value.copy(lista)
                }
                onSuccess.invoke(lista)
            },
        )
    }
}

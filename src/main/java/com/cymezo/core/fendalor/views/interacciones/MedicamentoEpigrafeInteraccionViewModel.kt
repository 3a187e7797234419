/*
 * Loads the HTML description of an interaction through a use case and keeps it in view state.
 * getDescription wraps the interaction id and medicamento flag in params and hands them to
 * executeCase. On success, the returned html replaces contentHtml in the current state. No failure
 * handler is passed here.
 */
package com.cymezo.core.fendalor.views.interacciones

import com.cymezo.core.fendalor.domain.use_cases.interacciones.GetInteractionDescriptionUseCase
import com.cymezo.core.fendalor.domain.use_cases.interacciones.GetInteractionDescriptionUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The provider maps a CoroutineScope to a UseCaseExecutor and is passed straight to BaseViewModel.
 */
class MedicamentoEpigrafeInteraccionViewModel internal constructor(
    private val getInteractionDescriptionUseCase: GetInteractionDescriptionUseCase,
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor
) : BaseViewModel<InteraccionDescriptionState, Any>(useCaseExecutorProvider) {

    override fun initialState(): InteraccionDescriptionState {
        return InteraccionDescriptionState()
    }

    /**
     * Both arguments go into the params unchanged and in the same order.
     */
    fun getDescription(interaccion: Int, isMedicamento: Boolean) {
        executeCase(useCase = getInteractionDescriptionUseCase,
            value = GetInteractionDescriptionUseCaseParams(interaccion, isMedicamento),
            onSuccess = { html ->
                updateViewState {
                    // Copies the current state so only contentHtml changes and the other fields
                    // of InteraccionDescriptionState keep their values.
                    viewState.value.copy(
                        contentHtml = html
                    )
                }
            }
        )
    }

}

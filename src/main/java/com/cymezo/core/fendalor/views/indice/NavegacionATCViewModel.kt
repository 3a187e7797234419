package com.cymezo.core.fendalor.views.indice

import com.cymezo.core.fendalor.domain.indice.NavigationIndexState
import com.cymezo.core.fendalor.domain.use_cases.indice.GetListaATCUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope

class NavegacionATCViewModel(
    val useCaseExecutor: (scope: CoroutineScope) -> UseCaseExecutor,
    val getListaATCUseCase: GetListaATCUseCase
) : BaseViewModel<NavigationIndexState, Any>(useCaseExecutor) {
    /**
     * The list is requested when the view model is built, so views see an empty list until the
     * use case delivers.
     */
    init {
        getListaATC()
    }

    override fun initialState(): NavigationIndexState = NavigationIndexState(emptyList())

    private fun getListaATC() {
        execute(getListaATCUseCase, onSuccess = { lista ->
            updateViewState {
                viewState.value.copy(navigationIndices = lista)
            }
        })
    }
}

/*
 * Loads one level of the ATC navigation index under a parent entry into view state: getNivelesById
 * passes the use case and its params to executeCase, whose callback copies the new list into
 * NavigationIndexState.
 */
package com.cymezo.core.fendalor.views.indice

import com.cymezo.core.fendalor.domain.indice.NavigationIndexState
import com.cymezo.core.fendalor.domain.indice.usecase_param.GetATCIndexbyLevelIdParams
import com.cymezo.core.fendalor.domain.use_cases.indice.GetATCIndexbyLevelIdUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope

class ATCNextLevelViewModel(
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
    val getNivelesIndiceByIdUseCase: GetATCIndexbyLevelIdUseCase
) : BaseViewModel<NavigationIndexState, Any>(useCaseExecutorProvider) {

    override fun initialState() = NavigationIndexState()

    fun getNivelesById(parentId: String, nivel: String) {
        // The params take the level first and the parent id second, the reverse of this method's
        // parameter order.
        executeCase(
            getNivelesIndiceByIdUseCase,
            GetATCIndexbyLevelIdParams(nivel, parentId),
            { result ->
                updateViewState {
                    // Only navigationIndices changes; contentLoaded keeps its current value.
                    viewState.value.copy(navigationIndices = result)
                }
            }
        )
    }
}

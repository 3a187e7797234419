/*
 * Starts the centres use case at construction and stores each result in the view state, which
 * begins empty.
 */
package com.cymezo.android.apps.id2.ui.appskcs

import com.cymezo.android.apps.id2.domain.use_cases.centros.GetCentrosConocimientosUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope

class CentrosConocimientoViewModel(
    getCentrosConocimientosUseCase: GetCentrosConocimientosUseCase,
    executorProvider: (CoroutineScope) -> UseCaseExecutor
) : BaseViewModel<CentrosUiState, Unit>(executorProvider) {

    init {
        // Each result replaces the whole centros map in a copy of the current state.
        execute(getCentrosConocimientosUseCase, { map -> updateViewState { copy(centros = map) } })
    }
    override fun initialState() = CentrosUiState()
}

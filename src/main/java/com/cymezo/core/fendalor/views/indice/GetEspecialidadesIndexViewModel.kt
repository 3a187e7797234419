/*
 * Loads the Especialidades index for one type into NavigationIndexState: getEspecialidadesIndex
 * sends GetEspecialidadesIndexParams to executeCase, and the callback stores the result and marks
 * the content loaded.
 */
package com.cymezo.core.fendalor.views.indice

import com.cymezo.core.fendalor.domain.indice.NavigationIndexState
import com.cymezo.core.fendalor.domain.indice.usecase_param.GetEspecialidadesIndexParams
import com.cymezo.core.fendalor.domain.use_cases.indice.GetEspecialidadesIndexUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope

class GetEspecialidadesIndexViewModel(
    private val useCaseExecutor: (CoroutineScope) -> UseCaseExecutor,
    private val getEspecialidadesIndexUseCase: GetEspecialidadesIndexUseCase
) : BaseViewModel<NavigationIndexState, Any>(useCaseExecutor) {

    /**
     * Passes an empty list as the first constructor argument instead of leaving it to the default.
     */
    override fun initialState() = NavigationIndexState(listOf())

    fun getEspecialidadesIndex(tipo: String) {
        // Only tipo is sent, with no parent id or level, unlike
        // GetEspecialidadesIndexByIdViewModel.
        executeCase(
            getEspecialidadesIndexUseCase,
            GetEspecialidadesIndexParams(tipo),
            { result ->
                updateViewState {
                    // Sets contentLoaded on any result, so an empty list also counts as loaded.
                    viewState.value.copy(
                        navigationIndices = result, contentLoaded = true
                    )
                }
            })
    }
}

/*
 * Loads the Especialidades navigation entries for a parent id, level and type into
 * NavigationIndexState: getEspecialidadesByIndexID passes the use case and a
 * GetATCIndexbyLevelIdParams to the base class's executeCase, and its callback copies the result
 * into the current state.
 */
package com.cymezo.core.fendalor.views.indice

import com.cymezo.core.fendalor.domain.indice.NavigationIndexState
import com.cymezo.core.fendalor.domain.indice.usecase_param.GetATCIndexbyLevelIdParams
import com.cymezo.core.fendalor.domain.use_cases.indice.GetEspecialidadesIndexByIdUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope

class GetEspecialidadesIndexByIdViewModel(
    private val useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
    private val getEspecialidadesIndexByIdUseCase: GetEspecialidadesIndexByIdUseCase,
) : BaseViewModel<NavigationIndexState, Any>(useCaseExecutorProvider) {

    override fun initialState() = NavigationIndexState()

    fun getEspecialidadesByIndexID(parentId: String, nivel: String, tipo: String) {

        // The arguments go as level, parent id, type, so the first two are swapped relative to
        // this method's parameters.
        executeCase(
            getEspecialidadesIndexByIdUseCase,
            GetATCIndexbyLevelIdParams(nivel, parentId, tipo),
            { result ->
                updateViewState {
                    // contentLoaded becomes true on every result, including an empty list.
                    viewState.value.copy(
                        navigationIndices = result, contentLoaded = true
                    )
                }
            }
        )
    }
}

/*
 * Holds the retos screen state and keeps its list of retos in step with the search text, the
 * selected filters and an id filter. Construction starts two use cases: one whose success runs the
 * filtered query, and one that stores the especialidades list. Each filter change writes its value
 * into the view state and then calls filter(), which reads the criteria back from that state to
 * build the query, so the update must come first.
 */
package com.cymezo.android.apps.id2.ui.reto

import com.cymezo.android.apps.id2.domain.use_cases.retos.FilterRetosUseCaseParams
import com.cymezo.android.apps.id2.domain.use_cases.retos.FilterRetosUsecase
import com.cymezo.android.apps.id2.domain.use_cases.retos.GetEspecialidadesRetosUseCase
import com.cymezo.android.apps.id2.domain.use_cases.retos.GetLastRetosUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import com.fendalor.uicomponents.share.ISearchable
import kotlinx.coroutines.CoroutineScope

class RetoViewModel(
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
    getEspecialidadesRetosUseCase: GetEspecialidadesRetosUseCase,
    val filterRetosUsecase: FilterRetosUsecase,
    getLastRetosUseCase: GetLastRetosUseCase,
) : BaseViewModel<RetosViewState, Unit>(
    useCaseExecutorProvider
) {

    init {
        // The filtered query runs only after this use case succeeds; its own result is not kept
        // here.
        execute(getLastRetosUseCase, onSuccess = { filter() })
        execute(getEspecialidadesRetosUseCase, onSuccess = { listEspecialidades ->
            updateViewState { it.copy(especialidades = listEspecialidades) }
        })
    }

    fun filterRetos(filters: List<ISearchable>) {
        updateViewState { state -> state.copy(filter = filters) }
        filter()
    }

    /**
     * The id is widened to Long when filter() builds the query.
     */
    fun filterByIdVinculante(idVinculante: Int = 0) {
        updateViewState { it.copy(filterIdVinculante = idVinculante) }
        filter()
    }

    /**
     * The loading flag is cleared in the same update that stores the returned retos.
     */
    fun filter(showLoading: Boolean = true) {
        updateViewState { it.copy(loading = showLoading) }

        executeCase(
            filterRetosUsecase,
            FilterRetosUseCaseParams(
                viewState.value.searchText,
                viewState.value.filter,
                viewState.value.filterIdVinculante.toLong()
            ),
            onSuccess = { retos ->
                updateViewState { it.copy(loading = false, retos = retos) }
            }
        )
    }

    /**
     * All three criteria are cleared in one update before the query, so it sees the cleared
     * values.
     */
    fun resetFilter() {
        updateViewState {
            it.copy(
                searchText = "",
                filter = listOf(),
                filterIdVinculante = 0
            )
        }
        filter(true)
    }

    override fun initialState(): RetosViewState {
        return RetosViewState()
    }
}

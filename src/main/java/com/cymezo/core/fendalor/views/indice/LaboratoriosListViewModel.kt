/*
 * Holds laboratories grouped by the first character of each name, plus the ungrouped list used for
 * search. Loading starts at construction, and filter regroups the matches on Dispatchers.IO.
 * filterJob is cancelled on each call, so only the newest filter or reload writes the state.
 */
package com.cymezo.core.fendalor.views.indice

import androidx.lifecycle.viewModelScope
import com.cymezo.core.fendalor.domain.indice.LaboratoriosListState
import com.cymezo.core.fendalor.domain.use_cases.indice.GetLaboratoriosUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LaboratoriosListViewModel(
    useCaseExecutor: (CoroutineScope) -> UseCaseExecutor,
    private val getLaboratoriosUseCase: GetLaboratoriosUseCase
) : BaseViewModel<LaboratoriosListState, Any>(useCaseExecutor) {

    override fun initialState() = LaboratoriosListState()

    private var filterJob: Job? = null

    init {
        getLabs()
    }

    fun getLabs() {
        filterJob?.cancel()
        execute(
            getLaboratoriosUseCase,
            { labs ->
                updateViewState {
                    // Grouping is case-sensitive: 'Acme' and 'alfa' land under 'A' and 'a'. Each
                    // name must be non-empty for first().
                    viewState.value.copy(
                        labListMap = labs.groupBy { item ->
                            item.name.first()
                        },
                        labListOriginal = labs,
                        contentLoaded = true
                    )
                }
            })
    }

    fun filter(searchTerm: String) {
        // Typing "ab" then "abc" quickly cancels the "ab" job, so only the "abc" grouping is
        // stored.
        filterJob?.cancel()
        filterJob = viewModelScope.launch {
            val filteredList = withContext(Dispatchers.IO) {
                // Filtering starts from labListOriginal rather than the current map, so an empty
                // term matches every name and restores the full grouping.
                viewState.value.labListOriginal.filter {
                    it.name.lowercase().contains(searchTerm.lowercase())
                }.groupBy { item -> item.name.first() }
            }
            updateViewState {
                viewState.value.copy(labListMap = filteredList)
            }
        }
    }
}

/*
 * Keeps one laboratory's medicines and narrows them by name for the view. getLabs stores each use
 * case result twice: as labList for display and as labListOriginal as the full copy. filter always
 * reads labListOriginal and writes only labList, so every search starts from the full list.
 */
package com.cymezo.core.fendalor.views.indice

import androidx.lifecycle.viewModelScope
import com.cymezo.core.fendalor.domain.indice.GetMedicamentosByLabParams
import com.cymezo.core.fendalor.domain.indice.LaboratoriosListState
import com.cymezo.core.fendalor.domain.use_cases.indice.GetMedicamentosByLabUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MedicamentosByLabViewModel(
    useCaseExecutor: (scope: CoroutineScope) -> UseCaseExecutor,
    private val getMedicamentosByLabUseCase: GetMedicamentosByLabUseCase
) : BaseViewModel<LaboratoriosListState, Any>(useCaseExecutorProvider = useCaseExecutor) {

    override fun initialState() = LaboratoriosListState()

    fun getLabs(labId: Int) {
        executeCase(getMedicamentosByLabUseCase, GetMedicamentosByLabParams(labId), { meds ->
            updateViewState {
                viewState.value.copy(labList = meds, labListOriginal = meds, contentLoaded = true)
            }
        })
    }

    private var filterJob: Job? = null

    fun filter(searchTerm: String) {
        // Cancelling the earlier job keeps a slower, older search from overwriting the result of a
        // term typed after it.
        filterJob?.cancel()
        filterJob = viewModelScope.launch {
            val filteredData = withContext(Dispatchers.IO) {
                // Case-insensitive substring match. An empty term matches every name and restores
                // the full list; "ibu" matches "Ibuprofeno".
                viewState.value.labListOriginal.filter { med ->
                    med.name.lowercase().contains(searchTerm.lowercase())
                }
            }
            updateViewState {
                viewState.value.copy(labList = filteredData)
            }
        }
    }
}

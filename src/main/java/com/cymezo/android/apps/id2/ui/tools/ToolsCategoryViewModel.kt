/*
 * Loads all tool categories once, when the view model is created, and stores the result as both
 * the full and filtered lists. filter then narrows only filteredTools by a case-insensitive title
 * match. Each call cancels the previous one.
 */
package com.cymezo.android.apps.id2.ui.tools

import androidx.lifecycle.viewModelScope
import com.cymezo.android.apps.id2.domain.use_cases.tools.GetToolsCategoriesUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ToolsCategoryViewModel(
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
    getToolsUseCase: GetToolsCategoriesUseCase) : BaseViewModel<CalculadorasCategoryState, Unit>(useCaseExecutorProvider) {

    init {
        // Runs once per instance, with no retry. On failure both lists keep their initial values.
        execute(getToolsUseCase, onSuccess = { result ->
            updateViewState {
                copy(tools = result, filteredTools = result)
            }
        })
    }

    override fun initialState(): CalculadorasCategoryState = CalculadorasCategoryState()

    private var filterJob: Job? = null

    // Filters the full list; only the filtered list is replaced
    fun filter(text: String) {
        // Cancelling first stops an older, slower filter from overwriting a newer result.
        filterJob?.cancel()
        filterJob = viewModelScope.launch {
            val tools = withContext(Dispatchers.IO) {
                // Matches substrings ignoring case, so "CAL" keeps "Calculadoras". An empty string
                // keeps every category.
                viewState.value.tools.filter { it.title.lowercase().contains(text.lowercase()) }
            }
            updateViewState {
                copy(filteredTools = tools)
            }
        }
    }
}

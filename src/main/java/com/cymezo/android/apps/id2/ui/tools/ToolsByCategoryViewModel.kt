/*
 * Holds the tools of one category and a filtered view of them. getToolCategory fills both lists
 * from GetToolsByCategoryUseCase. filter then narrows only filteredTools, and filterJob keeps just
 * the newest filter running. toggleFav forwards favourite changes without updating state. A filter
 * started before the load finishes works on whatever list is in state at that moment.
 */
package com.cymezo.android.apps.id2.ui.tools

import androidx.lifecycle.viewModelScope
import com.cymezo.android.apps.id2.domain.use_cases.tools.GetToolsByCategoryUseCase
import com.cymezo.android.apps.id2.domain.use_cases.tools.GetToolsCategoryUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.views.medicamentos.use_case.ToggleFavoritoUseCase
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ToolsByCategoryViewModel(
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
    val getToolsUseCase: GetToolsByCategoryUseCase,
    val toggleFavoritoUseCase: ToggleFavoritoUseCase) : BaseViewModel<CalculadorasCategoryState, Unit>(useCaseExecutorProvider) {

    override fun initialState(): CalculadorasCategoryState = CalculadorasCategoryState()

    /**
     * Shared between filter calls so each new call can cancel the previous coroutine.
     */
    private var filterJob: Job? = null

    fun getToolCategory(id: Int, seeAll: Boolean){
        executeCase(getToolsUseCase, GetToolsCategoryUseCaseParams(id,seeAll), onSuccess = { result ->
            updateViewState {
                // Both lists get the same result, so any filter applied earlier is dropped on
                // reload.
                copy(tools = result,filteredTools = result)
            }
        })
    }

    // Filters the full list; only the filtered list is replaced
    fun filter(text: String) {
        // Filters on the IO dispatcher whatever tool list is current when it starts; a newer call
        // cancels the older one, so only the latest text sets the filtered list.
        filterJob?.cancel()
        filterJob = viewModelScope.launch {
            val tools = withContext(Dispatchers.IO) {
                // Both sides are lowercased, so "dos" matches "Dosis". Empty text matches every
                // title and restores the full list.
                viewState.value.tools.filter { it.title.lowercase().contains(text.lowercase()) }
            }
            updateViewState {
                copy(filteredTools = tools)
            }
        }
    }

    fun toggleFav(fav: CalculadoraUiItem, isFav: Boolean) {
        viewModelScope.launch {
            // isHtml true maps to "herra_html5", otherwise "herramientas"; isFav is passed through
            // unchanged.
            var tipo = if (fav.isHtml){"herra_html5"}else{"herramientas"}
            toggleFavoritoUseCase.invoke(isFav, fav.id,fav.title, tipo)
        }
    }
}

/*
 * Loads the tool lists into screen state and passes favourite changes on to a use case.
 * getCalculadoras runs the tools use case through the base class's execute and, on success,
 * replaces the state's map with the result. toggleFav runs the toggle in viewModelScope and never
 * touches the view state, so the favourite change is not reflected in the lists here.
 */
package com.cymezo.android.apps.id2.ui.tools

import androidx.lifecycle.viewModelScope
import com.cymezo.android.apps.id2.domain.use_cases.tools.GetToolsUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.views.medicamentos.use_case.ToggleFavoritoUseCase
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CalculadorasViewModel(
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
    val getToolsUseCase: GetToolsUseCase,
    val toggleFavoritoUseCase: ToggleFavoritoUseCase,
) : BaseViewModel<CalculadorasState, Unit>(useCaseExecutorProvider) {

    fun getCalculadoras() {
        execute(getToolsUseCase, onSuccess = { data ->
            updateViewState { it.copy(data) }
        })
    }

    override fun initialState(): CalculadorasState = CalculadorasState()

    fun toggleFav(
        fav: CalculadoraUiItem,
        isFav: Boolean
    ) {
        viewModelScope.launch {
            // Favourite type differs for HTML-based tools
            val tipoFavorito = if (fav.isHtml) "herra_html5"
            else "herramientas"
            toggleFavoritoUseCase(
                isFav,
                fav.id,
                fav.title,
                tipoFavorito
            )
        }
    }

}

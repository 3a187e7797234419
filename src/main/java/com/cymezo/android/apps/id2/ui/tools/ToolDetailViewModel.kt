/*
 * Loads one calculadora from ToolsRepository, checks whether it has a favourite mark, and
 * publishes both into the view state. toggleFav adds or removes that favourite through
 * ToggleFavoritoUseCase without touching the view state. So the isFav shown stays as loaded until
 * loadCalculadora runs again.
 */
package com.cymezo.android.apps.id2.ui.tools

import androidx.lifecycle.viewModelScope
import com.cymezo.android.apps.id2.data.tools.ToolsRepository
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.views.medicamentos.use_case.ToggleFavoritoUseCase
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToolDetailViewModel(
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
    val toolsRepository: ToolsRepository,
    val toggleFavoritoUseCase: ToggleFavoritoUseCase,
    val favDataSource: FavoritoDataSource
) : BaseViewModel<ToolDetailUiState, Unit>(useCaseExecutorProvider) {

    override fun initialState(): ToolDetailUiState = ToolDetailUiState()


    fun loadCalculadora(calculadoraId: Int) {
        viewModelScope.launch {
            // The mark is looked up under both the "herra_html5" and "herramientas" types by
            // numeric id; any non-null result counts as a favourite.
            val fav =
                favDataSource.getFavoritoMarkByTipesId("herra_html5", "herramientas", calculadoraId.toLong())

            // A null calculadora leaves the state unchanged, so the screen keeps its previous
            // item.
            toolsRepository.getCalculadora(calculadoraId)?.run {
                updateViewState {
                    // isHtml is the inverse of nativo. The raw calculadora is stored alongside the
                    // UI item.
                    copy(CalculadoraUiItem(id, name, description, isHtml = nativo.not(), isFav = fav != null), this@run)
                }
            }
        }
    }

    fun toggleFav(fav: CalculadoraUiItem, isFav: Boolean) {
        viewModelScope.launch {
            // Same type mapping as ToolsByCategoryViewModel: isHtml true gives "herra_html5",
            // false gives "herramientas".
            var tipo = if (fav.isHtml){"herra_html5"}else{"herramientas"}
            toggleFavoritoUseCase.invoke(isFav, fav.id,fav.title, tipo)
        }
    }
}

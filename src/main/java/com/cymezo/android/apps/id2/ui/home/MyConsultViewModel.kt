/*
 * Loads the user's favourites into an in-memory copy and publishes them to the view state. The
 * screen can then filter that copy by title without fetching again. getFavoritos must have
 * delivered a non-empty list before filter does anything. Toggling a favourite calls its use case
 * directly and does not refresh the list or the copy.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.lifecycle.viewModelScope
import com.cymezo.android.apps.id2.domain.use_cases.favoritos.GetFavoriteUseCaseParams
import com.cymezo.android.apps.id2.domain.use_cases.favoritos.GetFavoritosUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.cymezo.core.fendalor.views.medicamentos.use_case.ToggleFavoritoUseCase
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MyConsultViewModel(
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
    val getFavoritosUseCase: GetFavoritosUseCase,
    val toggleFavoritoUseCase: ToggleFavoritoUseCase
) : BaseViewModel<MyConsultUiState, Unit>(useCaseExecutorProvider) {
    /**
     * Holds the full unfiltered list; filter writes only to the view state, so clearing the search
     * restores every item.
     */
    var favoritesList: List<Favorito> = emptyList()

    fun getFavoritos() {
        executeCase(
            getFavoritosUseCase,
            GetFavoriteUseCaseParams(),
            {
                favoritesList = it
                // loading is set to false only in this success callback.
                updateViewState {
                    viewState.value.copy(
                        favoritos = favoritesList,
                        loading = false
                    )
                }
            }
        )
    }

    override fun initialState(): MyConsultUiState {
        return MyConsultUiState()
    }

    fun filter(searchText: String) {
        // While no favourites are loaded, a search is ignored and the state keeps what it holds.
        if(favoritesList.isNotEmpty()) {
            viewModelScope.launch {
                if (searchText.isEmpty()) {
                    updateViewState {
                        viewState.value.copy(
                            favoritos = favoritesList
                        )
                    }
                } else {
                    updateViewState {
                        viewState.value.copy(
                            favoritos = favoritesList.filter {
                                // Case-insensitive substring match on the title, for example "asp"
                                // matches "Aspirina".
                                it.titulo.lowercase().contains(searchText.lowercase())
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * isFav is passed through unchanged, so the caller decides the new value.
     */
    fun toggleFavorito(favorito: Favorito, isFav: Boolean) {
        viewModelScope.launch {
            toggleFavoritoUseCase(
                isFav = isFav,
                id = favorito.id_contenido,
                titulo = favorito.titulo,
                tipoFavorito = favorito.tipoContenido
            )
        }
    }
}

/*
 * Drives a search screen whose first action, at creation, is to load the stored history. After
 * that, each text change queries searchContentListUseCase with the same category array, and empty
 * text asks for history instead. Every result or failure goes into state through
 * searchContentReady, and a failure shows up as an empty list. Picking an item first records it
 * locally and then computes interactions, whose outcome sets alerta and flowEnded. Removals reload
 * the history only once they succeed, and resetAlerta clears a shown alert.
 */
package com.cymezo.core.fendalor.views.interacciones

import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.domain.buscador.SearchParameters
import com.cymezo.core.fendalor.domain.buscador.StoreRemoveUpdateParams
import com.cymezo.core.fendalor.domain.use_cases.buscador.SearchContentListUseCase
import com.cymezo.core.fendalor.domain.use_cases.buscador.SearchStoreRemoveUpdateLocallyUseCase
import com.cymezo.core.fendalor.domain.use_cases.interacciones.CalcularInteraccionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.interacciones.CalcularInteraccionesUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope

class InteraccionesBuscadorViewModel(
    private val searchContentListUseCase: SearchContentListUseCase,
    private val searchStoreRemoveUpdateLocallyUseCase: SearchStoreRemoveUpdateLocallyUseCase,
    private val calcularInteraccionesUseCase: CalcularInteraccionesUseCase,
    private val analytics: AnalyticsTracks,
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor
) : BaseViewModel<InteraccionesBuscadorState, Any>(useCaseExecutorProvider) {

    /**
     * Written only by onSearchTextChange. Nothing in this class reads it.
     */
    var searchText: String = ""

    /**
     * Starts with loading off and history mode on, which matches the history query that init fires
     * right away.
     */
    override fun initialState() = InteraccionesBuscadorState(
        isLoading = false,
        text = "",
        searchContent = emptyList(),
        isHistorySearch = true,
    )

    /**
     * Loads the stored history as soon as the view model is created.
     */
    init {
        startSearchUI()
    }

    private fun startSearchUI() {
        searchHistoricItems()
    }

    fun onSearchTextChange(text: String) {
        this.searchText = text
        // Non-empty text searches with the history flag false. Empty text sends the same history
        // request as searchHistoricItems, so deleting "a" back to "" shows history again.
        if (text.isNotEmpty()) {
            executeCase(
                useCase = searchContentListUseCase,
                value = SearchParameters(text, false, intArrayOf(0,1,8)),
                onSuccess = { lista ->
                    updateViewState {
                        searchContentReady(text, lista)
                    }
                },
                onException = {
                    //TODO: logearlo
                    updateViewState {
                        // A failed search keeps the typed text but empties the list, so stale
                        // results from an earlier query are not left on screen.
                        searchContentReady(text, emptyList())
                    }
                }
            )
        } else {
            executeCase(
                useCase = searchContentListUseCase,
                value = SearchParameters(text, true, intArrayOf(0,1,8)),
                onSuccess = { lista ->
                    updateViewState {
                        searchContentReady(text, lista, true)
                    }
                },
                onException = {
                    //TODO: logearlo
                    updateViewState {
                        searchContentReady(text, emptyList(), true)
                    }
                }
            )
        }
    }

    fun clickOnSearchItem(localContenido: LocalContenido) {

        // The callbacks of calcularInteraccionesUseCase below set isLoading back to
        // false.
        updateViewState { viewState.value.copy(isLoading = true) }

        // Records the picked item with an empty action string. The result is ignored and no
        // onException is passed, so this call never changes state.
        executeCase(
            useCase = searchStoreRemoveUpdateLocallyUseCase,
            value = StoreRemoveUpdateParams(
                localContenido = localContenido, action = ""
            ),
            onSuccess = {}
        )

        // A null alerta sets flowEnded to true. A non-null one is kept in state until resetAlerta
        // clears it.
        executeCase(
            useCase = calcularInteraccionesUseCase,
            value = CalcularInteraccionesUseCaseParams(localContenido),
            onSuccess = { alerta ->
                val flowEnded = alerta == null
                updateViewState { viewState.value.copy(
                    isLoading = false,
                    alerta = alerta,
                    flowEnded = flowEnded
                ) }
            },
            onException = {
                //TODO: logearlo
                updateViewState { viewState.value.copy(isLoading = false) }
            }
        )
    }

    /**
     * Sends REMOVE with no item, unlike removeSearchHistoricItems, which passes one. The history
     * reloads only from onSuccess, so a failed removal leaves the list as it is.
     */
    fun removeAllSearchItems() {
        executeCase(
            useCase = searchStoreRemoveUpdateLocallyUseCase,
            value = StoreRemoveUpdateParams(
                localContenido = null, action = "REMOVE"
            ),
            onSuccess = { searchHistoricItems() }
        )
    }

    fun removeSearchHistoricItems(localContenido: LocalContenido) {
        executeCase(
            useCase = searchStoreRemoveUpdateLocallyUseCase,
            value = StoreRemoveUpdateParams(
                localContenido = localContenido, action = "REMOVE"
            ),
            onSuccess = { searchHistoricItems() }
        )
    }

    /**
     * Always queries with empty text and history true, and also sets text to empty. A reload after
     * a removal therefore clears any typed text in state too.
     */
    private fun searchHistoricItems() {
        executeCase(
            useCase = searchContentListUseCase,
            value = SearchParameters("", true, intArrayOf(0,1,8)),
            onSuccess = { lista ->
                updateViewState {
                    searchContentReady("", lista, true)
                }
            },
            onException = {
                //TODO: logearlo
                updateViewState {
                    searchContentReady("", emptyList(), true)
                }
            }
        )
    }

    /**
     * Clears only alerta. flowEnded, the list and the loading flag keep their values.
     */
    fun resetAlerta() {
        updateViewState {
            viewState.value.copy(alerta = null)
        }
    }
}

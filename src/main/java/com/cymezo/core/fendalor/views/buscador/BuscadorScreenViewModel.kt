/*
 * Drives the search screen's state through the content-list, local store/remove and sponsor-banner
 * use cases, each run with executeCase and written into BuscadorUiState with updateViewState.
 * Typed text runs a content search, and empty text loads the saved history instead. A clicked
 * result is stored locally so it can come back as history. Removing entries reloads the history on
 * success. Banner lookups set the banner keyword in the state. For a keyword that differs from the
 * previous result, they may also enqueue a sponsored-trace worker and send an analytics event.
 */
package com.cymezo.core.fendalor.views.buscador

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.domain.buscador.BuscadorUiState
import com.cymezo.core.fendalor.domain.buscador.SearchParameters
import com.cymezo.core.fendalor.domain.buscador.StoreRemoveUpdateParams
import com.cymezo.core.fendalor.domain.use_cases.buscador.SearchContentListUseCase
import com.cymezo.core.fendalor.domain.use_cases.buscador.SearchSponsorBannerUserCase
import com.cymezo.core.fendalor.domain.use_cases.buscador.SearchSponsorBannerUserCaseParams
import com.cymezo.core.fendalor.domain.use_cases.buscador.SearchStoreRemoveUpdateLocallyUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido
import com.cymezo.core.fendalor.workers.analytics.SendTrazaSposorizadaWorker
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import org.json.JSONException
import org.json.JSONObject

class BuscadorScreenViewModel(
    val searchContentListUseCase: SearchContentListUseCase,
    val searchStoreRemoveUpdateLocallyUseCase: SearchStoreRemoveUpdateLocallyUseCase,
    val searchSponsorBannerUserCase: SearchSponsorBannerUserCase,
    val docalertsDataSource: DocalertsDataSource,
    val analytics: AnalyticsTracks,
    val workManager: WorkManager,
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor
): BaseViewModel<BuscadorUiState, Any>(useCaseExecutorProvider) {

    /**
     * Holds the last text given to onSearchTextChange; clickOnSearchItem reads it as the query
     * string.
     */
    var searchText = ""
    /**
     * Keyword of the previous banner result, or null when there was none. It makes the worker and
     * analytics fire only when the match changes.
     */
    private var lastKeywordMatch: String? = null

    override fun initialState(): BuscadorUiState = BuscadorUiState()

    fun startSearchUI() {
        searchHistoricItems()
    }

    /**
     * Cuando el texto del buscador cambia volvemos a realizar todas llas consultas necesarias
     */
    fun onSearchTextChange(text: String, tipoBusqueda: IntArray = searchContentListUseCase.searchTipology) {
        // Saved before the query starts, so a click made while results are loading still sees this
        // text.
        this.searchText = text

        // Non-empty text runs a normal search. On failure it still writes the same text with an
        // empty list, so the state matches the latest input.
        if (text.isNotEmpty()) {
            executeCase(
                searchContentListUseCase,
                SearchParameters(text, tipologia = tipoBusqueda),
                onSuccess = { list ->
                    updateViewState { it.searchContentReady(text, list) }
                },
                onException = {
                    updateViewState { it.searchContentReady(text, emptyList()) }
                }
            )
        } else {
            // Empty text takes the same path as searchHistoricItems: the true flag in
            // SearchParameters and in searchContentReady selects the history view, but with the
            // caller's tipology.
            executeCase(
                searchContentListUseCase,
                SearchParameters(text, true, tipologia = tipoBusqueda),
                onSuccess = { list ->
                    updateViewState { it.searchContentReady(text, list, true) }
                },
                onException = {
                    updateViewState { it.searchContentReady(text, emptyList(), true) }
                }
            )
        }
    }

    /**
     * En el caso de hacer click en un item de busqueda, lo guardamos para poder sugerirlo si volvemos a buscar
     */
    fun clickOnSearchItem(localContenido: LocalContenido) {
        // Stores the item on its own; the result is not waited for.
        storeSearchLocally(localContenido)
        val trazasPropiedades = JSONObject()
        trazasPropiedades.apply {
            // If put throws, the exception is swallowed, and the object keeps only the keys added
            // before it.
            try {
                put("id_vinculante", localContenido.idVinculante)
                put("tipo_vinculante", localContenido.tipoVinculante)
                put("query_string", searchText)
            } catch (e: JSONException) { /* No puedo hacer nada */ }
        }
    }

    /**
     * Borramos todos los items guardados previamente
     */
    fun removeAllSearchItems() {
        // A null item together with REMOVE_COMMAND is the only difference from
        // removeSearchHistoricItems. History is reloaded only in onSuccess.
        executeCase(
            searchStoreRemoveUpdateLocallyUseCase,
            StoreRemoveUpdateParams(localContenido = null, action = REMOVE_COMMAND),
            onSuccess = {
                searchHistoricItems()
            }
        )
    }

    /**
     * Borramos algunos de los items guardados previamente
     */
    fun removeSearchHistoricItems(localContenido: LocalContenido) {
        executeCase(
            searchStoreRemoveUpdateLocallyUseCase,
            StoreRemoveUpdateParams(localContenido = localContenido, action = REMOVE_COMMAND),
            onSuccess = {
                searchHistoricItems()
            }
        )
    }

    /**
     * Guardamos un item de seleccion de lista para poder sugerirlo si volvemos a buscar
     * Lo hacemos de manera asincrona sin mostrar cambios en el viewstate
     */
    private fun storeSearchLocally(localContenido: LocalContenido) {
        // An empty action string, unlike REMOVE_COMMAND, asks the use case to store the item. The
        // empty onSuccess leaves the view state untouched.
        executeCase(
            searchStoreRemoveUpdateLocallyUseCase,
            StoreRemoveUpdateParams(localContenido = localContenido, action = ""),
            onSuccess = { }
        )
    }

    /**
     * Recibimos la historico de busquedas guardadas
     */
    private fun searchHistoricItems() {
        // Empty text with the history flag set; the state is written with an empty query.
        executeCase(
            searchContentListUseCase,
            SearchParameters("", true),
            onSuccess = { list ->
                updateViewState { it.searchContentReady("", list, true) }
            },
            onException = {
                updateViewState { it.searchContentReady("", emptyList(), true) }
            }
        )
    }

    /**
     * Buscamos si existe una palabra baner que coincida con el texto de busqueda del buscador
     */
    fun searchBanner(keyWord: String) {
        // bannerMatchKeyword becomes the keyword only when showBanner is 1, and otherwise null,
        // including when there is no match.
        executeCase(
            searchSponsorBannerUserCase,
            SearchSponsorBannerUserCaseParams(keyWord),
            onSuccess = { keywordMatch ->
                updateViewState { viewState.value.copy(bannerMatchKeyword = if (keywordMatch?.showBanner == 1) keywordMatch.keyword else null) }
                if(keywordMatch != null && keywordMatch.keyword != lastKeywordMatch) {
                    if(keywordMatch.sendTraza == 1) {
                        // The worker receives the keyword and its minimum character count as input
                        // data.
                        val inputData = Data.Builder().putString("palabra", keywordMatch.keyword)
                                                      .putInt("minimo_caracteres", keywordMatch.len)
                        val sponsorOneTimeWorker = OneTimeWorkRequestBuilder<SendTrazaSposorizadaWorker>().setInputData(inputData.build()).build()
                        // The work is unique by keyword with REPLACE, so a pending job for the
                        // same keyword is replaced instead of queued twice.
                        workManager
                            .beginUniqueWork(keywordMatch.keyword, ExistingWorkPolicy.REPLACE, sponsorOneTimeWorker)
                            .enqueue()
                    }
                    // This is sent for every new match, whether or not sendTraza is 1.
                    analytics.sendTrazaEvent("/Ads/Buscador/Match/${keywordMatch.keyword}", null)
                }
                lastKeywordMatch = keywordMatch?.keyword
            }
        )
    }

    companion object {
        /**
         * Action value meaning removal; storeSearchLocally passes an empty string instead.
         */
        private const val REMOVE_COMMAND = "REMOVE"
    }
}

/*
 * Holds the state of the favourite document alerts screen. getFavDocAlerts loads the list and
 * replaces it whole, while toggleFavDocAlert flips one alert's favourite flag. A toggle first
 * marks the item as processing and then sends the request; the flag itself changes only when the
 * request succeeds. Both callbacks look the item up again by id in the latest state, because the
 * list may have been replaced while the request ran.
 */
package com.cymezo.core.fendalor.views.docalerts

import com.cymezo.core.fendalor.domain.docalerts.GetFavDocAlertUseCase
import com.cymezo.core.fendalor.domain.docalerts.ToggleFavUseCase
import com.cymezo.core.fendalor.domain.docalerts.ToggleFavUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.cymezo.core.share.BaseViewModel

import kotlinx.coroutines.CoroutineScope

class FavDocAlertsViewModel constructor(
    useCaseExecutorProvider :  (CoroutineScope)-> UseCaseExecutor,
    val getDocAlertUseCase: GetFavDocAlertUseCase,
    val toggleFavUseCase : ToggleFavUseCase
) : BaseViewModel<DocAlertsFavViewState, Unit>(useCaseExecutorProvider) {
    override fun initialState() = DocAlertsFavViewState()




    fun getFavDocAlerts(){


        // On success the whole list is replaced and loading cleared.
        execute(getDocAlertUseCase,{ alerts ->
            updateViewState {
                it.copy(
                    loading = false,
                    docAlerts = alerts
                )
            }

        })

    }

    fun toggleFavDocAlert(docAlert: DocAlert){
        // The state list is copied rather than changed in place, and the new list is published
        // through updateViewState.
        val mudableDocaAlerts = viewState.value.docAlerts.toMutableList()
        val index = mudableDocaAlerts.indexOfFirst { it.id == docAlert.id }
        // Mark the item as busy while the toggle request is running
        mudableDocaAlerts[index] = mudableDocaAlerts[index].copy(isProcessing = true)
        updateViewState { it.copy(docAlerts = mudableDocaAlerts)  }

        // The requested value is the opposite of the flag on the alert that was passed in, not the
        // one in the current state. For example, an alert passed with isFAv false asks for true,
        // and a success then sets that item's flag to true.
        executeCase(toggleFavUseCase,
            ToggleFavUseCaseParams(id = docAlert.id, titulo = docAlert.title, tipoFavorito = "docalert", isFav = !docAlert.isFAv),
            onSuccess = {
                val mudableDocaAlerts2 = viewState.value.docAlerts.toMutableList()
                val index2 = mudableDocaAlerts2.indexOfFirst { it.id == docAlert.id }
                if (index2 >= 0) {
                    mudableDocaAlerts2[index2] = mudableDocaAlerts2[index2].copy(isFAv = !docAlert.isFAv, isProcessing = false)
                    updateViewState { it.copy(docAlerts = mudableDocaAlerts2)  }
                }
            },
            onException = { e ->
                val mudableDocaAlerts3 = viewState.value.docAlerts.toMutableList()
                val index3 = mudableDocaAlerts3.indexOfFirst { it.id == docAlert.id }
                if (index3 >= 0) {
                    mudableDocaAlerts3[index3] = mudableDocaAlerts3[index3].copy(isProcessing = false)
                }
                updateViewState {
                    it.copy(
                        docAlerts = mudableDocaAlerts3,
                        errorMessage = e.message ?: ""
                    )
                }
            }
        )

    }



}

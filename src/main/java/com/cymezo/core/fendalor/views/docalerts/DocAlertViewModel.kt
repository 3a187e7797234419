/*
 * Holds the doc-alert screen state and turns user actions into use-case runs whose results are
 * written back into a DocAlertsViewState. These actions are search text, filters, tab switches,
 * favourite toggles and detail lookups. Filtering reads searchText and filter from the current
 * state, so each setter updates state before it calls filter(). The "my alerts" list comes from a
 * repository flow collected in one replaceable job, and the other list comes from the filter use
 * case. Both write the same docAlerts field, and the flow's results are kept only while tab 0 is
 * selected.
 */
package com.cymezo.core.fendalor.views.docalerts

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.domain.docalerts.FilterDocAlertUseCaseParams
import com.cymezo.core.fendalor.domain.docalerts.FilterDocAlertsUseCase
import com.cymezo.core.fendalor.domain.docalerts.GetDocAlertUseCase
import com.cymezo.core.fendalor.domain.docalerts.GetDocAlertUseCaseParams
import com.cymezo.core.fendalor.domain.docalerts.GetEspecialidadesDocAlert
import com.cymezo.core.fendalor.domain.docalerts.ToggleFavUseCase
import com.cymezo.core.fendalor.domain.docalerts.ToggleFavUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.GetLastDocAlertsUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.cymezo.core.fendalor.repository.DocAlertRepository
import com.cymezo.core.share.BaseViewModel
import com.fendalor.uicomponents.share.ISearchable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DocAlertViewModel(
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
    val repository: DocAlertRepository,
    val getDocAlertUseCase: GetDocAlertUseCase,
    getEspecialidadesDocAlert: GetEspecialidadesDocAlert,
    val filterDocAlertsUseCase: FilterDocAlertsUseCase,
    val getLastDocAlertsUseCase: GetLastDocAlertsUseCase,
    val toggleFavUseCase: ToggleFavUseCase
) : BaseViewModel<DocAlertsViewState, Unit>(
    useCaseExecutorProvider
) {

    init {
        // Runs the last-alerts use case once at creation with an empty success handler, so its
        // result never reaches the view state here.
        execute(getLastDocAlertsUseCase) {}
        // The specialty list is loaded once and kept in state for the rest of the view model's
        // life.
        execute(getEspecialidadesDocAlert, onSuccess = { especialidades ->
            updateViewState { it.copy(especialidades = especialidades) }
        })
    }

    fun getMyDocAlert(isPediatrico: Boolean) = repository.getMyDoctAlerts(isPediatrico).asLiveData(Dispatchers.Main)

    fun allEspecsDocAlerts() = repository.allEspecsDocAlerts().asLiveData(Dispatchers.Main)

    /**
     * Holds the single active collector of the my-alerts flow, so a new request can cancel the old
     * one.
     */
    private var myDocAlertsJob: Job? = null

    fun getMyDocAlertFlow(isPediatrico: Boolean){
        // Cancelling first stops an older collector, possibly for the other isPediatrico value,
        // from overwriting docAlerts.
        myDocAlertsJob?.cancel()
        myDocAlertsJob = viewModelScope.launch(Dispatchers.IO) {
            // Each call starts a new collector on IO that runs until the next call or until viewModelScope is cancelled.
            repository.getMyDoctAlerts(isPediatrico).collect() { result ->
                when (result.status) {
                    ApiCallState.Status.SUCCESS -> {
                        // Results are dropped while another tab is selected, so a late emission
                        // cannot replace the list shown on that tab.
                        if(viewState.value.tabSelected == 0)
                            updateViewState {
                                viewState.value.copy(loading = false, docAlerts = result.data!!)
                            }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The full list comes from the filter use case, run with whatever searchText and filter the
     * state holds.
     */
    fun getAllDocAlert(){
        filter()
    }

    fun updateTabSelected(tabSelected: Int){
        // Sets loading without starting a load; loading is cleared later by whichever load writes
        // docAlerts.
        updateViewState {
            it.copy(loading = true, tabSelected = tabSelected)
        }
    }

    /**
     * Kept outside the view state, so changing it triggers no state update.
     */
    var savedScrollOffset: Int = 0

    fun filterDocAlerts(filters: List<ISearchable>) {
        updateViewState {
            it.copy(filter = filters)
        }
        // Runs after the state update because filter() reads the criteria from viewState.
        filter()
    }

    private fun filter(){
        executeCase(
            filterDocAlertsUseCase,
            FilterDocAlertUseCaseParams(viewState.value.searchText, viewState.value.filter),
            onSuccess = { alerts ->
            updateViewState {
                it.copy(loading = false , docAlerts = alerts)
            }
        })
    }

    override fun initialState() = DocAlertsViewState()

    fun filterText(searchText: String) {
        // Stored first so that later filter() calls, including those from filterDocAlerts, keep
        // this text.
        updateViewState { it.copy(searchText = searchText) }
        filter()
    }

    fun resetFilter() {
        // Clears both criteria before reloading, so getAllDocAlert sends an empty text and an
        // empty filter list.
        updateViewState { it.copy(filter = listOf(), searchText = "") }
        getAllDocAlert()
    }

    fun getDocAlert(docALertId: Int) {
        executeCase(
            getDocAlertUseCase,
            GetDocAlertUseCaseParams(docALertId),
            onSuccess = { detail ->
            updateViewState {
                it.copy(loading= false, docAlertDetail = detail)
            }
        })
    }

    /**
     * handleCurrentTab chooses whether the busy mark goes on a list item or on the detail;
     * isPediatrico matters only when the list reloads on tab 0.
     */
    fun toggleFavDocAlert(docAlert: DocAlert, handleCurrentTab: Boolean = false, isPediatrico: Boolean = false) {

        if(handleCurrentTab) {
            val mutableDocAlerts = viewState.value.docAlerts.toMutableList()

            // Mark the alert in the current list as waiting for the favourite change
            val index = mutableDocAlerts.indexOfFirst { it.id == docAlert.id }
            mutableDocAlerts[index] = mutableDocAlerts[index].copy(isProcessing = true)

            updateViewState {
                it.copy(loading= false, docAlerts = mutableDocAlerts)
            }
        }
        else
            updateViewState {
                // Copies the passed alert rather than the stored detail, so the detail becomes
                // this alert with the busy flag.
                it.copy(docAlertDetail = docAlert.copy(isProcessing = true))
            }

        executeCase(
            toggleFavUseCase,
            ToggleFavUseCaseParams(!docAlert.isFAv, docAlert.id,docAlert.title, "docalert"),
            onSuccess = {
            updateViewState {
                it.copy(
                    loading= false,
                    docAlertDetail = viewState.value.docAlertDetail?.let { d -> if (d.id == docAlert.id) d.copy(isFAv = !docAlert.isFAv, isProcessing = false) else d }
                )
            }

            // The list is reloaded rather than patched, which also drops the isProcessing mark set
            // above.
            if(handleCurrentTab){
                // The reload follows the selected tab: tab 0 restarts the flow collector, and any
                // other tab reruns the filter.
                if(viewState.value.tabSelected == 0){
                    getMyDocAlertFlow(isPediatrico)
                }else
                    getAllDocAlert()
            }
        },
            onException = {
            // A failed toggle clears the busy mark set above.
            updateViewState {
                it.copy(
                    docAlerts = it.docAlerts.map { d -> if (d.id == docAlert.id) d.copy(isProcessing = false) else d },
                    docAlertDetail = it.docAlertDetail?.let { d -> if (d.id == docAlert.id) d.copy(isProcessing = false) else d }
                )
            }
        })
    }
}

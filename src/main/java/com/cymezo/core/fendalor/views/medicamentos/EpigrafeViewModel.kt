/*
 * Runs three use cases through the executor supplied to BaseViewModel, and each success callback
 * writes its result into a copy of EpigrafeViewState. Warnings and HTML content are loaded by
 * separate calls. The two content methods both write contentHtml, so a later result replaces an
 * earlier one.
 */
package com.cymezo.core.fendalor.views.medicamentos

import com.cymezo.core.fendalor.domain.use_cases.epigrafes.GetEpigrafeAdvertenciasUseCase
import com.cymezo.core.fendalor.domain.use_cases.epigrafes.GetEpigrafeAdvertenciasUseCaseparams
import com.cymezo.core.fendalor.domain.use_cases.epigrafes.GetEpigrafeContentUseCase
import com.cymezo.core.fendalor.domain.use_cases.epigrafes.GetEpigrafeContentUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.epigrafes.GetEpigrafePosologiaContent
import com.cymezo.core.fendalor.domain.use_cases.epigrafes.GetEpigrafePosologiaContentParams
import com.cymezo.core.fendalor.domain.use_cases.epigrafes.PosologiaType
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope

class EpigrafeViewModel(
        useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
        val getEpigrafeAdvertenciasUseCase: GetEpigrafeAdvertenciasUseCase,
        val getEpigrafePosologiaContent: GetEpigrafePosologiaContent,
        val getEpigrafeContentUseCase: GetEpigrafeContentUseCase) : BaseViewModel<EpigrafeViewState, Any>(useCaseExecutorProvider){

    override fun initialState(): EpigrafeViewState = EpigrafeViewState()

    fun getAdvertencias(isPa: Boolean, id: Int){
        // The callback copies the current state and changes only advertencias, replacing the whole
        // list; isPa and id go unchanged into the params.
        executeCase(getEpigrafeAdvertenciasUseCase,
                GetEpigrafeAdvertenciasUseCaseparams(isPa,id),
                { advertencias ->
                    updateViewState{viewState.value.copy(advertencias = advertencias)}
                })
    }

    /**
     * currentTab is not passed to the use case; it is stored in the same copy as the returned
     * html, so both fields change in one update.
     */
    fun getEpigrafePosologiaContent(currentTab: Int, idMedicamento: Int, isPrincipioActivo: Boolean, epigrafe: Int, posologiaType: PosologiaType){
        executeCase(getEpigrafePosologiaContent,
                GetEpigrafePosologiaContentParams(idMedicamento, isPrincipioActivo, epigrafe, posologiaType),
                { html ->
                    updateViewState{viewState.value.copy(contentHtml = html, currentTab = currentTab)}
                })
    }

    fun getEpigrafeContent(idMedicamento: Int, isPrincipioActivo: Boolean, epigrafe: Int, medicineType: Int){
        executeCase(getEpigrafeContentUseCase,
                GetEpigrafeContentUseCaseParams(epigrafe,idMedicamento,isPrincipioActivo,medicineType),
                { html ->
                    updateViewState{viewState.value.copy(contentHtml = html, currentTab = this.currentTab)}
                })
    }
}

/*
 * Loads entries from one of two use cases and regroups them by level under four condition flags:
 * embarazo, lactancia, renal and hepatico. Both loaders store the raw result as originalData plus
 * one ungrouped container, then call filterData. Each flag setter stores its flag and calls
 * filterData too. filterData reads originalData and the flags from viewState and writes only
 * paMedContainer.
 */
package com.cymezo.core.fendalor.views.indice

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.domain.indice.PaMedContainer
import com.cymezo.core.fendalor.domain.indice.PaMedListState
import com.cymezo.core.fendalor.domain.indice.PaMedModel
import com.cymezo.core.fendalor.domain.indice.PaMedModel.Companion.CABECERA_GRIS
import com.cymezo.core.fendalor.domain.indice.PaMedModel.Companion.CABECERA_NARANJA
import com.cymezo.core.fendalor.domain.indice.PaMedModel.Companion.CABECERA_ROJA
import com.cymezo.core.fendalor.domain.indice.PaMedModel.Companion.CABECERA_VERDE
import com.cymezo.core.fendalor.domain.indice.usecase_param.GetPAMedUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.indice.GetMedFromIndexUseCase
import com.cymezo.core.fendalor.domain.use_cases.indice.GetPAIndiceUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaMedListViewModel(
    val getPAIndiceUseCase: GetPAIndiceUseCase,
    val getMedFromIndexUseCase:GetMedFromIndexUseCase,
    val useCaseExecutorProvider: (scope: CoroutineScope) -> UseCaseExecutor
) : BaseViewModel<PaMedListState, Unit>(useCaseExecutorProvider = useCaseExecutorProvider) {

    override fun initialState(): PaMedListState = PaMedListState()

    /**
     * getPaList and getMedicamentos differ only in the use case they run; the same
     * GetPAMedUseCaseParams is passed through unchanged.
     */
    fun getPaList(getPAMedUseCaseParams: GetPAMedUseCaseParams) {
        executeCase(getPAIndiceUseCase, getPAMedUseCaseParams, { result ->
            updateViewState {
                viewState.value.copy(
                    paMedContainer = listOf(PaMedContainer(result)),
                    originalData = result,
                )
            }
            // Runs after the result is stored, so flags that are already on are applied to the new
            // data straight away.
            filterData()
        })
    }

    fun getMedicamentos(getPAMedUseCaseParams: GetPAMedUseCaseParams) {
        executeCase(getMedFromIndexUseCase, getPAMedUseCaseParams, { result ->
            updateViewState {
                viewState.value.copy(
                    paMedContainer = listOf(PaMedContainer(result)),
                    originalData = result
                )
            }

            filterData()
        })
    }

    /**
     * Each of the four setters changes exactly one flag and leaves the other three as they were
     * before regrouping.
     */
    fun filterByLactancia(selected: Boolean) {
        updateViewState {
            viewState.value.copy(filterLactancia = selected)
        }
        filterData()
    }

    fun filterByEmbarazo(selected: Boolean) {
        updateViewState {
            viewState.value.copy(filterEmbarazo = selected)
        }
        filterData()
    }

    fun filterByHepatico(selected: Boolean) {
        updateViewState {
            viewState.value.copy(filterHepatico = selected)
        }
        filterData()
    }

    fun filterByRenal(selected: Boolean) {
        updateViewState {
            viewState.value.copy(filterRenal = selected)
        }
        filterData()
    }

    /**
     * Rebuilds paMedContainer from originalData and the four flags. Call it after every change to
     * either, because it reads both back from viewState.
     */
    private fun filterData() {
        var listResult = mutableListOf<PaMedContainer>()
        val originalData = viewState.value.originalData

        // With no flag on, the else branch shows originalData as a single container; one active
        // flag is enough to switch to the grouped view.
        if (viewState.value.filterEmbarazo || viewState.value.filterRenal || viewState.value.filterHepatico || viewState.value.filterLactancia) {
            val gris = mutableListOf<PaMedModel>()
            val verde = mutableListOf<PaMedModel>()
            val naranja = mutableListOf<PaMedModel>()
            val roja = mutableListOf<PaMedModel>()

            originalData.forEach {
                // The highest level among the active filters decides the group
                var filtroPrevalecedor = 0
                // Only active flags are compared, and the running maximum starts at 0, so the
                // first check just needs a positive value. For example, embarazo 1 and renal 2
                // with both flags on gives 2, and the entry goes to roja.
                if (viewState.value.filterEmbarazo && it.paMed.filtroEmbarazo > 0) {
                    filtroPrevalecedor = it.paMed.filtroEmbarazo
                }
                if (viewState.value.filterLactancia && it.paMed.filtroLactancia > filtroPrevalecedor) {
                    filtroPrevalecedor = it.paMed.filtroLactancia
                }
                if (viewState.value.filterRenal && it.paMed.filtroInsuficienciaRenal > filtroPrevalecedor) {
                    filtroPrevalecedor = it.paMed.filtroInsuficienciaRenal
                }
                if (viewState.value.filterHepatico && it.paMed.filtroInsuficienciaHepatica > filtroPrevalecedor) {
                    filtroPrevalecedor = it.paMed.filtroInsuficienciaHepatica
                }
                // Only levels 0 to 3 are placed. An entry whose highest level is any other value
                // joins no group and is missing from the filtered view.
                when (filtroPrevalecedor) {
                    0 -> {
                        verde.add(it)
                    }
                    1 -> {
                        naranja.add(it)
                    }
                    2 -> {
                        roja.add(it)
                    }
                    // Level 3 is the highest, so an active filter at 3 sends the entry to gris
                    // even when another active filter reads 2.
                    3 -> {
                        gris.add(it)
                    }
                }
            }

            // Groups are added in the fixed order verde, naranja, roja, gris. Empty groups are
            // skipped, so no header appears without entries.
            if (verde.size > 0)
                listResult.add(
                    PaMedContainer(
                        verde,
                        true,
                        StringUtils.getString(R.string.ID_1600_uso_seguro),
                        CABECERA_VERDE
                    )
                )
            if (naranja.size > 0)
                listResult.add(
                    PaMedContainer(
                        naranja,
                        true,
                        StringUtils.getString(R.string.ID_1600_uso_precautorio),
                        CABECERA_NARANJA
                    )
                )
            if (roja.size > 0)
                listResult.add(
                    PaMedContainer(
                        roja,
                        true,
                        StringUtils.getString(R.string.ID_1600_uso_contraindicado),
                        CABECERA_ROJA
                    )
                )
            if (gris.size > 0)
                listResult.add(
                    PaMedContainer(
                        gris,
                        true,
                        StringUtils.getString(R.string.ID_1600_sin_evidencia_suficiente),
                        CABECERA_GRIS
                    )
                )

            // Every entry in every group is copied with the current four flags. Entries in the
            // unfiltered branch keep the flag values they arrived with.
            listResult = listResult.map { containerList ->
                containerList.copy(
                    paMedlist = containerList.paMedlist.map {
                        it.copy(
                            embarazo = viewState.value.filterEmbarazo,
                            lactancia = viewState.value.filterLactancia,
                            renal = viewState.value.filterRenal,
                            hepatico = viewState.value.filterHepatico
                        )
                    }
                )
            }.toMutableList()
        } else {
            listResult = mutableListOf(
                PaMedContainer(originalData)
            )
        }

        // The groups are built on the calling thread. Only the sort by nombre and the state write
        // run in the IO coroutine, so entries are ordered by name within each group while the
        // group order stays fixed.
        viewModelScope.launch(Dispatchers.IO) {
            updateViewState {
                viewState.value.copy(paMedContainer = listResult.map {
                    it.copy(
                        paMedlist = it.paMedlist.sortedBy { it.paMed.nombre }
                    )
                })

            }
        }
    }

}

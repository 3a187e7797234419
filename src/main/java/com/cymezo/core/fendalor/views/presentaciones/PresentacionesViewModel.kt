/*
 * Holds and updates the presentaciones screen state through BaseViewModel. Loading and clearing
 * run GetPresentacionesUseCase, and its result replaces the whole view state. Selecting a
 * medicamento runs GetConcentracionUseCase and opens the detail screen. The filter setters only
 * copy new choices into filterData; filtering happens when filter() or updateFilterByString passes
 * the whole current state to FilterPresentacionesUseCase. Every update builds a new state by
 * copying viewState.value, and all filter methods except updateFilterByString need filterData to
 * be non-null already.
 */
package com.cymezo.core.fendalor.views.presentaciones

import com.cymezo.core.fendalor.domain.use_cases.presentaciones.FilterPresentacionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.presentaciones.FilterPresentacionesUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.presentaciones.GetConcentracionPaUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.presentaciones.GetConcentracionUseCase
import com.cymezo.core.fendalor.domain.use_cases.presentaciones.GetPresentacionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.presentaciones.GetPresentacionesUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope

class PresentacionesViewModel internal constructor(
    executorProvider: (CoroutineScope) -> UseCaseExecutor,
    val getPresentacionesUseCase: GetPresentacionesUseCase,
    internal val getConcentracionUseCase: GetConcentracionUseCase,
    internal val filterPresentacionesUseCase: FilterPresentacionesUseCase
) : BaseViewModel<PresentacionesViewState, Any>(executorProvider) {
    /**
     * Start state has tab 1, empty lists, the detail screen hidden and no filterData.
     */
    override fun initialState(): PresentacionesViewState {
        return PresentacionesViewState()
    }

    fun getPresentaciones(
        productId: Int,
        productType: Int,
        onSuccess: (response: PresentacionesViewState) -> Unit
    ) {
        // The use case returns a full PresentacionesViewState rather than a list. That state
        // replaces the current one, and then onSuccess receives the same object.
        executeCase(
            getPresentacionesUseCase,
            GetPresentacionesUseCaseParams(
                productId = productId,
                productType = productType
            ),
            { viewState ->
                updateViewState(viewState)
                onSuccess(viewState)
            }
        )
    }

    fun updateCurrentTab(tab: Int) {
        updateViewState { viewState.value.copy(currentTab = tab) }
    }

    fun selectMedicamento(medicamento: Medicamento) {
        executeCase(
            getConcentracionUseCase,
            GetConcentracionPaUseCaseParams(medicamento.id),
            { principiosActivos ->
                updateViewState {
                    // The passed Medicamento itself is changed: its principioActivoList is set to
                    // a fresh ArrayList copy of the use case result, and that same instance
                    // becomes selectedMedicamento.
                    viewState.value.copy(
                        selectedMedicamento = medicamento.apply { principioActivoList = ArrayList(principiosActivos) },
                        showDetailScreen = true
                    )
                }
            }
        )
    }

    /**
     * Only the flag is cleared; selectedMedicamento stays in the state.
     */
    fun hideDetail() {
        updateViewState {
            viewState.value.copy(
                showDetailScreen = false
            )
        }
    }

    //FILTER PRESENTACIONES

    fun updateFormaAdminFiltro(value: String) {
        // Choosing a value marks the filter active but filters nothing; filter() must run
        // afterwards to apply it. The !! throws if filterData is still null.
        updateViewState {
            viewState.value.copy(
                filterData = viewState.value.filterData!!.copy(
                    isFilterActive = true,
                    formaAdminFiltroSelected = value
                )
            )
        }
    }

    fun updateFormaAdminFiltroShowLess() {
        // The flag is read before the update and then inverted. Each call toggles it and clears
        // isFilterActive.
        val currentValue = viewState.value.filterData!!.formaAdminFiltroShowLess
        updateViewState {
            viewState.value.copy(
                filterData = viewState.value.filterData!!.copy(
                    isFilterActive = false,
                    formaAdminFiltroShowLess = !currentValue
                )
            )
        }
    }

    fun updateConcentracionPAFiltro(value: String) {
        updateViewState {
            viewState.value.copy(
                filterData = viewState.value.filterData!!.copy(
                    isFilterActive = true,
                    concentracionPAFiltroSelected = value
                )
            )
        }
    }

    fun updateConcentracionPAFiltroShowLess() {
        // Same read-then-invert toggle as updateFormaAdminFiltroShowLess, here for the
        // concentration facet.
        val currentValue = viewState.value.filterData!!.concentracionPAFiltroShowLess
        updateViewState {
            viewState.value.copy(
                filterData = viewState.value.filterData!!.copy(
                    isFilterActive = false,
                    concentracionPAFiltroShowLess = !currentValue
                )
            )
        }
    }

    fun updateExcipientesFiltro(value: String) {
        updateViewState {
            viewState.value.copy(
                filterData = viewState.value.filterData!!.copy(
                    isFilterActive = true,
                    excipientesFiltroSelected = value
                )
            )
        }
    }

    fun updateFilterByString(value: String) {
        // Unlike the other setters, a null filterData is skipped without effect instead of
        // throwing.
        if (viewState.value.filterData != null) {
            // The filter counts as active only while the text is non-empty, so an empty string ""
            // sets isFilterActive to false.
            updateViewState {
                viewState.value.copy(
                    filterData = viewState.value.filterData!!.copy(
                        isFilterActive = value.isNotEmpty(),
                        searchString = value
                    )
                )
            }
            // The params are built from viewState.value read after the update call, and the
            // filtered state returned replaces the whole view state.
            executeCase(
                filterPresentacionesUseCase, FilterPresentacionesUseCaseParams(viewState.value),
                { viewState ->
                    updateViewState(viewState)
                }
            )
        }
    }


    fun updateExcipientesFiltroShowLess() {
        val currentValue = viewState.value.filterData!!.excipientesFiltroShowLess
        updateViewState {
            viewState.value.copy(
                filterData = viewState.value.filterData!!.copy(
                    isFilterActive = false,
                    excipientesFiltroShowLess = !currentValue
                )
            )
        }
    }

    /**
     * Same pattern as the other setters. No ShowLess toggle exists for financiado here, though
     * clearFilter resets financiadoFiltroShowLess.
     */
    fun updateFinanciadoFiltro(value: String) {
        updateViewState {
            viewState.value.copy(
                filterData = viewState.value.filterData!!.copy(
                    isFilterActive = true,
                    financiadoFiltroSelected = value
                )
            )
        }
    }

    fun filter() {
        // Applies all current selections at once by giving the use case the entire state.
        executeCase(filterPresentacionesUseCase, FilterPresentacionesUseCaseParams(viewState.value), {
            updateViewState(it)
        })
    }

    fun clearFilter(productId: Int, productType: Int) {
        // This resets the four facet filters to empty and expanded, but searchString is kept as
        // it was.
        val filterData = viewState.value.filterData!!.copy(
            isFilterActive = false,
            formaAdminFiltroSelected = "",
            concentracionPAFiltroSelected = "",
            excipientesFiltroSelected = "",
            financiadoFiltroSelected = "",
            formaAdminFiltroShowLess = true,
            concentracionPAFiltroShowLess = true,
            excipientesFiltroShowLess = true,
            financiadoFiltroShowLess = true
        )
        // The reset filterData is built from a snapshot first and only then written.
        updateViewState {
            viewState.value.copy(
                filterData = filterData
            )
        }
        // Reloads the product's presentaciones. The returned state replaces the whole view state,
        // so how much of the reset remains depends on that result.
        executeCase(
            getPresentacionesUseCase,
            GetPresentacionesUseCaseParams(
                productId = productId,
                productType = productType
            ),
            { viewState ->
                updateViewState(viewState)
            }
        )
    }
}

/*
 * Filters the medicament list held in a presentaciones view state and returns an updated copy of
 * that state. filtrarPresentaciones narrows globalList into the searchListFiltrada field, and
 * filtrarComercialesGenericos then reads that field, so the two calls must run in that order.
 * Because this working list lives on the instance, overlapping executions on one instance share
 * it.
 */
package com.cymezo.core.fendalor.domain.use_cases.presentaciones

import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.presentaciones.PresentacionesDataSource
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.views.presentaciones.FilterData
import com.cymezo.core.fendalor.views.presentaciones.FiltroUtil
import com.cymezo.core.fendalor.views.presentaciones.PresentacionesViewState

internal class FilterPresentacionesUseCase(
    val presentacionesDataSource: PresentacionesDataSource,
): BackgroundExecutingUseCase<FilterPresentacionesUseCaseParams, PresentacionesViewState>() {

    private var type = 1
    private var idMed = 1

    private lateinit var searchListFiltrada: ArrayList<Medicamento>

    override suspend fun executeInBackground(request: FilterPresentacionesUseCaseParams): PresentacionesViewState {

        this.type = request.viewState.type
        this.idMed = request.viewState.idMed

        // The !! throws a NullPointerException when the view state carries no filterData.
        filtrarPresentaciones(request.viewState.filterData!!, request.viewState.globalList)

        val listMedicamentos = filtrarComercialesGenericos(searchListFiltrada)

        // Every result marks the filter active, whatever the filters matched.
        return request.viewState.copy(
            filterData = request.viewState.filterData.copy(
                isFilterActive = true
            ),
            presentaciones = listMedicamentos
        )

    }


    /**
     * aplica sobre la lista cada filtro seleccionado
     */
    private fun filtrarPresentaciones(filterData: FilterData, searchList: List<Medicamento>) {
        // The cast throws a ClassCastException unless globalList is an ArrayList at runtime. No
        // copy is made, so when every selection is empty the result is the same list object.
        searchListFiltrada = searchList as ArrayList<Medicamento>
        // Each non-empty selection passes the previous result into the next FiltroUtil call, in
        // this fixed order, ending with the search string. An empty selection skips its step.
        if (filterData.formaAdminFiltroSelected.isNotEmpty()) {
            searchListFiltrada = FiltroUtil.filtrarFormasAdministracion(searchListFiltrada, filterData.formaAdminFiltroSelected)
        }
        if (filterData.concentracionPAFiltroSelected.isNotEmpty()) {
            searchListFiltrada = FiltroUtil.filtrarConcentracionPA(searchListFiltrada, filterData.concentracionPAFiltroSelected)
        }
        if (filterData.excipientesFiltroSelected.isNotEmpty()) {
            searchListFiltrada = FiltroUtil.filtrarExcipiente(searchListFiltrada, filterData.excipientesFiltroSelected)
        }
        if (filterData.financiadoFiltroSelected.isNotEmpty()) {
            searchListFiltrada = FiltroUtil.filtrarFinanciado(searchListFiltrada, filterData.financiadoFiltroSelected)
        }
        if (filterData.searchString.isNotEmpty()) {
            searchListFiltrada = FiltroUtil.filterBySearchString(searchListFiltrada, filterData.searchString)
        }
    }

    /**
     * A medicament with commercial == 1 goes to list_comerciales, and any other value goes to
     * list_genericos. For example, three items with values 1, 0 and 2 give list with 3 items,
     * list_comerciales with 1 and list_genericos with 2.
     */
    private fun filtrarComercialesGenericos(searchList: List<Medicamento>): Map<String, List<Medicamento>> {

        val listMedicamentos = mutableMapOf<String, List<Medicamento>>()

        val medicamentosComerciales = ArrayList<Medicamento>()
        val medicamentosGenericos = ArrayList<Medicamento>()

        for (medicamento in searchList) {
            if (medicamento.commercial == 1) {
                medicamentosComerciales.add(medicamento)
            } else {
                medicamentosGenericos.add(medicamento)
            }
        }

        // The "list" key holds the full filtered list, in its original order.
        listMedicamentos["list"] = searchList
        listMedicamentos["list_comerciales"] = medicamentosComerciales
        listMedicamentos["list_genericos"] = medicamentosGenericos
        // toMap hands back a read-only Map copy of the builder.
        return listMedicamentos.toMap()
    }
}

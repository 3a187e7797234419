/*
 * Immutable state for the presentaciones screen, changed only through copy(). filterData starts as
 * null, and most filter setters in the ViewModel require it to be set first.
 */
package com.cymezo.core.fendalor.views.presentaciones

import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento

data class PresentacionesViewState(
    val type: Int = 1,
    val idMed: Int = 0,
    val globalList: List<Medicamento> = listOf(),
    val presentaciones: Map<String, List<Medicamento>> = mapOf(),
    val currentTab: Int = 1,
    val selectedMedicamento: Medicamento? = null,
    val urlPdf: String = "",
    val showDetailScreen: Boolean = false,
    val filterData: FilterData? = null,
    val productName: String = ""
)

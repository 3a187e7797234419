/*
 * Immutable screen state. Its defaults are an empty list, empty strings, no selection and the
 * detail hidden.
 */
package com.cymezo.core.fendalor.views.presentaciones.latam

import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import kotlin.collections.emptyList

data class PresentacionesLatamViewState(
    val itemsToDisplay: List<Medicamento> = emptyList(),
    val urlPdf: String = "",
    val selectedMedicamento: Medicamento? = null,
    val showDetailScreen: Boolean = false,
    val productName: String = ""
)

/*
 * Holds the immutable state for one Medicamento sheet: its principioActivo, the pa list,
 * epigrafes, medComerciales, interacciones and the dorso map, plus flags for notes, favourite and
 * loading.
 */
package com.cymezo.core.fendalor.views.medicamentos.state

import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo

/**
 * Every field has a default, so `FichaMedicamentoUIState()` is an empty sheet with loading set to
 * true and addToIntereaccionState None. Only botonEstatico is a var, so it can be reassigned
 * without copy.
 */
data class FichaMedicamentoUIState(
    val med: Medicamento = Medicamento(),
    val principioActivo: PrincipioActivo = PrincipioActivo(),
    val pa: List<PrincipioActivo> = emptyList(),
    val epigrafes: List<EpigrafeUIState> = emptyList(),
    val medComerciales: List<Medicamento> = emptyList(),
    val interacciones: List<InteraccionesUIState> = emptyList(),
    val dorso: Map<String, List<MedicamentDetail>> = emptyMap(),
    var botonEstatico: List<EpigrafeUIState> = emptyList(),
    val tieneNotas: Boolean = false,
    val isFavorito: Boolean = false,
    val loading: Boolean = true,
    val addToIntereaccionState: AddToIntereaccionState = AddToIntereaccionState.None
)

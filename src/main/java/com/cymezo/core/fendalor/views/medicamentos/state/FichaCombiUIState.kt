/*
 * Gathers everything one combination view shows into a single snapshot. With no arguments it
 * describes an empty view that is not loading, and its nested add-outcome starts at None.
 */
package com.cymezo.core.fendalor.views.medicamentos.state

import com.cymezo.core.fendalor.model.entities.medicamentos.CombinacionPA
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo

/**
 * Unlike the other properties, botonEstatico is a var, so it can change after construction without
 * copy(); being outside equals-neutral, such a change does affect equality.
 */
data class FichaCombiUIState(
    val combinacion: CombinacionPA = CombinacionPA(),
    val nombresComerciales: List<Medicamento> = emptyList(),
    val pas: List<PrincipioActivo> = emptyList(),
    val epigrafes: List<EpigrafeUIState> = emptyList(),
    var botonEstatico: List<EpigrafeUIState> = emptyList(),
    val interacciones: List<InteraccionesUIState> = listOf(),
    val dorso: Map<String, List<MedicamentDetail>> = mapOf(),
    val tieneNotas: Boolean = false,
    val isFavorito: Boolean = false,
    val loading: Boolean = false,
    val addToIntereaccionState: AddToIntereaccionState = AddToIntereaccionState.None
)

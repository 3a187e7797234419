/*
 * Holds the immutable state for one PrincipioActivo sheet: its epigrafes, nombresComerciales,
 * interacciones and dorso map, with flags for notes and favourite.
 */
package com.cymezo.core.fendalor.views.medicamentos.state

import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo

/**
 * Unlike FichaMedicamentoUIState, loading defaults to false, so a default instance is not marked
 * as loading. botonEstatico is again the only var field.
 */
data class FichaPAUIState(
    val principioActivo: PrincipioActivo = PrincipioActivo(),
    val epigrafes: List<EpigrafeUIState> = emptyList(),
    val nombresComerciales: List<Medicamento> = emptyList(),
    val interacciones: List<InteraccionesUIState> = emptyList(),
    val dorso: Map<String, List<MedicamentDetail>> = emptyMap(),
    var botonEstatico: List<EpigrafeUIState> = emptyList(),
    val tieneNotas: Boolean = false,
    val isFavorito: Boolean = false,
    val loading: Boolean = false,
    val addToIntereaccionState: AddToIntereaccionState = AddToIntereaccionState.None
)

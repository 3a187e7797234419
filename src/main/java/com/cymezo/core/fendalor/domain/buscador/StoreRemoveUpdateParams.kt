package com.cymezo.core.fendalor.domain.buscador

import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido

/**
 * Stores localContenido in the search history, or with action "REMOVE" removes it (all of the
 * history when it is null).
 */
data class StoreRemoveUpdateParams(
    val localContenido: LocalContenido?,
    val action: String
)

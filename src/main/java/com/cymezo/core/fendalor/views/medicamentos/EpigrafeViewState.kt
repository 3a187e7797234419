/*
 * Immutable state that EpigrafeViewModel replaces through copy, with defaults of no warnings,
 * empty HTML and tab 1.
 */
package com.cymezo.core.fendalor.views.medicamentos

import com.cymezo.core.fendalor.model.entities.medicamentos.Advertencia

data class EpigrafeViewState(
        val advertencias: List<Advertencia> = listOf(),
        val contentHtml: String = "",
        val currentTab: Int = 1)

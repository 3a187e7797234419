/*
 * Display data for one heading, with every field defaulting to zero or empty.
 */
package com.cymezo.core.fendalor.views.medicamentos.state

data class EpigrafeUIState(
    val idEpigrafe: Int = 0,
    val title: String = "",
    val iconColor: Int = 0,
    val hasAlert: Int = 0
)

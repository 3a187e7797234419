/*
 * Decides where a tap on an epigraph card leads. Presentation ids go to the presentations route
 * through the NavController. Every other id goes through the navigation core as a combination-type
 * epigraph.
 */
package com.cymezo.core.fendalor.views.medicamentos

import androidx.navigation.NavController
import com.cymezo.core.fendalor.common.navigation.NavigationCoreV3
import com.cymezo.core.fendalor.common.utils.MedicineTypes
import com.cymezo.core.fendalor.model.entities.medicamentos.CombinacionPA
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.navigation.navigateToPresentaciones
import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState

internal class EpigrafeNavigationAction(
    private val data: EpigrafeUIState,
    private val navController: NavController,
    private val combinacion: CombinacionPA,
    private val navigationCore: NavigationCoreV3,
) : () -> Unit {
    /**
     * Only idEpigrafe picks the branch, so both presentation ids, with or without prices, take the
     * same route.
     */
    override fun invoke() {
        // Presentation epigraphs open the presentations screen instead of the epigraph activity
        if (data.idEpigrafe == Epigrafe.EPI_PRESENTACIONES_PRECIOS || data.idEpigrafe == Epigrafe.EPI_PRESENTACIONES) {
            // On this branch only the combination is passed, and the epigraph's title is not used.
            navController.navigateToPresentaciones(combination = combinacion)
        } else {
            // Every other id opens the epigraph screen with the combination's texts, with no
            // modulo.
            navigationCore.goEpigrafeActivity(
                id = combinacion.id,
                medName = combinacion.nombre,
                epigrafe = data.idEpigrafe,
                title = data.title,
                isPa = true,
                modulo = null,
                medicineType = MedicineTypes.COMBINACION.ordinal,
            )
        }
    }
}

/*
 * Opens the screen for one section of a medicine, choosing among three navigation routes by the
 * section number. The NavController given at construction is used for every route.
 */
package com.cymezo.core.fendalor.common.navigation

import androidx.navigation.NavController
import com.cymezo.core.fendalor.navigation.navigateToEpigrafeAdvertencias
import com.cymezo.core.fendalor.navigation.navigateToEpigrafeDefault
import com.cymezo.core.fendalor.navigation.navigateToEpigrafePosologia

class NavigationCoreV3(val navController: NavController) {

    // ------------------------------------------
    //  Navegación a epígrafes
    // ------------------------------------------
    fun goEpigrafeActivity(
        id: Int,
        medName: String,
        epigrafe: Int,
        title: String,
        isPa: Boolean,
        modulo: String?,
        medicineType: Int = 0
    ) {
        // Section 500 goes to the warnings screen, section 4 to the dosage screen, and any other
        // number to the default screen. Only the default route receives medicineType. The dosage
        // route takes medName before id, unlike the other two.
        when (epigrafe) {
            500 -> navController.navigateToEpigrafeAdvertencias(null, id, medName, isPa)
            4 -> navController.navigateToEpigrafePosologia(
                null,
                medName,
                id,
                title,
                isPa,
                epigrafe
            )

            else -> navController.navigateToEpigrafeDefault(
                null,
                id,
                title,
                isPa,
                epigrafe,
                medicineType,
                medName
            )
        }
    }

}

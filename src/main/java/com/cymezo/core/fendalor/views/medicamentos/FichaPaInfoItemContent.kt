/*
 * Draws one lazy-list cell of the active-ingredient sheet as a 140 dp icon card for the epigraph
 * at the given index. The epigraph id picks the icon and the card colour. For presentation ids it
 * also picks a fixed label, while any other id shows its own title. Tapping the card runs an
 * EpigrafeNavigationAction built from the same epigraph and combination.
 */
package com.cymezo.core.fendalor.views.medicamentos

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.common.navigation.NavigationCoreV3
import com.cymezo.core.fendalor.common.resolveIcon
import com.cymezo.core.fendalor.model.entities.medicamentos.CombinacionPA
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState
import com.fendalor.uicomponents.share.CardWithIcon

internal class FichaPaInfoItemContent(
    private val items: List<*>,
    private val country: String,
    private val navController: NavController,
    private val combinacion: CombinacionPA,
    private val navigationCore: NavigationCoreV3,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every element of items must be an EpigrafeUIState, or this cast throws
        // ClassCastException during composition.
        val data = items[index] as EpigrafeUIState
        CardWithIcon(
            modifier = Modifier.width(140.dp),
            drawable = data.idEpigrafe.resolveIcon(),
            color = colorResource(
                when (data.idEpigrafe) {
                    Epigrafe.EPI_POSOLOGIA_COMBINACION -> R.color.color_primary_high
                    Epigrafe.EPI_PRESENTACIONES_PRECIOS, Epigrafe.EPI_PRESENTACIONES -> R.color.color_extended_green
                    Epigrafe.EPI_POSOLOGIA -> R.color.color_primary_high
                    else -> R.color.color_extended_orange
                },
            ),
            text = when (data.idEpigrafe) {
                // For "ES", trimMargin strips the indentation up to the pipe and drops the blank
                // last line, giving "Presentaciones\ny precios". Ordinary titles also pass through
                // trimMargin.
                Epigrafe.EPI_PRESENTACIONES_PRECIOS, Epigrafe.EPI_PRESENTACIONES ->
                    if (country == "ES") {
                        """Presentaciones
                            |y precios
                        """
                    } else {
                        "Presentaciones"
                    }
                else -> data.title
            }.trimMargin(),
            onClick = remember(data, navController, combinacion, navigationCore) {
                EpigrafeNavigationAction(
                    data = data,
                    navController = navController,
                    combinacion = combinacion,
                    navigationCore = navigationCore,
                )
            },
        )
    }
}

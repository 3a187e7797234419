/*
 * Draws a standalone 140 dp presentations card that opens the presentations route for the given
 * combination when tapped. Unlike the epigraph cards, it takes no index and no epigraph. It uses a
 * fixed icon and the extendedGreen theme colour.
 */
package com.cymezo.core.fendalor.views.medicamentos

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.medicamentos.CombinacionPA
import com.cymezo.core.fendalor.navigation.navigateToPresentaciones
import com.fendalor.uicomponents.share.CardWithIcon
import com.fendalor.uicomponents.theme_compose.extendedGreen

internal class PresentacionesCardItem(
    private val country: String,
    private val navController: NavController,
    private val combinacion: CombinacionPA,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The "ES" label embeds a newline after a trailing space. The click lambda here is not
        // remembered, so a new one is created on each composition.
        CardWithIcon(
            modifier = Modifier.width(140.dp),
            drawable = R.drawable.ic_presentaciones,
            color = extendedGreen,
            text = if (country == "ES") "Presentaciones \ny precios" else "Presentaciones",
            onClick = {
                navController.navigateToPresentaciones(combination = combinacion)
            },
        )
    }
}

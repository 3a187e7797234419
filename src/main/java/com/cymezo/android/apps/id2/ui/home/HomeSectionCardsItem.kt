/*
 * Builds a row of two icon cards, one for calculators and one for the interaction checker. Each
 * card's click calls the lambda passed in at construction, so the screen that creates this class
 * decides where each card leads. invoke runs inside a LazyItemScope so it can be used as a lazy
 * list item.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cymezo.android.apps.id2.R
import com.fendalor.uicomponents.share.CardWithIcon
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.extendedOrange

/** Fila con los accesos a calculadoras y al comprobador de interacciones. */
internal class HomeSectionCardsItem(
        private val onCalculadoras: () -> Unit,
        private val onInteraccionesClick: () -> Unit) {

    /** Dibuja las dos tarjetas de acceso. */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) = with(itemScope) {
        // The cards are spaced 8dp apart and aligned to the top, so cards of different heights
        // keep their top edges level. The 16dp bottom padding separates the row from the next
        // item.
        Row(
                modifier = Modifier.padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top) {
            // weight(1f) makes this card take whatever width the row has left after the unweighted
            // second card has been measured.
            CardWithIcon(
                    modifier = Modifier.weight(1f),
                    drawable = R.drawable.ic_indicaciones,
                    color = colorPrimaryHigh,
                    text = stringResource(R.string.calculadora),
                    onClick = onCalculadoras)
            // Without a weight modifier, this card is measured at its own content width before the
            // first card gets the remaining space.
            CardWithIcon(
                    drawable = R.drawable.ic_interaccione,
                    color = extendedOrange,
                    text = stringResource(R.string.comprobador_interaccones),
                    onClick = onInteraccionesClick)
        }
    }
}

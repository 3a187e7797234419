/*
 * Renders an info icon and a favorite toggle side by side inside a Compose row, with the favorite
 * flag held in a MutableState that the caller owns. Tapping the info icon passes the calculator id
 * to onInfo. Tapping the toggle flips the shared flag first. It then passes the new value to the
 * view model and logs an analytics event chosen from that value, so every later step reads the
 * already-flipped flag.
 */
package com.cymezo.android.apps.id2.ui.tools

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.fendalor.uicomponents.composables.buttons.ToggleFavoriteIcon
import com.fendalor.uicomponents.share.noRippleClickable
import com.fendalor.uicomponents.theme_compose.contentMid

internal class CalculadorasDetailFavoriteRow(
    private val onInfo: (Int) -> Unit,
    private val calculadoraId: Int,
    private val isFav: MutableState<Boolean>,
    private val detailViewModel: ToolDetailViewModel,
    private val itemUI: CalculadoraUiItem,
    private val context: Context
) {
    /**
     * Being an operator, an instance can be called like a composable function; the rowScope
     * argument is not read by the body.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Row(
            Modifier,
            Arrangement.Start,
            Alignment.Top
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 14.dp)
                    .noRippleClickable { onInfo(calculadoraId) },
                tint = contentMid
            )
            ToggleFavoriteIcon(
                isFav.value,
                { _ ->
                    isFav.value = !isFav.value
                    // toggleFav receives the state after the flip. For example, if false before
                    // the tap, it gets true, and the else branch below logs
                    // CalculatorFavoriteAdded.
                    detailViewModel.toggleFav(itemUI, isFav.value)
                    AnalyticsTracks(context).logEvent(
                        if (!isFav.value) LogEvent.CalculatorFavoriteRemoved(
                            itemUI.title,
                            LogEvent.CalculatorFavoriteAdded.Origin.Calculator
                        )
                        else
                            LogEvent.CalculatorFavoriteAdded(
                                itemUI.title,
                                LogEvent.CalculatorFavoriteAdded.Origin.Calculator
                            )
                    )
                } ,
                Modifier.padding(
                    top = 2.dp,
                    end = 10.dp
                ),
                1.2f
            )
        }
    }
}

package com.cymezo.android.apps.id2.ui.tools

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.fendalor.uicomponents.composables.buttons.ToggleFavoriteIcon
import com.fendalor.uicomponents.share.noRippleClickable
import com.fendalor.uicomponents.theme_compose.getContentMid

/**
 * Row content for the calculator detail screen: an info icon that passes calculadoraId to onInfo,
 * and a favorite toggle. isFav is shared state, so toggling here changes it for every reader.
 */
internal class CalculadorasDetailFavoriteRow(
    private val onInfo: (Int) -> Unit,
    private val calculadoraId: Int,
    private val isFav: MutableState<Boolean>,
    private val detailViewModel: ToolDetailViewModel,
    private val itemUI: CalculadoraUiItem,
    private val context: Context
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // When the change flags mark nothing as changed and the composer allows skipping, the
        // whole group is skipped and closed with skipToGroupEnd.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Start and end tracing use the same check, so an event is only ended when one was
        // started.
        if (isTraceInProgress()) {
            traceEventStart(
                -2018164832,
                changed,
                -1,
                "com.cymezo.android.apps.id2.ui.tools.CalculadorasDetailScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CalculadorasScreen.kt:458)"
            )
        }
        Row(
            Modifier,
            Arrangement.Start,
            Alignment.Top,
            composer,
            0
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_info, composer, 6),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 14.dp)
                    .noRippleClickable { onInfo(calculadoraId) },
                tint = getContentMid(composer, 0)
            )
            ToggleFavoriteIcon(
                isFav.value,
                { _ ->
                    isFav.value = !isFav.value
                    // isFav is flipped before this line, so the view model and the analytics event
                    // both get the new value. False logs a removal and true logs an addition. Both
                    // events use Origin.Calculator.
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
                1.2f,

                composer = composer, changed = 3072
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

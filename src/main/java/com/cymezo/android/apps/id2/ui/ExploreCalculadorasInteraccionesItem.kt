/*
 * Builds one explore-list row with two icon cards, calculators and the interactions checker, laid
 * out like the scientific-update and clinical-cases row. Each tap runs the matching constructor
 * callback, then logs an ExploreHorizontalButtonTap with its own tag through a new AnalyticsTracks
 * built from the stored context.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.fendalor.uicomponents.share.CardWithIcon
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.extendedOrange

/**
 * The tags "calculators" and "interactionsChecker" sent to analytics tell which card was tapped,
 * so renaming them splits the event history.
 */
internal class ExploreCalculadorasInteraccionesItem(
    private val onCalculadoras: () -> Unit,
    private val context: Context,
    private val onInteraccionesClick: () -> Unit,
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // This card has weight 1f, so it fills the width left over after the unweighted second
            // card and the 8 dp gap.
            CardWithIcon(
                modifier = Modifier.weight(1f),
                drawable = R.drawable.ic_indicaciones,
                color = colorPrimaryHigh,
                text = stringResource(R.string.calculadora),
                onClick = {
                    onCalculadoras()
                    AnalyticsTracks(context).logEvent(LogEvent.ExploreHorizontalButtonTap("calculators")) },
            )
            CardWithIcon(
                drawable = R.drawable.ic_interaccione,
                color = extendedOrange,
                text = stringResource(R.string.comprobador_interaccones),
                onClick = {
                    onInteraccionesClick.invoke()
                    AnalyticsTracks(context).logEvent(LogEvent.ExploreHorizontalButtonTap("interactionsChecker"))
                },
            )
        }
    }
}

/*
 * Builds one row of the explore list with two icon cards, scientific update and clinical cases. A
 * tap on either card first runs its own constructor callback, then logs an
 * ExploreHorizontalButtonTap event through an AnalyticsTracks built from the stored context. The
 * caller supplies both callbacks and the context, and calls invoke inside a lazy list item.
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
import com.fendalor.uicomponents.theme_compose.extendedGreen
import com.fendalor.uicomponents.theme_compose.extendedPurple

/**
 * Same layout as ExploreCalculadorasInteraccionesItem. The tags "scientificUpdates" and
 * "clinicalCases" tell analytics which card was tapped, so changing them splits the event history.
 */
internal class ExploreActualizacionCasosClinicosItem(
    private val onDocAlert: () -> Unit,
    private val context: Context,
    private val onCasosClinicos: () -> Unit,
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        // The two cards sit side by side with a fixed 8 dp gap between them.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Only this card takes weight(1f), so the Row measures the second card first and gives
            // this one whatever width remains.
            CardWithIcon(
                modifier = Modifier.weight(1f),
                drawable = R.drawable.ic_actualizacion_cientifica,
                color = extendedGreen,
                text = stringResource(R.string.ID_4000_actualizacion_c),
                onClick = {
                    onDocAlert.invoke()
                    AnalyticsTracks(context).logEvent(LogEvent.ExploreHorizontalButtonTap("scientificUpdates"))
                },
            )
            // This card has no weight modifier. Like the first card, its click runs the callback
            // before logging, so the callback has already run if the analytics call throws.
            CardWithIcon(
                drawable = R.drawable.ic_centro_conocimiento,
                color = extendedPurple,
                text = stringResource(R.string.ID_5000_retos),
                onClick = {
                    onCasosClinicos.invoke()
                    AnalyticsTracks(context).logEvent(LogEvent.ExploreHorizontalButtonTap("clinicalCases"))
                },
            )
        }
    }
}

/*
 * Draws an event card only as wide as its content, filled with the backgroundBaseALt container
 * color; the preview renders it with the default modifier.
 */
package com.cymezo.android.apps.id2.ui.home.feedstypes

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt

@Composable
fun EventoItem(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.wrapContentWidth(),
        colors = CardDefaults.cardColors(containerColor = backgroundBaseALt)
    ) {

    }
}

@LightDarkPreview
@Composable
fun PreviewEventoItem() {
    EventoItem()
}

/*
 * Shows a text message centred inside a rounded, tinted panel, with an outer margin around the
 * panel.
 */
package com.cymezo.core.fendalor.views.empty

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.midXs

/**
 * Vista vacía que muestra un mensaje.
 * @param message mensaje a mostrar.
 */
@Composable
fun EmptyView(
    message: String,
) {
    // The order of modifiers matters here. Padding comes first, so the 16 dp margin stays outside
    // the clipped background. The 10 dp corner clip is applied before the background colour, so
    // the colour fills only the rounded shape.
    Row(
        modifier =
            Modifier
                .padding(all = 16.dp)
                .clip(shape = RoundedCornerShape(size = 10.dp))
                .background(
                    color = backgroundBaseALt,
                ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 24 dp padding sits inside the coloured panel and keeps the text away from its edges.
        Text(
            text = message,
            modifier = Modifier.padding(all = 24.dp),
            color = contentMid,
            textAlign = TextAlign.Center,
            style = midXs.titleMedium,
        )
    }
}

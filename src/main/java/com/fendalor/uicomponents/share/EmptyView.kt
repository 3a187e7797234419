/*
 * Shows an empty-state placeholder: an icon in a small rounded box with a faint tint, and a
 * caption below it. The one color argument sets both the icon tint and the box background at 10%
 * alpha, so the two always match.
 */
package com.fendalor.uicomponents.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.cymezo.ui.R
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.midAlt

/**
 * The painter default calls painterResource, which works here because default values of a
 * composable's parameters are evaluated in composition.
 */
@Composable
fun EmptyView(
    text: String = "Test",
    painter: Painter = painterResource(id = R.drawable.ic_medicamento),
    color: Color = colorPrimaryHigh
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clip comes before background so the fill is cut to the 4dp rounded corners; in the
        // reverse order the background would paint a square.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .background(color = color.copy(alpha = 0.1f)),
            contentAlignment = Alignment.Center
        ) {
            // 56dp icon plus 8dp padding on each side makes the box 72dp square.
            Icon(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 8.dp)
                    .size(56.dp),
                tint = color
            )
        }
        // The caption color comes from the theme, not from color, so only the icon area takes the
        // accent.
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 24.dp),
            color = contentMid,
            style = midAlt.titleSmall
        )
    }
}

/*
 * Draws a circular spinner centered in a square box with rounded corners and a background color,
 * sized by an Int taken as dp.
 */
package com.fendalor.uicomponents.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.lightContentHigh

@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    backgroundColor: Color = backgroundBaseALt,
    indicatorColor: Color = lightContentHigh,
    size: Int = 100
) {
    // The caller's modifier comes before size, so a size set there wins; the first size constraint
    // in a chain takes precedence. For example, size = 100 gives a 100dp box.
    Box(
        modifier = modifier.size(size.dp)
            .background(color = backgroundColor, shape = RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        // The spinner keeps its own default size, because size only sets the box.
        CircularProgressIndicator(
            color = indicatorColor
        )
    }
}

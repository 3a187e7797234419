/*
 * Draws a small rounded filter chip whose border and fill depend on isActive, and reports taps
 * through onItemClick. The chip keeps no state of its own; the caller must pass a new isActive to
 * change its look.
 */
package com.fendalor.uicomponents.share.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fendalor.uicomponents.theme_compose.backgroundMid
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.colorSurfaceLowBlue
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midAlt

@Composable
fun FilterBottomChip(
    text: String = "IR",
    isActive: Boolean = false,
    onItemClick: () -> Unit = {}
) {
    // Clickable is applied before border and background, so the whole box takes taps. When
    // inactive the border color matches the fill, so only an active chip shows an outline.
    Box(
        modifier = Modifier
            .clickable { onItemClick() }
            .border(1.dp, if (isActive) colorPrimaryHigh else backgroundMid, RoundedCornerShape(7.dp))
            .background(
                if (isActive) colorSurfaceLowBlue else backgroundMid,
                RoundedCornerShape(7.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The padding on the text sets the chip's size around it; the text color stays the same in
        // both states.
        Text(
            text = text,
            Modifier.padding(vertical = 4.dp, horizontal = 8.dp),
            style = midAlt.titleSmall.copy(
                color = lightContentHigh
            )
        )
    }
}

/*
 * Draws a close icon inside a filled box with 8dp rounded corners, tinted to lightContentHigh, and
 * forwards taps to onClick without a ripple.
 */
package com.fendalor.uicomponents.composables.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cymezo.ui.R
import com.fendalor.uicomponents.share.noRippleClickable
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.lightContentHigh

@Composable
fun CloseSheetButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier.background(
            color = backgroundBaseALt2,
            shape = RoundedCornerShape(8.dp)
        ),
        contentAlignment = Alignment.Center
    ) {
        // Only the image handles taps. If the caller sizes the box larger than the image, taps on
        // the uncovered background do nothing.
        Image(
            painter = painterResource(R.drawable.x_mark),
            contentDescription = "",
            modifier = Modifier
                .noRippleClickable {
                    onClick()
                }
                .padding(4.dp),
            colorFilter = ColorFilter.tint(color = lightContentHigh)
        )
    }
}

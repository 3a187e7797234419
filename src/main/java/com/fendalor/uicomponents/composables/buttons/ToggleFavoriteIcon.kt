/*
 * Shows a filled or outlined star for favorite and reports the requested new state on tap. The
 * caller owns the state and must pass the new value back for the star to change.
 */
package com.fendalor.uicomponents.composables.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cymezo.ui.R
import com.fendalor.uicomponents.share.noRippleClickable
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh

@Composable
fun ToggleFavoriteIcon(
    favorite: Boolean,
    onToggleFav: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    scale: Float = 1f,
    contentDescription: String = "",
    tint: Color = colorPrimaryHigh
) {
    Icon(
        painter = painterResource(if (favorite) R.drawable.ic_star_on else R.drawable.ic_star),
        contentDescription = contentDescription,
        modifier = modifier
            .padding(start = 8.dp, end = 6.dp)
            .noRippleClickable {
                // Sends the negated value, so favorite=false reports true.
                onToggleFav(!favorite)
            }
            .scale(scale),
        tint = tint
    )
}

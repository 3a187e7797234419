/*
 * Turns a color resource id into a Compose Color, using the theme's colorPrimaryHigh for
 * color_primary_high and otherwise reading the resource through the composition's current Context.
 */
package com.cymezo.core.fendalor.common.utils

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.cymezo.ui.R
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh

@Composable
internal fun getAndroidColorFromColorResource(@ColorRes colorRes: Int): Color {
    val coloredIcon = when (colorRes) {
        R.color.color_primary_high -> colorPrimaryHigh
        else -> Color(ContextCompat.getColor(LocalContext.current, colorRes))
    }

    return coloredIcon
}

package com.fendalor.uicomponents.share

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ClearRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = Color.Transparent

    /**
     * All four alphas are zero, so no interaction state shows a visible ripple.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(
        0.0f, 0.0f,
        0.0f, 0.0f,
    )
}

package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds one shared lambda, created once, so every caller reuses the same empty instance.
 */
internal object `ComposableSingletons$ChallengeImageZoomScreen` {
    // Row content that renders nothing.
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {}
}

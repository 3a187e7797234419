/*
 * Holds a single shared composable lambda that fills a row action slot with nothing, so callers
 * can reuse it.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsChallengeImageZoomScreen {
    // Row content that renders nothing.
    internal val noActions: @Composable RowScope.() -> Unit = {}
}

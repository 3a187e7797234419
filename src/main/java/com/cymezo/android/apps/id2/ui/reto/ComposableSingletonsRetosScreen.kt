/*
 * Provides a single reusable lazy-list item that adds a fixed 16 dp vertical gap, so the spacing
 * is defined in one place.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsRetosScreen {

    // Vertical spacing item in the list.
    internal val topSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
}

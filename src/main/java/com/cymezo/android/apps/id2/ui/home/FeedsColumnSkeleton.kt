/*
 * Draws three fixed placeholders; it takes no input and reads no state.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fendalor.uicomponents.theme_compose.backgroundMid

/** Huecos grises que ocupan el lugar del feed mientras se carga su primera página. */
@Composable
fun FeedsColumnSkeleton() {
    // Fills the available space, with 16dp padding around and 16dp between blocks.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The number of blocks is fixed and does not depend on the size of the page to come.
        repeat(3) {
            // Each block is 160dp tall; clipping before background keeps the fill inside the 8dp
            // rounded corners.
            Box(Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(8.dp)).background(backgroundMid))
        }
    }
}

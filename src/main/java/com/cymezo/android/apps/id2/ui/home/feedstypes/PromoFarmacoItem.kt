/*
 * Draws a card sized to its content width with the backgroundBaseALt container color, applying the
 * caller's modifier before the width constraint.
 */
package com.cymezo.android.apps.id2.ui.home.feedstypes

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt

@Composable
fun PromoFarmacoItem(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.wrapContentWidth(),
        colors = CardDefaults.cardColors(containerColor = backgroundBaseALt)
    ) {

    }
}

/*
 * Composable that widens the caller's modifier with fillMaxWidth and draws a card in the
 * backgroundBaseALt container colour, with an empty body, so only the card surface appears.
 */
package com.cymezo.android.apps.id2.ui.home.feedstypes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt

@Composable
fun CalculadoraItem(modifier: Modifier = Modifier){
    Card(
        modifier = modifier
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = backgroundBaseALt
        ),
    ) {
    }
}

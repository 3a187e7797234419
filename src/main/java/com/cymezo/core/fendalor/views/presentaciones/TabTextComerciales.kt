/*
 * Draws the centred "Comerciales" tab label in the given colour, using the `midAlt` small title
 * style. The text is padded 14dp to the sides and 8dp above and below, then fills the remaining
 * width so the centring is across the whole tab.
 */
package com.cymezo.core.fendalor.views.presentaciones

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendalor.uicomponents.theme_compose.midAlt

class TabTextComerciales(private val textColor: Color) {
  @Composable
  operator fun ColumnScope.invoke() {
    Text(
        text = "Comerciales",
        modifier = Modifier
            .padding(horizontal = 14.dp, vertical = 8.dp)
            .fillMaxWidth(),
        style = midAlt.titleSmall.copy(
            color = textColor,
            textAlign = TextAlign.Center
        )
    )
  }
}

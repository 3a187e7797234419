/*
 * Supplies a reusable button content lambda that draws the fixed text "Cancelar" in primary-high
 * color and body-large type.
 */
package com.fendalor.uicomponents.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.fendalorTypography

internal object ButtonLabels {
    /**
     * The RowScope receiver lets it fill a button's row content slot.
     */
    val cancelarLabel: @Composable (RowScope.() -> Unit) = {
            Text(
                text = "Cancelar",
                color = colorPrimaryHigh,
                style = fendalorTypography.bodyLarge
            )
    }
}

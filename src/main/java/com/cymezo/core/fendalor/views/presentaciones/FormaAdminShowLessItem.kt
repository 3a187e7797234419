/*
 * Renders a lazy list row as clickable text that toggles formaAdmin shortening. The tap goes to
 * PresentacionesViewModel.updateFormaAdminFiltroShowLess, while the label is read from
 * formaAdminFiltroShowLess in the FilterData given at construction. This item holds no state of
 * its own.
 */
package com.cymezo.core.fendalor.views.presentaciones

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.lowXS

// ----------------------------------------------------------------
// Items: Ver menos/Ver todas
// ----------------------------------------------------------------
internal class FormaAdminShowLessItem(
    private val filterData: FilterData,
    private val presentacionesViewModel: PresentacionesViewModel,
) {
    /**
     * Called from lazy list item content with its scope; scope goes unused.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The text is chosen from the flag: true gives "Ver todas" (see all) and false gives "Ver
        // menos" (see less). Padding comes before clickable, so the padded area also takes taps.
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .clickable { presentacionesViewModel.updateFormaAdminFiltroShowLess() },
            text = if (filterData.formaAdminFiltroShowLess) "Ver todas" else "Ver menos",
            style = lowXS.titleSmall.copy(colorPrimaryHigh)
        )
    }
}

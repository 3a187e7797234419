/*
 * Renders a lazy list row as clickable text. A tap asks PresentacionesViewModel to toggle
 * excipientes shortening, and the label follows excipientesFiltroShowLess in the held FilterData.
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

internal class ExcipientesShowLessItem(
    private val filterData: FilterData,
    private val presentacionesViewModel: PresentacionesViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A true flag shows "Ver todas" (see all) and a false one "Ver menos" (see less). The
        // click never writes filterData itself and goes through the view model only.
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .clickable { presentacionesViewModel.updateExcipientesFiltroShowLess() },
            text = if (filterData.excipientesFiltroShowLess) "Ver todas" else "Ver menos",
            style = lowXS.titleSmall.copy(colorPrimaryHigh)
        )
    }
}

/*
 * Draws one medicine price row inside a lazy list, adding border styling and a separator. The
 * row's content comes from the `items` list by index, while the border and divider use the current
 * size of the observed `itemsToDisplay` state. A click on the row goes through
 * `SelectMedicamentoAction` to the view model.
 */
package com.cymezo.core.fendalor.views.presentaciones

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase

class PresentacionesPriceItem(
    private val items: List<Medicamento>,
    private val itemsToDisplay: State<List<Medicamento>>,
    private val viewModel: PresentacionesViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val content = items[index]
        // The border and background come from the displayed list's size and this row's position.
        val modifier = scope.generateItemBorder(
           size = itemsToDisplay.value.size, index = index,
            borderColor = colorBorderBase, backgroundColor = backgroundBaseALt
        )
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            PriceItem(
                medicamento = content,
                onClick = remember(viewModel) { SelectMedicamentoAction(viewModel) },
            )

            // The divider is skipped for the first row and for any index past the displayed list's
            // end. For example, with three displayed rows, indices 1 and 2 get one and index 0
            // does not. The Box stacks it at the top-left, over the price row.
            if (index < (itemsToDisplay.value.size) && index > 0) {
                androidx.compose.material3.HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = colorBorderBase
                )
            }


        }
    }

}

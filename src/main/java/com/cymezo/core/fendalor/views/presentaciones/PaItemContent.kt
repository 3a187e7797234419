/*
 * Draws one active-ingredient row of a lazy list: it looks up the item at the given index, casts
 * it to MedicamentPA and shows it in a box. The box's border and background come from the index
 * and the size of the medicine's principioActivoList.
 */
package com.cymezo.core.fendalor.views.presentaciones

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentPA
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase

internal class PaItemContent(
    private val items: List<Any?>,
    private val medicamento: Medicamento,
    private val navController: NavController
) {

    // Row of an active ingredient, with a divider after every row but the first
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // If the item at this index is not a MedicamentPA, the cast throws ClassCastException, and
        // an index outside items throws IndexOutOfBoundsException.
        val item = items[index] as MedicamentPA
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = lazyItemScope.generateItemBorder(
                medicamento.principioActivoList.size,
                index,
                colorBorderBase,
                backgroundBaseALt,
            )
        ) {
            PaListItem(item, navController)
            // With three ingredients, rows 1 and 2 get a divider and row 0 does not. The divider
            // sits at the box's top-start corner, so it separates a row from the one above it.
            if (index < medicamento.principioActivoList.size && index > 0) {
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = colorBorderBase
                )
            }
        }
    }

}

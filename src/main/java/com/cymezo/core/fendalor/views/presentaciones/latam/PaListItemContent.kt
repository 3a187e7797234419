/*
 * Draws one row of a lazy list of active ingredients. The element at index i is cast to
 * MedicamentPA, wrapped in a bordered box, and shown with PaListItem. The border and divider
 * choices use the size of medicamento.principioActivoList rather than items, so the two lists are
 * read side by side.
 */
package com.cymezo.core.fendalor.views.presentaciones.latam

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

internal class PaListItemContent(
    private val items: List<Any?>,
    private val medicamento: Medicamento,
    private val navController: NavController,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The cast throws ClassCastException if the element is not a MedicamentPA. A null element
        // also throws, because the target type is non-nullable.
        val pa = items[i] as MedicamentPA
        Box(
            modifier = scope.generateItemBorder(
                size = medicamento.principioActivoList.size,
                index = i,
                borderColor = colorBorderBase,
                backgroundColor = backgroundBaseALt
            ), contentAlignment = Alignment.TopStart
        ) {
            PaListItem(
                pa = pa,
                controller = navController
            )
            // Every row except the first gets a divider. With 3 ingredients, rows 1 and 2 get one
            // and row 0 does not.
            if (i < medicamento.principioActivoList.size && i > 0) {
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = colorBorderBase,
                )
            }
        }
    }


}

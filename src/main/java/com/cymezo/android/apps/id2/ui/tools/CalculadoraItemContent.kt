/*
 * Renders one row of a lazy list of calculator items. It picks the item at the given index from
 * items and wraps it in a bordered Box whose border depends on the row's position within allItems.
 * Inside the Box it shows a CalculadoraItem wired to a favorite handler and a detail click
 * handler, and it draws a divider on rows after the first.
 */
package com.cymezo.android.apps.id2.ui.tools

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase

internal class CalculadoraItemContent(
    private val items: List<CalculadoraUiItem>,
    private val allItems: List<CalculadoraUiItem>,
    private val model: ToolsByCategoryViewModel,
    private val context: Context,
    private val onDetail: (Int) -> Unit,
){
    @Composable
    operator fun invoke(
        parent: LazyItemScope,
        index: Int,
    ) {
        // Indexes into items, not allItems, so the index must be within items or this throws.
        val item = items[index]
        Box(
            modifier = parent.generateItemBorder(allItems.size, index, backgroundBaseALt,
                backgroundBaseALt
            ) ,
            contentAlignment = Alignment.TopStart
        ) {

            // Each handler is remembered against its inputs, so recomposition reuses it until
            // model, context, onDetail or the item changes.
            val onFavoriteToggled: (calculadora: CalculadoraUiItem, newValue: Boolean) -> Unit =
                remember(model, context) { DetailFavoriteToggleHandler(model, context) }
            val onItemSelected: (calculadora: CalculadoraUiItem) -> Unit =
                remember(onDetail, item) { DetailToolClickHandler(onDetail, item) }

            CalculadoraItem(
                item = item,
                onFavoriteChange = onFavoriteToggled,
                onClick = onItemSelected
            )

            // The divider shows only when 0 < index < allItems.size. For example, with 3 items,
            // rows 1 and 2 get one and row 0 does not. Because Box stacks its children at
            // TopStart, the divider is drawn over the top edge of the item.
            if (index < allItems.size
                && index > 0
            ) {
                Divider(
                    modifier = Modifier
                        .padding(
                            horizontal = 16.dp
                        ),
                    thickness = 1.dp,
                    color = colorBorderBase
                )
            }
        }
    }
}

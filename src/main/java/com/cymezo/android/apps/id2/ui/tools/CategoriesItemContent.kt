package com.cymezo.android.apps.id2.ui.tools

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

/**
 * items supplies the tool at each index. allItems only sets the count used for borders and
 * dividers, so both lists should line up.
 */
internal fun CategoriesItemContent(
    items: List<CalculadoraUiItem>,
    allItems: List<CalculadoraUiItem>,
    onDetail: (Int, String, Boolean) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val tool = items[index]
    Box(
        modifier = this.generateItemBorder(
            allItems.size,
            index,
            backgroundBaseALt,
            backgroundBaseALt
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // Keyed on onDetail and tool, so the handler is rebuilt only when either changes.
        val onClick = remember(onDetail, tool) { CategoryToolClickHandler(onDetail, tool) }
        CalculadoraItem(
            item = tool,
            onClick = onClick
        )
        // The first row and indexes beyond allItems get no divider.
        if (index < allItems.size && index > 0) {
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 1.dp,
                color = colorBorderBase
            )
        }
    }
}

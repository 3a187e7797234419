/*
 * Renders one row of a bordered lazy list. The row is a Box whose border and background come from
 * generateItemBorder, given the row index and the cached list size, and it holds a SelectableItem.
 * A check writes the new state into itemsAll, found by searchID, and into itemsCache at the row
 * index. No selection limit applies here, and other checked items are never cleared, so any number
 * of rows can be checked.
 */
package com.fendalor.uicomponents.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fendalor.uicomponents.share.ISearchable
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase

class FilterDocAlertDialogItemContent(
    private val items: List<ISearchable>,
    private val strokeColor: Color,
    private val itemsCache: MutableState<SnapshotStateList<ISearchable>>,
    private val itemsAll: SnapshotStateList<ISearchable>
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        val item = items[index]
        Box(
            modifier = generateItemBorder(
                size = itemsCache.value.size,
                index = index,
                borderColor = strokeColor,
                backgroundColor = backgroundBaseALt
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // The clicked item's searchID must exist in itemsAll, because the index found is used
            // directly to assign.
            SelectableItem(
                item = item,
                onCheck = { isChecked, selectedItem ->
                    val idxItem =
                        itemsAll.indexOfFirst { it.searchID == selectedItem.searchID }
                    itemsAll[idxItem] = itemsAll[idxItem].setCheckedNewReference(isChecked)
                    itemsCache.value[index] =
                        selectedItem.setCheckedNewReference(isChecked)
                }
            )
            // For every valid row, index < size holds, so only the first row goes without a
            // divider. Box stacks its children at TopStart, so the divider is drawn across the
            // row's top edge.
            if (index < itemsCache.value.size && index > 0)
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = colorBorderBase
                )
        }
    }

}

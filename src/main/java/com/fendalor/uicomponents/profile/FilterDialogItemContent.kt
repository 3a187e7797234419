/*
 * Renders one row of a lazy selection list: a SelectableItem, with a divider under every row but
 * the last. A check stores the item returned by setCheckedNewReference into two snapshot lists:
 * itemsAll, where the item is found by searchID, and itemsCache, where it is written at the row's
 * own index. In single-selection mode, the checked entry in each list is first set to unchecked.
 * At most maxSelection items in itemsAll stay checked, and onMaxReached runs when a check would go
 * past that limit.
 */
package com.fendalor.uicomponents.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendalor.uicomponents.share.ISearchable
import com.fendalor.uicomponents.theme_compose.colorBorderBase

class FilterDialogItemContent(
    private val items: List<ISearchable>,
    private val listOfDisabledItems: List<ISearchable>? = null,
    private val multiSelection: Boolean,
    private val itemsAll: SnapshotStateList<ISearchable>,
    private val maxSelection: Int,
    private val onMaxReached: () -> Unit,
    private val itemsCache: MutableState<SnapshotStateList<ISearchable>>
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        val item = items[index]
        // The limit uses the checked count in itemsAll, taken after any single-selection clearing.
        // With maxSelection 3 and 3 already checked, checking a fourth gives 3+1 > 3, so
        // onMaxReached runs, and because 3 < 3 is false the item is stored unchecked in both
        // lists. With 2 checked, nothing is reported and the item takes the new state.
        SelectableItem(
            item = item,
            disableIfIncludedIn = listOfDisabledItems ?: emptyList(),
            onCheck = { isChecked, selectedItem ->
                var idxCacheItem: Int = -1
                if (!multiSelection) {
                    //single selection: clear the previously checked item
                    idxCacheItem = itemsCache.value.indexOfFirst { it.isChecked }
                    // This finds the previous selection in itemsAll before the clicked item is
                    // looked up. That way the later count sees at most the new choice.
                    val idxItem = itemsAll.indexOfFirst { it.isChecked }
                    // The index is -1 when nothing was checked yet, and then nothing is cleared.
                    if (idxCacheItem >= 0) {
                        itemsCache.value[idxCacheItem] =
                            itemsCache.value[idxCacheItem].setCheckedNewReference(
                                false
                            )
                    }
                    if (idxItem >= 0) {
                        itemsAll[idxItem] = itemsAll[idxItem].setCheckedNewReference(false)
                    }
                }
                val idxItem = itemsAll.indexOfFirst { it.searchID == selectedItem.searchID }
                val size = getSelectedCount(itemsAll)
                if (isChecked && size + 1 > maxSelection)
                    onMaxReached()
                if (idxItem >= 0)
                    if (size < maxSelection)
                        itemsAll[idxItem] = itemsAll[idxItem].setCheckedNewReference(isChecked)
                    else
                        itemsAll[idxItem] = itemsAll[idxItem].setCheckedNewReference(false)

                itemsCache.value[index] = if (size < maxSelection)
                    selectedItem.setCheckedNewReference(isChecked)
                else
                    selectedItem.setCheckedNewReference(false)
            }
        )
        // The row count comes from itemsCache, not from items, so both lists are expected to have
        // the same length.
        if (index < itemsCache.value.size - 1)
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 1.dp,
                color = colorBorderBase
            )
    }

}

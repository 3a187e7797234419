/*
 * Two picker screens for choosing ISearchable entries, with a helper that counts checked entries
 * and a reusable checkbox row. FilterDialog is a full-screen list with search, and
 * FilterDocAlertDialog is a sheet with close, clear and apply actions. Each screen marks
 * preselected entries by matching searchID and keeps a remembered snapshot list, itemsAll, next to
 * itemsCache, which holds the list currently on screen. The selection lives in each item's own
 * isChecked flag, which is changed in place. The results handed to the callbacks are always the
 * checked entries of itemsAll.
 */
package com.fendalor.uicomponents.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cymezo.ui.R
import com.fendalor.uicomponents.composables.buttons.CloseSheetButton
import com.fendalor.uicomponents.share.ISearchable
import com.fendalor.uicomponents.share.SearchBar
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midL
import com.fendalor.uicomponents.theme_compose.midM
import com.fendalor.uicomponents.theme_compose.midS

/**
 * A full-screen picker that reports the checked entries through onConfirm when the back arrow is
 * tapped. multiSelection, maxSelection, onMaxReached and listOfDisabledItems are not read here
 * directly; they are passed unchanged to each row.
 */
@Composable
fun FilterDialog(
    title: String = "",
    searchText: String = "",
    items: List<ISearchable> = arrayListOf(),
    selectedItems: List<ISearchable> = emptyList(),
    multiSelection: Boolean = false,
    listOfDisabledItems: List<ISearchable> = emptyList(),
    maxSelection: Int = 2,
    onMaxReached: () -> Unit = {},
    onConfirm: (List<ISearchable>) -> Unit = {}
) {
    // Preselection matches by searchID, not by object identity, so selectedItems may hold
    // different instances than items. The block runs on every composition and only sets flags to
    // true. An id that is not in items is skipped by firstOrNull.
    selectedItems.forEach { selectedItem ->
        items.firstOrNull { it.searchID == selectedItem.searchID }?.also {
            it.isChecked = true
        }
    }
    // remember keeps the snapshot list built on the first composition, so a different items list
    // passed later is not picked up. The list holds the same item objects as items, so a change to
    // isChecked shows through either list.
    val itemsAll = remember { items.toMutableStateList() }
    // itemsCache is the list on screen: itemsAll itself when the query is empty, otherwise a
    // filtered copy. Results are read from itemsAll, so entries hidden by a search keep their
    // checked state and are still reported.
    val itemsCache = remember { mutableStateOf(itemsAll) }
    Column(
        modifier = Modifier
            .background(backgroundBaseALt)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .height(56.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // Tapping the arrow is the only way this dialog hands back its result, because it has
            // no separate confirm button.
            Icon(
                painter = painterResource(id = R.drawable.arrow_left),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .clickable { onConfirm(itemsAll.filter { it.isChecked }) },
                tint = lightContentHigh
            )
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth(),
                style = midM.titleSmall.copy(
                    color = lightContentHigh,
                    textAlign = TextAlign.Center
                )
            )
        }
        // Filtering only swaps the list held by itemsCache. itemsAll and every item's check flag
        // stay as they are.
        SearchBar(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp, bottom = 12.dp),
            placeholder = searchText,
            onValueChange = { textToFilter ->
                if (textToFilter.isEmpty()) {
                    // Assigning itemsAll back, rather than a copy, restores the full list in its
                    // original order.
                    itemsCache.value = itemsAll
                } else {
                    // The label and the query are both lowercased and compared as a
                    // substring, so "cardio" matches the label "Cardiología".
                    itemsCache.value = itemsAll.filter { listItem ->
                        listItem.searchLabel.lowercase().contains(textToFilter.lowercase())
                    }.toMutableStateList()
                }
            },
            enabled = true
        )
        OutlinedCard(
            Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            colors = CardDefaults.outlinedCardColors(
                containerColor = backgroundBaseALt
            ),
            border = BorderStroke(1.dp, colorBorderBase)
        ) {
            LazyColumn {
                // searchID is the row key, so it must be unique within the shown list, because
                // LazyColumn rejects duplicate keys. Each row receives itemsCache.value as well as
                // itemsCache, so rows work against the filtered list.
                itemsIndexed(
                    itemsCache.value,
                    key = { _, item -> item.searchID }) { _, item ->
                    FilterDialogItem(
                        item,
                        itemsCache.value,
                        listOfDisabledItems,
                        multiSelection,
                        itemsAll,
                        maxSelection,
                        onMaxReached,
                        itemsCache
                    )
                }
            }
        }
    }
}

/**
 * Counts the checked flags. For example, three items with two checked gives 2, and an empty list
 * gives 0.
 */
internal fun getSelectedCount(items: List<ISearchable>) = items.count { it.isChecked }

// One row of FilterDialog's list: the row is found in items by the item it shows.
@Composable
private fun LazyItemScope.FilterDialogItem(
    item: ISearchable,
    items: List<ISearchable>,
    listOfDisabledItems: List<ISearchable>,
    multiSelection: Boolean,
    itemsAll: SnapshotStateList<ISearchable>,
    maxSelection: Int,
    onMaxReached: () -> Unit,
    itemsCache: MutableState<SnapshotStateList<ISearchable>>
) = with(
    FilterDialogItemContent(items, listOfDisabledItems, multiSelection, itemsAll, maxSelection, onMaxReached, itemsCache)
) { Content(items.indexOf(item)) }

// One row of FilterDocAlertDialog's list
@Composable
private fun LazyItemScope.FilterDocAlertDialogItem(
    item: ISearchable,
    items: List<ISearchable>,
    strokeColor: Color,
    itemsCache: MutableState<SnapshotStateList<ISearchable>>,
    itemsAll: SnapshotStateList<ISearchable>
) = with(FilterDocAlertDialogItemContent(items, strokeColor, itemsCache, itemsAll)) { Content(items.indexOf(item)) }

/**
 * A checkbox row for one entry. Its checked value comes straight from item.isChecked, so the box
 * only changes when onCheck updates that flag and the row is composed again.
 */
@Composable
internal fun SelectableItem(
    item: ISearchable,
    disableIfIncludedIn: List<ISearchable> = emptyList(),
    onCheck: (Boolean, ISearchable) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The lambda is remembered per item and onCheck, so a new one is not made on each
        // recomposition, and it passes the requested value along with the item. The box is
        // disabled when any entry in disableIfIncludedIn shares this item's searchID. An empty
        // list leaves it enabled.
        Checkbox(
            checked = item.isChecked,
            onCheckedChange = remember(item, onCheck) {
                { newValue -> onCheck(newValue, item) }
            },
            enabled = disableIfIncludedIn.none { it.searchID == item.searchID },
            colors = CheckboxDefaults.colors(
                checkedColor = colorPrimaryHigh,
                uncheckedColor = colorPrimaryHigh,
                checkmarkColor = backgroundBaseALt
            )
        )
        Text(
            modifier = Modifier.padding(vertical = 16.dp),
            text = item.searchLabel,
            style = midS.titleSmall.copy(
                color = lightContentHigh
            )
        )
    }
}

/**
 * A sheet variant with close, clear and apply actions. onClose and onApply both receive the
 * checked entries of itemsAll, so the caller tells them apart only by which callback fires.
 */
@Composable
fun FilterDocAlertDialog(
    title: String = "",
    items: List<ISearchable> = arrayListOf(),
    selectedItems: MutableList<ISearchable> = arrayListOf(),
    multiSelection: Boolean = false,
    maxSelection: Int = 100,
    onClose: (List<ISearchable>) -> Unit = {},
    onApply: (List<ISearchable>) -> Unit = {},
) {
    // The preselection is applied once and then consumed
    if (selectedItems.isNotEmpty()) {
        selectedItems.forEach { selectedItem ->
            items.firstOrNull { it.searchID == selectedItem.searchID }?.also {
                it.isChecked = true
            }
        }
        // Emptying the caller's list makes the preselection happen once. On later compositions the
        // block is skipped, so an entry the user unchecked is not checked again. It also means the
        // list the caller passed in is left empty.
        selectedItems.clear()
    }
    // As in FilterDialog, itemsAll shares item objects with items, and itemsCache starts out
    // pointing at itemsAll.
    val itemsAll = remember { items.toMutableStateList() }
    val itemsCache = remember { mutableStateOf(itemsAll) }
    // Theme values are read into locals, and colorBorder goes to every row as its stroke color.
    val colorBorder = colorBorderBase
    val backgroundColor = backgroundBaseALt
    Column(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {

        // The close button and the title share one Box. The button is aligned to the end, and the
        // full-width title is centered over the same space.
        Box(
            modifier = Modifier
                .height(56.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            CloseSheetButton(modifier = Modifier.padding(end = 16.dp), onClick = { onClose(itemsAll.filter { it.isChecked }) })
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth(),
                style = midM.titleSmall.copy(
                    color = lightContentHigh,
                    textAlign = TextAlign.Center
                )
            )
        }
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = "Especialidad",
            style = midL.titleSmall.copy(
                color = lightContentHigh,
            )
        )

        Spacer(modifier = Modifier.height(10.dp))
        // weight(1f) gives the list the height left over, which keeps the button row below it at
        // the bottom of the Column.
        LazyColumn(modifier = Modifier.weight(1f)) {
            itemsIndexed(itemsCache.value, key = { _, item -> item.searchID }) { _, item ->
                FilterDocAlertDialogItem(item, itemsCache.value, colorBorder, itemsCache, itemsAll)
            }

        }
        Row(
            Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // This is the clear action, and remember(items) keeps one lambda until items changes.
            OutlinedButton(
                onClick = remember(items) {
                    {
                        // onEach changes and returns the same items list, unchecking every entry.
                        // Because itemsAll holds those same objects, its flags are cleared too.
                        // The shown list is then replaced by a fresh snapshot list of all items.
                        itemsCache.value = items.onEach {
                            it.isChecked = false
                        }.toMutableStateList()
                    }
                },
                shape = RoundedCornerShape(10.dp),
                border = BorderStroke(1.dp, colorPrimaryHigh)
            ) {
                Text("")
            }
            // weight(1f) lets this button take whatever row width the outlined button does not
            // use.
            Button(
                onClick = { onApply(itemsAll.filter { it.isChecked }) },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorPrimaryHigh
                )
            ) { Text("") }
        }
    }
}

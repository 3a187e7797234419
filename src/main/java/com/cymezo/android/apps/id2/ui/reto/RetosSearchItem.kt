/*
 * Adds one lazy list row per item, keyed by the item id. Each row gets a border and background
 * whose shape depends on its index within searchItems. A divider separates it from the row above,
 * and a bottom spacer follows the row at the last searchItems index.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import com.fendalor.uicomponents.search.SearchItem
import com.fendalor.uicomponents.search.SearchItemRow
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase

internal fun LazyListScope.RetosSearchItem(
    searchItems: List<SearchItem>,
    items: List<SearchItem>
) {
  // Keys are built from item.id, so ids must be unique within items, because a lazy list rejects
  // duplicate keys.
  itemsIndexed(
      items = items,
      key = { _, item -> "challenge_${item.id}" }
  ) { index, item ->
    val modifier = generateItemBorder(
        searchItems.size,
        index,
        borderColor = colorBorderBase,
        backgroundColor = backgroundBaseALt,
        0.dp
    )

    Box(modifier) {
      SearchItemRow(item = items[index])
      // With 3 searchItems, the divider appears at indexes 1 and 2 only.
      if (index < searchItems.size && index > 0) {
        Divider(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp),
            thickness = 1.dp,
            color = colorBorderBase
        )
      }
    }

    // If searchItems is empty, this compares against -1 and never matches.
    if (index == searchItems.size -1) {
      // Add space at last item
      Spacer(modifier = Modifier.height(16.dp))
    }
  }
}

/*
 * Renders one lazy-list item that shows a fixed list of search items as a section titled with the
 * without_results string.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cymezo.android.apps.id2.R
import com.fendalor.uicomponents.search.SearchItem
import com.fendalor.uicomponents.search.SearchSection

/**
 * The items are set when the object is built, and invoke is called from inside a lazy item scope.
 */
internal class RetosNoResultsItem(private val searchItems: List<SearchItem>) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        SearchSection(
            title = stringResource(id = R.string.without_results),
            items = searchItems,
            onRemoveAllItems = {}
        )
    }
}

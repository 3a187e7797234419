/*
 * Renders one lazy-list item that shows caller-supplied search items under a title from a string
 * resource id, with a remove-all action that goes to the buscador view model.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cymezo.core.fendalor.views.buscador.BuscadorScreenViewModel
import com.fendalor.uicomponents.search.SearchItem
import com.fendalor.uicomponents.search.TopSearch

internal class RetosSearchSectionItem(
    private val titleId: Int,
    private val searchItems: List<SearchItem>,
    private val buscadorScreenViewModel: BuscadorScreenViewModel
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // titleId must be a valid string resource id, because stringResource looks it up during
        // composition.
        val title = stringResource(id = titleId)
        val list = searchItems
        TopSearch(
            title = title,
            items = list,
            onRemoveAllItems = { buscadorScreenViewModel.removeAllSearchItems() }
        )
    }
}

/*
 * Builds the search bar shown as a lazy-list item on the categories screen, with 16 dp padding and
 * the category-name placeholder; every text change goes straight to the view model's filter, so
 * the list narrows as the user types.
 */
package com.cymezo.android.apps.id2.ui.tools

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cymezo.android.apps.id2.R
import com.fendalor.uicomponents.share.SearchBar

internal fun CategoriesSearchBarItem(model: ToolsCategoryViewModel): @Composable LazyItemScope.() -> Unit = {
    SearchBar(
        modifier = Modifier.padding(16.dp),
        placeholder = stringResource(id = R.string.ID_5400_nombre_categoria),
        onValueChange = { s -> model.filter(s) },
        true
    )
}

/*
 * Wraps a search bar, padded 16 dp and showing a localized placeholder, as a callable composable
 * for a lazy list item. A tap forwards to onSearch, and the itemScope argument is unused.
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

internal class CalculadorasSearchItem(private val onSearch: () -> Unit) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        SearchBar(
            Modifier.padding(16.dp),
            stringResource(R.string.ID_3700_placeholder_buscador),
            onClick = { this.onSearch() }
        )
    }
}

/*
 * Builds the search bar item for the tools-by-category screen, with 16 dp padding and the
 * calculator-name placeholder; each text change passes the current text to the view model's
 * filter, so the shown tools narrow as the user types.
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

internal fun CategoryDetailSearchBarItem(model: ToolsByCategoryViewModel): @Composable LazyItemScope.() -> Unit = {
    SearchBar(
        modifier = Modifier.padding(16.dp),
        placeholder = stringResource(id = R.string.ID_5400_nombre_calculadora),
        onValueChange = { s -> model.filter(s) },
        true
    )
}

/*
 * Renders the search bar row: each typed change goes to viewModel.filterText, and the field's text
 * lives in the inputText state. The trailing slot holds the filter icon, which gets the same
 * showFilter flag and view state this item was given. A 16 dp spacer follows to separate the bar
 * from the next list item.
 */
package com.cymezo.core.fendalor.views.docalerts

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cymezo.core.fendalor.R
import com.fendalor.uicomponents.share.SearchBar
import kotlin.jvm.internal.Ref

internal class DocAlertSearchBarItem(
    private val inputText: Ref.ObjectRef<MutableState<String>>,
    private val viewModel: DocAlertViewModel,
    private val showFilter: MutableState<Boolean>,
    private val state: State<DocAlertsViewState>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SearchBar(
            placeholder = stringResource(R.string.ID_5400_hint_docalert),
            onValueChange = { viewModel.filterText(it) },
            inputText = inputText.element,
            trailingIcon = {
                DocAlertFilterIconContent(showFilter, state).invoke()
            })
        Spacer(modifier = Modifier.height(16.dp))
    }
}

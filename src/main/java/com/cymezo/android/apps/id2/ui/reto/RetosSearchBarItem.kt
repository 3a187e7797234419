/*
 * Draws the retos search bar as a lazy-list item and connects it to state holders owned by the
 * caller. Typed text goes to the buscador view model, the filter icon only switches showFilter on,
 * and focus changes are written into hasSearchFocus, which the click handler then reads to decide
 * whether to call RetoViewModel. A 16 dp spacer follows the bar.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.views.buscador.BuscadorScreenViewModel
import com.fendalor.uicomponents.share.SearchBar
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid

/**
 * Search bar at the top of the retos list with a filter icon; a dot marks active
 * filters. Clicking the bar while it has no focus filters the retos by IdVinculante.
 */
internal class RetosSearchBarItem(
    private val inputText: MutableState<String>,
    private val buscadorScreenViewModel: BuscadorScreenViewModel,
    private val viewModel: RetoViewModel,
    private val showFilter: MutableState<Boolean>,
    private val state: State<RetosViewState>,
    private val hasSearchFocus: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The MutableState holder itself is passed on rather than its current value, so SearchBar
        // gets the caller's shared text state instead of a one-time string.
        val milState = inputText
        SearchBar(
            placeholder = stringResource(id = R.string.ID_3100_reto_buscador),
            onValueChange = {
                buscadorScreenViewModel.onSearchTextChange(it, intArrayOf(7))
            },
            inputText = milState,
            trailingIcon = {
                Box {
                    Icon(
                        modifier = Modifier.clickable {
                            // This only sets the flag to true; this class never sets it back to
                            // false.
                            showFilter.value = true
                        },
                        painter = painterResource(id = R.drawable.ic_filter),
                        contentDescription = "",
                        tint = contentMid
                    )
                    // The dot is shown only while the current view state holds a non-empty filter,
                    // and it sits at the top-end corner of the Box over the filter icon.
                    if (state.value.filter.isNotEmpty()) Icon(
                        modifier = Modifier.align(Alignment.TopEnd),
                        painter = painterResource(id = R.drawable.dot),
                        contentDescription = "",
                        tint = colorPrimaryHigh
                    )
                }
            },
            onFocusChanged = { isFocused ->
                hasSearchFocus.value = isFocused
            },
            onClick = {
                onSearchBarClick(viewModel, hasSearchFocus)
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }

    private fun onSearchBarClick(
        viewModel: RetoViewModel, hasSearchFocusState: MutableState<Boolean>
    ) {
        // Filters only when the stored focus flag is false; when the flag is true, the click does
        // nothing. The result depends on whatever onFocusChanged last wrote.
        if (!hasSearchFocusState.value) viewModel.filterByIdVinculante()
    }
}

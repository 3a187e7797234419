/*
 * Builds the search header of a lazy list: a SearchBar followed by a 16 dp spacer. Typed text goes
 * to PresentacionesViewModel.updateFilterByString. The caller's MutableState holders are shared:
 * inputText backs the bar, hasSearchFocus mirrors focus, and showFilter is raised by the filter
 * icon. PresentacionesViewState decides whether that icon can open the filter and whether an
 * active-filter dot shows.
 */
package com.cymezo.core.fendalor.views.presentaciones

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fendalor.uicomponents.share.SearchBar
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid

internal class PresentacionesSearchItem(
    private val inputText: MutableState<String>,
    private val viewModel: PresentacionesViewModel,
    private val presentacionesViewState: State<PresentacionesViewState>,
    private val showFilter: MutableState<Boolean>,
    private val hasSearchFocus: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A single inset keeps the bar's side padding and the gap below it equal, at 16 dp each.
        val inset = 16
        SearchBar(
            modifier = Modifier.padding(horizontal = inset.dp),
            placeholder = "Buscar presentaciones",
            onValueChange = { viewModel.updateFilterByString(it) },
            trailingIcon = {
                Box(contentAlignment = Alignment.TopStart) {
                    Icon(
                        modifier = Modifier.clickable {
                            // The tap is ignored while filterData is null, so showFilter stays
                            // unchanged until filter data exists; it is only ever set to true
                            // here.
                            if (presentacionesViewState.value.filterData != null) showFilter.value =
                                true
                        },
                        painter = painterResource(com.cymezo.ui.R.drawable.ic_filter),
                        contentDescription = "",
                        tint = contentMid
                    )
                    presentacionesViewState.value.filterData?.let {
                        // The dot sits at the Box's TopEnd corner over the filter icon and appears
                        // only when filterData exists and isFilterActive is true.
                        if (it.isFilterActive) {
                            Icon(
                                painter = painterResource(id = com.cymezo.ui.R.drawable.dot),
                                contentDescription = "",
                                tint = colorPrimaryHigh,
                                modifier = Modifier.align(Alignment.TopEnd)
                            )
                        }
                    }
                }
            },
            onFocusChanged = {
                hasSearchFocus.value = it
            },
            inputText = inputText
        )

        // The spacer lies outside the SearchBar, so it separates this item from the next list
        // content.
        Spacer(modifier = Modifier.height(inset.dp))
    }
}

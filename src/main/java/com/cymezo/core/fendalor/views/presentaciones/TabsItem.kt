/*
 * Lazy-list item that shows the tab buttons for the current tab held in the view state. A tab
 * chosen there is sent back to the view model.
 */
package com.cymezo.core.fendalor.views.presentaciones

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class TabsItem(
    private val viewModel: PresentacionesViewModel,
    private val presentacionesViewState: State<PresentacionesViewState>
) {
    @Composable
    operator fun invoke(item:LazyItemScope){
        // Reading the state's value here makes the item recompose when the current tab changes.
        val currentTab = presentacionesViewState.value.currentTab
        TabButtons(currentTab) {
            viewModel.updateCurrentTab(it)
        }
    }
}

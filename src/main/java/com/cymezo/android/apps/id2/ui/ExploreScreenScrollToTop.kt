/*
 * Returns the explore list to its first item, then clears the pending app event action, running as
 * a suspend block on a coroutine scope.
 */
package com.cymezo.android.apps.id2.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.fendalor.uicomponents.AppEventAction
import com.fendalor.uicomponents.AppState
import kotlinx.coroutines.CoroutineScope

internal class ExploreScreenScrollToTop(
    private val listState: LazyListState,
    private val onComposing: (AppState) -> Unit,
    private val appState: State<AppState>,
) : suspend (CoroutineScope) -> Unit {

    // Scrolls back to the top, then clears the pending app event action.
    override suspend operator fun invoke(scope: CoroutineScope) {
        // This call suspends until the animation ends, so the action is cleared only after the
        // list reaches the top.
        listState.animateScrollToItem(0)
        // Reads appState at this moment and changes only appEventAction, keeping any other state
        // set during the scroll.
        onComposing(
            appState.value.copy(
                appEventAction = AppEventAction.NONE,
            ),
        )
    }
}

/*
 * Scrolls the home list back to its first item and then clears the pending app event.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.fendalor.uicomponents.AppEventAction
import com.fendalor.uicomponents.AppState
import kotlinx.coroutines.CoroutineScope

class HomeSectionScrollReset(private val listState : LazyListState,
                             private val onComposing : (AppState) -> Unit,
                             private val appState : State<AppState>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        listState.animateScrollToItem(0,0)
        // Runs only after the scroll animation ends; if the coroutine is cancelled during it, the
        // event stays set.
        onComposing(appState.value.copy(appEventAction = AppEventAction.NONE))
    }
}

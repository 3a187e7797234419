/*
 * Animates the list back to its first item, then reports the app state with its event action reset
 * to NONE.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import com.fendalor.uicomponents.AppEventAction
import com.fendalor.uicomponents.AppState

internal suspend fun myOfficeScreenScrollToTop(
    listState: LazyListState,
    onComposing: (AppState) -> Unit,
    appState: State<AppState>,
) {
    listState.animateScrollToItem(0)
    // Runs only once the suspending scroll has finished, and a cancelled scroll skips it.
    onComposing(
        appState.value.copy(
            appEventAction = AppEventAction.NONE,
        ),
    )
}

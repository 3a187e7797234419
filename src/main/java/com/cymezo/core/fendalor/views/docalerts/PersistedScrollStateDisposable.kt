package com.cymezo.core.fendalor.views.docalerts

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.DisposableEffectResult

class PersistedScrollStateDisposable(
    private val viewModel: DocAlertViewModel,
    private val scrollState: ScrollState
) : DisposableEffectResult {

    // Keep the current scroll position so it can be restored later
    override fun dispose() {
        // Saves the pixel offset for DocAlertRowContent to scroll back to.
        viewModel.savedScrollOffset = scrollState.value
    }
}

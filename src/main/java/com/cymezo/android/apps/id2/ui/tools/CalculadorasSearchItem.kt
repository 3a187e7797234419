package com.cymezo.android.apps.id2.ui.tools

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cymezo.android.apps.id2.R
import com.fendalor.uicomponents.share.SearchBar

/**
 * Lazy list item that shows the search bar. A click on the bar is forwarded to onSearch with no
 * arguments.
 */
internal class CalculadorasSearchItem(private val onSearch: () -> Unit) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // When the flags mark nothing as changed and skipping is allowed, the group is skipped as
        // a whole.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Tracing is started and ended under the same check, so each event stays paired.
        if (isTraceInProgress()) {
            traceEventStart(
                -1118975845,
                changed,
                -1,
                "com.cymezo.android.apps.id2.ui.tools.CalculadorasScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CalculadorasScreen.kt:118)"
            )
        }
        SearchBar(
            Modifier.padding(16.dp),
            stringResource(R.string.ID_3700_placeholder_buscador, composer, 6),
            composer = composer,
            changed = 3078,
            onClick = { this.onSearch() }
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

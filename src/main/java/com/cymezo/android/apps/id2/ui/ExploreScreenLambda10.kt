/*
 * Wraps the explore screen's content as a callable object that takes a Composer and an Int. It
 * holds every value the content needs: the state flow, callbacks, analytics, view model and three
 * Int values. Each call forwards all of them unchanged to exploreScreenContent.
 */
package com.cymezo.android.apps.id2.ui

import androidx.compose.runtime.Composer
import com.cymezo.android.apps.id2.ui.appskcs.CentrosConocimientoViewModel
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import kotlinx.coroutines.flow.StateFlow

internal class ExploreScreenLambda10(
    private val flow: StateFlow<*>,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val onAction5: () -> Unit,
    private val onAction6: () -> Unit,
    private val onSelect: (String) -> Unit,
    private val onAction7: () -> Unit,
    private val onAction8: () -> Unit,
    private val tracks: AnalyticsTracks,
    private val model: CentrosConocimientoViewModel,
    private val mask: Int,
    private val mask1: Int,
    private val mask2: Int,
) : Function2<Composer?, Int, Unit?> {

    /**
     * Arguments are positional, and eight of them share the type () -> Unit, so reordering them
     * still compiles but wires taps to the wrong actions. The Composer and Int received here go
     * last.
     */
    override operator fun invoke(p1: Composer?, p2: Int) {
        exploreScreenContent(
            flow,
            onAction1,
            onAction2,
            onAction3,
            onAction4,
            onAction5,
            onAction6,
            onSelect,
            onAction7,
            onAction8,
            tracks,
            model,
            mask,
            mask1,
            mask2,
            p1,
            p2,
        )
    }
}

/*
 * Handles a favorite switch on a tool row by passing the new state to the view model, then logging
 * a removed or added event tagged with the list the switch came from.
 */
package com.cymezo.android.apps.id2.ui.tools

import android.content.Context

import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent

/**
 * Toggles the favorite state of a tool and logs the matching analytics event.
 */

internal class FavoriteToggleHandler(
    private val viewModel: CalculadorasViewModel,
    private val isFavoritesList: Boolean,
    private val context: Context
) :  (CalculadoraUiItem, Boolean) -> Unit {
    override fun invoke(tool: CalculadoraUiItem, isFavorite: Boolean) {
        viewModel.toggleFav(tool, isFavorite)
        // The added event's Origin type is reused for the removed event as well.
        val origin =
            if (isFavoritesList) LogEvent.CalculatorFavoriteAdded.Origin.Favorites
            else LogEvent.CalculatorFavoriteAdded.Origin.All
        // A new tracker is built on each toggle; isFavorite false logs a removal, true an
        // addition.
        AnalyticsTracks(context).logEvent(
            if (!isFavorite) LogEvent.CalculatorFavoriteRemoved(
                calculatorName = tool.title,
                origin = origin
            )
            else LogEvent.CalculatorFavoriteAdded(
                calculatorName = tool.title,
                origin = origin
            )
        )
    }
}

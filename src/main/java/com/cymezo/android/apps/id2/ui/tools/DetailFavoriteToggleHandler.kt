/*
 * Applies a favourite toggle through the view model and then logs a matching analytics event built
 * from a new tracker for the stored context. The same flag both sets the new state and picks which
 * event is logged.
 */
package com.cymezo.android.apps.id2.ui.tools

import android.content.Context

import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent

internal class DetailFavoriteToggleHandler(
    private val viewModel: ToolsByCategoryViewModel,
    private val context: Context
) : (CalculadoraUiItem, Boolean) -> Unit {
    override fun invoke(tool: CalculadoraUiItem, isFavorite: Boolean) {
        viewModel.toggleFav(tool, isFavorite)
        AnalyticsTracks(context).logEvent(
            if (isFavorite) {
                LogEvent.CalculatorFavoriteAdded(
                    calculatorName = tool.title,
                    origin = LogEvent.CalculatorFavoriteAdded.Origin.Category
                )
            } else {
                LogEvent.CalculatorFavoriteRemoved(
                    calculatorName = tool.title,
                    origin = LogEvent.CalculatorFavoriteAdded.Origin.Category
                )
            }
        )
    }
}

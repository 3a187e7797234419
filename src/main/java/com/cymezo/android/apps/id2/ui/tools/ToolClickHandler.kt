package com.cymezo.android.apps.id2.ui.tools

import com.cymezo.core.fendalor.analytics.model.LogEvent

/**
 * Opens the detail of the clicked tool, passing the list it was opened from as origin.
 */
internal class ToolClickHandler(
    private val onDetail: (
        Int,
        LogEvent.CalculatorOpenedScreenViewCreada.Origin) -> Unit,
    private val isFavoritesList: Boolean,
) :  (CalculadoraUiItem) -> Unit {
    override fun invoke(tool: CalculadoraUiItem) {
        // Only the tool id reaches onDetail. The origin is Favorites or All, depending on which
        // list the handler serves.
        onDetail(
            tool.id,
            if (isFavoritesList) LogEvent.CalculatorOpenedScreenViewCreada.Origin.Favorites
            else LogEvent.CalculatorOpenedScreenViewCreada.Origin.All
        )
    }
}

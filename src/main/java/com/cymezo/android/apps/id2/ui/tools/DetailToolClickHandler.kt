/*
 * Click handler that passes only the id of the tool it was built with to onDetail.
 */
package com.cymezo.android.apps.id2.ui.tools

internal class DetailToolClickHandler(
    private val onDetail: (Int) -> Unit,
    private val tool: CalculadoraUiItem
) : (CalculadoraUiItem) -> Unit {
    override fun invoke(clickedTool: CalculadoraUiItem) {
        onDetail(tool.id)
    }
}

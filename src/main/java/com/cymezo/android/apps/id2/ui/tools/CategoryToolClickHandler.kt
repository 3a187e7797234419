/*
 * Click handler that opens detail for the tool it was built with, passing that tool's id and title
 * plus false.
 */
package com.cymezo.android.apps.id2.ui.tools

internal class CategoryToolClickHandler(
    private val onDetail: (Int, String, Boolean) -> Unit,
    private val tool: CalculadoraUiItem
) : (CalculadoraUiItem) -> Unit {
    override fun invoke(clickedTool: CalculadoraUiItem) {
        onDetail(tool.id, tool.title, false)
    }
}

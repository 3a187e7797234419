/*
 * Detail state in which uiItem starts null while tool starts as a default Tool().
 */
package com.cymezo.android.apps.id2.ui.tools

import com.cymezo.android.apps.id2.model.entities.tools.Tool

data class ToolDetailUiState(
    val uiItem: CalculadoraUiItem? = null,
    val tool: Tool = Tool()
)

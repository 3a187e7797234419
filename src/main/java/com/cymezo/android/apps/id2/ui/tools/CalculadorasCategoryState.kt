/*
 * Holds the full calculator list and a filtered list, both empty by default.
 */
package com.cymezo.android.apps.id2.ui.tools

data class CalculadorasCategoryState(
    val tools: List<CalculadoraUiItem> = emptyList(),
    val filteredTools: List<CalculadoraUiItem> = emptyList(),
)

/*
 * Display data for one calculator entry; only the favorite flag can change after construction.
 */
package com.cymezo.android.apps.id2.ui.tools

data class CalculadoraUiItem(
    val id: Int,
    val title: String,
    val description: String,
    val isCategory: Boolean = true,
    var isFav: Boolean = false,
    val isHtml: Boolean = true,
)

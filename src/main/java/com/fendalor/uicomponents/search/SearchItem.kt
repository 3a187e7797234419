package com.fendalor.uicomponents.search

import androidx.annotation.DrawableRes

/**
 * One row of a search list. The keywords line shows only when showKeyWordsText is 1; historic
 * rows can be removed. Both callbacks receive the row's id.
 */
data class SearchItem(
    val id: Int,
    val displayText: String?,
    val showKeyWordsText: Int? = 0,
    val keyWordsText: String? = null,
    val isHistoricItem: Boolean = false,
    @DrawableRes val icon: Int = 0,
    val onCLick: (Int) -> Unit = {},
    val onRemoveItemClick: (Int) -> Unit = {},
)

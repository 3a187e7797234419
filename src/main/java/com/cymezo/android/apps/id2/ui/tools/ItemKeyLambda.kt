package com.cymezo.android.apps.id2.ui.tools

/**
 * Maps a list index to the key of the item at that index.
 */

internal class ItemKeyLambda(
        private val key: (Int, CalculadoraUiItem) -> Any,
        private val items: List<CalculadoraUiItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The key callback gets both the index and the item. An index outside items throws.
        return key.invoke(index, items[index])
    }
}
